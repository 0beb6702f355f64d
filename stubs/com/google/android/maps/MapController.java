// Stand-in for the Google Maps Android API v1 add-on, which no registry serves: moves and zooms
// its MapView.
package com.google.android.maps;

public class MapController {
    private GeoPoint center = new GeoPoint(0, 0);
    private int zoom = 1;

    public void setCenter(GeoPoint point) {
        center = point;
    }

    public int setZoom(int zoomLevel) {
        zoom = zoomLevel;
        return zoom;
    }

    GeoPoint getCenter() {
        return center;
    }

    int getZoom() {
        return zoom;
    }
}
