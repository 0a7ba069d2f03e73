/*
 * Hosts one filter's flow in a single container: photo selection, gallery, result and share pages,
 * each a fragment added under a fixed tag. A picked image enters through handleImageSelected,
 * which opens a loading dialog and starts face detection. The faceDetectResult observer registered
 * in initView then feeds onLoadingFinished, which closes the dialog and opens the result page or
 * plays the failure tip. currentFragmentTag is written by showFragment and onBackStackChanged and
 * read by the back callback, which first offers the press to the visible fragment. onCreate's
 * first navigation reads the lateinit filterBean, so it relies on initData having already set it.
 */
package com.selnovel.ai.art.anime.function

import ad.scene.AdSceneConfig
import ad.scene.AdSceneManager
import app.analytics.StyleEventTracker
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selnovel.ai.art.anime.R
import com.selnovel.ai.art.anime.base.BaseActivity
import com.selnovel.ai.art.anime.function.dialog.AiLoadingDialog
import com.selnovel.ai.art.anime.function.dialog.DetectLoadingDialog
import com.selnovel.ai.art.anime.function.dialog.SaveRetainDialog
import com.selnovel.ai.art.anime.function.funmain.FunMainFragment
import com.selnovel.ai.art.anime.function.result.ResultFragment
import com.selnovel.ai.art.anime.function.tip.PhotoTipActivity
import com.selnovel.ai.art.anime.home.HomeActivity
import com.selnovel.ai.art.anime.module.gallery.GalleryFragment
import com.selnovel.ai.art.anime.net.bean.FilterBean
import com.selnovel.ai.art.anime.net.bean.isFaceFilter
import com.selnovel.ai.art.anime.net.bean.isStyleFilter
import com.selnovel.ai.art.anime.share.fragment.AppImageShareFragment
import app.util.ParcelableExtras
import app.binding.ActivityFunctionBinding
import com.selnovel.ai.art.anime.function.FragmentAnimationHelper.Companion.applyBottomAnimations
import com.selnovel.ai.art.anime.function.ResultModel.SrcResult
import navigation.BackPressHandler
import share.ShareScene
import app.util2.LogUtil
import app.util2.post
import java.util.Locale

class FunctionActivity : BaseActivity() {
  private var imageUri: Uri? = null //当前结果图片Uri
  private var originalUri: Uri? = null //当前结果图片的原始Uri，通常是原图的高清uri，用于人脸识别
  private var hasChangedPic =
    false //是否为切换照片后进入结果页
  private lateinit var binding: ActivityFunctionBinding
  private lateinit var viewModel: FunctionViewModel
  private lateinit var filterBean: FilterBean
  /**
   * Tag of the page treated as current for back handling; null until the first page is shown.
   */
  private var currentFragmentTag: String? = null

  private var entrance = 1 //进入功能页的方式

  /**
   * Placed into the arguments of the photo-select and result pages; the default 1001 also applies
   * when the intent lacks the extra.
   */
  private var tabCode = 1001 //当前选中的tab

  /**
   * Lazy, so the ResultViewModel is fetched from this activity's ViewModelStore on first use and
   * the same instance is returned afterwards, including across configuration changes.
   */
  private val viewModelLazy = lazy {
    ViewModelProvider(this).get(ResultViewModel::class.java)
  }
  /**
   * Lazy, so the callback registered in initView and the one returned by getBackPressedCallback
   * are the same object.
   */
  private val backPressedCallbackLazy = lazy {
    createBackPressedCallback()
  }

  companion object {
    const val STEP_CROP = 0  //图片选取 Crop
    const val STEP_RESULT_CHANGE = 1  //结果页切换图片
    const val STEP_RESULT = 2   //结果展示

    /**
     * The three extras are read back in initData and initView. A non-Activity context needs
     * FLAG_ACTIVITY_NEW_TASK, because Android refuses to start an activity from outside an
     * activity without a task flag.
     */
    fun startWithoutTip(
      context: Context?,
      filterBean: FilterBean,
      entrance: Int,
      tabCode: Int
    ) {
      if (context == null) {
        return
      }
      val intent = Intent(context, FunctionActivity::class.java)
      if (context !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      }
      intent.putExtra("key_filter_bean", filterBean)
      intent.putExtra("key_entrance", entrance)
      intent.putExtra("key_tab_code", tabCode)
      context.startActivity(intent);
    }

    /**
     * A null context does nothing. The page opens directly only when PhotoTipActivity.start
     * returns false.
     */
    fun start(
      context: Context?,
      filterBean: FilterBean,
      entrance: Int,
      tabCode: Int
    ) {
      if (context == null) {
        return
      }
      if (PhotoTipActivity.start(context, filterBean,entrance,tabCode)){
        //如果启动教程成功，则不再进入功能主页
        return
      }
      startWithoutTip(context, filterBean, entrance, tabCode)
    }
  }

  fun openHome() {
    HomeActivity.start(this)
  }

  /**
   * The uris are kept so the result step can use them once detection answers. Face filters get the
   * detect dialog and all other filters the AI dialog, but detection always runs on originalUri.
   * Its answer arrives later through faceDetectResult into onLoadingFinished.
   */
  fun handleImageSelected(
    uri: Uri?,
    originalUri: Uri?,
    hasChangedPic: Boolean = false
  ) {
    this.imageUri = uri
    this.originalUri = originalUri
    this.hasChangedPic = hasChangedPic //字面意思，是否切换过照片
    if (getViewModel().currentFilter.isFaceFilter()) {
      showDialogFragment(
        "DetectLoadingDialog",
        DetectLoadingDialog::class.java
      )
    } else {
      showAiLoadingDialog()
    }
    getViewModel()
      .detectFace(this, originalUri)
  }


  /**
   * Found by tag, so this is null before the show transaction has been committed and after the
   * dialog is removed.
   */
  fun getAiLoadingDialog(): AiLoadingDialog? {
    return supportFragmentManager.findFragmentByTag("AiLoadingDialog") as? AiLoadingDialog
  }

  fun getDetectLoadingDialog(): DetectLoadingDialog? {
    return supportFragmentManager.findFragmentByTag("DetectLoadingDialog") as? DetectLoadingDialog
  }

  fun getBackPressedCallback():
    OnBackPressedCallback {
    return this.backPressedCallbackLazy.value
  }


  fun getViewModel(): ResultViewModel =
    this.viewModelLazy.value

  private fun onLoadingFinished(result: SrcResult) {
    // Without a result uri both loading dialogs close and the photo page stays.
    val uri = result.uri ?: run {
      getAiLoadingDialog()?.dismiss()
      getDetectLoadingDialog()?.dismiss()
      return
    }
    // A null or empty face list on a face filter counts as a failed detection, while non-face
    // filters go to the result whatever the list holds.
    val list = result.facesList
    LogUtil.d("Tag_Function","关闭Loading弹窗")
    if (!getViewModel().currentFilter.isFaceFilter()) {
      //风格美图直接跳结果页，弹窗最少展示300毫秒
      dismissAiLoading(300L) {
        saveAndShowResult(uri, originalUri)
      }
    } else {

      //非风格美图，需要关闭DetectLoadingDialog再进入结果页
      hideDetectLoadingDialog(object : DialogInterface.OnDismissListener {
        override fun onDismiss(di: DialogInterface?) {
          //DetectResult结果不为空列表，表示可以跳结果页
          if (list != null && list.isNotEmpty()) {
            if (this@FunctionActivity.hasChangedPic) {
              // Relabels the entrance, set to "homepage" in onCreate, when the photo was swapped
              // from the result page.
              getViewModel().entrance = "result_change_pic"
            }
            saveAndShowResult(uri, originalUri)
          } else {
            //人脸识别失败，重置状态并提示
            this@FunctionActivity.hasChangedPic = false
            // Missing values fall back to "0" attempts and "0s". time is an elapsedRealtime start
            // stamp, so a cost of 1500 ms prints as "1.50s"; Locale.ENGLISH keeps the dot
            // separator on every device locale.
            val attempts = result.attempts?.toString() ?: "0"
            val deltaTime = result.time?.let { startTime ->
              val cost = SystemClock.elapsedRealtime() - startTime //识别耗时转成秒
              val costSeconds = String.format(
                Locale.ENGLISH,
                "%.2fs",
                (cost / 1000f),
              )
              costSeconds
            } ?: "0s"

            StyleEventTracker.trackFilterEventDefaults(
              "show_photoselect_faceerror",
              getViewModel().currentFilter,
              attempts,
              deltaTime
            )
            onFaceDetectFailed()
          }
        }
      })
    }
  }

  fun dismissAiLoading(minWaitTime: Long, listener: DialogInterface.OnDismissListener? = null) {
    // With a listener the dialog waits minWaitTime before closing; without one it closes at once.
    // A dialog whose show has not been committed yet cannot be found; the listener then runs at
    // once so the next step is never lost.
    if (listener != null) {
      getAiLoadingDialog()?.dismissAfterMinWaitTime(minWaitTime, listener) ?: listener.onDismiss(null)
    } else {
      getAiLoadingDialog()?.dismiss()
    }
  }

  private fun createBackPressedCallback(): OnBackPressedCallback {
    return object : OnBackPressedCallback(true) {
      override fun handleOnBackPressed() {
        // The fragment under the current tag gets first chance; if it is a BackPressHandler and
        // consumes the press, nothing below runs.
        supportFragmentManager.findFragmentByTag(currentFragmentTag).also {
          if (it is BackPressHandler && it.handleBackPress()) {
            LogUtil.d(FunctionConstants.TAG, "fragment handle handleOnBackPressed currentFragmentTag = $currentFragmentTag")
            return
          }
          LogUtil.d(FunctionConstants.TAG, "activity handleOnBackPressed currentFragmentTag = $currentFragmentTag")
        }
        // Gallery pops straight back, the result page depends on the stage, and the share page
        // swallows the press. Any other tag, including "FunMainFragment" or null, falls through to
        // the image-select check, which finishes the activity.
        when (currentFragmentTag) {
          "GalleryFragment" -> {
            popBackStack()
            return
          }
          "ResultMainFragment" -> {
            // Only STEP_CROP and STEP_RESULT react; any other stage value, such as
            // STEP_RESULT_CHANGE, consumes the press with no action.
            when (getViewModel().stage.value) {
              STEP_CROP -> {
                AdSceneManager.checkShowSceneByName(
                  "page_back",
                  "page_back_crop",
                  object :
                    AdSceneManager.BaseSceneCallback() {
                    override fun onResult(
                      showAd: Boolean,
                      config: AdSceneConfig?
                    ) {
                      // Navigation runs only when the scene callback reports showAd as true. The
                      // arguments (true, true) make navigateToPhotoSelect pop the back stack
                      // rather than add a page.
                      if (!showAd) return
                      navigateToPhotoSelect(true, true)
                    }
                  })
                return
              }

              STEP_RESULT -> {
                AdSceneManager.checkShowSceneByName(
                  "page_back",
                  "page_back_result",
                  object :
                    AdSceneManager.BaseSceneCallback() {
                    override fun onResult(
                      showAd: Boolean,
                      config: AdSceneConfig?
                    ) {
                      if (!showAd) return
                      //结果页返回，有缓存结果时展示保存图片的弹窗
                      if (!getViewModel().isUnsavedResult()) {
                        popBackStack()
                      } else {
                        showSaveImageDialog()
                      }
                    }
                  })
              }
            }
            return
          }
          "AppImageShare" -> {
            // The press is consumed here with no navigation.
            return
          }
        }
        // Same gate as the other pages: finish runs only when onResult reports showAd as true.
        AdSceneManager.checkShowSceneByName(
          "page_back",
          "page_back_img_select",
          object :
            AdSceneManager.BaseSceneCallback() {
            override fun onResult(
              showAd: Boolean,
              config: AdSceneConfig?
            ) {
              if (!showAd) return
              finish()
            }
          })
      }
    }
  }

  fun popBackStack() {
    // A transaction after onSaveInstanceState would throw IllegalStateException, so the pop is
    // skipped then.
    if (supportFragmentManager.isStateSaved) {
      return
    }
    // With one entry left, only the first page added by showFragment remains, and it is kept.
    if (supportFragmentManager.backStackEntryCount <= 1) {
      return
    }
    // Deferred with post, in the same way showFragment defers its commits.
    post {
      supportFragmentManager.popBackStackImmediate()
    }
  }

  fun setFilterBean(filterBean: FilterBean) {
    this.filterBean = filterBean
  }

  /**
   * The share page receives its scene and source rectangle through arguments built by
   * AppImageShareFragment.createArguments.
   */
  fun showShareFragment(
    shareScene: ShareScene,
    sceneViewRect: RectF?,
    animation: Boolean = true
  ) {
    showFragment(
      AppImageShareFragment::class.java,
      "AppImageShare",
      animation,
      AppImageShareFragment.createArguments(
        shareScene,
        sceneViewRect
      )
    )
  }

  private fun showFragment(
    fragmentClass: Class<out Fragment>,
    tag: String,
    animation: Boolean = true,
    bundle: Bundle? = null
  ) {
    // An existing fragment with this tag is reused and the new bundle is not applied to it;
    // otherwise a new instance comes from the class's no-argument constructor.
    val findFragment =
      supportFragmentManager.findFragmentByTag(tag) ?: fragmentClass.newInstance().also {
        it.arguments = bundle
      }
    val fragmentTransaction = supportFragmentManager.beginTransaction()
    if (animation) {
      fragmentTransaction.applyBottomAnimations(
      ) //动画
    }
    //未添加表示首次显示，需要添加
    if (!findFragment.isAdded) {
      fragmentTransaction.add(
        R.id.fragment_container_view,
        findFragment,
        tag
      )
    } else { //表示不是首次显示，需要显示
      fragmentTransaction.show(findFragment)
    }
    // Every page goes onto the back stack under its own tag, so popBackStack's one-entry floor
    // keeps the first page.
    fragmentTransaction.addToBackStack(tag)
    // The commit is posted, so currentFragmentTag is set below before the transaction runs;
    // onBackStackChanged later recomputes it from the visible fragments.
    post {
      fragmentTransaction.commit()
    }
    currentFragmentTag = tag
  }

  fun navigateToPhotoSelect(
    animation: Boolean = true,
    popBackStack: Boolean = false
  ) {
    // With popBackStack true, the page under the top one is revealed instead of a new one being
    // added. The page-shown event is tracked in both cases.
    if (popBackStack) {
      popBackStack()
    } else {
      showFragment(
        FunMainFragment::class.java,
        "FunMainFragment",
        animation,
        Bundle().apply {
          putParcelable("key_filter_bean", filterBean)
          putInt("key_tab_code", tabCode)
        }
      )
    }
    StyleEventTracker.trackFilterEventDefaults(
      "show_photoselect_page",
      filterBean
    )
  }

  fun openGallery() {
    showFragment(
      GalleryFragment::class.java,
      "GalleryFragment"
    )
  }

  /**
   * Uses the same tag that getAiLoadingDialog and dismissAiLoading look up.
   */
  fun showAiLoadingDialog() {
    showDialogFragment(
      "AiLoadingDialog",
      AiLoadingDialog::class.java
    )
  }

  private fun onFaceDetectFailed() {
    LogUtil.e("Tag_Function", "人脸识别失败")
    //显示提示文字动画，结束后停留一段时间自动隐藏
    binding.tipText.alpha = 0f
    binding.tipText.animate()
      .setDuration(1500)
      .setInterpolator(LinearInterpolator())//以恒定的速度改变
      .alpha(1f)
      .setListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
          super.onAnimationEnd(animation)
          //延迟800毫秒后隐藏提示
          binding.tipText.postDelayed(
            {
              hideTipView()
            },
            800
          )
        }

        override fun onAnimationStart(animation: Animator) {
          super.onAnimationStart(animation)
          binding.tipText.visibility = View.VISIBLE
        }

        private fun hideTipView() {
          try {
            binding.tipText.visibility = View.GONE
          } catch (e: Exception) {
          }
        }
      })
      .start()
  }

  //进入结果页，已存在结果页时回退
  fun showResultFragment(
    uri: Uri,
    animation: Boolean = false,
    animation2: Boolean = true
  ) {
    // A true value means a result page already exists, so the stack is popped back to it and uri
    // is not passed on. animation2 only controls the bottom transition of a newly shown page.
    if (animation) {
      popBackStack()
    } else {
      showFragment(
        ResultFragment::class.java,
        "ResultMainFragment",
        animation2,
        Bundle().apply {
          putParcelable("key_src_image_uri", uri)
          putParcelable("key_filter_bean", filterBean)
          putInt("key_tab_code", tabCode)
        }
      )
    }
  }


  private fun showSaveImageDialog() {
    // Marks the cached result as having shown the retention dialog, if a cached result exists.
    getViewModel().findCacheResult()?.apply {
      hadShowSaveDlg = true
    }
    SaveRetainDialog()
      .apply {
        filter = getViewModel().currentFilter
        listener = (
          object : SaveRetainDialog.SaveRetainListener {
            // Saving keeps the user on the result page and only resets its bottom result.
            override fun onSave() {
              //重置结果页底部结果
              this@FunctionActivity.supportFragmentManager.findFragmentByTag(
                "ResultMainFragment"
              )?.let {
                if (it is ResultFragment) {
                  it.resetBottomResult()
                }
              }

            }

            // Closing, including from retry, leaves the result page through the normal guarded
            // pop.
            override fun onClose(fromRetry: Boolean) {
              this@FunctionActivity.popBackStack()
            }
          })
      }
      .show(supportFragmentManager, "SaveImageDialog")
  }

  fun hideDetectLoadingDialog(listener: DialogInterface.OnDismissListener) {
    // As in dismissAiLoading: a dialog not committed yet can't be found, so the listener runs at once.
    getDetectLoadingDialog()?.dismissAfterMinWaitTime(listener) ?: listener.onDismiss(null)
  }

  private fun saveAndShowResult(uri: Uri, originalUri: Uri?) {
    // Both uris are written into galleryBean only when it exists; a null originalUri clears the
    // stored original.
    getViewModel().galleryBean?.apply {
      this.uri = uri.toString()
    }
    getViewModel().galleryBean?.apply {
      this.originalUri = originalUri?.toString()
    }
    // The second argument is true when a result page already exists, which makes
    // showResultFragment pop back to it instead of adding another.
    showResultFragment(
      uri,
      supportFragmentManager.findFragmentByTag(
        "ResultMainFragment"
      ) != null
    )
    // The stage is set to STEP_CROP after the result is shown, and the back callback reads this
    // value.
    getViewModel().stage.value = STEP_CROP
  }

  override fun getLayoutResId(): Int {
    return R.layout.activity_function
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The binding is needed later by the face-failure tip animation.
    binding = ActivityFunctionBinding.bind(
      findViewById<View>(
        R.id.fl_root
      )!!
    )
    // Only on first launch; on recreation the fragment manager restores the pages itself. A
    // launch without a filter bean is already finishing.
    if (savedInstanceState == null && !isFinishing) {
      getViewModel().entrance =
        "homepage" //正常启动功能页
      navigateToPhotoSelect(false)
    }
  }

  override fun onStop() {
    super.onStop()
    // Category data is cached each time the activity stops.
    ServerDataMgr.cacheCategoryData()
  }

  override fun initData() {
    // Without a filter bean the activity opens home and finishes, and the other setup is skipped.
    val filterBean = ParcelableExtras.getParcelableExtra(
      intent,
      "key_filter_bean",
      FilterBean::class.java
    ) //filter方式进入功能页，需要传递filterBean对象
    //没有filterBean，直接返回首页
    if (filterBean == null) {
      openHome()
      finish()
      return
    }
    this.filterBean = filterBean
    // FunctionViewModel is a separate ViewModel from the ResultViewModel behind getViewModel.
    this.viewModel = ViewModelProvider(this)[FunctionViewModel::class.java]
    this.viewModel.loadPixelList()
    // The filter's tabCode becomes the ResultViewModel's requestCode, separate from the tabCode
    // field read from the intent in initView.
    getViewModel().requestCode = filterBean.tabCode
    ServerDataMgr.loadAllCategoryInfo(
      filterBean
    )
  }

  override fun initView() {
    entrance = intent?.getIntExtra(
      "key_entrance",
      1
    ) ?: 1
    tabCode = intent?.getIntExtra("key_tab_code", 1001)
      ?: 1001
    // Keeps currentFragmentTag in step with pops and commits made anywhere through the fragment
    // manager.
    supportFragmentManager.addOnBackStackChangedListener {
      onBackStackChanged()
    }
    // Registered with this activity as lifecycle owner, so the dispatcher only uses it while the
    // activity is at least started.
    onBackPressedDispatcher.addCallback(
      this,
      getBackPressedCallback()
    )
    // Each detection result posted by the ViewModel is handled by onLoadingFinished while this
    // activity is at least started.
    getViewModel().faceDetectResult.observe(this) { result ->
      onLoadingFinished(result)
    }
  }

  private fun onBackStackChanged() {
    //将TAG存储下来，后面onBackPressed时候使用
    val childFragments = supportFragmentManager.fragments
    // The last visible fragment in the manager's list is taken as the current page; when none is
    // visible the old tag is kept. For example, after the result page pops back to
    // "FunMainFragment", that tag becomes current and the next back press finishes the activity
    // through the ad check.
    val safeChildFragment =
      childFragments.findLast { it.isVisible }
    val fragment = safeChildFragment ?: run {
      return
    }
    this.currentFragmentTag = fragment.tag
    LogUtil.d("Tag_Function", "onBackStackChanged currentFragmentTag = ${this.currentFragmentTag}")
    // A result page that becomes current again is told to refresh its bottom result tab.
    if (fragment is ResultFragment) {
      fragment.onBottomResultTabChanged()
    }
  }
}
