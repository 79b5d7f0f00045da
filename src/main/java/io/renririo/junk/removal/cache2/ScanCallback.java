/*
 * Receives scan lifecycle events: start, normal finish and cancellation.
 */
package io.renririo.junk.removal.cache2;

public interface ScanCallback {

    void onStart();

    void onFinished();

    void onCancelled();

}
