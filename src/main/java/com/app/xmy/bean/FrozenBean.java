/*
 * Holds the special-area page answer as four lists: banner and ad pictures, title images, and
 * content blocks. Its picture and goods types add no fields of their own but extend the home-page
 * types in HomeDataBean, so any code written for those parent types also accepts these. Every list
 * stays null until its setter runs. Each getter hands back the stored list itself, so changes made
 * through it change the bean.
 */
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

    /**
     * Inherits imgSrc, url and isGoods from NewPicBean, so its url follows the same isGoods rule
     * as the home-page pictures.
     */
    public static class BannerBean extends HomeDataBean.NewPicBean {
    }

    /**
     * Carries only an image address, with no url or isGoods field, so a title image has no link
     * target of its own.
     */
    public static class TitleImgBean {

        private String imgSrc;

        public String getImgSrc() {
            return imgSrc;
        }

        public void setImgSrc(String imgSrc) {
            this.imgSrc = imgSrc;
        }
    }

    /**
     * Has the same fields as BannerBean through NewPicBean; the two differ only in which list of
     * the answer holds them.
     */
    public static class AdBean extends HomeDataBean.NewPicBean {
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
        /**
         * A single object rather than a list, unlike pictrueSetList in BigContainerBean, so each
         * block carries at most one picture.
         */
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

        public static class GoodsListsBean extends HomeDataBean.BigContainerBean.GoodsListsBean {
        }

        public static class PictrueSetBean extends HomeDataBean.BigContainerBean.PictrueSetListBean {
        }
    }
}
