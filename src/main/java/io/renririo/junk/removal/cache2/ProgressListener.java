/*
 * Receives scan progress as a step number, a total and the item being examined.
 */
package io.renririo.junk.removal.cache2;

public interface ProgressListener {
    void onProgress(int current, int total, String path);
}
