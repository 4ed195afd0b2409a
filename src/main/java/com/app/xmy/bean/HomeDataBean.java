/*
 * Models the home page answer as one field per page section: a flash sale, notices, new goods and
 * their pictures, category blocks, rankings, menu entries, bottom tabs, new arrivals, coupons and
 * recommendations. The nested types are plain value holders, and several are reused elsewhere
 * through subclassing. For example, FrozenBean and SmallContainerBean extend NewPicBean and
 * BigContainerBean.GoodsListsBean without adding fields. Nothing here is checked or computed:
 * lists stay null until set, int and double fields read 0, and getters return the stored objects
 * themselves, so callers share them and can change them.
 */
package com.app.xmy.bean;

import java.util.List;

/**
 * The "data" object of common/refreshIndexNew. Its "banner" and "topPic" arrays (imgSrc, url, isGoods)
 * are read straight from the JSON by HomeFragment and are not part of this bean.
 */
public class HomeDataBean {

    /**
     * This is the only section held as a single object rather than a list. When it is null, both
     * days of the flash sale are missing together, so check it before reaching todayGoods or
     * tomGoods.
     */
    private QuicklyBuyBean quicklyBuy;
    /**
     * Rolling notices; both fields are Strings, so an id like "12" must be parsed before any
     * numeric use.
     */
    private List<TdNewsBean> tdNews;
    /**
     * New-goods tiles; their prices are text, unlike the double prices of container goods, so they
     * can be used as given without number formatting, and a value like "9.90" keeps its trailing
     * zero.
     */
    private List<NewGoodsBean> newGoods;
    /**
     * Pictures beside the new goods. NewPicBean is also the parent of NewUpPicBean and of
     * FrozenBean's banner and ad types, so any change to its fields reaches all of them.
     */
    private List<NewPicBean> newPic;
    /**
     * Category blocks, each with its own goods grid and picture list. A block whose goodsLists or
     * pictrueSetList is null must be handled, since nothing here fills in empty lists.
     */
    private List<BigContainerBean> bigContainer;
    /**
     * Ranking tabs; each tab is expected to hold at least five entries, so calling get(4) on a
     * shorter list throws IndexOutOfBoundsException.
     */
    private List<RankingBean> ranking;
    /**
     * Menu entries that HomeFragment turns into ItemBean objects; what each url means depends on
     * its isGoods value.
     */
    private List<NavigationBean> navigation;
    /**
     * Bottom tabs; four are expected, so code that fills exactly four tabs needs a guard when
     * fewer arrive.
     */
    private List<SmallContainerBean> smallContainer;
    /**
     * New-arrival pictures reuse NewPicBean through NewUpPicBean, so they follow its url and
     * isGoods rule.
     */
    private List<NewUpPicBean> newUpPic;
    /**
     * Its goodsId is an int, while the other goods types hold ids as Strings, so ids from the two
     * cannot be compared with equals without conversion.
     */
    private List<NewUpGoodsBean> newUpGoods;
    /**
     * Coupons offered on the home page; the state of each one comes from three int flags read
     * together.
     */
    private List<CouponListBean> couponList;
    private List<ProductRecommendsBean> productRecommends;

    public QuicklyBuyBean getQuicklyBuy() {
        return quicklyBuy;
    }

    public void setQuicklyBuy(QuicklyBuyBean quicklyBuy) {
        this.quicklyBuy = quicklyBuy;
    }

    public List<TdNewsBean> getTdNews() {
        return tdNews;
    }

    public void setTdNews(List<TdNewsBean> tdNews) {
        this.tdNews = tdNews;
    }

    public List<NewGoodsBean> getNewGoods() {
        return newGoods;
    }

    public void setNewGoods(List<NewGoodsBean> newGoods) {
        this.newGoods = newGoods;
    }

    public List<NewPicBean> getNewPic() {
        return newPic;
    }

    public void setNewPic(List<NewPicBean> newPic) {
        this.newPic = newPic;
    }

    public List<BigContainerBean> getBigContainer() {
        return bigContainer;
    }

    public void setBigContainer(List<BigContainerBean> bigContainer) {
        this.bigContainer = bigContainer;
    }

    public List<RankingBean> getRanking() {
        return ranking;
    }

    public void setRanking(List<RankingBean> ranking) {
        this.ranking = ranking;
    }

    public List<NavigationBean> getNavigation() {
        return navigation;
    }

    public void setNavigation(List<NavigationBean> navigation) {
        this.navigation = navigation;
    }

    public List<SmallContainerBean> getSmallContainer() {
        return smallContainer;
    }

    public void setSmallContainer(List<SmallContainerBean> smallContainer) {
        this.smallContainer = smallContainer;
    }

    public List<NewUpPicBean> getNewUpPic() {
        return newUpPic;
    }

    public void setNewUpPic(List<NewUpPicBean> newUpPic) {
        this.newUpPic = newUpPic;
    }

    public List<NewUpGoodsBean> getNewUpGoods() {
        return newUpGoods;
    }

    public void setNewUpGoods(List<NewUpGoodsBean> newUpGoods) {
        this.newUpGoods = newUpGoods;
    }

    public List<CouponListBean> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<CouponListBean> couponList) {
        this.couponList = couponList;
    }

    public List<ProductRecommendsBean> getProductRecommends() {
        return productRecommends;
    }

    public void setProductRecommends(List<ProductRecommendsBean> productRecommends) {
        this.productRecommends = productRecommends;
    }

    /**
     * Flash sale of today and tomorrow; both days have the same shape.
     */
    public static class QuicklyBuyBean {

        /**
         * Today and tomorrow share the TodayGoodsBean type, so code that handles one day's tab can
         * handle the other unchanged.
         */
        private TodayGoodsBean todayGoods;
        private TodayGoodsBean tomGoods;

        public TodayGoodsBean getTodayGoods() {
            return todayGoods;
        }

        public void setTodayGoods(TodayGoodsBean todayGoods) {
            this.todayGoods = todayGoods;
        }

        public TodayGoodsBean getTomGoods() {
            return tomGoods;
        }

        public void setTomGoods(TodayGoodsBean tomGoods) {
            this.tomGoods = tomGoods;
        }

        /**
         * One day of the flash sale: its tab label and goods.
         */
        public static class TodayGoodsBean {

            /**
             * Stored as given and never parsed here, so whatever format the answer uses is kept.
             */
            private String dayDate;
            /**
             * May be null or empty for a day with no goods, since nothing here supplies a default.
             */
            private List<GoodsListBean> goodsList;

            public String getDayDate() {
                return dayDate;
            }

            public void setDayDate(String dayDate) {
                this.dayDate = dayDate;
            }

            public List<GoodsListBean> getGoodsList() {
                return goodsList;
            }

            public void setGoodsList(List<GoodsListBean> goodsList) {
                this.goodsList = goodsList;
            }

            /**
             * One flash-sale goods; the whole item goes to the detail page as JSON ("sytime").
             */
            public static class GoodsListBean {

                private String goodsId;
                private String activityId;
                private String name;
                private String goodsImg;
                /**
                 * Stored as a double, so arithmetic on prices can drift: 0.1 + 0.2 gives
                 * 0.30000000000000004. Format results before display.
                 */
                private double activityPrice;
                /**
                 * 1: upcoming (not on sale yet).
                 */
                private int isToday;
                /**
                 * Sold so far; sold out when it reaches allNum.
                 */
                private int completeNum;
                /**
                 * Total quantity for the sale; together with completeNum it gives what is left.
                 * For example, allNum 50 and completeNum 20 leave 30, and 50 of 50 means sold out.
                 * If neither is set, both read 0, which already counts as sold out by that rule.
                 */
                private int allNum;

                public String getGoodsId() {
                    return goodsId;
                }

                public void setGoodsId(String goodsId) {
                    this.goodsId = goodsId;
                }

                public String getActivityId() {
                    return activityId;
                }

                public void setActivityId(String activityId) {
                    this.activityId = activityId;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getGoodsImg() {
                    return goodsImg;
                }

                public void setGoodsImg(String goodsImg) {
                    this.goodsImg = goodsImg;
                }

                public double getActivityPrice() {
                    return activityPrice;
                }

                public void setActivityPrice(double activityPrice) {
                    this.activityPrice = activityPrice;
                }

                /**
                 * An unset field reads 0, not 1, so it is not marked upcoming.
                 */
                public int getIsToday() {
                    return isToday;
                }

                public void setIsToday(int isToday) {
                    this.isToday = isToday;
                }

                public int getCompleteNum() {
                    return completeNum;
                }

                public void setCompleteNum(int completeNum) {
                    this.completeNum = completeNum;
                }

                public int getAllNum() {
                    return allNum;
                }

                public void setAllNum(int allNum) {
                    this.allNum = allNum;
                }
            }
        }
    }

    /**
     * One rolling notice line.
     */
    public static class TdNewsBean {

        /**
         * Id as a String; nothing here checks it, and a missing one stays null.
         */
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * New-goods tile. url is a goods id, goodsId/activityType/activityId, or a link.
     */
    public static class NewGoodsBean {

        private String imgSrc;
        /**
         * Price as text, e.g. "9.9".
         */
        private String sellPrice;
        /**
         * Also text, like sellPrice. Comparing the two as numbers needs parsing, and
         * Double.parseDouble throws NullPointerException on null and NumberFormatException on
         * non-numeric text.
         */
        private String oldPrice;
        /**
         * Three forms share this field; in the second, the parts are separated by '/', so
         * "12/3/45" gives goodsId 12, activityType 3 and activityId 45.
         */
        private String url;
        private int isGoods;

        public String getImgSrc() {
            return imgSrc;
        }

        public void setImgSrc(String imgSrc) {
            this.imgSrc = imgSrc;
        }

        public String getSellPrice() {
            return sellPrice;
        }

        public void setSellPrice(String sellPrice) {
            this.sellPrice = sellPrice;
        }

        public String getOldPrice() {
            return oldPrice;
        }

        public void setOldPrice(String oldPrice) {
            this.oldPrice = oldPrice;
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
     * One of the three pictures beside the new goods.
     */
    public static class NewPicBean {

        private String imgSrc;
        /**
         * Goods id when isGoods is 0, else a link for UrlStart.
         */
        private String url;
        /**
         * An unset isGoods reads 0, so url is then taken as a goods id.
         */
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
     * A category block of the home list: title, pictures and a goods grid.
     */
    public static class BigContainerBean {

        private String categoryId;
        private String categoryName;
        /**
         * Colour string such as "#FF6600".
         */
        private String backColor;
        private String shortAd;
        private String longAd;
        /**
         * Grid goods; their type is also the parent of SmallContainerBean.GoodsListsBeanX and of
         * FrozenBean's block goods, so code typed to it can take all three.
         */
        private List<GoodsListsBean> goodsLists;
        /**
         * Block pictures. PictrueSetListBean has the same fields as NewPicBean but does not extend
         * it, so code typed to NewPicBean cannot take these without conversion.
         */
        private List<PictrueSetListBean> pictrueSetList;

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        /**
         * Returns the text as given. If it is turned into a colour with Android's
         * Color.parseColor, text that method cannot read throws, so guard malformed values.
         */
        public String getBackColor() {
            return backColor;
        }

        public void setBackColor(String backColor) {
            this.backColor = backColor;
        }

        public String getShortAd() {
            return shortAd;
        }

        public void setShortAd(String shortAd) {
            this.shortAd = shortAd;
        }

        public String getLongAd() {
            return longAd;
        }

        public void setLongAd(String longAd) {
            this.longAd = longAd;
        }

        public List<GoodsListsBean> getGoodsLists() {
            return goodsLists;
        }

        public void setGoodsLists(List<GoodsListsBean> goodsLists) {
            this.goodsLists = goodsLists;
        }

        public List<PictrueSetListBean> getPictrueSetList() {
            return pictrueSetList;
        }

        public void setPictrueSetList(List<PictrueSetListBean> pictrueSetList) {
            this.pictrueSetList = pictrueSetList;
        }

        /**
         * Goods cell of a category block; goodsId is a String and price a double, unlike
         * NewUpGoodsBean, whose id is an int.
         */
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

        /**
         * Repeats NewPicBean's three fields but is declared separately; FrozenBean's
         * PictrueSetBean extends this type, not NewPicBean.
         */
        public static class PictrueSetListBean {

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
     * One ranking tab: its name and at least five goods.
     */
    public static class RankingBean {

        private String coName;
        private List<AppRankingGoodsesBean> appRankingGoodses;

        public String getCoName() {
            return coName;
        }

        public void setCoName(String coName) {
            this.coName = coName;
        }

        public List<AppRankingGoodsesBean> getAppRankingGoodses() {
            return appRankingGoodses;
        }

        public void setAppRankingGoodses(List<AppRankingGoodsesBean> appRankingGoodses) {
            this.appRankingGoodses = appRankingGoodses;
        }

        /**
         * A ranking slot; slots 4 and 5 also show a second ("ch") goods.
         */
        public static class AppRankingGoodsesBean {

            private String goodsId;
            private String goodsImg;
            private String goodsTittle;
            /**
             * An int count that reads 0 when never set, which cannot be told apart from a real
             * zero sales figure.
             */
            private int sellNum;
            /**
             * Kept alongside goodsImg; both are plain Strings and either may be null until set.
             */
            private String imgSrc;
            /**
             * Second-goods id and image, used by slots 4 and 5. For other slots they stay null
             * unless set, so guard before use.
             */
            private String chGoodsId;
            private String chGoodsImg;

            public String getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(String goodsId) {
                this.goodsId = goodsId;
            }

            public String getGoodsImg() {
                return goodsImg;
            }

            public void setGoodsImg(String goodsImg) {
                this.goodsImg = goodsImg;
            }

            public String getGoodsTittle() {
                return goodsTittle;
            }

            public void setGoodsTittle(String goodsTittle) {
                this.goodsTittle = goodsTittle;
            }

            public int getSellNum() {
                return sellNum;
            }

            public void setSellNum(int sellNum) {
                this.sellNum = sellNum;
            }

            public String getImgSrc() {
                return imgSrc;
            }

            public void setImgSrc(String imgSrc) {
                this.imgSrc = imgSrc;
            }

            public String getChGoodsId() {
                return chGoodsId;
            }

            public void setChGoodsId(String chGoodsId) {
                this.chGoodsId = chGoodsId;
            }

            public String getChGoodsImg() {
                return chGoodsImg;
            }

            public void setChGoodsImg(String chGoodsImg) {
                this.chGoodsImg = chGoodsImg;
            }
        }
    }

    /**
     * Menu entry. isGoods 0: category id in url; 1: built-in screen code "0".."5"; 2: web link.
     */
    public static class NavigationBean {

        private String name;
        private String imgSrc;
        /**
         * Read according to isGoods. With isGoods 1 it holds a screen code as a String, so compare
         * with "3".equals(url) rather than ==, which tests identity.
         */
        private String url;
        /**
         * An unset value reads 0, which is the category-id case.
         */
        private int isGoods;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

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
     * A bottom tab (four are expected) with its goods grid.
     */
    public static class SmallContainerBean {

        private String categoryId;
        private String categoryName;
        private String shortAd;
        private String backColor;
        /**
         * A null list means a tab with no goods; guard before iterating.
         */
        private List<GoodsListsBeanX> goodsLists;

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getShortAd() {
            return shortAd;
        }

        public void setShortAd(String shortAd) {
            this.shortAd = shortAd;
        }

        public String getBackColor() {
            return backColor;
        }

        public void setBackColor(String backColor) {
            this.backColor = backColor;
        }

        public List<GoodsListsBeanX> getGoodsLists() {
            return goodsLists;
        }

        public void setGoodsLists(List<GoodsListsBeanX> goodsLists) {
            this.goodsLists = goodsLists;
        }

        /**
         * Adds no members; it inherits every field and accessor of
         * BigContainerBean.GoodsListsBean, so instances pass wherever that type is expected.
         */
        public static class GoodsListsBeanX extends BigContainerBean.GoodsListsBean {
        }
    }

    /**
     * Picture of the new-arrival block.
     */
    public static class NewUpPicBean extends NewPicBean {
    }

    /**
     * Has the same field names as BigContainerBean.GoodsListsBean but is declared apart, with
     * goodsId as an int. It is therefore not assignable to that type and cannot reuse its
     * handlers.
     */
    public static class NewUpGoodsBean {

        /**
         * Reads 0 when unset; use String.valueOf where a String id is required, so 12 becomes
         * "12".
         */
        private int goodsId;
        private String goodsName;
        private String imgPath;
        private double price;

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

    /**
     * A coupon that can be claimed from the home page.
     */
    public static class CouponListBean {

        /**
         * A long, so ids beyond the int range, above 2147483647, still fit.
         */
        private long id;
        /**
         * A double, while quota is an int, so a minimum such as 99.5 cannot be stored.
         */
        private double couponValue;
        /**
         * Minimum order amount.
         */
        private int quota;
        /**
         * "2": discount; anything else: money off.
         */
        private String type;
        /**
         * 1 whole shop, 2 categories (showName), 3 and 4 chosen goods.
         */
        private int useRange;
        /**
         * Holds the category names used when useRange is 2; for other ranges it may be unset and
         * null.
         */
        private String showName;
        /**
         * 1: still to be had, 0: all claimed.
         */
        private int allAvable;
        /**
         * 1: claimed by this user.
         */
        private int isUserGet;
        /**
         * 1: used.
         */
        private int userUseStatus;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public double getCouponValue() {
            return couponValue;
        }

        public void setCouponValue(double couponValue) {
            this.couponValue = couponValue;
        }

        public int getQuota() {
            return quota;
        }

        public void setQuota(int quota) {
            this.quota = quota;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getUseRange() {
            return useRange;
        }

        public void setUseRange(int useRange) {
            this.useRange = useRange;
        }

        public String getShowName() {
            return showName;
        }

        public void setShowName(String showName) {
            this.showName = showName;
        }

        /**
         * Together with isUserGet it separates the cases. allAvable 0 with isUserGet 1 means this
         * user holds one of the claimed coupons, while allAvable 0 with isUserGet 0 means none is
         * left for them.
         */
        public int getAllAvable() {
            return allAvable;
        }

        public void setAllAvable(int allAvable) {
            this.allAvable = allAvable;
        }

        public int getIsUserGet() {
            return isUserGet;
        }

        public void setIsUserGet(int isUserGet) {
            this.isUserGet = isUserGet;
        }

        /**
         * An unset value reads 0, so an unset coupon is never marked used.
         */
        public int getUserUseStatus() {
            return userUseStatus;
        }

        public void setUserUseStatus(int userUseStatus) {
            this.userUseStatus = userUseStatus;
        }
    }

    /**
     * A page of the recommendation banner.
     */
    public static class ProductRecommendsBean {

        /**
         * An int id, while the nested GoodsBean holds activityId and activityType as Strings.
         */
        private int goodsId;
        private String goodsName;
        private String imgSrc;
        private double price;
        private String backColor;
        private String adContent;
        /**
         * Null until set, so calling goods.getActivityId() without a check throws
         * NullPointerException when it was never filled.
         */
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
            /**
             * A second price beside the outer ProductRecommendsBean.price; the two are separate
             * fields, and nothing here keeps them equal.
             */
            private double price;
            private String name;
            private String standard;

            /**
             * Compare with "0".equals(...); a null value, left when unset, is not the same as "0".
             */
            public String getActivityId() {
                return activityId;
            }

            public void setActivityId(String activityId) {
                this.activityId = activityId;
            }

            /**
             * A String code, so test it with "3".equals(activityType); a null type is not a points
             * activity.
             */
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
