/*
 * Shows the photo held in the activity-scoped CameraViewModel and lets the user either discard it
 * or hand it to CameraActivity. The back button deletes the photo file and posts false to
 * savedLiveData. The other button passes the file's URI to CameraActivity. Both handlers skip fast
 * repeated taps, and each logs its event only when the tap is accepted.
 */
package com.selnovel.ai.art.anime.module.camera

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import base.BaseFragment
import com.selnovel.ai.art.anime.R
import app.util2.AppUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import app.binding.FragImageBinding
import app.stat.StatisticsTracker

class PhotoConfirmFragment: BaseFragment<FragImageBinding>() {

    /**
     * Shared with the hosting activity, so photoFile and saving hold whatever the camera flow
     * stored before this fragment was shown.
     */
    private val viewModel: CameraViewModel by activityViewModels()

    override fun getLayoutId(): Int {
        return R.layout.frag_image
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding.ivBack.setOnClickListener {
            if (!AppUtils.isFastClick()){
                discardPhoto()
                StatisticsTracker.trackEventOnly("click_photoconfirm_quit")
            }
        }
        binding.ivSwitch.setOnClickListener {
            if (!AppUtils.isFastClick()){
                returnPhotoToCamera()
                StatisticsTracker.trackEventOnly("click_photoconfirm_confirm")
            }
        }

        // The bottom bar appears only when the view model's saving flag is already set at view
        // creation; it is not updated afterwards.
        binding.lyBottom.visibility = if (viewModel.saving) View.VISIBLE else View.GONE

        binding.tvTitle.text = ""

        loadPreview()
    }

    fun loadPreview() {
        // 加载照片预览
        if (isAdded) {
            // Both the memory and disk caches are skipped, so a new photo written to the same file
            // path is read fresh and not shown from an older cached copy.
            Glide.with(this)
                .load(viewModel.photoFile)
                .apply(
                    RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                )
                .into(binding.ivPreview)
        }
    }

    /**
     * Posts false before deleting, and postValue delivers on the main thread later. If photoFile
     * is null, only the false value is sent.
     */
    fun discardPhoto() {
        // 取消保存：删除照片文件
        viewModel.savedLiveData.postValue(false)
        viewModel.photoFile?.let { file ->
            if (file.exists()) {
                file.delete()
            }
        }
    }

    fun returnPhotoToCamera() {
        // 将当前照片交给 CameraActivity
        if (activity is CameraActivity) {
            // Does nothing unless the host is CameraActivity and photoFile is set. The same file
            // URI is passed as both arguments.
            viewModel.photoFile?.let { file ->
                val uri = Uri.fromFile(file)
                (activity as CameraActivity).onPhotoCaptured(uri, uri)
            }
        }
    }
}
