/*
 * Gson fills these classes by field name, so data, name, showStr, childDto, and each value's name
 * and chick are the JSON keys; renaming a field changes which key it reads. The drawer then keeps
 * its open state and ticked values on the same objects, and RightSideChildAdapter edits the Val
 * objects of childDto in place.
 */
package com.app.xmy.ui.view.fitler;

import java.util.List;

/**
 * Whole answer of screenGoods/findScreenListTwoType and screenGoods/findTypeIdScreen, read with
 * Gson: "data" holds the attribute groups of the filter drawer.
 */
public class FilterAttrBean {

    private List<Attr> data;

    public List<Attr> getData() {
        return data;
    }

    public void setData(List<Attr> data) {
        this.data = data;
    }

    /**
     * An attribute group: its name and values. isoPen and selectVal are drawer state.
     */
    public static class Attr {

        private String name;
        private String showStr;
        /**
         * Null when the JSON has no childDto.
         */
        private List<Val> childDto;
        /**
         * A boolean missing from the JSON stays false.
         */
        private boolean isoPen;
        /**
         * Null until the drawer sets a list here; RightSideChildAdapter clears and refills that
         * list, so it must be a list that can be changed.
         */
        private List<Val> selectVal;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getShowStr() {
            return showStr;
        }

        public void setShowStr(String showStr) {
            this.showStr = showStr;
        }

        public List<Val> getChildDto() {
            return childDto;
        }

        public void setChildDto(List<Val> childDto) {
            this.childDto = childDto;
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

            private String name;
            private boolean chick;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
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
