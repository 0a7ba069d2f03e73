/*
 * Drives the launch page on a consent test device that counts as being in the EEA, and checks the
 * order of events. The consent dialog shows first. While the dialog stays unanswered for more than
 * four seconds, no guide view appears and the Bigo SDK does not initialize. Once the positive
 * button is clicked, the SDK initializes first and then the guide view appears.
 */
package sdk;

import static com.selnovel.ai.art.anime.StartPathTest.find;
import static com.selnovel.ai.art.anime.StartPathTest.launcherIntent;
import static com.selnovel.ai.art.anime.StartPathTest.runUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;

import com.selnovel.ai.art.anime.module.launch.GuideView;
import com.selnovel.ai.art.anime.module.launch.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import normal.sdk.SdkCore;
import sg.bigo.ads.BigoAdSdk;

/** Issue 7, job 5: consent (Google UMP) before the ads start. */
@RunWith(RobolectricTestRunner.class)
public class ConsentManagerTest {

    @Test
    public void whereConsentIsRequiredTheFormComesFirst_theAdNetworksAndTheGuideOnlyOnceItIsGiven() throws Exception {
        server.StandInServer.start();
        // A test device seen as in the EEA (what a debug build sets through AdConfig2), so the form is required.
        SdkCore.INSTANCE.getInitConfig().setUmpTestDeviceHashedId("333422B3F7088CEC57E7E9C24342C760");
        // setup() takes the activity through create, start and resume, so the consent dialog
        // already exists on the next line.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, launcherIntent()).setup().get();
        View page = launch.getWindow().getDecorView();
        // This takes the most recent dialog Robolectric recorded. The cast holds only while the
        // consent form is the last AlertDialog shown.
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        long end = System.currentTimeMillis() + 4_000; // longer than the guide's 3 s wait
        // The condition stays null until four seconds of wall-clock time have passed. This lets
        // the page run past the guide's wait without any answer to the form, and the 6 s limit
        // leaves room for that wait.
        runUntil(() -> System.currentTimeMillis() > end ? true : null, 6_000);
        assertNull(find(page, GuideView.class));
        assertFalse(BigoAdSdk.isInitialized());

        // Clicking the positive button gives consent. The next two waits then expect the ad SDK to
        // start and the guide to appear.
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        runUntil(() -> BigoAdSdk.isInitialized() ? true : null, 3_000);
        runUntil(() -> find(page, GuideView.class), 5_000);
    }
}
