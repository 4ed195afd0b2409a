// Stand-in for the marker settings of com.amap.api:3dmap (see com.amap.api.maps.MapView); only the setters
// DispatchActivity chains.
package com.amap.api.maps.model;

public final class MarkerOptions {

    LatLng position;
    String title;
    String snippet;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    /** The text under the title in the marker's info window. */
    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }
}
