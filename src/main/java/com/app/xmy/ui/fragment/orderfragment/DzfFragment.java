package com.app.xmy.ui.fragment.orderfragment;

// 待支付
public class DzfFragment {
}
