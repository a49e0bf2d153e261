/*
 * Inflates the large native ad layout into itself. It gives the base view its ad view and, for
 * each ad, the fields to fill, including a media view.
 */
package com.melsarex.tub.music.two.ad_and_settings.native_ad

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.ad.open.view.BaseNativeAdView
import app.ui.binding.MaxNativeAdBinding
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/** The large native ad, with the ad's media (Home). */
class NativeAdMax @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : BaseNativeAdView(context, attrs) {
    private val binding = MaxNativeAdBinding.inflate(LayoutInflater.from(context), this, true)

    override fun getAdView(): NativeAdView = binding.maxNativeAdView

    override fun setNativeAd(ad: NativeAd) {
        // The media view is registered on the ad view before bind runs, each time a new ad is set.
        binding.maxNativeAdView.setMediaView(binding.maxAdMediaView)
        bind(ad, binding.maxAdTitle, binding.maxAdSubTitle, binding.maxAdCallButton, binding.maxAdIcon,
            binding.maxAdPrice, binding.maxAdRatingBar)
    }
}
