package com.android.adext.ads.base

import android.content.Context
import android.os.Looper
import com.android.adext.ads.AdError
import com.android.adext.ads.AdPlatform
import com.android.adext.ads.internal.AdChannelHandler
import com.android.adext.ads.internal.AdLoaderCallback
import com.android.adext.ads.internal.AdLoaderFactory
import com.android.adext.ads.internal.ShowableAd
import com.android.adext.ads.config.PolicyConfig
import com.android.adext.ads.config.PolicyManager
import com.android.adext.ads.prefs.AdPrefsInitializer
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

/**
 * Builds the interstitial ad channels from the policy of its pid and
 * loads them one after another until one of them has an ad.
 */
class InterstitialAdChannelController(val context: Context) : AdCache.Listener() {
    private val pid = 20000
    private val startRank = 1
    private var lastConfig: PolicyConfig? = null
    /**
     * Null when built on a thread without a looper; requestAdWithListener then falls back to the
     * main looper.
     */
    private val looper = Looper.myLooper()

    private var totalTimeout = 0L
    val channels = CopyOnWriteArrayList<AdCache<out ShowableAd>>()
    var refreshJob: Job? = null
    private val pendingCallback = AtomicReference<AdChannelHandler?>()

    init {
        reloadChannels()
    }

    fun reloadChannels() {
        val config = PolicyManager.getInstance(context)
            .getPolicy(pid)
        // An equal policy keeps the existing channels and weights untouched.
        if (config == lastConfig) return
        // The channels of an earlier policy, or of a reload that stopped at an unknown name, go.
        channels.clear()

        // build one channel per prioritized channel name
        var total = 0L
        var channel: AdCache<out ShowableAd>
        config.priorList.forEach {
            val timeout = config.getTimeout(it)
            // totalTimeout is the sum of the per-channel timeouts, e.g. 3000 and 5000 give 8000, so
            // the job's overall limit becomes 9000.
            total += timeout
            channel = AdLoaderFactory.create(
                context, parseChannel(it), pid,
                timeout, computeRank(config.priorList, it)
            )
            channels.add(channel)
        }

        totalTimeout = total
        lastConfig = config
    }

    private fun computeRank(list: List<String?>?, currentChannel: String?): Int {
        var rank = startRank
        if (list == null || list.isEmpty() || currentChannel == null) return 1
        if (rank <= 0) rank = 1
        if (rank >= list.size && rank > 5) rank = 5
        val listSize = list.size
        if (listSize > 0 && rank > listSize) {
            if (list[0] == currentChannel) {
                return rank - (list.size - 1)
            }
        }
        return 1
    }

    override fun onLoaded(channel: AdCache<*>) {
        super.onLoaded(channel)
    }

    override fun onError(channel: AdCache<*>, error: AdError) {
        super.onError(channel, error)
    }

    fun drainChannels() {
        for (channel in channels) {
        }
    }

    fun refreshChannels(
            isAuto: Boolean, callbackHandler: AdChannelHandler?) {
        // Each call replaces refreshJob; callers check isActive on it to decide whether to wait or
        // restart.
        // The handler waits for the pass's result, as in NativeAdChannelController.
        pendingCallback.set(callbackHandler)
        refreshJob = GlobalScope.launch(Dispatchers.Main) {
            try {
                val timeLimit = totalTimeout + 1000L // leave some mills to slack
                // The whole pass over all channels is cancelled when the limit expires, even
                // mid-channel.
                withTimeout(timeLimit) {
                    var succ = false
                    for (channel in channels) {
                        // check
                        if (!isActive) break

                        // load if empty
                        // A failure left from an earlier pass must not end this wait.
                        channel.failed = false
                        if (channel.poolSize <= 0) {
                            channel.preload()
                        }

                        // break when success or doomed
                        var passed = 0L
                        // Polls in 10 ms steps and clips the last one so the wait totals exactly
                        // expireMillis, e.g. 25 waits 10, 10, 5.
                        while (passed < channel.expireMillis) {
                            val oneStep =
                                if (passed + 10 > channel.expireMillis) channel.expireMillis - passed else 10L
                            delay(oneStep)
                            passed += oneStep
                            // Stops waiting on this channel as soon as it has an ad or reports
                            // failure; a failed channel moves on to the next.
                            if (channel.poolSize > 0 || channel.failed) break
                        }

                        // break if success
                        if (channel.poolSize > 0) {
                            succ = true
                            break
                        }
                    }

                    // account callbacks to final
                    val handler = pendingCallback.getAndSet(null)
                    if (handler != null) {
                        if (succ) {
                            handler.sendLoaded()
                        } else {
                            handler.sendError(AdError.NO_FILL)
                        }
                    }
                }
            } catch (e: TimeoutCancellationException) {
                // The handler waiting at that time hears of the timeout.
                pendingCallback.getAndSet(null)?.sendError(AdError.TIMEOUT)
            }
        }
    }

    val readyCount: Int
        get() {
            var count: Int = 0
            // Recomputed on every read by summing pool sizes across all channels.
            for (channel in channels) count += channel.poolSize

            return count
        }

    companion object {
        private val TAG = InterstitialAdChannelController::class.java.simpleName

        private fun parseChannel(channelName: String): AdPlatform {
            when (channelName) {
                "admobis" -> return AdPlatform.AM
                "fbis" -> return AdPlatform.FB
                "adxis" -> return AdPlatform.ADX
            }
            // An unknown name aborts reloadChannels partway through its loop.
            throw IllegalArgumentException("unknown channel name: $channelName")
        }

        /**
         * Order matters: policy check, then an immediate answer if ads are pooled, then join a
         * running job, else start a fresh one.
         */
        fun requestAdWithListener(
                controller: InterstitialAdChannelController,
                listener: AdLoaderCallback) {
            // check for looper
            var localLooper = controller.looper
            if (localLooper == null) localLooper = Looper.getMainLooper()
            val handler = AdChannelHandler(localLooper, listener)

            // check policy
            if (!AdPrefsInitializer.isAdAllowed(controller.context)) {
                handler.sendError(AdError.NOT_ALLOWED)
                return
            }

            // try to return immediately
            if (controller.readyCount > 0) {
                handler.sendLoaded()
                return
            }

            // restart the job if needed, and wait for it
            var job = controller.refreshJob
            if (job != null && job.isActive) {
                // Only one waiter is kept; a second request while the job runs replaces the first
                // handler.
                controller.pendingCallback.set(handler)
                return
            } else {
                controller.reloadChannels()
                controller.drainChannels()
                controller.refreshChannels(false, handler)
            }
        }

    }

}
