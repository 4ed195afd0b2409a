package com.app.xmy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.ui.base.BaseActivity;
import com.app.xmy.util.AppManager;

/**
 * The guest's address for ConfirmOrderWithoutLoginActivity (request 100). Nothing is sent to the
 * server: the address goes back with result code 101 as the JSON string "item", with the fields
 * that screen reads (name, mobilePhone, phone, province, city, area, address, id).
 */
public class WriteAddressActivity extends BaseActivity {
    @BindView(R.id.edt_name)
    EditText edt_name;
    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.edt_province)
    EditText edt_province;
    @BindView(R.id.edt_city)
    EditText edt_city;
    @BindView(R.id.edt_area)
    EditText edt_area;
    @BindView(R.id.edt_address)
    EditText edt_address;
    @BindView(R.id.btn_save)
    Button btn_save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_address);
        AppManager.getAppManager().addActivity(this);
        setTitle("收货地址");
        setBack();
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject item = readForm();
                if (item != null) {
                    // The order screen shows mobilePhone and sends phone as the consignee's; a
                    // guest's address has no server id.
                    item.put("phone", item.getString("mobilePhone"));
                    item.put("id", "");
                    Intent intent = new Intent();
                    intent.putExtra("item", item.toJSONString());
                    setResult(101, intent);
                    finish();
                }
            }
        });
    }

    /**
     * The form as an address of user/userAddressList (name, mobilePhone, province, city, area,
     * address), or null after telling the user what is missing.
     */
    private JSONObject readForm() {
        String name = edt_name.getText().toString().trim();
        String phone = edt_phone.getText().toString().trim();
        String province = edt_province.getText().toString().trim();
        String city = edt_city.getText().toString().trim();
        String area = edt_area.getText().toString().trim();
        String address = edt_address.getText().toString().trim();
        if (name.equals("")) {
            toast("收货人不能为空");
            return null;
        }
        // Only the length is checked, as FeedbackActivity does.
        if (phone.length() != 11) {
            toast("手机号码格式有误");
            return null;
        }
        if (province.equals("") || city.equals("") || area.equals("")) {
            toast("请填写所在地区");
            return null;
        }
        if (address.equals("")) {
            toast("详细地址不能为空");
            return null;
        }
        JSONObject item = new JSONObject();
        item.put("name", name);
        item.put("mobilePhone", phone);
        item.put("province", province);
        item.put("city", city);
        item.put("area", area);
        item.put("address", address);
        return item;
    }
}
