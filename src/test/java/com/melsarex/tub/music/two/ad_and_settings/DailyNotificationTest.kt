/*
 * Fires the app's scheduled alarms by hand and checks what DailyNotificationReceiver posts.
 * fireAlarmAt picks an alarm by its hour of day and passes the alarm's saved intent to the
 * receiver, as the system would. The AppSettings switch decides whether anything is posted. When
 * the notification is posted, its play-now button is clicked and the started activity is checked.
 */
package com.melsarex.tub.music.two.ad_and_settings

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.widget.FrameLayout
import app.ad.open.AppSettings
import com.melsarex.tub.music.two.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** The daily notification, fired through the alarms the app sets at its start. */
@RunWith(RobolectricTestRunner::class)
class DailyNotificationTest {
    private val context get() = RuntimeEnvironment.getApplication()
    private val notifications
        get() = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    /** Fires the app's alarm of the given hour of day as the system would. */
    private fun fireAlarmAt(hour: Int) {
        val alarms = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
        // single fails unless exactly one alarm falls in that hour of the local time zone.
        val alarm = alarms.single {
            Calendar.getInstance().apply { timeInMillis = it.triggerAtTime }.get(Calendar.HOUR_OF_DAY) == hour
        }
        DailyNotificationReceiver().onReceive(context, shadowOf(alarm.operation).savedIntent)
    }

    @Test
    fun switchedOffPostsNothing() {
        AppSettings.getInstance()!!.setShowDailyNotification(false)
        fireAlarmAt(20)
        assertTrue(notifications.isEmpty())
    }

    @Test
    fun nightNotificationPlayNowOpensTheApp() {
        AppSettings.getInstance()!!.setShowDailyNotification(true)
        fireAlarmAt(20)
        // The notification's RemoteViews are inflated into a FrameLayout so that its button can be
        // clicked.
        val shown = notifications.single().contentView.apply(context, FrameLayout(context))
        shown.findViewById<android.view.View>(R.id.nightNotyPlayNowButton).performClick()
        assertEquals("com.melsarex.tub.music.two.ui.SplashActivity", shadowOf(context).nextStartedActivity.component?.className)
    }
}
