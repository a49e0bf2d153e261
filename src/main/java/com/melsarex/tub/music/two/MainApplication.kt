/*
 * Keeps the running Application as a static context, then starts the mobile ads SDK and sets the
 * daily notification alarms.
 */
package com.melsarex.tub.music.two

import android.app.Application
import android.content.Context
import com.google.android.gms.ads.MobileAds
import com.melsarex.tub.music.two.ad_and_settings.DailyNotificationReceiver

class MainApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // This is set first, because getContext throws until this line has run.
        instance = this
        MobileAds.initialize(this)
        DailyNotificationReceiver.schedule(this)
    }

    companion object {
        @JvmStatic
        lateinit var instance: MainApplication
            private set

        fun getContext(): Context = instance
    }
}
