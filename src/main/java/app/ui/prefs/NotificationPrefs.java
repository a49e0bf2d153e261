/*
 * Stores three on/off flags, for morning, afternoon and night, in a private SharedPreferences
 * file. Each is read with a default of true, so a flag is on until set otherwise. The preferences
 * are fetched through MainApplication's instance on every call, so that instance must exist before
 * any getter or setter runs. A shared object is created on first use by getInstance, and the
 * Companion class offers the same access.
 */
package app.ui.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.melsarex.tub.music.two.MainApplication;

import org.jetbrains.annotations.NotNull;

public final class NotificationPrefs {
    /**
     * Created on first use by getInstance; setInstance can replace it with any object, including
     * null.
     */
    private static NotificationPrefs instance = null;
    @NotNull
    public static final Companion Companion = new Companion();

    private final String preferenceFileName;
    private final String morningKey;
    private final String afternoonKey;
    private final String nightKey;

    /**
     * The constructor is public, so separate objects can exist beside the shared one; all of them
     * read the same file, because the names are fixed.
     */
    public NotificationPrefs() {
        this.preferenceFileName = "notification.data.preference";
        this.morningKey = "can.show.morning.key";
        this.afternoonKey = "can.show.afternoon.key";
        this.nightKey = "can.show.noght.key";
    }
    public static final NotificationPrefs getInstance() {
        if (NotificationPrefs.instance == null) NotificationPrefs.instance = new NotificationPrefs();
        return NotificationPrefs.instance;
    }
    public static final void setInstance(NotificationPrefs notificationPrefs) {
        NotificationPrefs.instance = notificationPrefs;
    }
    private final SharedPreferences getPreferences() {
        return MainApplication.Companion.getInstance()
                .getApplicationContext()
                .getSharedPreferences(preferenceFileName, Context.MODE_PRIVATE);
    }
    public final boolean canShowAfternoon() {
        return this.getPreferences().getBoolean(this.afternoonKey, true);
    }
    public final boolean canShowMorning() {
        return this.getPreferences().getBoolean(this.morningKey, true);
    }
    public final boolean canShowNight() {
        return this.getPreferences().getBoolean(this.nightKey, true);
    }
    public final void setCanShowAfternoon(boolean canShow) {
        // Each setter writes only its own key and leaves the other two flags unchanged.
        SharedPreferences.Editor edit = this.getPreferences().edit();
        if (edit != null) {
            edit.putBoolean(this.afternoonKey, canShow);
            // apply updates the in-memory values at once and writes to disk in the background,
            // without reporting failure.
            edit.apply();
        }
    }
    public final void setCanShowMorning(boolean canShow) {
        SharedPreferences.Editor edit = this.getPreferences().edit();
        if (edit != null) {
            edit.putBoolean(this.morningKey, canShow);
            edit.apply();
        }
    }
    public final void setCanShowNight(boolean canShow) {
        SharedPreferences.Editor edit = this.getPreferences().edit();
        if (edit != null) {
            edit.putBoolean(this.nightKey, canShow);
            edit.apply();
        }
    }

    /**
     * Lets callers use Companion.getInstance() as an instance method on the static Companion
     * field.
     */
    public static final class Companion {
        private Companion() {}

        @NotNull
        public final NotificationPrefs getInstance() {
            if (NotificationPrefs.getInstance() == null) {
                NotificationPrefs.setInstance(new NotificationPrefs());
            }

            // This delegates to the outer getInstance, which creates the object on first use.
            return NotificationPrefs.getInstance();
        }
    }
}
