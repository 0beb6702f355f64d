// Stand-in for the Google Maps Android API v1 add-on, which no registry serves: something laid
// over the map. Nothing is drawn here.
package com.google.android.maps;

public abstract class Overlay {
}
