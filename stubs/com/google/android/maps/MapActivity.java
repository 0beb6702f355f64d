// Stand-in for the Google Maps Android API v1 add-on, which no registry serves: the activity that
// a map screen extends.
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {
    protected abstract boolean isRouteDisplayed();
}
