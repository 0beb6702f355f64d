// Stand-in for the Google Maps Android API v1 add-on, which no registry serves: the map view that
// a layout inflates. It keeps its centre, zoom and overlays; it draws no map, fetches no tiles and
// shows no zoom controls.
package com.google.android.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private final MapController controller = new MapController();
    private final List<Overlay> overlays = new ArrayList<Overlay>();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBuiltInZoomControls(boolean on) {
        // no zoom controls to show
    }

    public MapController getController() {
        return controller;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public GeoPoint getMapCenter() {
        return controller.getCenter();
    }

    public int getZoomLevel() {
        return controller.getZoom();
    }
}
