/*
 * Checks that a connectivity broadcast after a failed start makes the home load both tabs again.
 * The user does not have to show them. The test fails every request until the face tab's carousel
 * has been asked four times. It then clears the failure and sets a connected Wi-Fi network on the
 * shadow ConnectivityManager. Finally it broadcasts CONNECTIVITY_ACTION.
 */
package com.selnovel.ai.art.anime.home;

import static com.selnovel.ai.art.anime.home.HomeFeedTest.asked;
import static com.selnovel.ai.art.anime.home.HomeFeedTest.loaded;
import static com.selnovel.ai.art.anime.home.HomeFeedTest.settle;
import static com.selnovel.ai.art.anime.StartPathTest.runUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import server.AiApi;
import server.StandInServer;

/**
 * Issue 3: preload on reconnect. ConnectivityMonitor registers its receiver once per process, so this
 * test has a class (a JVM) of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeReconnectTest {

    @Test
    public void reconnectPreloadsBothTabsAfterAFailedStart() throws Exception {
        StandInServer.start();
        AiApi.failing = true;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        runUntil(() -> asked("GET " + AiApi.CAROUSEL + "?tab_code=1002") >= 4 ? true : null, 10_000);
        settle(1000);
        // After the failed preload, the content list is still hidden, as in HomeFeedTest.
        assertFalse(HomeFeedTest.page(home, 1002).getBinding().recyclerView.isShown());

        AiApi.failing = false;
        Context app = RuntimeEnvironment.getApplication();
        // The network is set before the broadcast, so anything that reads the active network on
        // receiving it sees a connected one.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The face page fills without being shown again, and the style tab is preloaded too.
        assertTrue(loaded(home, 1002).getBinding().recyclerView.isShown());
        // The first trending page of tab 1001 is asked for even though that tab was never opened.
        runUntil(() -> asked("GET " + AiApi.TRENDING + "?page=1&tab_code=1001") > 0 ? true : null, 10_000);
    }
}
