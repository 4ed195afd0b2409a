/*
 * Carries a result code, a message and the order's goods. Each goods item also holds mutable
 * comment and star fields that the screen writes, so the same objects keep the form's state.
 */
package com.app.xmy.bean;

import java.util.List;

/**
 * Response of order/detail as the comment screen reads it with Gson: the order's goods, each of
 * which also keeps the comment text and star the buyer enters for it.
 */
public class CommentBean {

    /**
     * Stays 0 when the answer has no resultCode.
     */
    private int resultCode;
    private String resultMsg;
    private DataBean data;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<GoodsBean> goods;

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public static class GoodsBean {
            private String goodsId;
            private String goodsName;
            /**
             * Gson matches names case-sensitively, so this field reads only the key imgurl, not
             * imgUrl.
             */
            private String imgurl;
            /** Entered on the comment screen, not sent by the server. */
            private String comment;
            /** Entered on the comment screen; starts at 5 like the screen's own rating. */
            private int star = 5;

            public String getGoodsId() {
                return goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getImgurl() {
                return imgurl;
            }

            public String getComment() {
                return comment;
            }

            /**
             * Nothing here limits the length or checks for empty text.
             */
            public void setComment(String comment) {
                this.comment = comment;
            }

            public int getStar() {
                return star;
            }

            /**
             * No range check: any int is kept as given.
             */
            public void setStar(int star) {
                this.star = star;
            }
        }
    }
}
