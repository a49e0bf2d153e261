package app.ad.open.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/** A view that shows one native ad in its own layout, whose root is getAdView(). */
abstract class BaseNativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    abstract fun getAdView(): NativeAdView

    abstract fun setNativeAd(ad: NativeAd)

    /** Shows the ad's assets in these views and registers them with the ad view, then hands it the ad. */
    protected fun bind(ad: NativeAd, title: TextView, subTitle: TextView, callButton: TextView, icon: ImageView,
                       price: TextView, rating: RatingBar) {
        title.text = ad.headline
        subTitle.text = ad.body
        callButton.text = ad.callToAction
        price.text = ad.price
        icon.setImageDrawable(ad.icon?.drawable)
        rating.rating = ad.starRating?.toFloat() ?: 0f
        getAdView().apply {
            setHeadlineView(title)
            setBodyView(subTitle)
            setCallToActionView(callButton)
            setIconView(icon)
            setPriceView(price)
            setStarRatingView(rating)
            setNativeAd(ad)
        }
    }
}
