// Stand-in for a camera position of com.amap.api:3dmap (see com.amap.api.maps.MapView), as DispatchActivity
// makes it: the point looked at, zoom level, tilt and bearing in degrees.
package com.amap.api.maps.model;

public final class CameraPosition {

    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }
}
