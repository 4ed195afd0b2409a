/*
 * Has the same shape as FilterAttrBean and is also read by Gson, but @SerializedName maps the JSON
 * keys name and childDto to the fields searchName and childList, so the same answer can be read
 * into either class. Fields without the annotation (showStr, isoPen, selectVal and chick) use
 * their own names as keys.
 */
package com.app.xmy.ui.view.fitler;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Whole answer of screenGoods/findScreenListByName and screenGoods/findScreenListAll, read with
 * Gson: "data" holds the attribute groups of the search filter drawer. findScreenListByName also
 * feeds FilterAttrBean, so the JSON names are the same as there ("name", "childDto").
 */
public class FilterAttrBeanSearch {

    private List<AttrSearch> data;

    public List<AttrSearch> getData() {
        return data;
    }

    public void setData(List<AttrSearch> data) {
        this.data = data;
    }

    /**
     * An attribute group: its searchName and values. isoPen and selectVal are drawer state.
     */
    public static class AttrSearch {

        /**
         * The field can be renamed while the annotation stays; changing the annotation changes the
         * key that is read.
         */
        @SerializedName("name")
        private String searchName;
        private String showStr;
        @SerializedName("childDto")
        private List<Val> childList;
        /**
         * Stays false unless the JSON has it or the drawer sets it.
         */
        private boolean isoPen;
        /**
         * Null until the drawer sets it.
         */
        private List<Val> selectVal;

        public String getSearchName() {
            return searchName;
        }

        public void setSearchName(String searchName) {
            this.searchName = searchName;
        }

        public String getShowStr() {
            return showStr;
        }

        public void setShowStr(String showStr) {
            this.showStr = showStr;
        }

        public List<Val> getChildList() {
            return childList;
        }

        public void setChildList(List<Val> childList) {
            this.childList = childList;
        }

        public boolean isoPen() {
            return isoPen;
        }

        public void setIsoPen(boolean isoPen) {
            this.isoPen = isoPen;
        }

        public List<Val> getSelectVal() {
            return selectVal;
        }

        public void setSelectVal(List<Val> selectVal) {
            this.selectVal = selectVal;
        }

        /**
         * A value of the group; chick is whether it is ticked.
         */
        public static class Val {

            /**
             * Read from each value's name key, the same key FilterAttrBean.Attr.Val reads into
             * name.
             */
            @SerializedName("name")
            private String searchName;
            private boolean chick;

            public String getSearchName() {
                return searchName;
            }

            public void setSearchName(String searchName) {
                this.searchName = searchName;
            }

            public boolean isChick() {
                return chick;
            }

            public void setChick(boolean chick) {
                this.chick = chick;
            }
        }
    }
}
