/*
 * Holds the helpers the start, ad and function tests import, plus one test of the launcher path
 * itself. launcherIntent builds the explicit launcher intent, and runUntil advances the main
 * looper until a supplier yields a value. find searches a view tree for a shown view of a type,
 * and nextStarted reads the next explicit intent an activity started. The test builds
 * LaunchActivity twice in one application. The first launch shows the guide, whose tap starts
 * Home; the second goes straight to Home, so state from the first run must carry over.
 */
package com.selnovel.ai.art.anime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.selnovel.ai.art.anime.home.HomeActivity;
import com.selnovel.ai.art.anime.module.launch.GuideView;
import com.selnovel.ai.art.anime.module.launch.LaunchActivity;

import java.time.Duration;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start path as the launcher runs it: AiApplication -> LaunchActivity -> (guide) -> HomeActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    public static Intent launcherIntent() {
        // The action and category match what a launcher sends, and the component makes the intent
        // explicit so Robolectric.buildActivity can use it.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), LaunchActivity.class));
    }

    /** Runs the main looper, letting real time pass for the splash's background delays, until the value is non-null. */
    public static <T> T runUntil(Supplier<T> value, long timeoutMs) throws InterruptedException {
        // The deadline is wall-clock time and is checked only after a read returns null, so a
        // value that is ready at once never times out.
        long end = System.currentTimeMillis() + timeoutMs;
        T result;
        while ((result = value.get()) == null) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Each round moves the looper clock 100 ms and sleeps 50 ms of real time, so both
            // scheduled looper tasks and work on other threads get a chance to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return result;
    }

    public static <T extends View> T find(View view, Class<T> type) {
        // Returns the first shown match depth-first in child order; the children of a view that is
        // not shown are still visited, but none of them can be shown either.
        if (type.isInstance(view) && view.isShown()) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The next activity started by name (implicit intents, such as a permission request, are passed over). */
    public static Intent nextStarted(Activity activity) {
        Intent intent;
        // The empty loop body discards intents with no component. It stops at the first explicit
        // intent, or at null when none are left, and every intent it reads is consumed.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null && intent.getComponent() == null) { }
        return intent;
    }

    @Test
    public void firstLaunchShowsGuideAndContinueGoesHome_secondLaunchGoesStraightHome() throws Exception {
        LaunchActivity first = Robolectric.buildActivity(LaunchActivity.class, launcherIntent()).setup().get();
        GuideView guide = runUntil(() -> find(first.getWindow().getDecorView(), GuideView.class), 10_000);
        // No explicit intent exists while the guide is up, so the app has not gone on to Home by
        // itself.
        assertNull(nextStarted(first));

        find(guide, LottieAnimationView.class).performClick();
        Intent home = runUntil(() -> nextStarted(first), 5_000);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(HomeActivity.class, home).setup().get());

        // The second LaunchActivity runs in the same application as the first, so it sees the
        // state the first run left, which is why the guide is skipped.
        LaunchActivity second = Robolectric.buildActivity(LaunchActivity.class, launcherIntent()).setup().get();
        Intent again = runUntil(() -> nextStarted(second), 10_000);
        assertEquals(HomeActivity.class.getName(), again.getComponent().getClassName());
        assertNull(find(second.getWindow().getDecorView(), GuideView.class));
    }
}
