package com.selnovel.ai.art.anime.module.launch

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import app.binding.ActivityLaunchBinding
import math.MathUtils
import app.stat.StatisticsTracker
import app.storage.MmkvStore
import app.util2.AppUtils
import app.util2.LogUtil
import com.selnovel.ai.art.anime.AiApplication
import com.selnovel.ai.art.anime.R
import com.selnovel.ai.art.anime.base.BaseActivity
import com.selnovel.ai.art.anime.home.HomeActivity
import com.daldevia.base.ad.AdUtil
import listener.OpenAdListener
import com.daldevia.base.ad.openad.OpenAdManager
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sdk.ConsentManager
import normal.sdk.SdkCore

/**
 * Runs the launch screen: once consent returns, it starts ad setup and shows a timed progress bar,
 * then opens either the first-run guide or HomeActivity, and may show the open ad on the way.
 */
class LaunchActivity : BaseActivity() {
    /**
     * Holds the coroutine that waits out the deadline; each delayLoadMainPage call cancels the old
     * one, and onLoadEnd cancels it when the pending target is the home runnable.
     */
    private var splashJob: Job? = null
    /**
     * Holds the runnable the pending timer will run; onLoadEnd compares it by identity with
     * toHomePageRunnable to tell the home path from the guide path.
     */
    private var mainPageRunnable: Runnable? = null
    private lateinit var splashScreen2: SplashScreen
    private lateinit var binding: ActivityLaunchBinding
    private var guideView: GuideView? = null

    /**
     * False on first open, so a finished ad load does not take the user away from the guide; it
     * becomes true for returning users and after the guide's continue button.
     */
    private var canShowSplashAd: Boolean = false

    /**
     * Stays null until the first onLoadEnd, and later callbacks are ignored; the guide's continue
     * button reads it to decide whether to show the ad.
     */
    private var adLoadResult: Boolean? = null

    /**
     * Also sets the progress animation's duration, so the bar reaches 100 about when the timer
     * fires.
     */
    private var maxWaitTime: Long = 5 * 1000L

    private val mediationSwitch by lazy { AiApplication.getMediationSwitch() }

    private val scope = MainScope()


    /**
     * Fires only if the wait runs out before onLoadEnd cancels splashJob.
     */
    private val toHomePageRunnable = Runnable {
        LogUtil.d(simpleName, "load splash ad timeout")
        toHomePage()
    }

    private val toGuidePageRunnable = Runnable { toGuidePage() }

    private var launchStage = 1

    /**
     * While true, closing an ad does not navigate home.
     */
    private var inGuideMode: Boolean = false

    /**
     * Animates from 1 to 100 over maxWaitTime and feeds each frame to updateProgress, which skips
     * frames that repeat the same integer.
     */
    private val progressAnimator: ValueAnimator = ValueAnimator.ofInt(1, 100).apply {
        addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            updateProgress(value)
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_launch

    override fun onCreate(savedInstanceState: Bundle?) {
        // The androidx splash screen must be installed before super.onCreate.
        splashScreen2 = installSplashScreen()
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        mainPageRunnable = null
        // Cancelling the scope stops a pending splashJob, so no runnable fires after the activity
        // is destroyed.
        scope.cancel()
        guideView?.hide()
        guideView = null
    }

    override fun initData() {
        // The value is written only when the stored one differs, so repeat launches skip the
        // write.
        if (MmkvStore.getInstance().getString("ss_end") != "T7n0sQTyD7+l84zWQg3vtZRqlXEQIDAQAB") {
            MmkvStore.getInstance().putString("ss_end", "T7n0sQTyD7+l84zWQg3vtZRqlXEQIDAQAB")
        }
    }

    override fun initView() {

        // 处理重复启动
        if (finishDuplicateLaunch()) {
            // Returning here leaves binding uninitialized and skips the whole launch flow.
            return
        }

        binding = ActivityLaunchBinding.bind(findViewById(R.id.csl_root))

        launchStage = 1
        // Back presses are consumed by BackPressCallback.
        onBackPressedDispatcher.addCallback(BackPressCallback())
        StatisticsTracker.trackEventOnly("show_loading")

        AdUtil.showOpenAd()
        LogUtil.i(simpleName, "show_loading ${hashCode()}")

        ConsentManager.requestConsent(this@LaunchActivity, object : ConsentManager.ConsentCallback {
            // Ads are set up and the splash ad is loaded whatever the consent result is; only the
            // first-open flag picks the branch.
            override fun onConsentResult(isSuccess: Boolean, errorCode: Int, errorMsg: String) {
                AdUtil.initAds(this@LaunchActivity, true)
                loadSplashAd()

                if (isFirstOpen()) {
                    canShowSplashAd = false
                    // On first open the guide always appears after 3000 ms, whether or not the ad
                    // has loaded.
                    delayLoadMainPage(3000, toGuidePageRunnable)
                } else {
                    canShowSplashAd = true
                    val adSwitchOn = mediationSwitch && SdkCore.isSdkReady()
                    // For example, with the switch on and the SDK ready the wait is 5000 ms;
                    // otherwise it is 1500 ms.
                    val delay = if (adSwitchOn) 5000L else 1500L

                    LogUtil.i(
                        simpleName,
                        "initMainPageDelay adSwitchOn = $adSwitchOn, mediationSwitchOn = ${SdkCore.isSdkReady()}, delay $delay ms"
                    )

                    delayLoadMainPage(delay, toHomePageRunnable)
                }
            }
        })
    }

    /**
     * 防止重复启动的处理
     */
    private fun finishDuplicateLaunch(): Boolean {
        val intent = intent ?: return false
        if (!isTaskRoot) {
            LogUtil.d(simpleName, "isTaskRoot = false")
            val action = intent.action
            // Only a launcher MAIN intent arriving in a task this activity does not root counts as
            // a duplicate; any other intent continues normally.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == action) {
                LogUtil.d(simpleName, "重复启动")
                finish()
                return true
            }
        }
        return false
    }

    /**
     * 是否第一次开启
     */
    private fun isFirstOpen(): Boolean {
        // Defaults to true when the key is missing; only the guide's continue button stores false.
        return MmkvStore.getInstance().getBoolean("is_first_open", true)
    }

    /**
     * @param maxWait 最长等待时间，超时后执行 runnable
     */
    private fun delayLoadMainPage(maxWait: Long, runnable: Runnable) {
        // Stored before startProgressAnimation, which reads it for the duration.
        maxWaitTime = maxWait

        binding.progressBar.visibility = View.VISIBLE
        binding.tvProgress.visibility = View.VISIBLE

        startProgressAnimation()

        LogUtil.i(simpleName, "start loading")
        // Cancelling first keeps only one timer alive.
        splashJob?.cancel()

        mainPageRunnable = runnable
        splashJob = scope.launch {
            if (!isActive) return@launch
            // The delay runs on Default, but runnable.run resumes on the main thread because the
            // scope is a MainScope.
            withContext(Dispatchers.Default) {
                delay(maxWait)
            }
            LogUtil.i(simpleName, "delay complete")
            runnable.run()
        }
    }

    private fun loadSplashAd() {
        val instance = OpenAdManager.instance
        instance.isAdEnabled = true
        instance.adListener = object : OpenAdListener {
            override fun onLoadEnd(isSuccess: Boolean) {
                // Only the first load result counts.
                if (adLoadResult != null) return

                adLoadResult = isSuccess

                LogUtil.i(
                    simpleName,
                    "splash ad loadEnd isSuccess = $isSuccess, canShowSplashAd = $canShowSplashAd"
                )

                // On the guide path the timer keeps running, so the guide still appears after its
                // delay.
                if (mainPageRunnable == toHomePageRunnable) {
                    splashJob?.cancel()
                }

                // On first open the result is only stored here; onContinueClick acts on it later.
                if (!canShowSplashAd) return

                if (!isSuccess) {
                    toHomePage()
                } else {
                    showOpenAd()
                }
            }

            override fun onAdClosed(isClosed: Boolean) {
                LogUtil.i(simpleName, "splash ad close isInGuideMode = $inGuideMode")

                // An ad closed while the guide is showing leaves the user on the guide.
                if (!inGuideMode) {
                    toHomePage()
                }
            }
        }
    }

    private fun updateProgress(i: Int) {
        val percent = MathUtils.clamp(i, 100)
        // Skipping equal values avoids reformatting the text on every animator frame.
        if (percent == binding.progressBar.progress) return
        binding.progressBar.progress = percent
        // Locale.ENGLISH fixes the digit format, so 42 becomes "42%".
        binding.tvProgress.text = String.format(Locale.ENGLISH, "%d%%", percent)
    }

    private fun showOpenAd() {
        val instance = OpenAdManager.instance
        instance.startShowAdInLaunch()
    }

    private fun startProgressAnimation() {
        progressAnimator.cancel()
        progressAnimator.setDuration(maxWaitTime)
        progressAnimator.start()
    }

    private fun cancelProgressAnimation() {
        progressAnimator.cancel()
    }

    private fun toGuidePage() {
        LogUtil.i(simpleName, "toGuidePage")
        cancelProgressAnimation()
        // Jumps the bar to 100 even when the page is left before the animation ends.
        updateProgress(100)
        inGuideMode = true

        // The stub is inflated and wired once; later calls only show the existing view.
        if (!binding.guideStub.isInflated) {
            val viewStub = binding.guideStub.viewStub
            guideView = viewStub?.inflate() as GuideView
            guideView?.listener = object : GuideView.Listener {
                override fun onTermsClick() {
                    AppUtils.openWebUrl(this@LaunchActivity, "https://docs.example/terms")
                }

                override fun onPrivacyClick() {
                    AppUtils.openWebUrl(this@LaunchActivity, "https://docs.example/privacy")
                }

                override fun onContinueClick() {
                    StatisticsTracker.trackEventOnly("click_guide_button1")

                    MmkvStore.getInstance().putString("ss_end", "T7n0sQTyD7+l84zWQg3vtZRqlXEQIDAQAB")
                    // Clearing the first-open flag sends later launches down the returning-user
                    // path.
                    MmkvStore.getInstance().putBoolean("is_first_open", false)

                    canShowSplashAd = true
                    inGuideMode = false

                    // The ad is shown only if mediation is on, the SDK is ready and the load
                    // succeeded; otherwise the user goes straight home.
                    if (mediationSwitch && SdkCore.isSdkReady() && adLoadResult == true) {
                        showOpenAd()
                    } else {
                        toHomePage()
                    }
                }
            }
        }

        guideView?.show()
    }

    private fun toHomePage() {
        LogUtil.i(simpleName, "toHomePage")
        cancelProgressAnimation()
        updateProgress(100)

        val openAdManager = OpenAdManager.instance
        openAdManager.reset()

        // Navigation is posted to the view's queue, so it runs after the current callback returns,
        // and this activity finishes once HomeActivity is started.
        binding.progressBar.post {
            overridePendingTransition(0, 0)
            HomeActivity.start(this)
            finish()
        }

        // With mediation on, the next open ad is preloaded; otherwise AdUtil.showOpenAd is called.
        if (mediationSwitch) {
            AdUtil.preloadOpenAd()
        } else {
            AdUtil.showOpenAd()
        }
    }

    /**
     * Stays enabled with an empty handler, so back presses never leave the launch screen.
     */
    class BackPressCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // 返回键什么都不做
        }
    }
}
