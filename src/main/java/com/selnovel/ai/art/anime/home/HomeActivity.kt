/*
 * Home screen that shows one page per tab in a ViewPager2 and keeps a custom tab layout in step
 * with the pager in both directions. initView binds the views and loads the tab list before the
 * pager, tab layout and back handling are set up, because all of these read that list. The first
 * tab shown comes from a deeplink. A connectivity listener preloads two tab models whenever the
 * device is connected, and the listener is removed in onDestroy. Shortly after start, the screen
 * may ask once for the notification permission on Android 13 or later, and it stores in MMKV that
 * the request was made.
 */
package com.selnovel.ai.art.anime.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.binding.ActivityHomeBinding
import app.home.DeeplinkTab
import app.home.HomeTabProvider
import app.stat.StatisticsTracker
import app.storage.MmkvStore
import app.util.ClickDebouncer
import app.util2.ConnectivityMonitor
import app.util2.LogUtil
import app.util2.Scheduler
import app.util2.ToastUtils
import ads.tracking.FirebaseReporter
import com.selnovel.ai.art.anime.R
import com.selnovel.ai.art.anime.base.BaseActivity
import com.selnovel.ai.art.anime.home.fragment.TabCodePageFragment
import com.selnovel.ai.art.anime.home.model.HomeViewModel
import com.selnovel.ai.art.anime.home.widget.HomeTabLayout
import com.selnovel.ai.art.anime.setting.SettingActivity
import com.daldevia.base.ad.openad.OpenAdManager
import normal.sdk.SdkCore
import tab.MainTabBean
import com.selnovel.ai.art.anime.net.bean.TAB_CODE_FACE
import com.selnovel.ai.art.anime.net.bean.TAB_CODE_STYLE

class HomeActivity : BaseActivity() {
    private lateinit var binding: ActivityHomeBinding
    /**
     * Keeps the single listener so registerTabsCallback reuses it and onDestroy can unregister it.
     */
    private var tabCallback: ConnectivityMonitor.ConnectivityListener? = null

    companion object Launcher {
        fun start(context: Context) {
            startActivityLogged(context, Intent(context, HomeActivity::class.java).apply {
                // A context that is not an Activity has no task to start into, so Android needs
                // FLAG_ACTIVITY_NEW_TASK in that case.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            })
        }

        // Starts the activity if an intent is given
        fun startActivityLogged(context: Context, intent: Intent?) {
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }

    /**
     * The order of this list defines the pager positions. It is filled in loadTabs and read by the
     * adapter, the tab layout and positionForTabCode.
     */
    private val tabList = ArrayList<MainTabBean>()
    private lateinit var homePagerAdapter: FragmentStateAdapter

    override fun getLayoutResId(): Int = R.layout.activity_home

    override fun getNavigationBarColor(): Int = R.color.home_tab_bg_color

    override fun getTopView(): View = binding.titleLayout

    /**
     * elapsedRealtime of the last back press that showed the exit tip. The value 0 means no tip
     * has been shown yet.
     */
    private var lastBackPressTime: Long = 0
    private val deeplinkTab = DeeplinkTab()

    override fun onDestroy() {
        super.onDestroy()
        tabCallback?.let {
            ConnectivityMonitor.removeListener(it)
            tabCallback = null
        }
    }

    private val notificationPermissionKey: String =
        "key_bool_had_request_notification_permission"

    override fun initView() {
        SdkCore.initAds()
        binding = ActivityHomeBinding.bind(findViewById(R.id.csl_root))
        // Must run before setupViewPager, because the adapter's item count and the initial
        // position are read from tabList.
        loadTabs()
        setupViewPager()
        setupBackPress()
        val runnable = Runnable {
            checkNotificationPermission()
        }

        // Runs the permission check 500 ms after the view setup finishes.
        Scheduler.schedule(runnable, 500)
    }

    override fun initData() {
        registerTabsCallback()
        StatisticsTracker.trackEventOnly("show_home_page")
    }

    private fun registerTabsCallback() {
        // The ?: operator creates and stores the listener only when none is stored, so a repeated
        // call adds the same object again rather than a new one.
        val callback = tabCallback ?: object : ConnectivityMonitor.ConnectivityListener {
            override fun onConnectivityChanged(isConnected: Boolean) {
                // Each report of a connected state asks both the face model and the style model to
                // preload.
                if (isConnected) {
                    HomeViewModel.obtain(TAB_CODE_FACE).preload()
                    HomeViewModel.obtain(TAB_CODE_STYLE).preload()
                }
            }
        }.also { tabCallback = it }
        ConnectivityMonitor.addListener(callback)
    }

    private fun loadTabs() {
        tabList.addAll(HomeTabProvider.buildTabItems())
    }

    /**
     * A tap on a tab switches the pager without animation. The pager's page callback then sets the
     * selected tab, so the two stay in sync.
     */
    private fun setupTabLayout(selectedPosition: Int) {
        binding.homeTabLayout.tabListener = object : HomeTabLayout.TabSelectListener {
            override fun onTabSelected(tabCode: Int) {
                binding.viewPager.setCurrentItem(positionForTabCode(tabCode), false)
            }
        }
        binding.homeTabLayout.setTabs(tabList, selectedPosition)
    }

    /**
     * Searches the list in order for the tab code. A code that is not found falls back to position
     * 0.
     */
    private fun positionForTabCode(tabCode: Int): Int {
        for (i in tabList.indices) {
            if (tabList[i].tabCode == tabCode) return i
        }
        return 0
    }

    private fun setupViewPager() {
        homePagerAdapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment =
                TabCodePageFragment.newInstance(tabList[position].tabCode)

            override fun getItemCount(): Int = tabList.size
        }
        binding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        binding.viewPager.adapter = homePagerAdapter
        // Only a deeplink that resolves to "tab_face" opens the face tab. Any other result opens
        // the style tab.
        val defaultTabCode = if (deeplinkTab.resolveTab() == "tab_face") {
            TAB_CODE_FACE
        } else {
            TAB_CODE_STYLE
        }
        val initialPosition = positionForTabCode(defaultTabCode)
        // This is set before the page callback is registered, so setupTabLayout receives the
        // initial position directly.
        binding.viewPager.setCurrentItem(initialPosition)
        // Swiping is turned off, so pages change only through the tab layout.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                binding.homeTabLayout.setSelectedTab(position)
            }
        })
        setupTabLayout(initialPosition)
    }

    private fun setupBackPress() {
        ClickDebouncer.setDebouncedClickListener(binding.settingButton, this::onSettingsClick)
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The first press, or any press more than 3000 ms after the last tip, records the
                // time and shows the tip. A second press within that window closes the screen. For
                // example, presses at 10,000 ms and 11,500 ms are 1,500 ms apart, so the second
                // press finishes the activity.
                if (SystemClock.elapsedRealtime() - lastBackPressTime > 3000L) {
                    lastBackPressTime = SystemClock.elapsedRealtime()
                    ToastUtils.showBottomShortResToast(R.string.home_back_press_exit_tip)
                } else {
                    finish()
                }
            }
        })
    }

    private fun onSettingsClick(view: View) {
        StatisticsTracker.trackEventOnly("click_settings")
        SettingActivity.SettingLauncher.start(this)
    }

    private fun onDebugLongClick(view: View): Boolean {
        try {
            val debugDialogFragment =
                Class.forName("com.test.DebugDialogFragment").newInstance() as DialogFragment
            debugDialogFragment.show(supportFragmentManager, "debug")
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * This is created as a field initializer because the Activity Result API requires launchers to
     * be registered before the activity reaches STARTED.
     */
    private val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        onPermissionResult(isGranted)
    }

    private fun checkNotificationPermission() {
        FirebaseReporter.requestNotificationPermission(this,
            object : FirebaseReporter.PermissionCallback {
                override fun onPermissionResult(
                    hadNotificationPermission: Boolean,
                    alreadyAsked: Boolean,
                    permission: String
                ) {
                    LogUtil.logTagged(
                        simpleName,
                        "hadNotificationPermission: $hadNotificationPermission",
                    )
                    // 不具有通知权限，并且 Android 版本大于等于 13
                    if (!hadNotificationPermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !readNotificationRequested()) {
                        LogUtil.logTagged(
                            simpleName,
                            "请求通知权限",
                        )
                        // The flag is saved before the launch, so the prompt is not shown again
                        // while the stored value persists, whatever the user answers.
                        saveNotificationRequested(true)
                        permissionLauncher.launch(permission)
                        OpenAdManager.instance.interceptHotSplashOnce()
                    }
                }
            }
        )
    }

    private fun onPermissionResult(isGranted: Boolean) {
        LogUtil.logTagged(
            simpleName,
            "开启通知权限 isGranted = $isGranted",
        )
    }

    /**
     * Returns false when the key has never been written.
     */
    fun readNotificationRequested(): Boolean {
        val storage = MmkvStore.getInstanceLazy()
        return storage.getBoolean(notificationPermissionKey, false)

    }

    fun saveNotificationRequested(requested: Boolean) {
        val storage = MmkvStore.getInstanceLazy()
        storage.putBool(notificationPermissionKey, requested)
    }
}
