/*
 * Holds the capture state for the camera screen: it names a fresh JPEG file in the SDK cache
 * directory, writes a bitmap to it off the main thread, and reports completion through
 * savedLiveData.
 */
package com.selnovel.ai.art.anime.module.camera

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.selnovel.ai.art.anime.util.BitmapUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util2.LogUtil
import normal.sdk.SdkCore

class CameraViewModel : BaseViewModel() {

    var photoFile: File? = null

    var saving: Boolean = false

    var savedLiveData = MutableLiveData(false)

    var loadingLiveData = MutableLiveData(false)

    var photoUri = ""

    fun createPhotoFile(): File {
        // The millisecond timestamp gives each call a new file name, and the result replaces the
        // previous photoFile.
        photoFile =
            File(
                SdkCore.getContext().cacheDir,
                "SampleCameraImage_" + System.currentTimeMillis() + ".jpeg"
            )
        return photoFile!!
    }

    fun saveBitmap(bitmap: Bitmap, file: File) {
        LogUtil.logEFB(logTag, "onImageSaved: -------- 拍照开始 ------")
        viewModelScope.launch {
            // The write runs on the IO dispatcher; control then returns to the viewModelScope main
            // thread, where setting the LiveData value is allowed.
            withContext(Dispatchers.IO) {
                BitmapUtil.saveBitmap(file.toString(), bitmap, Bitmap.CompressFormat.JPEG)
            }
            LogUtil.logEFB(logTag, "takePhoto1: -------- 拍照完成 ------")
            savedLiveData.value = true
        }
    }

    companion object {

        const val KEY_IMAGE_URI = "key_camera_img_uri"
        const val KEY_IMAGE_ORIGINAL_URI = "KEY_CAMERA_IMG_ORIGINAL_URI"
    }
}
