/*
 * Carries load results from any thread to the callback on the given looper's thread, as loaded or
 * error messages.
 */
package com.android.adext.ads.internal

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.android.adext.ads.AdError

class AdChannelHandler(looper: Looper, val listener: AdLoaderCallback?) : Handler(looper) {

    fun sendLoaded() {
        obtainMessage(MSG_LOADED).sendToTarget()
    }

    fun sendError(error: AdError) {
        obtainMessage(MSG_ERROR, error).sendToTarget()
    }

    override fun handleMessage(msg: Message) {
        // With no listener the message is dropped.
        val callback = listener ?: return
        when (msg.what) {
            MSG_LOADED -> callback.onSuccess()
            // The error arrives in obj, placed there by sendError.
            MSG_ERROR -> callback.onError(msg.obj as AdError)
        }
    }

    companion object {
        private const val MSG_LOADED = 0
        private const val MSG_ERROR = 1
    }
}
