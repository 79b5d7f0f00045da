/*
 * Reads the last phone boost time from app preferences, giving 0 when none is stored.
 */
package io.renririo.junk.removal.cleaner.cooler;

public final class PhoneBoostTimes {
    public static final long getLastPhoneBoostTime() {
        MyApp.Companion companion = MyApp.Companion;
        return MyApp.Companion.getPreferences().getLong("last_phone_boost_time", 0);
    }
}
