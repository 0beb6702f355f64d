// Stand-in for the AdMob banner SDK, which no registry serves: the size of a banner.
package com.google.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
