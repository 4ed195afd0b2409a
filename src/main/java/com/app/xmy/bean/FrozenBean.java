package com.app.xmy.bean;

import java.util.List;

/**
 * The "data" object of Second/getYuNan: the special-area page.
 */
public class FrozenBean {

    private List<BannerBean> banner;
    private List<TitleImgBean> titleImg;
    private List<AdBean> ad;
    private List<AppSecondContainerExsBean> appSecondContainerExs;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public List<TitleImgBean> getTitleImg() {
        return titleImg;
    }

    public void setTitleImg(List<TitleImgBean> titleImg) {
        this.titleImg = titleImg;
    }

    public List<AdBean> getAd() {
        return ad;
    }

    public void setAd(List<AdBean> ad) {
        this.ad = ad;
    }

    public List<AppSecondContainerExsBean> getAppSecondContainerExs() {
        return appSecondContainerExs;
    }

    public void setAppSecondContainerExs(List<AppSecondContainerExsBean> appSecondContainerExs) {
        this.appSecondContainerExs = appSecondContainerExs;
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

    public static class TitleImgBean {

        private String imgSrc;

        public String getImgSrc() {
            return imgSrc;
        }

        public void setImgSrc(String imgSrc) {
            this.imgSrc = imgSrc;
        }
    }

    public static class AdBean {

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
     * A block of the list: title, icon, colour, picture and goods grid.
     */
    public static class AppSecondContainerExsBean {

        private String cname;
        private String icon;
        private String color;
        /**
         * "twoTypeId,participleId,typeName" for the "more" link.
         */
        private String adContent;
        private PictrueSetBean pictrueSet;
        private List<GoodsListsBean> goodsLists;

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

        public String getAdContent() {
            return adContent;
        }

        public void setAdContent(String adContent) {
            this.adContent = adContent;
        }

        public PictrueSetBean getPictrueSet() {
            return pictrueSet;
        }

        public void setPictrueSet(PictrueSetBean pictrueSet) {
            this.pictrueSet = pictrueSet;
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
}
