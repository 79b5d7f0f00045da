// Stand-in for Google Mobile Ads (not served by any registry): formats.NativeAd, here only for its
// Image class. A stand-in image is a plain ColorDrawable with no address.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public abstract class NativeAd {
    public static class Image {
        private final Drawable drawable;

        /**
         * This Image has a public constructor, while the SDK's Image is abstract.
         */
        public Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }

        /** The stand-in makes no image file, so there is no address to load. */
        public Uri getUri() {
            return null;
        }
    }
}
