/*
 * Walks the launcher start from the splash through the guide into Home once. For each screen it
 * logs the activity class and visible texts and writes a PNG of its decor view. StartPathTest
 * supplies the launcher intent, the polling loop, the view search and the started-intent lookup.
 * show gathers texts through collectTexts and draws the window in native graphics mode at a fixed
 * 360 x 640 dp xhdpi size. StandInServer is started once for the class, before any activity is
 * built.
 */
package com.selnovel.ai.art.anime;

import static com.selnovel.ai.art.anime.StartPathTest.find;
import static com.selnovel.ai.art.anime.StartPathTest.launcherIntent;
import static com.selnovel.ai.art.anime.StartPathTest.nextStarted;
import static com.selnovel.ai.art.anime.StartPathTest.runUntil;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.selnovel.ai.art.anime.home.HomeActivity;
import com.selnovel.ai.art.anime.module.launch.GuideView;
import com.selnovel.ai.art.anime.module.launch.LaunchActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.StandInServer;

/**
 * Starts the app (README: "Start the app"): the launcher intent through the splash and the first-run guide into
 * Home, printing each screen (activity and visible texts) and saving a PNG of each under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTour {

    /** The server is up before the app is created, as the real one is before the app starts. */
    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void start() throws Exception {
        // setup drives create, start and resume, so the splash is laid out and its delays are
        // under way before the first picture.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, launcherIntent()).setup().get();
        show(launch, "1-splash");
        // The guide appears only after the splash's delays, so it is polled for, and find returns
        // only a GuideView that is shown.
        GuideView guide = runUntil(() -> find(launch.getWindow().getDecorView(), GuideView.class), 10_000);
        show(launch, "2-guide");
        // Tapping the guide's animation view is what continues to Home; the Home intent it starts
        // is then built into a live activity.
        find(guide, LottieAnimationView.class).performClick();
        Activity home = Robolectric.buildActivity(HomeActivity.class, runUntil(() -> nextStarted(launch), 5_000)).setup().get();
        // Any shown TextView on Home means its layout has content before the fixed wait begins.
        runUntil(() -> find(home.getWindow().getDecorView(), TextView.class), 5_000);
        long end = System.currentTimeMillis() + 3_000; // let the feed and its pictures arrive
        // runUntil returns once the supplier is non-null, so a supplier that yields true only
        // after the deadline turns it into a plain 3-second wait that keeps the looper running;
        // the 5-second timeout leaves room for it.
        runUntil(() -> System.currentTimeMillis() > end ? true : null, 5_000);
        show(home, "3-home");
    }

    /**
     * The decor view must already be laid out, because its width and height size the bitmap and a
     * zero size makes createBitmap throw.
     */
    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("SCREEN " + name + ": " + activity.getClass().getSimpleName() + " " + texts);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative, so the PNGs land under the test's working directory.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // The quality value has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Walks depth-first in child order, so texts come out in tree order. A view that is not shown
     * is skipped together with its subtree, and empty texts are left out.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
