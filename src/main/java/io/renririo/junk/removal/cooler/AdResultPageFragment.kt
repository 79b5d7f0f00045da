/*
 * Shows a result screen with an icon and message taken from the arguments, using shared-element
 * transitions, then puts one native ad in a container and tries to show an interstitial soon
 * after. onCreate starts loading a PresageInterstitial. onViewCreated binds the arguments, then
 * either takes a ready native ad from NSAdLoader at once or registers a listener and starts a
 * load, subject to a frequency limit. A coroutine in lifecycleScope asks a separate
 * AdChannelLoader for an interstitial and polls both interstitial sources until one is ready.
 * onDestroyView releases the native loader's result, clears its handler and drops a pending load
 * that still reports to it.
 */
package io.renririo.junk.removal.cooler

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.transition.ChangeBounds
import androidx.transition.ChangeClipBounds
import androidx.transition.ChangeImageTransform
import androidx.transition.ChangeTransform
import androidx.transition.Fade
import androidx.transition.TransitionSet
import androidx.lifecycle.lifecycleScope
import com.android.adext.ads.AdChannelLoader
import com.android.adext.ads.AdError
import com.android.adext.ads.AdPlatform
import com.android.adext.ads.NSAdLoader
import com.android.adext.ads.NSNativeAdView
import com.android.adext.ads.NativeAd
import com.android.adext.ads.SimpleAdListener
import com.android.adext.ads.StarRating
import com.android.adext.ads.base.InterstitialAdChannelController
import com.android.adext.ads.base.NativeAdChannelController
import com.android.adext.ads.internal.ShowableAd
import com.android.adext.ads.prefs.PrefsStore
import io.presage.interstitial.PresageInterstitial
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AdResultPageFragment : Fragment() {
    /**
     * Set in onViewCreated; addNativeAdView adds the native ad view to it.
     */
    private lateinit var adContainer: ViewGroup
    /**
     * Set in the view callback below. onDestroyView() reads it, so it throws
     * UninitializedPropertyAccessException if it runs before that.
     */
    private lateinit var adLoader: NSAdLoader
    /**
     * Created and starts loading in onCreate, before any view exists, so it may already be loaded
     * when the polling loop first checks it.
     */
    private lateinit var presageInterstitial: PresageInterstitial

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.cc_fragment_ad_result_page, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These transitions animate the views named "ad_result_icon" and "ad_result_message" in
        // onViewCreated, so the screen coming in must give its shared views the same transition
        // names.
        sharedElementEnterTransition = TransitionSet()
            .addTransition(ChangeBounds())
            .addTransition(ChangeClipBounds())
            .addTransition(ChangeImageTransform())
            .addTransition(ChangeTransform())
        this.enterTransition = Fade()
        presageInterstitial = PresageInterstitial(requireContext())
        presageInterstitial.load()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adContainer = view.findViewById(R.id.ad_container)
        // A transition group lets the Fade treat the container as one unit instead of handling its
        // children one by one. Below Lollipop the same flag is set through the compat tag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            adContainer.isTransitionGroup = true
        } else {
            adContainer.setTag(androidx.core.R.id.tag_transition_group, true)
        }

        val resultIcon = view.findViewById<ImageView>(R.id.result_icon).apply {
            ViewCompat.setTransitionName(this, "ad_result_icon")
        }
        val headMessage = view.findViewById<TextView>(R.id.result_message).apply {
            ViewCompat.setTransitionName(this, "ad_result_message")
        }
        // requireArguments throws if no arguments bundle was set. Either key may be missing, and
        // the layout's own icon or text then stays.
        requireArguments().let {
            if (it.containsKey(ARGS_KEY_ICON)) {
                resultIcon.setImageResource(it.getInt(ARGS_KEY_ICON))
            }
            if (it.containsKey(ARGS_KEY_MESSAGE)) {
                headMessage.text = it.getString(ARGS_KEY_MESSAGE)
            }
        }
        adLoader = NSAdLoader(view.context)
        // A cached ready ad is shown at once, with no listener and no new load. Otherwise the
        // listener below shows the first ad that loads.
        val hasReadyCache = adLoader.channelController.countReady() > 0
        if (hasReadyCache) {
            // pollReadyAd can still return null, and then no ad view is added.
            adLoader.pollReadyAd()?.let {
                addNativeAdView(it)
            }
        } else {
            adLoader.listener = object : SimpleAdListener() {
                override fun onAdLoaded() {
                    adLoader.pollReadyAd()?.let {
                        addNativeAdView(it)
                    }
                }

                // Failures are ignored, so the container stays empty.
                override fun onAdFailed(error: AdError) {
                }

            }
            // When isLoadUnderLimit returns false, the handler gets LOAD_TOO_FREQUENT and nothing
            // loads. Only a started load is recorded.
            if (!PrefsStore.isLoadUnderLimit(adLoader.appContext)) {
                adLoader.handler.onError(AdError.LOAD_TOO_FREQUENT)
            } else {
                NativeAdChannelController.loadAds(adLoader.channelController, adLoader.handler)
                PrefsStore.recordLoadFrequency(adLoader.appContext)
            }
        }

        // lifecycleScope cancels this coroutine when the fragment is destroyed, which also ends a
        // pending delay in the loop.
        lifecycleScope.launch {
            // This local loader shadows the adLoader field, so the cleanup in onDestroyView() never touches
            // it.
            val adLoader = AdChannelLoader(view.context)
            // A new interstitial is requested only when neither source already has one ready.
            if (!presageInterstitial.isLoaded && !adLoader.hasAdReady()) {
                adLoader.listener = object : SimpleAdListener() {
                    override fun onAdFailed(error: AdError) {
                    }
                }
                InterstitialAdChannelController.requestAdWithListener(adLoader.channelController, adLoader.handler)
            }
            // Check every 500 ms, six times at most, for an interstitial that can be shown.
            run {
                val count = 5
                var attempts = 0
                while (true) {
                    // With count 5, attempts runs from 0 to 5, giving six 500 ms delays, 3 s in
                    // all. When attempts reaches 6, the loop breaks without checking either source
                    // again.
                    if (attempts <= count) {
                        delay(500)
                    } else {
                        break
                    }

                    // Presage is checked first, so if both sources are ready the Presage ad is the
                    // one shown.
                    if (presageInterstitial.isLoaded) {
                        presageInterstitial.show()
                        break
                    }

                    if (adLoader.hasAdReady()) {
                        // Throws IllegalStateException, which ends the coroutine, if hasAdReady
                        // reports an ad while readyCount is zero.
                        check(adLoader.channelController.readyCount > 0) { "can not show interstitial without loaded ad or filled ad" }
                        // first throws NoSuchElementException if no channel has a pooled ad.
                        val cache = adLoader.channelController.channels.first {
                            it.getPoolSize() > 0
                        }
                        val ad = cache.getAd() as ShowableAd
                        // Ad events go to the local loader's handler, whose listener ignores
                        // failures.
                        ad.setAdListener(adLoader.handler)
                        ad.show()
                        break
                    }
                    attempts += 1
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // getAndSet(null) clears the stored result, so its destroy runs at most once.
        adLoader.adResult.getAndSet(null)?.destroy()
        // Clearing every queued callback and message stops work already posted to this handler
        // from running after the view is destroyed.
        adLoader.handler.removeCallbacksAndMessages(null)
        val channelController = adLoader.channelController
        val handler = adLoader.handler
        // Drop the pending load only if it still reports to this loader's handler.
        val pendingLoad = channelController.pendingHandler.get()
        if (pendingLoad != null && pendingLoad.listener == handler) {
            channelController.pendingHandler.set(null)
        }
    }

    private fun addNativeAdView(ad: NativeAd) {
        // The isAdded check matters because the load callback can arrive after the fragment has
        // left its activity, and requireContext would then throw.
        if (isAdded) {
            // Ad types other than ADX, AM and FB are dropped and get no view.
            when (ad.adType) {
                AdPlatform.ADX, AdPlatform.AM -> {
                    val adView = LayoutInflater.from(requireContext()).inflate(R.layout.cc_layout_unified_ad_view, adContainer, false)
                            as NSNativeAdView

                    adView.run {
                        mediaView = findViewById(R.id.ad_media)
                        headLineView = findViewById(R.id.ad_headline)
                        iconView = findViewById(R.id.ad_icon)
                        bodyView = findViewById(R.id.ad_body)
                        callToActionView = findViewById(R.id.ad_call_to_action)
                        advertiserView = findViewById(R.id.ad_advertiser)
                        storeView = findViewById(R.id.ad_store)
                        stareRatingView = findViewById(R.id.ad_rating)
                        imageView = findViewById(R.id.ad_image)
                        // The star rating reaches the RatingBar through RatingBarUpdater rather
                        // than a bound view field.
                        stareRating = RatingBarUpdater(adView)
                    }

                    // The container gets the view that createAdView returns, built from the filled
                    // template.
                    adContainer.addView(ad.createAdView(adView))
                }
                AdPlatform.FB -> {
                    val adView = LayoutInflater.from(requireContext()).inflate(R.layout.cc_layout_fb_native_ad_view, adContainer, false)
                            as NSNativeAdView

                    adView.run {
                        mediaView = findViewById(R.id.native_ad_media)
                        headLineView = findViewById(R.id.native_ad_headline)
                        iconView = findViewById(R.id.native_ad_icon)
                        bodyView = findViewById(R.id.native_ad_body)
                        callToActionView = findViewById(R.id.native_ad_call_to_action)
                        advertiserView = findViewById(R.id.native_ad_advertiser)
                        // The FB layout binds ad-choice, sponsor and link-description views
                        // instead of the store, rating and image views.
                        adChoiceView = findViewById(R.id.native_ad_choice)
                        sponsorView = findViewById(R.id.native_ad_sponsor)
                        adLinkDescriptionView = findViewById(R.id.native_ad_link_desc)
                    }

                    adContainer.addView(ad.createAdView(adView))
                }
                else -> {
                }
            }
        }
    }

    /**
     * Looks up R.id.ad_rating on every rating change instead of keeping a reference. Only the
     * ADX/AM template is given this updater.
     */
    private class RatingBarUpdater(private val adView: View) : StarRating {
        override fun onRatingChanged(rating: Float) {
            adView.findViewById<RatingBar>(R.id.ad_rating).rating = rating
        }
    }

    companion object {
        /**
         * Keys read in onViewCreated: the icon key must hold an Int resource and the message key a
         * String.
         */
        private const val ARGS_KEY_ICON = "result_page:icon_res"
        private const val ARGS_KEY_MESSAGE = "result_page:head_message"
    }
}
