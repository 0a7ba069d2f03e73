package com.selnovel.ai.art.anime.function.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import com.yalantis.ucrop.view.OverlayView

/**
 * uCrop's crop overlay with its styled attributes readable by the enclosing AiCropView.
 */
class AiOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : OverlayView(context, attrs, defStyle) {

    public override fun processStyledAttributes(a: TypedArray) {
        super.processStyledAttributes(a)
    }
}
