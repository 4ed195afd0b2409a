/*
 * Each entry pairs one order-level comment with the goods-level comments of that order, both able
 * to carry reply text. Only getters are defined, so the objects are filled by deserialisation
 * alone.
 */
package com.app.xmy.bean;

import java.util.List;

/**
 * Response of comment/getCommendNew, read with Gson: the buyer's commented orders, each with its
 * commented goods.
 */
public class CommentListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when an entry has no comment object.
         */
        private CommentBean comment;
        private List<CommentGoodsBean> commentGoods;

        public CommentBean getComment() {
            return comment;
        }

        public List<CommentGoodsBean> getCommentGoods() {
            return commentGoods;
        }

        public static class CommentBean {
            /**
             * An int here, while the order ids in ApplyRefundBean are text.
             */
            private int orderId;
            private String no;
            /** Milliseconds, as text. */
            private String createTime;
            private String commentConten;
            /**
             * Null when there is no reply.
             */
            private String reply;

            public int getOrderId() {
                return orderId;
            }

            public String getNo() {
                return no;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getCommentConten() {
                return commentConten;
            }

            public String getReply() {
                return reply;
            }
        }

        public static class CommentGoodsBean {
            private String path;
            private String name;
            /**
             * Stays 0 when the goods has no price.
             */
            private double price;
            /**
             * The star is text, not a number, so it must be parsed before any arithmetic.
             */
            private String commentStar;
            private String commentConten;
            private String reply;

            public String getPath() {
                return path;
            }

            public String getName() {
                return name;
            }

            public double getPrice() {
                return price;
            }

            public String getCommentStar() {
                return commentStar;
            }

            public String getCommentConten() {
                return commentConten;
            }

            public String getReply() {
                return reply;
            }
        }
    }
}
