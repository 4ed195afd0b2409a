// Stand-in for a marker of com.amap.api:3dmap (see com.amap.api.maps.MapView): it keeps its settings and
// whether its info window is shown.
package com.amap.api.maps.model;

public final class Marker {

    private final LatLng position;
    private final String title;
    private final String snippet;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
        snippet = options.snippet;
    }

    /** Shows the title and snippet over the marker. */
    public void showInfoWindow() {
        // Only a flag is set here; AMap's marker draws its info window on the map.
        infoWindowShown = true;
    }
}
