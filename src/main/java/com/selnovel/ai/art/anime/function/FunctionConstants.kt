/*
 * Shared string constants: bundle keys for passing a source image URI, a filter bean, a tab code
 * and an entrance value, plus tags for registering and finding fragments and dialogs.
 */
package com.selnovel.ai.art.anime.function

class FunctionConstants {
  companion object {
    const val TAG = "Tag_Function"

    const val KEY_SRC_IMAGE_URI = "key_src_image_uri"
    const val KEY_FILTER_BEAN = "key_filter_bean"
    const val KEY_TAB_CODE = "key_tab_code"
    const val KEY_ENTRANCE = "key_entrance"


    /**
     * Each tag needs to differ from the others so that a lookup by tag finds the intended
     * fragment.
     */
    const val FUN_MAIN_FRAGMENT_TAG = "FunMainFragment"
    const val RESULT_MAIN_FRAGMENT_TAG = "ResultMainFragment"
    const val APP_IMAGE_SHARE_TAG = "AppImageShare"

    const val GALLERY_FRAGMENT_TAG = "GalleryFragment"

    const val BOTTOM_CROP_FRAGMENT_TAG = "BottomCropFragment"

    const val BOTTOM_RESULT_FRAGMENT_TAG = "BottomResultFragment"

    const val BOTTOM_DRAW_FRAGMENT_TAG = "BottomDrawFragment"

    const val PHOTO_GUIDE_DIALOG_TAG = "PhotoGuideDialog"
    const val ERROR_ALERT_DIALOG_TAG = "ErrorAlertDialog"
  }
}
