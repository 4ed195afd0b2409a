/*
 * Mirrors one category page in four parts: banner pictures, a new-goods block, a list of
 * sub-category blocks and recommendation pages. Several nested types are empty subclasses of
 * HomeDataBean types, so their fields and JSON shape are exactly those of the home page and change
 * with them. Every field has a getter and a setter, and any part the answer leaves out stays null.
 */
package com.app.xmy.bean;

import java.util.List;

/**
 * The "data" object of Second/getSecondPages?cid=...: one category page.
 */
public class ClassifyDetailBean {

    /**
     * Each banner item has the fields of HomeDataBean.NewPicBean.
     */
    private List<BannerBean> banner;
    private NewGoodsTasteExBean newGoodsTasteEx;
    private List<AppSecondContainerExsBean> appSecondContainerExs;
    private List<ProductRecommendsBean> productRecommends;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public NewGoodsTasteExBean getNewGoodsTasteEx() {
        return newGoodsTasteEx;
    }

    public void setNewGoodsTasteEx(NewGoodsTasteExBean newGoodsTasteEx) {
        this.newGoodsTasteEx = newGoodsTasteEx;
    }

    public List<AppSecondContainerExsBean> getAppSecondContainerExs() {
        return appSecondContainerExs;
    }

    public void setAppSecondContainerExs(List<AppSecondContainerExsBean> appSecondContainerExs) {
        this.appSecondContainerExs = appSecondContainerExs;
    }

    public List<ProductRecommendsBean> getProductRecommends() {
        return productRecommends;
    }

    public void setProductRecommends(List<ProductRecommendsBean> productRecommends) {
        this.productRecommends = productRecommends;
    }

    /**
     * Adds nothing, so it reads the same keys as HomeDataBean.NewPicBean.
     */
    public static class BannerBean extends HomeDataBean.NewPicBean {
    }

    /**
     * New goods of the category, with the colours of its block.
     */
    public static class NewGoodsTasteExBean {

        /**
         * Colours are kept as the text the server sends; nothing here parses them.
         */
        private String goodsColor;
        private String titleColor;
        /**
         * Items of this type carry their own fields, unlike the other lists here, which reuse
         * HomeDataBean types.
         */
        private List<GoodsListsBean> goodsLists;

        public String getGoodsColor() {
            return goodsColor;
        }

        public void setGoodsColor(String goodsColor) {
            this.goodsColor = goodsColor;
        }

        public String getTitleColor() {
            return titleColor;
        }

        public void setTitleColor(String titleColor) {
            this.titleColor = titleColor;
        }

        public List<GoodsListsBean> getGoodsLists() {
            return goodsLists;
        }

        public void setGoodsLists(List<GoodsListsBean> goodsLists) {
            this.goodsLists = goodsLists;
        }

        public static class GoodsListsBean {

            /**
             * The goods id is text, while the sub-category cid below is an int.
             */
            private String goodsId;
            private String goodsName;
            private String brandName;
            private String imgPath;
            /**
             * Stays 0 when the item has no price.
             */
            private double price;

            public String getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(String goodsId) {
                this.goodsId = goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getBrandName() {
                return brandName;
            }

            public void setBrandName(String brandName) {
                this.brandName = brandName;
            }

            public String getImgPath() {
                return imgPath;
            }

            public void setImgPath(String imgPath) {
                this.imgPath = imgPath;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }
        }
    }

    /**
     * A sub-category block: title, icon, colour, picture and goods grid.
     */
    public static class AppSecondContainerExsBean {

        /**
         * A number, so a non-numeric cid in the answer cannot be read into it.
         */
        private int cid;
        private String cname;
        private String icon;
        private String color;
        /**
         * The field name is kept exactly as spelled because Gson matches it to the JSON key.
         */
        private PictrueSetBean pictrueSet;
        private List<GoodsListsBeanX> goodsLists;

        public int getCid() {
            return cid;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public String getCname() {
            return cname;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public PictrueSetBean getPictrueSet() {
            return pictrueSet;
        }

        public void setPictrueSet(PictrueSetBean pictrueSet) {
            this.pictrueSet = pictrueSet;
        }

        public List<GoodsListsBeanX> getGoodsLists() {
            return goodsLists;
        }

        public void setGoodsLists(List<GoodsListsBeanX> goodsLists) {
            this.goodsLists = goodsLists;
        }

        /**
         * The X suffix keeps it apart from NewGoodsTasteExBean.GoodsListsBean in this file; its
         * fields are those of HomeDataBean.BigContainerBean.GoodsListsBean.
         */
        public static class GoodsListsBeanX extends HomeDataBean.BigContainerBean.GoodsListsBean {
        }

        /**
         * Has the fields of HomeDataBean.BigContainerBean.PictrueSetListBean, with no additions.
         */
        public static class PictrueSetBean extends HomeDataBean.BigContainerBean.PictrueSetListBean {
        }
    }

    /**
     * A page of the recommendation banner, as on the home page.
     */
    public static class ProductRecommendsBean extends HomeDataBean.ProductRecommendsBean {
    }
}
