/*
 * Takes a generated result to its share page, starts the rewarded ad from the remove-watermark
 * dialog and closes the ad at once. It then expects the watermark to stay on the page and in the
 * saved picture. SharePage.setUp clears the server's generate state, the album rows and the MMKV
 * store before each run.
 */
package com.selnovel.ai.art.anime.share

import com.selnovel.ai.art.anime.R
import com.selnovel.ai.art.anime.StartPathTest.runUntil
import com.selnovel.ai.art.anime.share.SharePage.idle
import com.selnovel.ai.art.anime.share.SharePage.marked
import com.selnovel.ai.art.anime.share.SharePage.page
import com.selnovel.ai.art.anime.share.SharePage.save
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Issue 6: the rewarded ad closed before its reward: no reward, the watermark stays and the ad is offered again. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WatermarkNoRewardTest {

    @Before
    fun setUp() {
        SharePage.setUp()
    }

    @Test
    fun anAdClosedBeforeItsRewardKeepsTheWatermark() {
        val activity = SharePage.shownResult()
        val page = SharePage.watchTheAd(activity)
        // performClick returns true only when a click listener ran, so this proves the found "X"
        // is wired to close the ad.
        assertTrue(SharePage.adClose(activity.window.decorView)!!.performClick()) // closed at once
        idle(100)
        assertTrue(page.findViewById<android.view.View>(R.id.fl_watermark).isShown)
        runUntil({ page(activity)!!.childFragmentManager.findFragmentByTag("RemoveWatermarkDialog")?.view }, 5_000) // offered again
        // The album file saved last must still carry the watermark.
        assertTrue(marked(save(page)))
    }
}
