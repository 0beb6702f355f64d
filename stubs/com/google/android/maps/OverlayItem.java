// Stand-in for the Google Maps Android API v1 add-on, which no registry serves: one marked point.
// Title and snippet are not shown, so they are not kept.
package com.google.android.maps;

public class OverlayItem {
    private final GeoPoint point;

    public OverlayItem(GeoPoint point, String title, String snippet) {
        this.point = point;
    }

    public GeoPoint getPoint() {
        return point;
    }
}
