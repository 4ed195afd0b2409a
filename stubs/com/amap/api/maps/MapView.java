// Stand-in for the map view of com.amap.api:3dmap. The served 3dmap 8.0.0 draws through its native library
// (libAMapSDK_MAP, built for Android against liblog, libEGL, libGLESv2 and libandroid) on a GL surface, and
// loads tiles from its servers: neither runs on this build's JVM under Robolectric. This is a plain
// FrameLayout that keeps the AMap the app sets up (AmapActivity, DispatchActivity); it draws no map.
// Layouts name it as com.amap.api.maps.MapView.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final AMap map = new AMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The activity's onCreate, forwarded: the map keeps no state to restore. */
    public final void onCreate(Bundle savedInstanceState) {
    }

    /** The activity's onResume, onPause and onDestroy, forwarded: there is no drawing to start or stop. */
    public final void onResume() {
    }

    public final void onPause() {
    }

    public final void onDestroy() {
    }

    public AMap getMap() {
        return map;
    }
}
