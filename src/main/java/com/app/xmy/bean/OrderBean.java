/*
 * Wraps one list of OrderSummary objects, and getResultList returns the stored list itself, so
 * changes made to its orders, such as OrderDataHelper setting goods order ids, show up in this
 * bean.
 */
package com.app.xmy.bean;

import java.util.List;

/**
 * The orders of one order list, each an OrderSummary with its goods nested inside; handed to
 * OrderDataHelper to be flattened into adapter rows.
 */
public class OrderBean {

    private List<OrderSummary> resultList;

    public List<OrderSummary> getResultList() {
        return resultList;
    }

    public void setResultList(List<OrderSummary> resultList) {
        this.resultList = resultList;
    }
}
