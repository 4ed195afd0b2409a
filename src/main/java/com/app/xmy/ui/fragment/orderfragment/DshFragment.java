package com.app.xmy.ui.fragment.orderfragment;

// 待收货
public class DshFragment {
}
