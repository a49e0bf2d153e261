/*
 * Shows the splash layout, waits for the ad configuration to load, then shows an app-open ad, and
 * only when that ad's callback fires moves on to HomeActivity and closes itself. A static flag,
 * reachable through Companion, is true from onCreate until onDestroy.
 */
package com.melsarex.tub.music.two.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ad.open.AdConfig;
import app.ad.open.AdManager;
import app.ext.context.ActivityExKt;

import com.melsarex.tub.music.two.R;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SplashActivity extends AppCompatActivity {
    private static boolean isRunning;
    @NotNull
    public static final Companion Companion = new Companion();

    /**
     * Calling finish right after the start takes the splash off the back stack, so Back from home
     * does not return here.
     */
    private void navigateToHome() {
        ActivityExKt.startNewActivity(this, HomeActivity.class, null);
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        isRunning = true;
        // The ad is requested inside the config callback, so it never runs before loading
        // finishes; both lambdas return Unit.INSTANCE because they fill Kotlin function types.
        AdConfig.getInstance().loadConfig(() -> {
            AdManager.Companion.getInstance().showOpenAd(this, () -> {
                navigateToHome();
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isRunning = false;
    }

    public static final class Companion {
        private Companion() {
        }

        public final boolean isRunning() {
            return isRunning;
        }

        public final void setRunning(boolean running) {
            isRunning = running;
        }
    }
}
