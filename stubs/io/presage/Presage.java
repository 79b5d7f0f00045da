// Stand-in for Ogury Presage (not served by any registry): Presage, the SDK's entry point. start()
// only remembers its arguments; no network.
package io.presage;

import android.content.Context;

public final class Presage {
    private static final Presage INSTANCE = new Presage();
    private String assetKey;
    private Context context;

    private Presage() {
    }

    public static Presage getInstance() {
        return INSTANCE;
    }

    public void start(String assetKey, Context context) {
        this.assetKey = assetKey;
        this.context = context;
    }
}
