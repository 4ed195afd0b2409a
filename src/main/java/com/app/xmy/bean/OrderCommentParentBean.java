package com.app.xmy.bean;

/**
 * Element type of a list that MyOrderPJFragment declares but never fills or reads.
 */
public class OrderCommentParentBean {
}
