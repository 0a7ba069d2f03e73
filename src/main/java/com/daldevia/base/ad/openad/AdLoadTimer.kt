/*
 * Reports how long the app-open ad load took for AdMob, AppLovin and Bigo, once per arming. armAll
 * raises a pending flag for each of the three platforms. reportLoadTime then sends one
 * app_open_ad_time event for the first result each platform reports and lowers that flag, so later
 * results are dropped until armAll runs again.
 */
package com.daldevia.base.ad.openad

import com.daldevia.base.ad.platform.applovin.LogTimeUtil
import app.stat.StatisticsTracker

class AdLoadTimer {

    companion object {
        // ---------- 加载用时 ----------
        private var isAdmobPending = false
        private var isApplovinPending = false
        private var isBigoPending = false

        fun armAll() {
            isAdmobPending = true
            isApplovinPending = true
            isBigoPending = true
        }

        /**
         * Only the three listed tags report, and any other tag does nothing. The time is
         * LogTimeUtil.getElapsedTime() divided by 1000f, so a value of 2350 is sent as "2.35s",
         * together with success or fail and the platform name.
         */
        fun reportLoadTime(tag: String, success: Boolean) {
            val result = if (success) "success" else "fail"
            when (tag) {
                "admob_open" -> {
                    if (isAdmobPending) {
                        isAdmobPending = false
                        StatisticsTracker.trackWithRemarks(
                            "app_open_ad_time", result,
                            "${LogTimeUtil.getElapsedTime() / 1000f}s", "admob"
                        )
                    }
                }
                "applovin_open" -> {
                    if (isApplovinPending) {
                        isApplovinPending = false
                        StatisticsTracker.trackWithRemarks(
                            "app_open_ad_time", result,
                            "${LogTimeUtil.getElapsedTime() / 1000f}s", "applovin"
                        )
                    }
                }
                "applovin_bigo_open" -> {
                    if (isBigoPending) {
                        isBigoPending = false
                        StatisticsTracker.trackWithRemarks(
                            "app_open_ad_time", result,
                            "${LogTimeUtil.getElapsedTime() / 1000f}s", "bigo"
                        )
                    }
                }
            }
        }
    }
}
