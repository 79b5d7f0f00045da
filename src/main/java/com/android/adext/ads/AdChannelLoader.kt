/*
 * Wraps the shared interstitial channel controller. loadAds starts a load pass only when ads are
 * allowed, no ad is ready and no pass is running, and hasAdReady reports whether any channel holds
 * an ad. WeakLoaderHandler turns load and interaction callbacks into messages, so the listener is
 * called on the thread whose looper the handler was created on. The handler reaches the loader
 * only through a weak reference.
 */
package com.android.adext.ads

import android.content.Context
import android.os.Handler
import android.os.Message
import com.android.adext.ads.base.InterstitialAdChannelController
import com.android.adext.ads.base.InterstitialCacheHolder
import com.android.adext.ads.internal.AdInteractionListener
import com.android.adext.ads.internal.AdLoaderCallback
import com.android.adext.ads.prefs.AdPrefsInitializer
import java.lang.ref.WeakReference

/**
 * ad interstitial ad loader
 */
internal class AdChannelLoader(private val context: Context) {

    var listener: SimpleAdListener? = null

    val channelController: InterstitialAdChannelController

    fun hasAdReady() = channelController.readyCount > 0

    private val pid = 20000
    /**
     * Handler() binds to the looper of the thread that constructs this loader, so that thread must
     * have a looper or construction throws.
     */
    val handler = WeakLoaderHandler(this)

    init {
        // non-native modes
        channelController = InterstitialCacheHolder.getInterstitialCache()
    }

    class WeakLoaderHandler(loader: AdChannelLoader) : Handler(),
        AdInteractionListener, AdLoaderCallback {

        private val loaderRef = WeakReference(loader)

        override fun onError(error: AdError) {
            obtainMessage(WHAT_AD_FAILED, error).sendToTarget()
        }

        override fun onDismissed() {
            sendEmptyMessage(WHAT_DISMISSED)
        }

        override fun onClicked() {
            sendEmptyMessage(WHAT_CLICKED)
        }

        override fun onDisplayed() {
            sendEmptyMessage(WHAT_DISPLAYED)
        }

        override fun onSuccess() {
            sendEmptyMessage(WHAT_LOADED)
        }

        override fun handleMessage(msg: Message) {
            // If the loader has been garbage collected, queued messages are dropped without
            // reaching any listener.
            val loader = loaderRef.get() ?: return
            val l = loader.listener
            when (msg.what) {
                WHAT_AD_FAILED -> l?.onAdFailed(msg.obj as AdError)
                WHAT_LOADED -> l?.onAdLoaded()
                // clicks, dismissals and displays are not passed on to the listener
                WHAT_CLICKED, WHAT_DISMISSED, WHAT_DISPLAYED -> Unit
                else -> throw IllegalArgumentException("unknown msg ${msg.what}")
            }
        }

        companion object {
            private const val WHAT_LOADED = 8000
            private const val WHAT_AD_FAILED = 8001
            private const val WHAT_CLICKED = 8002
            private const val WHAT_DISMISSED = 8003
            private const val WHAT_DISPLAYED = 8004
        }
    }

    fun loadAds() {
        if (!AdPrefsInitializer.isAdAllowed(channelController.context)) return
        // check and load
        channelController.apply {
            if (readyCount <= 0) {
                // only reload if there is no running job
                if (refreshJob?.isActive != true) {
                    reloadChannels()
                    drainChannels()
                    // Passing true and a null handler means this pass reports to no waiting
                    // handler. The only exception is when requestAdWithListener attaches one while
                    // the pass is still active.
                    refreshChannels(true, null)
                }
            }
        }
    }
}
