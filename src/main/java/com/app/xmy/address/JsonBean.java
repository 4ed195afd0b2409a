/*
 * Data bean filled from the province JSON: a province name and a list of cities, each city with
 * its own name and a list of district names. getPickerViewText gives the text the picker's first
 * column shows.
 */
package com.app.xmy.address;

import java.util.List;

/**
 * One province of assets/province.json, with its cities and their districts; the first column of
 * the region picker.
 */
public class JsonBean {

    private String name;
    private List<CityBean> cityList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityBean> cityList) {
        this.cityList = cityList;
    }

    /**
     * The text the picker shows for this province.
     */
    public String getPickerViewText() {
        return name;
    }

    /**
     * One city of a province; area holds its district names as plain strings.
     */
    public static class CityBean {

        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getArea() {
            return area;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }
    }
}
