package com.selnovel.ai.art.anime.module.camera

import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import app.binding.ActivityCameraBinding
import com.selnovel.ai.art.anime.R
import com.selnovel.ai.art.anime.base.BaseActivity

/**
 * Hosts the in-app camera: CameraFragment until a photo is saved, then PhotoConfirmFragment.
 * Extras: "key_camera_type" (Boolean, shows the face guide), "key_camera_title" (String, read by
 * CameraFragment). Returns RESULT_OK with [CameraViewModel.KEY_IMAGE_URI] and
 * [CameraViewModel.KEY_IMAGE_ORIGINAL_URI], from the camera or from the album page.
 */
class CameraActivity : BaseActivity() {

    private lateinit var binding: ActivityCameraBinding

    private val viewModel: CameraViewModel by viewModels()

    /**
     * The album page answers with the same extras, so its result is passed straight on.
     */
    private val albumLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            setResult(RESULT_OK, result.data)
            finish()
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_camera

    override fun initView() {
        binding = ActivityCameraBinding.bind(findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
        viewModel.saving = intent.getBooleanExtra("key_camera_type", false)
    }

    override fun initData() {
        viewModel.savedLiveData.observe(this) { saved ->
            showFragment(if (saved == true) PhotoConfirmFragment() else CameraFragment())
        }
        viewModel.loadingLiveData.observe(this) { loading ->
            if (loading == true) {
                // Cleared at once so a recreated activity does not open the album again.
                viewModel.loadingLiveData.value = false
                albumLauncher.launch(Intent(this, TakePictureActivity::class.java))
            }
        }
    }

    private fun showFragment(fragment: Fragment) {
        val current = supportFragmentManager.findFragmentById(binding.fragmentRoot.id)
        if (current != null && current.javaClass == fragment.javaClass) return
        supportFragmentManager.beginTransaction()
            .replace(binding.fragmentRoot.id, fragment)
            .commitAllowingStateLoss()
    }

    /**
     * Called by PhotoConfirmFragment when the user keeps the photo.
     */
    fun onPhotoCaptured(uri: Uri, originalUri: Uri) {
        val data = Intent()
        data.putExtra(CameraViewModel.KEY_IMAGE_URI, uri)
        data.putExtra(CameraViewModel.KEY_IMAGE_ORIGINAL_URI, originalUri)
        setResult(RESULT_OK, data)
        finish()
    }
}
