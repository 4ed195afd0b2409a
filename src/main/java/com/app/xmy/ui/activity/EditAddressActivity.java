/*
 * Reuses AddAddressActivity's form to edit an existing address. It fills the fields from the
 * passed JSON, adds the address id to whatever the parent's readForm returns, and sends the save
 * to the update endpoint instead of the add one.
 */
package com.app.xmy.ui.activity;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;

/**
 * 编辑地址 (from AddressManagementActivity and ChooseAddressActivity): the "item" extra is one
 * address of user/userAddressList as a JSON string; user/updateUserAddress saves it under its id,
 * then back to the list, which reloads itself.
 */
public class EditAddressActivity extends AddAddressActivity {
    private String addressId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fields used below must already be bound when super.onCreate returns; setTitle here
        // also replaces any title the parent set.
        super.onCreate(savedInstanceState);
        setTitle("编辑地址");
        JSONObject item = JSONObject.parseObject(getIntent().getStringExtra("item"));
        addressId = item.getString("id");
        edt_name.setText(item.getString("name"));
        edt_phone.setText(item.getString("mobilePhone"));
        edt_province.setText(item.getString("province"));
        edt_city.setText(item.getString("city"));
        edt_area.setText(item.getString("area"));
        edt_address.setText(item.getString("address"));
    }

    @Override
    JSONObject readForm() {
        JSONObject params = super.readForm();
        // Only a non-null form gets the id; a null from the parent is returned as it is.
        if (params != null) {
            params.put("id", addressId);
        }
        return params;
    }

    @Override
    String saveUrl() {
        return "https://apps.mall.example/user/updateUserAddress?v=1.0";
    }
}
