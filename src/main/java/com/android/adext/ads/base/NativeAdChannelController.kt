/*
 * Builds one ad cache per channel named in the slot's policy, in policy order, and waits on them
 * in turn until one holds an ad. loadAds answers at once when any cache already holds ads.
 * Otherwise it rebuilds the caches if the policy changed and starts a refresh job on the main
 * thread. The job and later loadAds calls share pendingHandler, and whichever handler is taken
 * last gets the one loaded, no-fill or timeout result.
 */
package com.android.adext.ads.base

import android.content.Context
import android.os.Looper
import com.android.adext.ads.AdError
import com.android.adext.ads.AdPlatform
import com.android.adext.ads.NativeAd
import com.android.adext.ads.internal.AdChannelHandler
import com.android.adext.ads.internal.AdLoaderCallback
import com.android.adext.ads.internal.NativeAdLoaderFactory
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

class NativeAdChannelController(val context: Context, private val adSlot: Int) : AdCache.Listener() {

    private val limit = 1
    /**
     * Caches in priority order; copy-on-write, so a running loop iterates a snapshot even if
     * loadChannels clears and refills the list.
     */
    val channels: CopyOnWriteArrayList<AdCache<out NativeAd>>
    /**
     * Looper of the constructing thread, or null when that thread has none, in which case loadAds
     * falls back to the main looper.
     */
    private val looper: Looper?
    val pendingHandler = AtomicReference<AdChannelHandler>()
    /**
     * Sum of the channel timeouts from the last completed load.
     */
    private var totalTimeout = 0L
    /**
     * An equal policy makes loadChannels skip the rebuild.
     */
    private var lastConfig: PolicyConfig? = null
    var refreshJob: Job? = null

    init {
        channels = CopyOnWriteArrayList()
        looper = Looper.myLooper()
        loadChannels()
    }

    /**
     * With limit fixed at 1 the result is 1 for any list: three names give weight 1, which is not
     * above 3, so the else branch returns 1.
     */
    private fun computeWeight(priorList: List<String>?, channelName: String?): Int =
        if (limit <= 0 || priorList.isNullOrEmpty() || channelName == null) 1
        else run {
            val weight = when {
                limit < priorList.size -> limit
                limit > 5 -> 5
                else -> limit
            }
            if (priorList.isNotEmpty() && weight > priorList.size && priorList[0] == channelName) {
                weight - (priorList.size - 1)
            } else 1
        }

    fun loadChannels() {
        val policy = PolicyManager.getInstance(context).getPolicy(adSlot)
        if (policy == lastConfig) return
        // The caches of an earlier policy, or of a load that stopped at an unknown name, go.
        channels.clear()

        var total = 0L
        for (name in policy.priorList) {
            val timeout = policy.getTimeout(name)
            total += timeout

            // An unknown name throws here, before totalTimeout and lastConfig are set.
            val platform = parseChannel(name)
            val weight = computeWeight(policy.priorList, name)
            val cache = NativeAdLoaderFactory.create(context, platform, adSlot, timeout, weight)
            cache.listener = this
            channels.add(cache)
        }
        totalTimeout = total
        lastConfig = policy
    }

    override fun onLoaded(adCache: AdCache<*>) {
        super.onLoaded(adCache)
    }

    override fun onError(adCache: AdCache<*>, adError: AdError) {
        super.onError(adCache, adError)
    }

    fun refreshChannels(highestPrio: Boolean, handler: AdChannelHandler?) {
        // A later loadAds call may replace this handler while the job runs. Only the handler taken
        // at the end, or at the timeout, is told.
        pendingHandler.set(handler)
        refreshJob = GlobalScope.launch(Dispatchers.Main) {
            try {
                // Example: timeouts of 3000 and 2000 allow 6000 ms for the whole pass.
                withTimeout(totalTimeout + 1000) {
                    var success = false
                    for (channel in channels) {
                        if (!isActive) break
                        // Clears a failure from an earlier pass so the poll waits for this
                        // attempt.
                        channel.failed = false
                        if (channel.getPoolSize() <= 0) channel.preload()
                        // Poll in 10 ms steps until the channel has an ad, fails or runs out of time
                        var elapsed = 0L
                        while (elapsed < channel.expireMillis) {
                            // The last step is cut short so elapsed lands on expireMillis; 25 ms
                            // gives steps of 10, 10 and 5.
                            val step = if (elapsed + 10 <= channel.expireMillis) 10L else (channel.expireMillis - elapsed)
                            delay(step)
                            elapsed += step
                            if (channel.getPoolSize() > 0 || channel.failed) break
                        }
                        // The first channel holding an ad ends the pass, and lower-priority
                        // channels are not tried.
                        if (channel.getPoolSize() > 0) {
                            success = true
                            break
                        }
                    }
                    // Taking and clearing atomically means the handler is answered once, here or
                    // in the timeout branch.
                    val pending = pendingHandler.getAndSet(null)
                    if (success) pending?.sendLoaded()
                    else pending?.sendError(AdError.NO_FILL)
                }
            } catch (e: TimeoutCancellationException) {
                pendingHandler.getAndSet(null)?.sendError(AdError.TIMEOUT)
            }
        }
    }

    fun notifyChannels() {
        for (channel in channels) {
        }
    }

    /**
     * Any positive total counts as a ready ad in loadAds.
     */
    fun countReady(): Int = channels.sumOf { it.getPoolSize() }

    companion object {
        private val tag = NativeAdChannelController::class.java.simpleName

        private fun parseChannel(name: String): AdPlatform = when (name) {
            "admob" -> AdPlatform.AM
            "facebook" -> AdPlatform.FB
            "adx" -> AdPlatform.ADX
            else -> throw IllegalArgumentException("unknown channel name: $name")
        }

        fun loadAds(ctrl: NativeAdChannelController, listener: AdLoaderCallback) {
            val looper = ctrl.looper ?: Looper.getMainLooper()
            val handler = AdChannelHandler(looper, listener)

            if (!AdPrefsInitializer.isAdAllowed(ctrl.context)) {
                handler.sendError(AdError.NOT_INITIALIZED)
                return
            }

            if (ctrl.countReady() > 0) {
                handler.sendLoaded()
            } else {
                // The earlier caller's listener is then never called.
                if (ctrl.refreshJob?.isActive == true) {
                    ctrl.pendingHandler.set(handler)
                } else {
                    // Caches are rebuilt only when no job is running.
                    ctrl.loadChannels()
                    ctrl.notifyChannels()
                    ctrl.refreshChannels(false, handler)
                }
            }
        }
    }
}
