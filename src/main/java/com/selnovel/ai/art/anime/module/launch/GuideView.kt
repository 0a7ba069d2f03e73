/*
 * Builds the launch guide screen: init inflates the layout, fills the title, swaps the Lottie
 * button's text and font, and routes debounced clicks to the listener. updateBottomPolicy turns
 * the bottom policy sentence into two tappable links. show() starts a background timer that flips
 * the ViewFlipper on the UI thread, and hide() stops it. The listener can be set after
 * construction, since every click reads it at tap time.
 */
package com.selnovel.ai.art.anime.module.launch

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.util2.AppUtils
import app.util2.LogUtil
import app.util2.Scheduler
import com.airbnb.lottie.FontAssetDelegate
import com.airbnb.lottie.TextDelegate
import com.selnovel.ai.art.anime.R
import com.selnovel.ai.art.anime.util.ResourceUtil
import app.binding.ViewGuideBinding
import app.stat.StatisticsTracker
import app.util.ClickDebouncer
import java.util.Timer
import java.util.TimerTask

class GuideView : ConstraintLayout {

    /**
     * Inflation attaches the layout to this view, so the first access, in init, adds the children.
     */
    private val binding by lazy {
        ViewGuideBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * While null, every click on the button or links is silently dropped.
     */
    var listener: Listener? = null

    interface Listener {
        fun onContinueClick()
        fun onTermsClick()
        fun onPrivacyClick()
    }

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.main_bg_color))
        binding.textTip.text = String.format(
            context.getString(R.string.introduce_title),
            context.getString(R.string.app_name)
        )
        // Lottie asks for fonts by family name, and every name here gets the same bundled
        // extra-bold font, or the default bold typeface if loading returns null.
        binding.animView.setFontAssetDelegate(object : FontAssetDelegate() {
            override fun fetchFont(fontFamily: String?): Typeface {
                return ResourcesCompat.getFont(
                    context,
                    R.font.eudoxus_sans_extra_bold
                ) ?: Typeface.DEFAULT_BOLD
            }
        })

        val textDelegate = TextDelegate(binding.animView)
        // The key must equal the text baked into the animation exactly as spelled, or the label is
        // not replaced.
        textDelegate.setText("Countinue", context.getString(R.string.guide_btn_text))
        binding.animView.setTextDelegate(textDelegate)

        ClickDebouncer.setDebouncedClickListener(binding.animView) {
            listener?.onContinueClick()
        }

        // 设置动画
        binding.flipper.inAnimation = AnimationUtils.loadAnimation(AppUtils.getAppContext(), R.anim.fade_in)
        binding.flipper.outAnimation = AnimationUtils.loadAnimation(AppUtils.getAppContext(), R.anim.fade_out)
        updateBottomPolicy()
    }


    fun updateBottomPolicy() {
        // While the text is hidden it is left untouched, so call this again after making it
        // visible.
        if (binding.textPrimary.visibility == View.VISIBLE) {
            val textView = binding.textPrimary
            val termsOfService = ResourceUtil.getString(R.string.terms_of_service)
            val privacyPolicy = ResourceUtil.getString(R.string.privacy_policy)
            val text = ResourceUtil.getFormattedString(
                R.string.introduce_bottom_use_and_policy,
                termsOfService,
                privacyPolicy
            )
            val spannableString = SpannableString(text)

            // 处理服务条款点击
            val termsStart = text.indexOf(termsOfService)
            val termsEnd = termsStart + termsOfService.length
            val highlightColor: Int = Color.parseColor("#777777")
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // isFastClick drops rapid repeat taps so the callback fires once.
                    if (!AppUtils.isFastClick()) {
                        listener?.onTermsClick()
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    // super applies the default link style first; the next lines then override its
                    // colour and keep the underline.
                    super.updateDrawState(ds)
                    ds.isUnderlineText = true
                    ds.color = highlightColor
                }
            }, termsStart, termsEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // 处理隐私政策点击
            val privacyStart = text.indexOf(privacyPolicy)
            val privacyEnd = privacyStart + privacyPolicy.length
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    if (!AppUtils.isFastClick()) {
                        listener?.onPrivacyClick()
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = true
                    ds.color = highlightColor
                }
            }, privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            textView.text = spannableString
            // The 0x4D alpha makes the pressed-link background a faint tint of the same grey.
            textView.highlightColor = Color.parseColor("#4D777777")
            // Without LinkMovementMethod the ClickableSpans never receive touches.
            textView.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * One Timer thread serves all show calls; only the scheduled task is replaced.
     */
    val timer = Timer()
    private var timerTask: TimerTask? = null

    /**
     * Cancelling the task stops flipping, and the next show starts again from the full delay.
     */
    fun hide() {
        visibility = GONE
        timerTask?.cancel()
    }

    fun show() {
        visibility = VISIBLE
        StatisticsTracker.trackEventOnly("show_guide_page")
        LogUtil.logTagged("LaunchActivity", "show_guide_page")
        // Cancelling first keeps repeated show calls from stacking tasks that would flip the pages
        // faster.
        timerTask?.cancel()
        val task = object : TimerTask() {
            override fun run() {
                // TimerTask runs on the Timer's background thread, so the flip is posted to the UI
                // thread.
                Scheduler.runOnUiThread {
                    binding.flipper.showNext()
                }
            }
        }
        timerTask = task
        // Pages advance at 1000 ms, 2500 ms, 4000 ms and so on after show.
        timer.schedule(task, 1000, 1500) // 1000ms delay, 1500ms period
    }

}
