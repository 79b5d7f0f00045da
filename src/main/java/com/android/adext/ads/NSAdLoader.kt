/*
 * Requests and hands out native ads for pid 20001 through a shared native channel controller.
 * requestAd starts a load pass only under the fill limit, when ads are allowed, no ad is ready and
 * no pass runs, and it records each request that passes the limit. pollReadyAd takes an ad from
 * the first channel that holds one. LoaderHandler turns load callbacks into messages handled on
 * its looper's thread.
 */
package com.android.adext.ads

import android.content.Context
import android.os.Handler
import android.os.Message
import com.android.adext.ads.base.NativeAdChannelController
import com.android.adext.ads.base.NativeCacheHolder
import com.android.adext.ads.internal.AdInteractionListener
import com.android.adext.ads.internal.AdLoaderCallback
import com.android.adext.ads.prefs.AdPrefsInitializer
import com.android.adext.ads.prefs.PrefsStore
import java.util.concurrent.atomic.AtomicReference

class NSAdLoader(context: Context) {

    var listener: SimpleAdListener? = null

    private val pid = 20001
    val appContext: Context = context.applicationContext
    /**
     * Set once by the first successful poll; later polls return that same ad, since nothing here
     * clears it.
     */
    val adResult = AtomicReference<NativeAd>()

    val channelController: NativeAdChannelController
    val handler = LoaderHandler(this)

    class LoaderHandler(private val loader: NSAdLoader) : Handler(),
        AdInteractionListener, AdLoaderCallback {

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
            // Without a listener, loaded and failure messages are dropped rather than kept for
            // later.
            val l = loader.listener ?: return
            // clicks, dismissals and displays are not passed on to the listener
            when (msg.what) {
                WHAT_AD_FAILED -> l.onAdFailed(msg.obj as AdError)
                WHAT_LOADED -> l.onAdLoaded()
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

    fun pollReadyAd(): NativeAd {
        // first throws NoSuchElementException when no channel has a pooled ad, and the cast throws
        // if the pooled ad is not a NativeAd.
        channelController.channels.first { it.poolSize > 0 }
            .apply {
                adResult.compareAndSet(null, ad as NativeAd)
            }
        return adResult.get()
    }

    fun requestAd() {
        // Over the limit, the call returns without loading or recording another fill.
        if (!PrefsStore.isFillUnderLimit(appContext)) return
        // check and load
        if (AdPrefsInitializer.isAdAllowed(channelController.context)) {
            channelController.apply {
                if (countReady() <= 0) {
                    if (refreshJob?.isActive != true) {
                        loadChannels()
                        notifyChannels()
                        refreshChannels(true, null)
                    }
                }
            }
        }
        // Recorded even when ads are not allowed or no pass was started, so each call under the
        // limit counts.
        PrefsStore.recordFillFrequency(appContext)
    }

    init {
        // check parameters
        if (pid <= 0) "pid($pid) is like to be a invalid pid"
        channelController = NativeCacheHolder.getNativeCache(pid)
    }

    companion object {
        private val TAG = NSAdLoader::class.java.simpleName
    }
}
