/*
 * Inflates the small native ad layout into itself. Each ad goes to the base view's bind together
 * with its title, subtitle, button, icon, price and rating views; no media view is registered.
 */
package com.melsarex.tub.music.two.ad_and_settings.native_ad

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.ad.open.view.BaseNativeAdView
import app.ui.binding.SmallNativeAdBinding
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/** The small native ad, without media (Now playing, Download). */
class NativeAdSmall @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : BaseNativeAdView(context, attrs) {
    /**
     * attachToParent true adds the inflated layout as this view's child.
     */
    private val binding = SmallNativeAdBinding.inflate(LayoutInflater.from(context), this, true)

    override fun getAdView(): NativeAdView = binding.smallNativeAdView

    override fun setNativeAd(ad: NativeAd) {
        bind(ad, binding.smallAdTitle, binding.smallAdSubTitle, binding.smallAdCallButton, binding.smallAdIcon,
            binding.smallAdPrice, binding.smallAdRatingBar)
    }
}
