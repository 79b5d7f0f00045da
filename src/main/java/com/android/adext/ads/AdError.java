/*
 * Describes a failed ad load as an integer code plus a message. The seven public constants are
 * shared instances. internalError, alreadyLoading and Companion.withMessage build a new object on
 * each call, with codes 8, 9 and 10. No equals is defined, so comparing by identity works only for
 * the constants; compare code for the others.
 */
package com.android.adext.ads;

/**
 * Why an ad load failed: a code and a message. The shared errors are constants; any other failure
 * is made from its message by Companion.withMessage.
 */
public final class AdError {
    /**
     * The single Companion instance; its private constructor keeps it the only one.
     */
    public static final Companion Companion = new Companion();
    public static final AdError NO_FILL = new AdError(1, "no fill");
    public static final AdError NETWORK_ERROR = new AdError(2, "network error");
    public static final AdError GENERIC_ERROR = new AdError(3, "generic error");
    public static final AdError NOT_ALLOWED = new AdError(4, "not allowed");
    public static final AdError NOT_INITIALIZED = new AdError(5, "not initialized");
    public static final AdError TIMEOUT = new AdError(6, "timeout");
    public static final AdError LOAD_TOO_FREQUENT = new AdError(7, "load too frequent");
    /**
     * Codes 8 to 10 are private and reach callers only through the factory methods below.
     */
    private static final int INTERNAL_ERROR = 8;
    private static final int ALREADY_LOADING = 9;
    private static final int OTHER_ERROR = 10;

    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static AdError internalError() {
        return new AdError(INTERNAL_ERROR, "internal error");
    }

    public static AdError alreadyLoading() {
        return new AdError(ALREADY_LOADING, "already loading");
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Every error built from a message shares code 10, so such errors differ only by their
         * message.
         */
        public AdError withMessage(String message) {
            return new AdError(OTHER_ERROR, message);
        }
    }
}
