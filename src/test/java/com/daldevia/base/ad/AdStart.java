package com.daldevia.base.ad;

import static com.selnovel.ai.art.anime.StartPathTest.find;
import static com.selnovel.ai.art.anime.StartPathTest.launcherIntent;
import static com.selnovel.ai.art.anime.StartPathTest.nextStarted;
import static com.selnovel.ai.art.anime.StartPathTest.runUntil;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnovel.ai.art.anime.home.HomeActivity;
import com.selnovel.ai.art.anime.module.launch.GuideView;
import com.selnovel.ai.art.anime.module.launch.LaunchActivity;

import androidx.startup.InitializationProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The ad tests' start: a new user launches the app (guide) against the stand-in server. */
public final class AdStart {
    private AdStart() {
    }

    /** Launches the app as the launcher does and waits for the first-run guide. */
    public static ActivityController<LaunchActivity> launchToGuide() throws Exception {
        server.StandInServer.start();
        // A device starts the manifest's content providers with the app (here androidx.startup's, which starts
        // ProcessLifecycleOwner: foreground/background for the hot-start ad); Robolectric only on first use.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.selnovel.ai.art.anime.androidx-startup");
        // Home asks for the notification permission once; granted here, so no permission screen comes between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class, launcherIntent()).setup();
        runUntil(() -> find(launch.get().getWindow().getDecorView(), GuideView.class), 10_000);
        return launch;
    }

    /** Taps the guide's continue button; returns the next page started (Home, or the open ad). */
    public static Intent continueGuide(ActivityController<LaunchActivity> launch) throws Exception {
        find(launch.get().getWindow().getDecorView(), GuideView.class).findViewById(com.selnovel.ai.art.anime.R.id.lottie_btn_continue).performClick();
        return runUntil(() -> nextStarted(launch.get()), 5_000);
    }

    /** A new user's way to Home: guide, continue, (the open ad if one was ready: closed), Home. */
    public static ActivityController<HomeActivity> toHome() throws Exception {
        ActivityController<LaunchActivity> launch = launchToGuide();
        Intent home = continueGuide(launch);
        if (!HomeActivity.class.getName().equals(home.getComponent().getClassName())) {
            ActivityController<?> ad = Robolectric.buildActivity(com.daldevia.base.ad.openad.CustomOpenAdActivity.class, home).setup();
            tapClose(ad.get().getWindow().getDecorView());
            home = runUntil(() -> nextStarted(launch.get()), 5_000);
            ad.pause().stop().destroy();
        }
        launch.pause().stop().destroy();
        return Robolectric.buildActivity(HomeActivity.class, home).setup();
    }

    /** Taps the "X" of the stand-in ad shown in the view tree, if any. */
    public static boolean tapClose(View view) {
        if (view instanceof TextView && "X".contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapClose(((ViewGroup) view).getChildAt(i))) return true;
            }
        }
        return false;
    }
}
