/*
 * Follows the same path to the remove-watermark dialog, but lets the ad play its full length
 * before closing it, so the reward is earned. The watermark view must then be GONE and the saved
 * album picture unmarked.
 */
package com.selnovel.ai.art.anime.share

import android.view.View
import com.selnovel.ai.art.anime.R
import com.selnovel.ai.art.anime.share.SharePage.idle
import com.selnovel.ai.art.anime.share.SharePage.marked
import com.selnovel.ai.art.anime.share.SharePage.save
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import sg.bigo.ads.api.RewardVideoAd

/** Issue 6, job 2: "Remove watermark" by a rewarded ad (a stand-in network's rewarded ad). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WatermarkRewardTest {

    @Before
    fun setUp() {
        SharePage.setUp()
    }

    @Test
    fun aRewardedAdWatchedToItsEndRemovesTheWatermark() {
        val activity = SharePage.shownResult()
        val page = SharePage.watchTheAd(activity)
        // Advances the main looper's clock by the video length, so timed playback finishes without
        // real waiting.
        idle(RewardVideoAd.VIDEO_MS) // watched to its end
        assertTrue(SharePage.adClose(activity.window.decorView)!!.performClick())
        idle(100)
        assertEquals(View.GONE, page.findViewById<View>(R.id.fl_watermark).visibility)
        // The saved picture's bottom right quarter must match its top left colour within 40 per
        // channel.
        assertFalse(marked(save(page)))
    }
}
