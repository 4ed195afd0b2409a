/*
 * Shows a satellite map with the traffic layer on. The MapView needs the activity lifecycle
 * forwarded by hand: onCreate with the saved state before getMap, then onResume, onPause and
 * onDestroy from the matching callbacks.
 */
package com.app.xmy.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.app.xmy.R;

public class AmapActivity extends Activity {
    private MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basicmap_activity);

        mapView = (MapView) findViewById(R.id.map);
        // Called before getMap so the map is initialized when it is fetched and configured below.
        mapView.onCreate(savedInstanceState);// 此方法必须调用
        AMap aMap = mapView.getMap();
        aMap.setTrafficEnabled(true);
        aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
    }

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



}
