/*
 * Maps the flash-sale screen's data into one object per section: a banner list, three day labels,
 * four goods sections and a buy-and-gift list. Most goods sections wrap their items in an extra
 * object whose own goodsList field holds the array, so a reader goes from the section to
 * getGoodsList(), then to getGoodsList() again, then to the items. Each nested goods class belongs
 * to one section and has its own set of fields, so items from different sections are not
 * interchangeable. A section that is missing is left null, and each level must be checked before
 * the next call.
 */
package com.app.xmy.bean;

import java.util.List;

/**
 * The "data" object of activity/findNewActivity: every section of the flash-sale screen.
 */
public class SeckillBean {

    /**
     * Entries keep the order in which they arrived; each pairs an image with a url whose meaning
     * depends on isGoods.
     */
    private List<BannerBean> banner;
    /**
     * yesterday, today and tomorrow are held as text; splitting the rush-buy items by day means
     * comparing each item's beginTimeStr with these strings through equals, and a null label
     * matches no item.
     */
    private String yesterday;
    private String today;
    private String tomorrow;
    /**
     * Each of these five section fields stays null when its key is absent, and the getters return
     * that null without putting an empty object in its place.
     */
    private TodayRushBuyBean todayRushBuy;
    private DaylySpecialBean daylySpecial;
    private WeeklySpecialBean weeklySpecial;
    private WholePreferenceBean wholePreference;
    private CombinationSnapUpBean combinationSnapUp;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public String getYesterday() {
        return yesterday;
    }

    public void setYesterday(String yesterday) {
        this.yesterday = yesterday;
    }

    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public String getTomorrow() {
        return tomorrow;
    }

    public void setTomorrow(String tomorrow) {
        this.tomorrow = tomorrow;
    }

    public TodayRushBuyBean getTodayRushBuy() {
        return todayRushBuy;
    }

    public void setTodayRushBuy(TodayRushBuyBean todayRushBuy) {
        this.todayRushBuy = todayRushBuy;
    }

    public DaylySpecialBean getDaylySpecial() {
        return daylySpecial;
    }

    public void setDaylySpecial(DaylySpecialBean daylySpecial) {
        this.daylySpecial = daylySpecial;
    }

    public WeeklySpecialBean getWeeklySpecial() {
        return weeklySpecial;
    }

    public void setWeeklySpecial(WeeklySpecialBean weeklySpecial) {
        this.weeklySpecial = weeklySpecial;
    }

    public WholePreferenceBean getWholePreference() {
        return wholePreference;
    }

    public void setWholePreference(WholePreferenceBean wholePreference) {
        this.wholePreference = wholePreference;
    }

    public CombinationSnapUpBean getCombinationSnapUp() {
        return combinationSnapUp;
    }

    public void setCombinationSnapUp(CombinationSnapUpBean combinationSnapUp) {
        this.combinationSnapUp = combinationSnapUp;
    }

    /**
     * One banner entry. isGoods is text, so the check is "0".equals(isGoods), which stays false on
     * null; only the value "0" has a stated meaning.
     */
    public static class BannerBean {

        private String imgSrc;
        /**
         * Kept as a String in every case, so when it holds a goods id it still needs parsing
         * wherever a number is required.
         */
        private String url;
        /**
         * "0": url holds a goods id.
         */
        private String isGoods;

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

        public String getIsGoods() {
            return isGoods;
        }

        public void setIsGoods(String isGoods) {
            this.isGoods = isGoods;
        }
    }

    /**
     * Today's rush-buy section: a short caption and a goods wrapper. Its items carry beginTimeStr,
     * which matches one of the three day labels, so the one list can hold items of several days,
     * told apart by label and not by separate lists.
     */
    public static class TodayRushBuyBean {

        private String shortWord;
        /**
         * An object and not an array: the items sit one level further down, under this wrapper's
         * own goodsList.
         */
        private GoodsListBeanXXXXXX goodsList;

        public String getShortWord() {
            return shortWord;
        }

        public void setShortWord(String shortWord) {
            this.shortWord = shortWord;
        }

        public GoodsListBeanXXXXXX getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(GoodsListBeanXXXXXX goodsList) {
            this.goodsList = goodsList;
        }

        /**
         * A wrapper with a single list field, so the nested object shape of the section maps onto
         * Java types.
         */
        public static class GoodsListBeanXXXXXX {

            private List<GoodsListBeanXXXXX> goodsList;

            public List<GoodsListBeanXXXXX> getGoodsList() {
                return goodsList;
            }

            public void setGoodsList(List<GoodsListBeanXXXXX> goodsList) {
                this.goodsList = goodsList;
            }

            /**
             * One rush-buy item. Unlike the daily and weekly items it has no list price, only
             * activityPrice, and it adds beginTimeStr.
             */
            public static class GoodsListBeanXXXXX {

                /**
                 * goodsId and activityId are text here, while BuyAndPresentBean and MainGoodsBean
                 * use int ids, so numeric use needs parsing first.
                 */
                private String goodsId;
                private String activityId;
                private String name;
                private String goodsImg;
                private double activityPrice;
                /**
                 * A primitive int, so an isToday that is never set reads 0, the same as a sent 0.
                 */
                private int isToday;
                /**
                 * completeNum and allNum are ints, so completeNum / allNum in int arithmetic
                 * truncates (30 / 120 gives 0) and allNum 0 throws ArithmeticException; cast to
                 * double first and check allNum before dividing.
                 */
                private int completeNum;
                private int allNum;
                /**
                 * Day label; equals one of yesterday, today, tomorrow.
                 */
                private String beginTimeStr;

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

                public String getBeginTimeStr() {
                    return beginTimeStr;
                }

                public void setBeginTimeStr(String beginTimeStr) {
                    this.beginTimeStr = beginTimeStr;
                }
            }
        }
    }

    /**
     * The daily-special section: captions, a picture with its url and isGoods flag read the same
     * way as BannerBean's, and a wrapped goods list. Its item class GoodsListBeanX shares its
     * simple name with the weekly section's item class, but the two are different nested types
     * with different fields.
     */
    public static class DaylySpecialBean {

        private String shortWord;
        private String longWord;
        private String imgSrc;
        private String url;
        /**
         * A text flag like BannerBean.isGoods; compare it with "0".equals(isGoods), and no other
         * value is given a meaning in this class.
         */
        private String isGoods;
        /**
         * Of the wrapper type GoodsListBean, so the items are reached through
         * getGoodsList().getGoodsList(), and either step may return null.
         */
        private GoodsListBean goodsList;

        public String getShortWord() {
            return shortWord;
        }

        public void setShortWord(String shortWord) {
            this.shortWord = shortWord;
        }

        public String getLongWord() {
            return longWord;
        }

        public void setLongWord(String longWord) {
            this.longWord = longWord;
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

        public String getIsGoods() {
            return isGoods;
        }

        public void setIsGoods(String isGoods) {
            this.isGoods = isGoods;
        }

        public GoodsListBean getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(GoodsListBean goodsList) {
            this.goodsList = goodsList;
        }

        public static class GoodsListBean {

            private List<GoodsListBeanX> goodsList;

            public List<GoodsListBeanX> getGoodsList() {
                return goodsList;
            }

            public void setGoodsList(List<GoodsListBeanX> goodsList) {
                this.goodsList = goodsList;
            }

            /**
             * Named from outside as SeckillBean.DaylySpecialBean.GoodsListBean.GoodsListBeanX;
             * importing both this class and the weekly GoodsListBeanX by simple name in one file
             * does not compile, so qualify at least one of them.
             */
            public static class GoodsListBeanX {

                private String goodsId;
                private String activityId;
                private String name;
                private String goodsImg;
                /**
                 * activityPrice and price sit side by side, both doubles, and this class does no
                 * arithmetic between them; any difference or percentage is computed by the reader.
                 */
                private double activityPrice;
                private double price;
                private String code;
                private int isToday;
                private int completeNum;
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

                public double getPrice() {
                    return price;
                }

                public void setPrice(double price) {
                    this.price = price;
                }

                public String getCode() {
                    return code;
                }

                public void setCode(String code) {
                    this.code = code;
                }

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
     * The weekly-special section: a picture with url and isGoods as in the daily section but no
     * caption fields, and a goods wrapper of type GoodsListBeanXX whose items add salePercentage.
     */
    public static class WeeklySpecialBean {

        private String imgSrc;
        private String url;
        private String isGoods;
        /**
         * Reach the items through getGoodsList().getGoodsList(); either step may return null when
         * its key is missing.
         */
        private GoodsListBeanXX goodsList;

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

        public String getIsGoods() {
            return isGoods;
        }

        public void setIsGoods(String isGoods) {
            this.isGoods = isGoods;
        }

        public GoodsListBeanXX getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(GoodsListBeanXX goodsList) {
            this.goodsList = goodsList;
        }

        public static class GoodsListBeanXX {

            private List<GoodsListBeanX> goodsList;

            public List<GoodsListBeanX> getGoodsList() {
                return goodsList;
            }

            public void setGoodsList(List<GoodsListBeanX> goodsList) {
                this.goodsList = goodsList;
            }

            /**
             * Named from outside as SeckillBean.WeeklySpecialBean.GoodsListBeanXX.GoodsListBeanX,
             * a different class from the daily item with the same simple name, so an item of one
             * cannot be assigned to a variable of the other.
             */
            public static class GoodsListBeanX {

                private String goodsId;
                private String activityId;
                private String name;
                private String goodsImg;
                private double activityPrice;
                private double price;
                /**
                 * An int held as set; when it is never set it reads 0, the same as a sent 0.
                 */
                private int salePercentage;
                private int isToday;
                private int completeNum;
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

                public double getPrice() {
                    return price;
                }

                public void setPrice(double price) {
                    this.price = price;
                }

                public int getSalePercentage() {
                    return salePercentage;
                }

                public void setSalePercentage(int salePercentage) {
                    this.salePercentage = salePercentage;
                }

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
     * A section with two captions, a background colour value and a wrapped goods list. Its items
     * carry only ids, name, image, activityPrice and the two counts, with no list price and no
     * isToday.
     */
    public static class WholePreferenceBean {

        private String shortWord;
        private String longWord;
        /**
         * Held as the text sent and not parsed here; turning it into a colour, and handling a null
         * or malformed value, falls to the reader.
         */
        private String backColor;
        private GoodsListBeanXXXX goodsList;

        public String getShortWord() {
            return shortWord;
        }

        public void setShortWord(String shortWord) {
            this.shortWord = shortWord;
        }

        public String getLongWord() {
            return longWord;
        }

        public void setLongWord(String longWord) {
            this.longWord = longWord;
        }

        public String getBackColor() {
            return backColor;
        }

        public void setBackColor(String backColor) {
            this.backColor = backColor;
        }

        public GoodsListBeanXXXX getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(GoodsListBeanXXXX goodsList) {
            this.goodsList = goodsList;
        }

        /**
         * The same wrapper shape as the other sections, with items of type GoodsListBeanXXX.
         */
        public static class GoodsListBeanXXXX {

            private List<GoodsListBeanXXX> goodsList;

            public List<GoodsListBeanXXX> getGoodsList() {
                return goodsList;
            }

            public void setGoodsList(List<GoodsListBeanXXX> goodsList) {
                this.goodsList = goodsList;
            }

            public static class GoodsListBeanXXX {

                private String goodsId;
                private String activityId;
                private String name;
                private String goodsImg;
                private double activityPrice;
                private int completeNum;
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
     * The buy-and-gift section: two captions and, unlike the goods sections, a plain list of
     * pairings with no wrapper object between them.
     */
    public static class CombinationSnapUpBean {

        private String shortWord;
        private String longWord;
        /**
         * Null when the key is absent; each entry couples one main goods item with one gift.
         */
        private List<BuyAndPresentBean> buyAndPresent;

        public String getShortWord() {
            return shortWord;
        }

        public void setShortWord(String shortWord) {
            this.shortWord = shortWord;
        }

        public String getLongWord() {
            return longWord;
        }

        public void setLongWord(String longWord) {
            this.longWord = longWord;
        }

        public List<BuyAndPresentBean> getBuyAndPresent() {
            return buyAndPresent;
        }

        public void setBuyAndPresent(List<BuyAndPresentBean> buyAndPresent) {
            this.buyAndPresent = buyAndPresent;
        }

        /**
         * Buy the main goods, get the gift; id and activityType are the activity's.
         */
        public static class BuyAndPresentBean {

            /**
             * The activity's id and type are ints, so a value that is never set reads 0.
             */
            private int id;
            private int activityType;
            private MainGoodsBean mainGoods;
            private GiftGoodsBean giftGoods;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getActivityType() {
                return activityType;
            }

            public void setActivityType(int activityType) {
                this.activityType = activityType;
            }

            public MainGoodsBean getMainGoods() {
                return mainGoods;
            }

            public void setMainGoods(MainGoodsBean mainGoods) {
                this.mainGoods = mainGoods;
            }

            public GiftGoodsBean getGiftGoods() {
                return giftGoods;
            }

            public void setGiftGoods(GiftGoodsBean giftGoods) {
                this.giftGoods = giftGoods;
            }

            /**
             * The goods bought in a pairing. Its id is an int, where the other sections carry
             * goodsId as text, so handing it on where a String is expected needs String.valueOf.
             */
            public static class MainGoodsBean {

                private int id;
                private String fullName;
                private String imgPath;
                private double price;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getFullName() {
                    return fullName;
                }

                public void setFullName(String fullName) {
                    this.fullName = fullName;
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
             * The gift in a pairing: name, image path and price only, with no id field, so this
             * data alone gives no id to look the gift up by.
             */
            public static class GiftGoodsBean {

                private String fullName;
                private String imgPath;
                private double price;

                public String getFullName() {
                    return fullName;
                }

                public void setFullName(String fullName) {
                    this.fullName = fullName;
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
    }
}
