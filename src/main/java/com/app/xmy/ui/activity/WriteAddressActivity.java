/*
 * Reuses the address form of AddAddressActivity and changes only the title and what happens on
 * save.
 */
package com.app.xmy.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;

/**
 * The guest's address for ConfirmOrderWithoutLoginActivity (request 100). Nothing is sent to the
 * server: the address goes back with result code 101 as the JSON string "item", with the fields
 * that screen reads (name, mobilePhone, phone, province, city, area, address, id).
 */
public class WriteAddressActivity extends AddAddressActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is set after super.onCreate, so it wins over any title set there.
        setTitle("收货地址");
    }

    @Override
    void saveAddress(JSONObject item) {
        // The order screen shows mobilePhone and sends phone as the consignee's; a guest's address
        // has no server id.
        item.put("phone", item.getString("mobilePhone"));
        item.put("id", "");
        Intent intent = new Intent();
        intent.putExtra("item", item.toJSONString());
        // The result is set before finish, so the caller receives code 101 with the JSON string in
        // onActivityResult.
        setResult(101, intent);
        finish();
    }
}
