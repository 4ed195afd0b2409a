/*
 * Shows the logistics of one order, the orderId passed in the starting intent, as either a plain
 * panel or a list of tracking traces, plus shipment details and an optional map marker. initView
 * prepares the trace list and sends the POST, and onCreate then creates the MapView and AMap that
 * makePoint uses when the response carries a gps object. The response's logisticsType chooses
 * which of the two panels is visible. The shared logisticsData object then fills the waybill,
 * carrier, driver, phone, status and address texts. The lifecycle overrides forward each activity
 * event to the MapView.
 */
package com.app.xmy.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.app.xmy.R;
import com.app.xmy.adapter.DispathWlAdapter;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.ui.base.BaseActivity;
import com.app.xmy.util.AppManager;
import com.app.xmy.util.DateUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

public class DispatchActivity extends BaseActivity {

    protected TextView tvTitle;
    protected LinearLayout ivShare;
    protected ImageView ivMore;
    protected LinearLayout linePt;
    protected ListView listWl;
    /**
     * These seven TextViews are assigned by DispatchActivity_ViewBinding, which looks them up by
     * the same ids.
     */
    @BindView(R.id.tv_express_name)
    TextView tv_express_name;
    @BindView(R.id.tv_express_number)
    TextView tv_express_number;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_sender)
    TextView tv_sender;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_address)
    TextView tv_address;
    private JSONArray jsonArray;
    private DispathWlAdapter dispathWlAdapter;
    MapView mapView;
    AMap aMap;
    /**
     * Replaced in onCreate by the "orderId" intent extra, which is null when the extra is absent;
     * this value is the only field in the request body.
     */
    private String orderId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatch);
        AppManager.getAppManager().addActivity(this);
        orderId = getIntent().getStringExtra("orderId");
        initView();
        // AMap's MapView must receive onCreate with the saved state before getMap is used. Traffic
        // is turned on for the normal map type.
        mapView = (MapView)findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setTrafficEnabled(true);
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
    }

    /**
     * onResume, onPause and onDestroy each pass the activity event to the MapView after the
     * superclass call, keeping the map in step with the activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    private void initView() {
        setTitle("物流信息");
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivShare = (LinearLayout) findViewById(R.id.iv_share);
        ivMore = (ImageView) findViewById(R.id.iv_more);
        // Share and "more" are hidden on this page, unlike pages that use them.
        ivShare.setVisibility(View.GONE);
        ivMore.setVisibility(View.GONE);
        setBack();
        // Starts empty so the list shows nothing until traces arrive.
        jsonArray = new JSONArray();
        listWl = (ListView)findViewById(R.id.list_wl);
        dispathWlAdapter = new DispathWlAdapter(this, jsonArray);
        listWl.setAdapter(dispathWlAdapter);
        linePt = (LinearLayout)findViewById(R.id.line_pt);
        getDispatchInfo();
    }
    /**
     * @Description 获取物流信息
     */
    private void getDispatchInfo() {
        JSONObject object = new JSONObject();
        object.put("orderId", orderId);
        // The request sends the logged-in user's token from XMYApplication.userInfoBean along with
        // a body like {"orderId":"A1"}.
        OkHttpUtils.postString().addHeader("Content-Type", "application/json;charset=UTF-8").addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken()).url("https://apps.shop.example/order/logistics?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8")).content(object.toString()).build()
                .execute(new StringCallback() {
                    // Failures are silently ignored; the page keeps its initial empty state.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("物流信息:", response);
                        com.alibaba.fastjson.JSONObject object = JSONObject.parseObject(response);
                        if (object.getIntValue("resultCode") == 200) {
                            com.alibaba.fastjson.JSONObject jo = object.getJSONObject("data");
                            // logisticsType 0 shows the line_pt panel and hides the trace list; 1
                            // does the reverse and loads the Traces array. Any other value leaves
                            // both views as the layout set them.
                            if (jo.getInteger("logisticsType") == 0) {
                                linePt.setVisibility(View.VISIBLE);
                                listWl.setVisibility(View.GONE);
                            } else if (jo.getInteger("logisticsType") == 1) {
                                linePt.setVisibility(View.GONE);
                                listWl.setVisibility(View.VISIBLE);
                                // The adapter gets new data only when logisticsData and its Traces
                                // array are both present; otherwise it keeps the empty array.
                                if (jo.getJSONObject("logisticsData") != null) {
                                    jsonArray = jo.getJSONObject("logisticsData").getJSONArray("Traces");
                                    if (jsonArray != null) {
                                        dispathWlAdapter.setData(jsonArray);
                                    }
                                }
                            }
                            // The detail texts and the map are filled only when logisticsData
                            // exists and has a logisticsNo, whatever the logisticsType.
                            if (jo.getJSONObject("logisticsData") != null
                                    && jo.getJSONObject("logisticsData").getString("logisticsNo") != null) {
                                JSONObject logisticsData = jo.getJSONObject("logisticsData");
                                String address = logisticsData.getString("address");
                                if (logisticsData.getJSONObject("gps") != null) {
                                    JSONObject gps = logisticsData.getJSONObject("gps");
                                    if (gps != null) {
                                        // getDoubleValue yields 0 for a missing coordinate, so a
                                        // gps object without lon or lat still places a marker.
                                        double lon = gps.getDoubleValue("lon");
                                        double lat = gps.getDoubleValue("lat");
                                        mapView.setVisibility(View.VISIBLE);
                                        makePoint(lon,lat,address);
                                    }
                                }
                                tv_express_number.setText("运单编号: " + logisticsData.getString("logisticsNo"));
                                // getStrIsNull substitutes the fallback carrier name for blank or
                                // placeholder values.
                                tv_express_name.setText("承运来源: " + getStrIsNull(logisticsData.getString("name")));
                                // Driver and phone are written only when present; otherwise the
                                // layout's own text stays.
                                if(logisticsData.getString("driver") != null){
                                    tv_sender.setText("送  货  人: " + logisticsData.getString("driver"));
                                }
                                if(logisticsData.getString("tel") != null){
                                    tv_phone.setText(logisticsData.getString("tel")+" ");
                                }

                                // Maps state codes "-1" through "6" to labels, and a missing state
                                // gets the same label as "-1". An unlisted code such as "7" leaves
                                // the status text empty.
                                String status = "";

                                if(logisticsData != null){
                                    if(logisticsData.getString("state") != null){
                                        switch (logisticsData.getString("state")) {
                                            case "-1":
                                                status = "未找到该订单或其它异常";
                                                break;
                                            case "0":
                                                status = "保存";
                                                break;
                                            case "1":
                                                status = "已受理";
                                                break;
                                            case "2":
                                                status = "仓库已备货（已分配）";
                                                break;
                                            case "3":
                                                status = "已发货（已交接）";
                                                break;
                                            case "4":
                                                status = "已装车";
                                                break;
                                            case "5":
                                                status = "派送中";
                                                break;
                                            case "6":
                                                status = "已完成";
                                                break;
                                        }
                                    }else{
                                        status = "未找到该订单或其它异常";
                                    }
                                }
                                tv_status.setText(status);
                                // When address is present it is shown as the arrival location; the
                                // same address is the marker snippet.
                                if(logisticsData.getString("address") != null){
                                    tv_address.setText("货物已到达 " + logisticsData.getString("address"));
                                }
                                // Shows the device's current time, not a time from the response.
                                // Milliseconds are divided by 1000 because the formatter takes
                                // seconds, so 1700000000123 ms becomes 1700000000.
                                tv_time.setText(DateUtil.formatTimeHasSeconds(System.currentTimeMillis() / 1000));
                            }
                        } else {
                            showDialog(object.get("resultMsg").toString());
                        }
                    }
                });
    }
    /**
     * Returns the fallback carrier name for null, "", "null", "Null" and one placeholder name, and
     * returns any other string unchanged.
     */
    public static String getStrIsNull(String str) {
        if (str == null) {
            return "示例物流";
        } else if ("".equals(str)) {
            return "示例物流";
        } else if ("null".equals(str)) {
            return "示例物流";
        } else if ("Null".equals(str)) {
            return "示例物流";
        } else if ("样例物流".equals(str)) {
            return "示例物流";
        } else {
            return str;
        }
    }
    /**
     * Parameters arrive as lon then lat, but LatLng takes latitude first, so they are swapped
     * here. The marker's info window is opened at once with the address as its snippet.
     */
    public void makePoint(double lon, double lat, String address) {
        LatLng latLng=new LatLng(lat,lon);
        Marker marker=aMap.addMarker(
                new MarkerOptions().position(latLng).title("当前位置").snippet(address));
        marker.showInfoWindow();
        // CameraPosition takes target, zoom, tilt and bearing, so the camera centres on the point
        // at zoom 8, with no tilt and rotated 30 degrees.
        CameraUpdate cameraUpadate= CameraUpdateFactory.newCameraPosition(new CameraPosition((new LatLng(lat,lon)), 8, 0, 30));
        aMap.moveCamera(cameraUpadate);
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener(){
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning false lets AMap run its default marker-click behaviour.
                return false;
            }
        });

        aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {

            }
        });
    }
}
