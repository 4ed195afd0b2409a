/*
 * Form for an after-sale request on one order, whose number arrives as the "id" extra. Tapping
 * tvRefund opens a bottom dialog. Exchange is chosen at once, while refund passes through a
 * confirmation dialog first. The choice is kept in isBarter ("0" exchange, "1" refund) and shows
 * or hides the price row. Commit requires a description and then calls submit. Submit sends the
 * same four values both in the JSON body and as URL query parameters, and it closes the screen
 * when the server returns 200.
 */
package com.app.xmy.ui.activity;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.ui.base.BaseActivity;
import com.app.xmy.ui.view.dialog.BaseDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

public class ApplyRefundDetailsAty extends BaseActivity {


    @BindView(R.id.tv_no)
    TextView                                   tvNo;
    @BindView(R.id.tv_refund)
    TextView                                   tvRefund;
    @BindView(R.id.et_price)
    EditText                                   etPrice;
    @BindView(R.id.et_desc)
    EditText                                   etDesc;
    @BindView(R.id.btn_commit)
    TextView                                   btnCommit;
    /**
     * Row holding the price input; it is visible only after refund has been confirmed.
     */
    @BindView(R.id.ll_price)
    LinearLayout      ll_price;
    ImageView         ivMore;
    /**
     * Order number from the "id" extra; it is shown in tvNo and sent as "no".
     */
    String            id;
    String            orderId;
    /**
     * Starts as "0", so a request is an exchange unless refund is confirmed.
     */
    String            isBarter = "0";
    /**
     * Kept as a field so its button listeners can dismiss it.
     */
    BaseDialog comfirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_refund_details_aty);
        ButterKnife.bind(this);
        // Without extras, id stays null and tvNo keeps its layout text.
        if (getIntent().getExtras() != null) {
            id = getIntent().getStringExtra("id");
            orderId = getIntent().getStringExtra("orderId");
            tvNo.setText(id);
        }
        setTitle("申请售后");
        setBack();
        findViewById(R.id.iv_share).setVisibility(View.GONE);
        ivMore = (ImageView) findViewById(R.id.iv_more);
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fxPopWindow.showPopupWindow(ivMore);
            }
        });
        // tvRefund serves as the exchange/refund selector.
        tvRefund.setOnClickListener(view -> {
            showDialog();
        });
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the description is checked here; the price field is sent as typed, even
                // when empty.
                if (TextUtils.isEmpty(etDesc.getText().toString())) {
                    toast("请填写退款说明");
                } else {
                    submit();
                }
            }
        });

    }

    private void submit() {
        // Paired with dialog.hide() in both callbacks below.
        showProgress(true);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("no", id);
        jsonObject.put("returnReason", etDesc.getText().toString());
        jsonObject.put("isBarter", isBarter);
        jsonObject.put("refundMoney", etPrice.getText().toString());
        // The query string repeats the body values. The free-text values go through Uri.encode,
        // while isBarter is only ever "0" or "1" and is appended as is.
        OkHttpUtils
            .postString()
            .addHeader("Content-Type", "application/json;charset=UTF-8")
            .addHeader("deviceid", "")
            .addHeader("token", XMYApplication.userInfoBean.getToken())
            .url("https://api.mall.example/order/applyRefund?v=1.0&no=" + Uri.encode(id) + "&returnReason=" + Uri.encode(etDesc.getText().toString()) + "&isBarter=" + isBarter + "&refundMoney=" + Uri.encode(etPrice.getText().toString()))
            .mediaType(MediaType.parse("application/json; charset=UTF-8"))
            .content(jsonObject.toString())
            .build()
            .execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // On failure only the progress is hidden; the form stays filled for another
                    // try.
                    dialog.hide();
                }

                @Override
                public void onResponse(String response, int id) {
                    dialog.hide();
                    Log.e("退款:", response);
                    JSONObject jsonObject = JSONObject.parseObject(response);
                    int code = jsonObject.getIntValue("resultCode");
                    if (code == 200) {
                        toast("申请提交成功");
                        // Returning to ApplyRefundAty makes its onResume reload the list.
                        finish();
                    } else {
                        showDialog(jsonObject.get("resultMsg").toString());
                    }
                }
            });

    }

    /**
     * 选择换货或退款的对话框
     */
    public void showDialog() {
        // show() runs before the window content is replaced, so dialog_refund replaces the
        // dialog's default content.
        final AlertDialog dateAD = new AlertDialog.Builder(ApplyRefundDetailsAty.this).create();
        dateAD.show();
        Window dateWindow = dateAD.getWindow();
        dateWindow.setContentView(R.layout.dialog_refund);
        WindowManager.LayoutParams p = dateWindow.getAttributes();
        // Full width, wrapped height, a transparent background and bottom gravity make the dialog
        // sit along the bottom edge.
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dateWindow.setBackgroundDrawableResource(R.color.transparent);
        dateWindow.setAttributes(p);
        dateWindow.setGravity(Gravity.BOTTOM);
        // This button selects exchange directly and hides the price row.
        Button btnTakePhoto = (Button) dateWindow.findViewById(R.id.btn_take_photo);
        btnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isBarter = "0";
                tvRefund.setText("换货");
                ll_price.setVisibility(View.GONE);
                dateAD.cancel();
            }
        });
        // This button does not set refund itself; it closes this dialog and asks for confirmation
        // first.
        Button btnFromAlbum = (Button) dateWindow.findViewById(R.id.btn_from_album);
        btnFromAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dateAD.cancel();
                showComfirmDialog();
            }
        });
        Button btnCancel = (Button) dateWindow.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dateAD.cancel();
            }
        });
    }
    /**
     * Cancelling reverts to exchange. Confirming sets isBarter to "1" and reveals the price row.
     */
    private void showComfirmDialog() {
        comfirmDialog = new BaseDialog.Builder(this)
                .setCancelable(true)
                .setContentView(R.layout.dialog_refund_toast)
                .show();
        comfirmDialog.getView(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isBarter = "0";
                tvRefund.setText("换货");
                ll_price.setVisibility(View.GONE);
                comfirmDialog.dismiss();
            }
        });
        comfirmDialog.getView(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isBarter = "1";
                tvRefund.setText("退款");
                ll_price.setVisibility(View.VISIBLE);
                comfirmDialog.dismiss();
            }
        });

    }

}
