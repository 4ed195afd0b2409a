/*
 * Shows the signed-in member's profile (avatar, name, sex, phone, birthday) and lets the user
 * change sex, birthday and region in place, or open other screens for phone, nickname, avatar and
 * account safety. Sex, birthday and region edits each store the new value and a code in `type`,
 * then post it to the server. On a 200 result `getUserInfo` fetches the profile, saves it through
 * `PreferenceManager` and reads `type` to decide which row to refresh. Province, city and area
 * names are parsed from an asset file on a worker thread into three parallel nested lists that the
 * region picker reads by index. `onResume` reloads the shown values from
 * `XMYApplication.memberInfo` each time the screen comes to the front.
 */
package com.app.xmy.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.address.CustomListener;
import com.app.xmy.address.GetJsonDataUtil;
import com.app.xmy.address.JsonBean;
import com.app.xmy.address.OptionsPickerView;
import com.app.xmy.address.TimePickerView;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.ui.base.BaseActivity;
import com.app.xmy.util.AppManager;
import com.app.xmy.util.DateUtil;
import com.app.xmy.util.DialogUtil;
import com.app.xmy.util.GlideCircleTransform;
import com.app.xmy.util.PreferenceManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONArray;

//个人信息

public class PersonInfoActivity extends BaseActivity {

    @BindView(R.id.rl_account_safety)
    RelativeLayout rl_account_safety;

    @BindView(R.id.rl_header)
    RelativeLayout rl_header;

    @BindView(R.id.rl_nick)
    RelativeLayout rl_nick;

    @BindView(R.id.user_header)
    ImageView user_header;

    @BindView(R.id.user_name)
    TextView user_name;

    @BindView(R.id.rl_sex)
    RelativeLayout rl_sex;

    @BindView(R.id.user_sex)
    TextView user_sex;

    @BindView(R.id.rl_phone)
    RelativeLayout rl_phone;

    @BindView(R.id.user_phone)
    TextView user_phone;

    @BindView(R.id.rl_birth)
    RelativeLayout rl_birth;

    @BindView(R.id.user_birth)
    TextView user_birth;

    @BindView(R.id.rl_address)
    RelativeLayout rl_address;

    @BindView(R.id.user_address)
    TextView user_address;

    @BindView(R.id.rl_address_detail)
    RelativeLayout rl_address_detail;

    @BindView(R.id.user_address_detail)
    TextView user_address_detail;

    /**
     * Passed to the picker as the preselected media and replaced by the result in
     * onActivityResult.
     */
    private List<LocalMedia> selectList = new ArrayList<>();//图片、视频选择集合
    private int maxSelectNum = 9;//最大图片选择数
    private int chooseMode = PictureMimeType.ofAll();//媒体格式(ofAll：图片+视频ofImage：图片ofVideo： )
    private int themeId;//相册主题(可在style中修改相关格式)

    /**
     * Built once in initCustomTimePicker and shown when the birthday row is tapped.
     */
    private TimePickerView timePicker;
    /**
     * year, month and day hold the zero-padded text of the picked birthday, joined by getUserInfo
     * as for example 1990-03-07.
     */
    private String year = "";
    private String month = "";
    private String day = "";
    /**
     * Index returned by the sex dialog, sent unchanged to the server and compared with 0 when the
     * row is refreshed.
     */
    private int sex = 0; //0:男  1:女
    /**
     * Code of the pending edit: "1" birthday, "3" avatar, "4" sex, "7" region; getUserInfo
     * refreshes only the row whose code is stored here when its response arrives.
     */
    private String type = "";
    /**
     * Path of the image picked in onActivityResult.
     */
    private String headerPath = "";
    private String userId = "";
    /**
     * province, city and area are set by the region picker, sent by updateArea and shown joined by
     * two spaces.
     */
    private String province = "";
    private String city = "";
    private String area = "";

    /**
     * Snapshot of memberInfo taken in onResume and read only there.
     */
    private JSONObject userInfoBean;
    /**
     * Raw Date picked in the time picker, put into the birthday request body.
     */
    private Date birthdayDate;

    //选择省市区
    private ArrayList<JsonBean> options1Items;
    /**
     * options2Items is indexed [province][city] and options3Items [province][city][area]; both run
     * parallel to options1Items, so the same indices name matching entries.
     */
    private ArrayList<ArrayList<String>> options2Items;
    private ArrayList<ArrayList<ArrayList<String>>> options3Items;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        AppManager.getAppManager().addActivity(this);

        // Created here so the region picker gets non-null lists even before the worker thread has
        // filled them.
        options1Items = new ArrayList<>();
        options2Items = new ArrayList<>();
        options3Items = new ArrayList<>();

        themeId = R.style.picture_default_style;
        // The member's "id" is the key in the sex and birthday requests; the region and avatar
        // requests use "uid" instead.
        userId = XMYApplication.memberInfo.getString("id");

        // Parsing the asset JSON runs off the UI thread; initJsonData fills the option lists that
        // ShowPickerView later reads.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initJsonData();
            }
        }).start();
        // Builds timePicker in onCreate so it is set before the birthday row can be tapped.
        initCustomTimePicker();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so values changed in memberInfo while another screen was
        // open appear on return.
        userInfoBean = XMYApplication.memberInfo;
        // Rewrites one host name in the stored avatar address to another before loading it.
        String avatar =XMYApplication.getMemberInfo().getString("avatar").replace("app.oldstore.example","app.store.example");
        // Loads the avatar cropped to a circle, falls back to the default header drawable on error
        // and caches the transformed result on disk.
        Glide.with(this)
                .load(avatar)
                .centerCrop()
                .error(R.mipmap.default_header)
                .transform(new GlideCircleTransform(this))
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(user_header);
        user_name.setText(userInfoBean.getString("name"));
        // "0" shows 男 and any other non-null value shows 女; a null sex leaves the text unchanged.
        if(userInfoBean.getString("sex")!=null){
            if(userInfoBean.getString("sex").equals("0")){
                user_sex.setText("男");
            }else{
                user_sex.setText("女");
            }
        }

        user_phone.setText(userInfoBean.getString("phone"));
        // The birthday is stored in milliseconds and divided by 1000 before formatting, e.g.
        // 631152000000 becomes 631152000.
        if(userInfoBean.getString("birthday")!=null&&!userInfoBean.getString("birthday").equals("")){
            user_birth.setText( DateUtil.formatTime(userInfoBean.getLong("birthday")/1000));
        }

    }

    /**
     * Wires each profile row either to another screen or to an in-place editor.
     */
    private void initView(){
        setTitle("账户管理");
        setBack();

        rl_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonInfoActivity.this, EditPhoneActivity.class);
                startActivity(intent);
            }
        });

        //出生
        rl_birth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePicker.show();
            }
        });

        //昵称
        rl_nick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonInfoActivity.this, EditNickActivity.class);
                startActivity(intent);
            }
        });

        //头像
        rl_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonInfoActivity.this, ChooseHeaderActivity.class);
                startActivity(intent);
            }
        });

        //性别
        rl_sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog reports the chosen index; it is stored with code "4" before the
                // request so getUserInfo knows to refresh the sex row.
                DialogUtil.chooseSex(PersonInfoActivity.this, new DialogUtil.ItemClickListener() {
                    @Override
                    public void selectCallBack(int which) {
                        sex = which;
                        type = "4";
                        updateSex();
                    }
                });
            }
        });

        //所在地区
        rl_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowPickerView();
            }
        });

        //账户安全
        rl_account_safety.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PersonInfoActivity.this, AccountSafetyActivity.class);
                startActivity(intent);
            }
        });
    }

    //初始化省市区数据
    private void initJsonData() {//解析JSON数据
        // Reads province.json from the assets into a string.
        GetJsonDataUtil getJson = new GetJsonDataUtil();
        String jsonStr = getJson.getJson(this, "province.json");//获取assets目录下的json文件数据
        ArrayList<JsonBean> list = parseData(jsonStr);
        // Provinces become the first picker column directly; the loop below builds the second and
        // third columns in the same order.
        options1Items = list;
        // For each province, collects its city names and for each city its area names, so
        // options2Items.get(p).get(c) and options3Items.get(p).get(c) describe the same city.
        for (int i = 0; i < list.size(); i++) {//遍历省数据
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表

            for (int c = 0; c < list.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = list.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，添加空字符串，保持三级选项长度一致
                if (list.get(i).getCityList().get(c).getArea() == null
                        || list.get(i).getCityList().get(c).getArea().size() == 0) {
                    // A city without areas gets one empty entry so index 0 stays valid in the
                    // third column; picking it makes area "".
                    City_AreaList.add("");
                } else {
                    for (int d = 0; d < list.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String AreaName = list.get(i).getCityList().get(c).getArea().get(d);
                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            options2Items.add(CityList);
            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }
    }

    /**
     * Opens a three-column region picker over the parsed lists; the selection is sent to the
     * server.
     */
    private void ShowPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                province  = options1Items.get(options1).getPickerViewText();
                // The three indices map into the parallel lists, e.g. (2, 0, 3) gives the third
                // province, its first city and that city's fourth area.
                city = options2Items.get(options1).get(option2);
                area =  options3Items.get(options1).get(option2).get(options3);

                // Code "7" makes getUserInfo refresh the address row; the request is keyed by the
                // member's "uid".
                type = "7";
                updateArea(XMYApplication.memberInfo.getString("uid"),type);
            }

        })

                .setTitleText("城市选择")
                .setDividerColor(Color.LTGRAY)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setOutSideCancelable(true)
                .build();
        // The lists are handed over as they stand at this call.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    /**
     * Turns each element of the JSON array into a JsonBean with Gson. On malformed or null input
     * the exception is printed and whatever was parsed before it is returned, possibly an empty
     * list.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }
    //初始化时间控件
    private void initCustomTimePicker() {
        // The current moment is both the initial picker date and the limit a birthday must be
        // before.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Lower bound of the picker range.
        startDate.set(1900,1,1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR),selectedDate.get(Calendar.MONTH) + 1,selectedDate.get(Calendar.DAY_OF_MONTH));

        //时间选择器 ，自定义布局
        timePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                // Converts the picked Date to a Calendar through DateUtil.getDateAdd with an
                // offset of 0.
                Calendar birthCalendar = DateUtil.getDateAdd(date,0);
                // A birthday at or after the current moment is rejected with a toast, and no
                // request is sent.
                if(birthCalendar.getTimeInMillis()>=selectedDate.getTimeInMillis()){
                    toast("请选择正确的生日日期");
                    return;
                }
                year = birthCalendar.get(Calendar.YEAR)+"";
                // Calendar months start at 0, so March comes back as 2, becomes 3 and is padded to
                // "03".
                if(birthCalendar.get(Calendar.MONTH)+1 < 10){
                    month = "0"+(birthCalendar.get(Calendar.MONTH)+1);
                }else{
                    month = (birthCalendar.get(Calendar.MONTH)+1)+"";
                }
                // Days below 10 are padded, e.g. 7 becomes "07".
                if(birthCalendar.get(Calendar.DAY_OF_MONTH)<10){
                    day = "0"+birthCalendar.get(Calendar.DAY_OF_MONTH);
                }else{
                    day = birthCalendar.get(Calendar.DAY_OF_MONTH)+"";
                }
                // Code "1" makes getUserInfo refresh the birthday row; the raw Date goes into the
                // request body.
                type = "1";
                birthdayDate = date;
                updateBirthday();
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate,endDate)
                .setLayoutRes(R.layout.layout_picker_view_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // In the custom layout, the finish button calls returnData, which fires
                        // onTimeSelect, before dismissing; the cancel button only dismisses.
                        final TextView tvSubmit = (TextView)v.findViewById(R.id.tv_finish);
                        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timePicker.returnData();
                                timePicker.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timePicker.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(Color.LTGRAY)
                .build();
    }

    /**
     * 启动相机
     */
    private void takePhoto() {

        // Opens the camera through PictureSelector with request code 188, the same code as the
        // gallery, so onActivityResult handles both.
        PictureSelector.create(this)
                .openCamera(chooseMode)
                .theme(themeId)//主题样式设置，具体参考 values/styles
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .selectionMode(2)// 多选
                .previewImage(true)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .isCamera(true)// 是否显示拍照按钮
                .enableCrop(true)// 是否裁剪
                .compress(true)// 是否压缩
                .glideOverride(160, 160)// glide 加载宽高
                .selectionMedia(selectList)// 是否传入已选图片
                .previewEggs(false)// 预览图片时 是否增强左右滑动图片体验
                .previewEggs(false)// 预览图片时 是否增强左右滑动图片体验
                .cropCompressQuality(70)// 裁剪压缩质量
                .forResult(188);
    }

    /**
     * 选择本地图片
     */

    private void getLocalPicture() {
        // Opens the gallery for a single item with a draggable circular crop and compression; the
        // result comes back under request code 188.
        PictureSelector.create(this)
                .openGallery(chooseMode)//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(themeId)//主题样式
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(1)// 单选
                .previewImage(true)// 是否可预览图片 true or false
                .enableCrop(true)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                .openClickSound(true)// 是否开启点击声音 true or false
                .selectionMedia(selectList)// 是否传入已选图片  List<LocalMedia> list
                .cropCompressQuality(70)// 裁剪压缩质量 int
                .forResult(188);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {//结果回调方法
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled pick leaves selectList and headerPath unchanged.
        if (resultCode == RESULT_OK) {
            // 图片选择回调
            switch (requestCode) {
                // Replaces selectList with the returned media, of which only the first item is
                // used.
                case 188:
                    // 图片、视频、音频选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    // 如果裁剪并压缩了，以取压缩路径为准
                    if (selectList.size() > 0) {
                        LocalMedia media = selectList.get(0);
                        String picturePath = "";
                        // The compressed path wins whenever the media was compressed; the crop
                        // path is used only when it was cropped and not compressed; otherwise the
                        // original path.
                        if (media.isCut() && !media.isCompressed()) {
                            // 裁剪过
                            picturePath = media.getCutPath();
                        } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                            picturePath = media.getCompressPath();
                        } else {
                            // 原图
                            picturePath = media.getPath();
                        }

                        // Logs the compressed size in whole kilobytes, e.g. 153600 bytes logs as
                        // 150k.
                        if(media.isCompressed()){
                            File file = new File(media.getCompressPath());
                            long size = file.length() / 1024;
                            Log.i("compress image result:", size + "k");
                            Log.i("压缩地址::",media.getCompressPath());
                        }


                        // Stores the chosen path with code "3", the code getUserInfo uses to
                        // reload the avatar.
                        headerPath = picturePath;
                        type = "3";
                    }
                    break;
            }
        }
    }

    /**
     * Posts the file as the multipart part "hshfile" under a fixed file name; on resultCode 200
     * the returned data.filepaths goes to updateHeader with the current type.
     */
    private void uploadPicture(String filePath){

        // The progress dialog opens before the file check.
        showProgress(true);

        File file = new File(filePath);
        // A missing file shows a toast and sends nothing.
        if (!file.exists()) {
            Toast.makeText(this, "文件不存在，请修改文件路径", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<>();

        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json;charset=UTF-8");
        headers.put("security", "");
        headers.put("ver", "1.1");

        PostFormBuilder builder = OkHttpUtils.post();
        builder.addFile("hshfile", "messenger_01.jpg", file).url("https://www.upload.example/App/Uploadfile/savehead").headers(headers).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dialog.hide();
            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject json = JSONObject.parseObject(response);
                if(json.getIntValue("resultCode")==200){
                    JSONObject data = json.getJSONObject("data");
                    updateHeader(XMYApplication.memberInfo.getString("uid"),type,data.getString("filepaths"));
                }else{
                    dialog.hide();
                    showDialog(json.get("resultMsg").toString());
                }
            }
        });
    }

    //修改性别
    private void updateSex() {

        // Sends {"id", "sex"} with the session token. On 200 it chains to getUserInfo, which hides
        // the progress dialog; otherwise it hides the dialog and shows resultMsg. onError only
        // hides it.
        showProgress(true);

        JSONObject bodyJson = new JSONObject();
        bodyJson.put("id", userId);
        bodyJson.put("sex", sex);

        OkHttpUtils.postString().addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://apps.store.example/user/updateUserInfo?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(bodyJson.toString()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dialog.hide();
            }
            @Override
            public void onResponse(String response, int id) {
                JSONObject json = JSONObject.parseObject(response);
                if(json.getIntValue("resultCode")==200){
                    getUserInfo();
                }else{
                    dialog.hide();
                    showDialog(json.get("resultMsg").toString());
                }
            }
        });
    }

    //修改生日
    private void updateBirthday() {

        showProgress(true);

        // Same flow as updateSex, with the picked Date under "birthday".
        JSONObject bodyJson = new JSONObject();
        bodyJson.put("id", userId);
        bodyJson.put("birthday", birthdayDate);

        OkHttpUtils.postString().addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://apps.store.example/user/updateUserInfo?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(bodyJson.toString()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dialog.hide();
            }
            @Override
            public void onResponse(String response, int id) {
                JSONObject json = JSONObject.parseObject(response);
                if(json.getIntValue("resultCode")==200){
                    getUserInfo();
                }else{
                    dialog.hide();
                    showDialog(json.get("resultMsg").toString());
                }
            }
        });
    }

    //获取并保存用户信息
    private void getUserInfo() {

        // Requests the profile with an empty "{}" body and the session token.
        JSONObject bodyJson = new JSONObject();
        OkHttpUtils.postString().addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://apps.store.example/user/userInfo")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(bodyJson.toString()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dialog.hide();
            }

            @Override
            public void onResponse(String response, int id) {
                // Hides the dialog for every response, ending the progress shown by the update
                // call that chained here.
                dialog.hide();
                JSONObject Json = JSONObject.parseObject(response);
                if(Json.getIntValue("resultCode")==200){
                    JSONObject data = Json.getJSONObject("data");
                    // The stored avatar becomes the fixed image base address followed by the
                    // returned file name.
                    String newAvatar = "https://apps.store.example/common/headimage/"+data.getString("avatar");
                    data.put("avatar",newAvatar);
                    // Saves the updated profile as a JSON string.
                    PreferenceManager.getInstance().saveMemberInfo(data.toJSONString());

                    toast("信息修改成功");

                    // Only the row matching the pending code is refreshed; any other value of type
                    // leaves every row as it is after the toast.
                    if(type.equals("1")){
                        // Shows the padded parts joined by dashes, e.g. 1990-03-07.
                        user_birth.setText(year+"-"+month+"-"+day);
                    }
                    if(type.equals("4")){
                        if(sex==0){
                            user_sex.setText("男");
                        }else{
                            user_sex.setText("女");
                        }
                    }
                    if(type.equals("3")){
                        // Bypasses the memory and disk caches so the new avatar is fetched instead
                        // of a cached copy of the old one.
                        Glide.with(PersonInfoActivity.this)
                                .load(XMYApplication.memberInfo.getString("avatar"))
                                .centerCrop()
                                .placeholder(R.mipmap.default_header)
                                .error(R.mipmap.default_header)
                                .transform(new GlideCircleTransform(PersonInfoActivity.this))
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(user_header);
                    }
                    if(type.equals("7")){
                        // Joins the three region names with two spaces.
                        user_address.setText(province+"  "+city+"  "+area);
                    }

                }else{
                    showDialog(Json.get("resultMsg").toString());
                }
            }
        });
    }

    //修改头像
    private void updateHeader(String uid,String settype,String headpath){
        // Sends settype, uid and headpath with the "security" and "ver" headers instead of the
        // token; on 200 it chains to getUserInfo.
        JSONObject bodyJson = new JSONObject();
        bodyJson.put("settype",settype);
        bodyJson.put("uid",uid);
        bodyJson.put("headpath",headpath);

        OkHttpUtils.postString().addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("security", "")
                .addHeader("ver","1.1")
                .url("https://apps.store.example")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(bodyJson.toString()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dialog.hide();
            }
            @Override
            public void onResponse(String response, int id) {
                JSONObject json = JSONObject.parseObject(response);
                if(json.getIntValue("resultCode")==200){
                    getUserInfo();
                }else{
                    dialog.hide();
                    showDialog(json.get("resultMsg").toString());
                }
            }
        });
    }

    //修改地区
    private void updateArea(String uid,String settype){
        // Sends settype, uid and the picked province, city and area in the same way as
        // updateHeader; on 200 it chains to getUserInfo to refresh the address row.
        JSONObject bodyJson = new JSONObject();
        bodyJson.put("settype",settype);
        bodyJson.put("uid",uid);
        bodyJson.put("province",province);
        bodyJson.put("city",city);
        bodyJson.put("area",area);

        OkHttpUtils.postString().addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("security", "")
                .addHeader("ver","1.1")
                .url("https://apps.store.example")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(bodyJson.toString()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dialog.hide();
            }
            @Override
            public void onResponse(String response, int id) {
                JSONObject json = JSONObject.parseObject(response);
                if(json.getIntValue("resultCode")==200){
                    getUserInfo();
                }else{
                    dialog.hide();
                    showDialog(json.get("resultMsg").toString());
                }
            }
        });
    }

}
