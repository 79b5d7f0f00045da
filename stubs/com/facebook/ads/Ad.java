// Stand-in for Facebook Audience Network (not served by any registry): Ad, what every ad type is.
package com.facebook.ads;

public interface Ad {
    void loadAd();

    void destroy();
}
