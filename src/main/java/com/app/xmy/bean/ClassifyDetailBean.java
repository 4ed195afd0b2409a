package com.app.xmy.bean;

import java.util.List;

/**
 * The "data" object of Second/getSecondPages?cid=...: one category page.
 */
public class ClassifyDetailBean {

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

    public static class BannerBean {

        private String imgSrc;
        /**
         * Goods id when isGoods is 0, else a link for UrlStart.
         */
        private String url;
        private int isGoods;

        public String getImgSrc() {
            return imgSrc;
        }

        public void setImgSrc(String imgSrc) {
            this.imgSrc = imgSrc;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getIsGoods() {
            return isGoods;
        }

        public void setIsGoods(int isGoods) {
            this.isGoods = isGoods;
        }
    }

    /**
     * New goods of the category, with the colours of its block.
     */
    public static class NewGoodsTasteExBean {

        private String goodsColor;
        private String titleColor;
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

            private String goodsId;
            private String goodsName;
            private String brandName;
            private String imgPath;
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

        private int cid;
        private String cname;
        private String icon;
        private String color;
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

        public static class GoodsListsBeanX {

            private String goodsId;
            private String goodsName;
            private String imgPath;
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

        public static class PictrueSetBean {

            private String imgSrc;
            /**
             * Goods id when isGoods is 0, else a link for UrlStart.
             */
            private String url;
            private int isGoods;

            public String getImgSrc() {
                return imgSrc;
            }

            public void setImgSrc(String imgSrc) {
                this.imgSrc = imgSrc;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getIsGoods() {
                return isGoods;
            }

            public void setIsGoods(int isGoods) {
                this.isGoods = isGoods;
            }
        }
    }

    /**
     * A page of the recommendation banner.
     */
    public static class ProductRecommendsBean {

        private int goodsId;
        private String goodsName;
        private String imgSrc;
        private double price;
        private String backColor;
        private String adContent;
        private GoodsBean goods;

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getImgSrc() {
            return imgSrc;
        }

        public void setImgSrc(String imgSrc) {
            this.imgSrc = imgSrc;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getBackColor() {
            return backColor;
        }

        public void setBackColor(String backColor) {
            this.backColor = backColor;
        }

        public String getAdContent() {
            return adContent;
        }

        public void setAdContent(String adContent) {
            this.adContent = adContent;
        }

        public GoodsBean getGoods() {
            return goods;
        }

        public void setGoods(GoodsBean goods) {
            this.goods = goods;
        }

        /**
         * The goods behind a recommendation, as the cart needs it.
         */
        public static class GoodsBean {

            /**
             * "0" when the goods is in no activity.
             */
            private String activityId;
            /**
             * "3": points activity.
             */
            private String activityType;
            private double price;
            private String name;
            private String standard;

            public String getActivityId() {
                return activityId;
            }

            public void setActivityId(String activityId) {
                this.activityId = activityId;
            }

            public String getActivityType() {
                return activityType;
            }

            public void setActivityType(String activityType) {
                this.activityType = activityType;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getStandard() {
                return standard;
            }

            public void setStandard(String standard) {
                this.standard = standard;
            }
        }
    }
}
