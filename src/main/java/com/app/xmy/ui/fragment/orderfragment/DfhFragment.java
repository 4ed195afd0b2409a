package com.app.xmy.ui.fragment.orderfragment;

// 待发货
public class DfhFragment {
}
