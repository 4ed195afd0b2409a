/*
 * Binds a shopping card to the signed-in user from a card number and password typed into two
 * fields. Text watchers copy the trimmed text of each field into cardNumber and password on every
 * change. The pay button checks that both are non-empty, and cardRecharge posts them with the
 * user's token. On success the fields are cleared and a success dialog is shown; otherwise the
 * server message or a network-error toast is shown.
 */
package com.app.xmy.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.ui.base.BaseFragment;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 购物卡
 */

public class ShoppingCardFragment extends BaseFragment {

    private EditText edt_card_number;
    private EditText edt_password;
    private Button btn_pay;

    /**
     * Mirrors of the two fields, refreshed by the watchers. They start empty, so tapping pay
     * before typing hits the empty-number check.
     */
    private String cardNumber = "";
    private String password = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shopping_card, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        edt_card_number = (EditText) view.findViewById(R.id.edt_card_number);
        edt_card_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is trimmed on every change, so a field holding only spaces leaves
                // cardNumber at "" and the pay button rejects it.
                cardNumber = edt_card_number.getText().toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edt_password = (EditText) view.findViewById(R.id.edt_password);
        edt_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                password = edt_password.getText().toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btn_pay = (Button) view.findViewById(R.id.btn_pay);
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card number is checked first, so with both fields empty only the card-number
                // toast appears.
                if(cardNumber.equals("")){
                    toast("卡号不能为空");
                    return;
                }
                if(password.equals("")){
                    toast("卡密码不能为空");
                    return;
                }
                cardRecharge(cardNumber, password);
            }
        });
    }

    /**
     * Sends cardNum and cardPassword as a JSON body with the token from
     * XMYApplication.userInfoBean, so that bean must be set before a tap reaches this method.
     */
    private void cardRecharge(String cardNumber, String password) {
        JSONObject param = new JSONObject();
        param.put("cardNum", cardNumber);
        param.put("cardPassword", password);
        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://api.store.example/user/shoppingCardBinding?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(param.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport failure gets a generic toast, and no dialog is shown.
                        toast("网络错误，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject result = JSONObject.parseObject(response);
                        if (result.getIntValue("resultCode") == 200) {
                            result.getJSONObject("data");
                            // Clearing the fields fires their watchers, which reset cardNumber and
                            // password to "". An immediate second tap is therefore rejected
                            // instead of resending the same card.
                            edt_card_number.setText("");
                            edt_password.setText("");
                            showDialog("充值成功！");
                        } else {
                            // Any code other than 200 shows resultMsg; there is no separate branch
                            // for resultCode 100 here.
                            showDialog(result.get("resultMsg").toString());
                        }
                    }
                });
    }
}
