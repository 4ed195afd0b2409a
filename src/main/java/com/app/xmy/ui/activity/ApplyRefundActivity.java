/*
 * Collects an order number, refund amount, description and pictures, then posts a refund request.
 * Three text watchers copy each field's trimmed text into a string field on every change, and the
 * submit button checks those strings, not the views, before calling applyRefund. Pictures come
 * from the camera or gallery through PictureSelector. The result arrives in onActivityResult,
 * which replaces selectList and pushes it into the grid adapter. A successful response closes the
 * screen, while a failure leaves the entries in place.
 */
package com.app.xmy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.selectimage.FullyGridLayoutManager;
import com.app.xmy.selectimage.GridImageAdapter;
import com.app.xmy.ui.base.BaseActivity;
import com.app.xmy.util.AppManager;
import com.app.xmy.util.DialogUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class ApplyRefundActivity extends BaseActivity implements GridImageAdapter.onAddPicClickListener{
    @BindView(R.id.recycle_add_image)
    RecyclerView recycle_add_image;
    @BindView(R.id.btn_commit)
    Button btn_commit;
    @BindView(R.id.edt_order_number)
    EditText edt_order_number;
    @BindView(R.id.edt_money)
    EditText edt_money;
    @BindView(R.id.edt_describe)
    EditText edt_describe;

    private int themeId;
    /**
     * Current picks. They are passed to the picker as the preselection, so reopening it starts
     * from earlier choices, and the picker's result replaces the list as a whole.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Serves as the grid's upper bound and the camera picker's limit.
     */
    private int maxSelectNum= 9;  //设置图片最大张数为9
    /**
     * Lets the picker offer every media type rather than images only.
     */
    private int chooseMode = PictureMimeType.ofAll();
    private GridImageAdapter gridImageAdapter; //图片适配器
    /**
     * Sent as the imgs field of the refund request.
     */
    private JSONArray imageList; //图片列表
    /**
     * These three start as "" rather than null, so the equals("") checks on submit work before
     * anything has been typed.
     */
    private String orderNumber = "";
    private String money = "";
    private String describe = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_refund);
        AppManager.getAppManager().addActivity(this);
        themeId = R.style.picture_default_style; //设置图片选择器风格 图库样式
        imageList = new JSONArray();
        initView();
    }

    private void initView(){
        setTitle("申请退款");
        setBack();
        //设置每行4张图片的界面
        FullyGridLayoutManager manager = new FullyGridLayoutManager(ApplyRefundActivity.this,4,GridLayoutManager.VERTICAL,false);
        recycle_add_image.setLayoutManager(manager);
        // The activity is passed as the add-picture listener, so taps on the grid's add cell reach
        // onAddPicClick here.
        gridImageAdapter = new GridImageAdapter(this,this);
        // The adapter is given the list object; because onActivityResult reassigns the field, it
        // must call setList again.
        gridImageAdapter.setList(selectList);
        gridImageAdapter.setSelectMax(maxSelectNum);
        recycle_add_image.setAdapter(gridImageAdapter);

        edt_order_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming means whitespace-only input counts as empty at submit.
                orderNumber = edt_order_number.getText().toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edt_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The amount stays a string with no numeric parsing, so any non-blank text passes
                // validation and is sent as typed.
                money = edt_money.getText().toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edt_describe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                describe = edt_describe.getText().toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked in order: order number, then amount, then description; the first empty
                // one shows a toast and stops the submit.
                if(orderNumber.equals("")){
                    toast("订单号不能为空");
                    return;
                }
                if(money.equals("")){
                    toast("退款金额不能为空");
                    return;
                }
                if(describe.equals("")){
                    toast("退款说明不能为空");
                    return;
                }
                // The amount is not an argument; applyRefund reads the money field directly.
                applyRefund(orderNumber,describe,imageList);
            }
        });
    }

    //选择图片按钮
    @Override
    public void onAddPicClick(int position) {
        DialogUtil.getPicture(ApplyRefundActivity.this, new DialogUtil.ItemClickListener() {
            @Override
            public void selectCallBack(int index) {
                // Index 0 opens the camera and 1 the gallery; any other index does nothing.
                if(index == 0){
                    takePhoto();
                }else if(index == 1){
                    getLocalPicture();
                }
            }
        });
    }

    //拍照
    private void takePhoto(){
        // Camera capture with compression on and no cropping; selectList is passed in as the
        // existing selection.
        PictureSelector.create(ApplyRefundActivity.this)
                .openCamera(chooseMode)
                .theme(themeId)
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .isCamera(true)// 是否显示拍照按钮
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .glideOverride(160, 160)
                .selectionMedia(selectList)
                .previewEggs(false)
                .previewEggs(false)
                .cropCompressQuality(70)// 裁剪压缩质量 int
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    //本地图片
    private void getLocalPicture(){
        // Gallery picker showing 4 items per row, with a selection limit of 20 set here.
        PictureSelector.create(ApplyRefundActivity.this)
                .openGallery(chooseMode)// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(themeId)// 主题样式设置 具体参考 values/styles
                .maxSelectNum(20)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .openClickSound(true)// 是否开启点击声音 true or false
                .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                .cropCompressQuality(70)// 裁剪压缩质量 int
                .forResult(PictureConfig.CHOOSE_REQUEST);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for CHOOSE_REQUEST is handled; a cancel keeps the previous selection.
        if(resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST){
            // Replaces the selection rather than appending to it.
            selectList = PictureSelector.obtainMultipleResult(data);
            gridImageAdapter.setList(selectList);
            // setList alone does not redraw, so the grid is told its data changed.
            gridImageAdapter.notifyDataSetChanged();
        }
    }


    //申请提交
    private void applyRefund(String orderNumber,String describe,JSONArray imgs){
        // Both callbacks below call dialog.hide() first, so the error path and the response path
        // end the same waiting state.
        showProgress(true);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderNo",orderNumber);
        jsonObject.put("comment",describe);
        jsonObject.put("refundMoney",money);
        // Example body: {"orderNo":"A1","comment":"broken","refundMoney":"10","imgs":[]}.
        jsonObject.put("imgs",imgs);

        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid","")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://apps.mall.example/order/refund?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog.hide();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dialog.hide();
                        JSONObject jsonObject = JSONObject.parseObject(response);
                        int resultCode = jsonObject.getIntValue("resultCode");
                        if (resultCode == 200) {
                            toast("申请提交成功");
                            // The screen closes only on resultCode 200; otherwise the user stays
                            // with the entries intact to retry.
                            finish();
                        } else {
                            showDialog(jsonObject.get("resultMsg").toString());
                        }
                    }
                });
    }

}
