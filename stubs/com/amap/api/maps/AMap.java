// Stand-in for the map controller of com.amap.api:3dmap (see MapView for why the served one cannot run
// here). It keeps what the app gives it (AmapActivity, DispatchActivity); nothing is drawn.
package com.amap.api.maps;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnMarkerClickListener {
        /** True when the tap was handled, false for the map's own handling. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private boolean trafficEnabled;
    private int mapType = MAP_TYPE_NORMAL;
    private final List<Marker> markers = new ArrayList<>();
    private CameraUpdate camera;
    private OnMarkerClickListener onMarkerClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;

    AMap() {
    }

    /** Whether the traffic layer is shown. */
    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    /** MAP_TYPE_NORMAL or MAP_TYPE_SATELLITE. */
    public void setMapType(int type) {
        mapType = type;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /**
     * This only records the update, while the library's AMap moves the visible map.
     */
    public void moveCamera(CameraUpdate update) {
        camera = update;
    }

    /**
     * The listener is only stored and this stub never calls it, while the library's AMap calls it
     * when a marker is tapped.
     */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }
}
