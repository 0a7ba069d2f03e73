/*
 * Saves a clone of the selected non-demo gallery item as a recent photo, stamped with the current
 * time.
 */
package com.selnovel.ai.art.anime.function

import com.selnovel.ai.art.anime.module.gallery.GalleryUtil
import app.util2.LogUtil

suspend fun ResultViewModel.saveRecentContinuation() {
    val de = galleryBean
    if (de != null && !de.isDemo) {
        //保存到最近使用
        LogUtil.i("Tag_Function", "保存选择的图片到最近使用列表")
        val saveBean = de.clone()
        saveBean.date = System.currentTimeMillis()
        saveBean.type = "photo"
        GalleryUtil.saveRecentPhoto(getApplication(), saveBean)
    }
    //保存成功
    saveEvent.postValue(Pair(true, true))
}
