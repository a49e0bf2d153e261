/*
 * Schedules three daily alarms and, when one fires, decides from the period it carries whether to
 * post the daily notification. schedule sets the alarms without any checks. onReceive reads the
 * settings switch and the period's flag at delivery time, so turning one off takes effect without
 * rescheduling. Every post uses one notification id, so each new notification replaces the last.
 */
package com.melsarex.tub.music.two.ad_and_settings

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import app.ad.open.AppSettings
import app.ui.prefs.NotificationPrefs
import com.melsarex.tub.music.two.R
import java.util.Calendar

/**
 * Posts the daily notification (layout_night_notification) in the morning, the afternoon and at night,
 * while the settings switch and that period's flag in NotificationPrefs are on. Its "play now" opens the app.
 */
class DailyNotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val prefs = NotificationPrefs.getInstance()
        // A missing or unknown period reads as -1 and falls to false, so nothing is posted.
        val periodOn = when (intent.getIntExtra(PERIOD_KEY, -1)) {
            MORNING -> prefs.canShowMorning()
            AFTERNOON -> prefs.canShowAfternoon()
            NIGHT -> prefs.canShowNight()
            else -> false
        }
        // A null settings instance counts as off, because null != true.
        if (!periodOn || AppSettings.getInstance()?.isShowDailyNotification != true) return

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from Android 8 on; creating one that already exists keeps it as it
        // is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.daily_notification), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val openApp = PendingIntent.getActivity(
            context, 0, context.packageManager.getLaunchIntentForPackage(context.packageName),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val views = RemoteViews(context.packageName, R.layout.layout_night_notification)
        views.setOnClickPendingIntent(R.id.nightNotyPlayNowButton, openApp)
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_raw_music)
            .setCustomContentView(views)
            .setContentIntent(openApp)
            .setAutoCancel(true)
            .build()
        manager.notify(NOTIFICATION_ID, notification)
    }

    companion object {
        private const val PERIOD_KEY = "daily.notification.period"
        private const val CHANNEL_ID = "daily.notification"
        private const val NOTIFICATION_ID = 1001
        const val MORNING = 0
        const val AFTERNOON = 1
        const val NIGHT = 2

        /** The hour of day of each period, indexed by MORNING, AFTERNOON and NIGHT. */
        private val HOURS = intArrayOf(8, 14, 20)

        /** Sets one daily alarm per period; the switches are read when an alarm fires. */
        @JvmStatic
        fun schedule(context: Context) {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            for (period in HOURS.indices) {
                val intent = Intent(context, DailyNotificationReceiver::class.java).putExtra(PERIOD_KEY, period)
                // The period doubles as the request code. Extras do not make PendingIntents
                // differ, so a shared code would leave one alarm for all three periods.
                val operation = PendingIntent.getBroadcast(
                    context, period, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                val time = Calendar.getInstance()
                time.set(Calendar.HOUR_OF_DAY, HOURS[period])
                time.set(Calendar.MINUTE, 0)
                time.set(Calendar.SECOND, 0)
                // Times already past move to tomorrow: at 15:30, the 8:00 and 14:00 alarms go to
                // the next day, while 20:00 stays today.
                if (time.timeInMillis <= System.currentTimeMillis()) time.add(Calendar.DAY_OF_YEAR, 1)
                // Inexact repeating lets the system shift each delivery. Calling schedule again
                // replaces the alarms through the same PendingIntents.
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, time.timeInMillis, AlarmManager.INTERVAL_DAY, operation)
            }
        }
    }
}
