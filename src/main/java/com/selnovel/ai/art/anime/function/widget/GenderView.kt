/*
 * A selectable gender option with a name and a check icon. Its layout is inflated in
 * onFinishInflate, so it works only when inflated from XML. setName and setSelected need tvName
 * and ivCheck to be bound by then. Selecting paints the name with a horizontal gradient and shows
 * the check; deselecting removes both.
 */
package com.selnovel.ai.art.anime.function.widget

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.selnovel.ai.art.anime.R

class GenderView : ConstraintLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    private lateinit var tvName: TextView
    private lateinit var ivCheck: ImageView
    /**
     * Built on the first selection and reused after that. Its width estimates the text width as
     * text size times character count: a 40 px size and a four-letter name give 160 px. CLAMP
     * holds the end color beyond that width. A later name change does not resize it.
     */
    private val linearGradient by lazy {
        val textSize = tvName.paint.textSize
        LinearGradient(
            0f,
            0f,
            textSize * tvName.text.length,
            0f,
            ContextCompat.getColor(context, R.color.gender_start_color),
            ContextCompat.getColor(context, R.color.gender_end_color),
            Shader.TileMode.CLAMP,
        )
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Appends view_gender's children to this layout, after any children declared in XML.
        View.inflate(context, R.layout.view_gender, this)
        tvName = findViewById<TextView>(R.id.tv_name)!!
        ivCheck = findViewById<ImageView>(R.id.iv_select_state)!!
    }

    fun setName(@StringRes resId: Int) {
        tvName.setText(resId)
    }

    fun setName(name: String) {
        tvName.text = name
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        if (selected) {
            // The shader is set on the TextView's own paint, so it applies to every later draw of
            // the name until it is cleared.
            tvName.paint.shader = linearGradient
            ivCheck.setImageResource(R.drawable.gender_ic_check)
        } else {
            tvName.paint.shader = null
            ivCheck.setImageDrawable(null)
        }
    }
}
