/*
 * Hosts the app-open ad in a full-screen page that start opens, with an entrance and a platform
 * name in its extras. On the first resume it shows the ad through the platform picked by that
 * name. The page then finishes when adClose is called, or when a later resume or a back or home
 * key finds AdUtil.isAdAvailable("open") false. It finishes at once for an unknown platform.
 */
package com.daldevia.base.ad.openad

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import ads.bigo.AdManager
import com.daldevia.base.R
import com.daldevia.base.ad.AdUtil
import com.daldevia.base.ad.common.adListener.RewardAdCloseListener
import com.daldevia.base.ad.platform.admob.AdMobPlatform
import com.daldevia.base.ad.platform.applovin.ApplovinAdUtil
import com.daldevia.base.ad.platform.topon.TopOnAdUtil

class CustomOpenAdActivity : AppCompatActivity(), RewardAdCloseListener {

    private var entrance: String = "unknown_entrance"
    private var adPlatform: String? = null
    private lateinit var adContainer: ViewGroup
    /**
     * Set once a show call is made, so later resumes only check whether the page should finish
     * instead of showing again.
     */
    private var adStarted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.baselib_activity_custom_open)
        // Passing 0, 0 removes the transition animation, so the page appears without one.
        overridePendingTransition(0, 0)

        entrance = intent.getStringExtra(KEY_ENTRANCE) ?: "unknown_entrance"
        adPlatform = intent.getStringExtra(KEY_AD_PLATFORM)

        adContainer = findViewById(R.id.fl_ad_container)
    }

    override fun onResume() {
        super.onResume()
        // Hides the navigation bar in sticky immersive mode, and is applied on every resume, not
        // only the first.
        window.decorView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            )

        if (!adStarted) {
            when (adPlatform) {
                "TOPON" -> {
                    TopOnAdUtil.showRewardAdInView("open", entrance, this, this, adContainer)
                    adStarted = true
                }
                "Bigo" -> {
                    AdManager.showRewardAdInView("open", entrance, this, this, adContainer)
                    adStarted = true
                }
                "MAX" -> {
                    ApplovinAdUtil.appOpenTool?.showAd(entrance, this)
                    adStarted = true
                }
                "Admob" -> {
                    AdMobPlatform.getAd("open")?.show(entrance, this, this)
                    adStarted = true
                }
                else -> {
                    // A null or unrecognised platform extra closes the page without showing
                    // anything.
                    finish()
                }
            }
        } else {
            if (!AdUtil.isAdAvailable("open")) {
                finish()
            }
        }
    }

    /**
     * Closes the page whatever isAdShown and errorCode say.
     */
    override fun adClose(isAdShown: Boolean, errorCode: Int) {
        finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_HOME, KeyEvent.KEYCODE_BACK -> {
                // While the check returns true the key is consumed. Otherwise the page finishes
                // and the key still goes on to super.
                if (AdUtil.isAdAvailable("open")) {
                    return true
                } else {
                    finish()
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object Launcher {

        const val KEY_ENTRANCE = "key_entrance"
        const val KEY_AD_PLATFORM = "key_ad_platform"

        /**
         * FLAG_ACTIVITY_NEW_TASK lets the page be started from a non-activity context. With a null
         * context, startActivity is not called.
         */
        fun start(context: Context?, entrance: String, adPlatform: String) {
            val intent = Intent(context, CustomOpenAdActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra(KEY_ENTRANCE, entrance)
                putExtra(KEY_AD_PLATFORM, adPlatform)
            }
            context?.startActivity(intent)
        }
    }
}
