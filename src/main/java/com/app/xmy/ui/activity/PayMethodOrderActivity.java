/*
 * Runs PayMethodActivity's whole flow, changing only the layout, the JSON key of the amount due,
 * the share and more buttons (dropped) and the result screen opened after payment.
 */
package com.app.xmy.ui.activity;

import android.content.Intent;

import com.app.xmy.R;

/**
 * 支付方式, for an unpaid order from the order list or the order detail (AllFragment,
 * MyOrderFragment, MyOrderPJFragment, OrderDetailActivity). Its "result" extra holds id,
 * totalMoney (amount due), number (order number) and isOuter (false for a cross-border order).
 * The ways work as in PayMethodActivity; a paid order opens PayResultOrderActivity.
 */
public class PayMethodOrderActivity extends PayMethodActivity {

    @Override
    int layoutId() {
        return R.layout.activity_pay_method_order;
    }

    @Override
    String amountKey() {
        // Read in onCreate, so the price shown, the balance check and the money sent all use this
        // key's value.
        return "totalMoney";
    }

    /** This screen's title bar has no share or more button. */
    @Override
    void initShareAndMore() {
    }

    /** The extras PayResultOrderActivity reads: orderNumber, money, id. */
    @Override
    void showPayResult() {
        // No type extra is sent, so the payType chosen in pay does not reach this result screen.
        Intent intent = new Intent(this, PayResultOrderActivity.class);
        intent.putExtra("orderNumber", orderNumber);
        intent.putExtra("money", totalPrice);
        intent.putExtra("id", orderId);
        startActivity(intent);
        finish();
    }
}
