package com.app.xmy.ui.fragment.orderfragment;

// 待评价
public class DpjFragment {
}
