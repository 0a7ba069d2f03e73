/*
 * Opens the system picker for an image when the screen first starts and returns the chosen Uri to
 * the caller as the activity result. The launcher is registered in initView, and its callback goes
 * through onImagePicked to setResultAndFinish, which sets the result and closes the screen. The
 * restored flag keeps a recreated activity from opening the picker a second time.
 */
package com.selnovel.ai.art.anime.module.camera

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import com.selnovel.ai.art.anime.R
import com.selnovel.ai.art.anime.base.BaseActivity
import com.selnovel.ai.art.anime.function.funmain.PickPicture
import com.selnovel.ai.art.anime.home.widget.LoadingView
import com.selnovel.ai.art.anime.util.runSafely
import com.daldevia.base.ad.openad.OpenAdManager
import kotlinx.coroutines.launch

class TakePictureActivity : BaseActivity() {

    override fun getLayoutResId(): Int {
        return R.layout.take_picture_activity
    }

    private var launcher: ActivityResultLauncher<String>? = null

    private lateinit var loadingView: LoadingView

    private var restored = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // True only when the activity is rebuilt from saved state, where the picker was already
        // launched before.
        restored = savedInstanceState != null
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        loadingView = findViewById(R.id.loading_view)

        // Registration must happen before the activity is started; the null check stops a repeated
        // initView from registering twice.
        if (launcher == null) {
            launcher = registerForActivityResult(PickPicture()) {
                onImagePicked(it)
            }
        }

        if (!restored) runSafely {
            launcher?.launch("image/*")
            OpenAdManager.instance.interceptHotSplashOnce()
        }
    }

    private fun onImagePicked(uri: Uri?) {
        if (uri != null) {
            lifecycleScope.launch {
                loadingView.visibility = View.VISIBLE

                setResultAndFinish(uri, uri)

                loadingView.visibility = View.GONE
            }
        } else {
            // pick image failed
            setResultAndFinish(null, null)
        }
    }

    private fun setResultAndFinish(uri: Uri?, originalUri: Uri?) {
        val intent = Intent()
        if (uri != null) {
            intent.putExtra("key_camera_img_uri", uri)
            // Both extras hold the same Uri, because onImagePicked passes the picked Uri for both
            // arguments.
            intent.putExtra("KEY_CAMERA_IMG_ORIGINAL_URI", originalUri)
        }
        // A failed or cancelled pick returns RESULT_CANCELED without the uri extras.
        setResult(if (uri != null) RESULT_OK else RESULT_CANCELED, intent)
        finish()
    }

    override fun initData() {

    }
}
