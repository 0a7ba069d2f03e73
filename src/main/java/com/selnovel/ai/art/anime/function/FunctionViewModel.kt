package com.selnovel.ai.art.anime.function

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import analytics.AppPreferenceKeys
import app.storage.MmkvStore
import com.selnovel.ai.art.anime.function.bean.PixelConfigData
import com.selnovel.ai.art.anime.net.bean.PixelBean

/**
 * Activity-scoped list of the crop ratios (with the upload size of each) the crop page offers.
 */
class FunctionViewModel : ViewModel() {
    private val _pixelList = MutableLiveData<List<PixelBean>>()
    val pixelList: LiveData<List<PixelBean>> = _pixelList

    /**
     * Posts the stored ratio configuration, or the built-in ratios when none is stored.
     */
    fun loadPixelList() {
        val stored = MmkvStore.instance.getParcelable(AppPreferenceKeys.pixelConfigData, PixelConfigData::class.java)?.list
        _pixelList.value = if (stored.isNullOrEmpty()) DEFAULT_PIXEL_LIST else stored
    }

    companion object {
        private val DEFAULT_PIXEL_LIST = listOf(
            PixelBean(1, 1024, 1024, 1, 1),
            PixelBean(2, 768, 1024, 3, 4),
            PixelBean(3, 1024, 768, 4, 3),
            PixelBean(4, 576, 1024, 9, 16),
            PixelBean(5, 1024, 576, 16, 9),
        )
    }
}
