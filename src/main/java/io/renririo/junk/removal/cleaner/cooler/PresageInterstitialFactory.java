/*
 * Supplies the interstitial for MainActivity's lazy property. Each invoke creates a new
 * PresageInterstitial bound to the application context from MyApp rather than to an activity.
 */
package io.renririo.junk.removal.cleaner.cooler;

import android.content.Context;

import io.presage.interstitial.PresageInterstitial;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PresageInterstitialFactory extends Lambda implements Function0 {
    public static final PresageInterstitialFactory instance = new PresageInterstitialFactory();

    PresageInterstitialFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        final MyApp.Companion companion = MyApp.Companion;
        final Context context = (Context) MyApp.Companion.getApplication();
        return new PresageInterstitial(context);
    }
}
