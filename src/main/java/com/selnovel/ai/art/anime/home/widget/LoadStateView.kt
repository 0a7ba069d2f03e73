/*
 * Shows an overlay that holds nothing, a loading layout, or an error layout with a retry button,
 * each taken from its own view stub inflated on first use. setState records the chosen view in
 * stateViews under the state value, then makes only that state's view visible. A retry tap goes
 * through ClickDebouncer to the listener. Because the view is clickable, it consumes touches while
 * visible, so views beneath it don't get them.
 */
package com.selnovel.ai.art.anime.home.widget

import android.content.Context
import android.util.ArrayMap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.selnovel.ai.art.anime.R
import app.binding.LoadStateBinding
import app.util.ClickDebouncer

class LoadStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    companion object {
        const val STATE_HIDDEN = 0
        const val STATE_LOADING = 1
        const val STATE_ERROR = 2
    }

    private var state = STATE_HIDDEN
    var listener: RetryListener? = null
    /**
     * Keys are state values, and a stub's view is added the first time its state is shown.
     */
    private val stateViews = ArrayMap<Int, View>()
    private val binding: LoadStateBinding

    interface RetryListener {
        fun onRetry()
    }

    init {
        val inflater = LayoutInflater.from(context)
        binding = LoadStateBinding.inflate(inflater, this, true)
        isClickable = true
        isFocusable = true
    }

    private fun setupRetryButton() {
        // The button is looked up inside the inflated error stub, so this can run only after
        // errorStub has been inflated.
        val retryButton = binding.errorStub.root.findViewById<TextView>(R.id.tv_retry)
        ClickDebouncer.setDebouncedClickListener(retryButton) { view -> onRetryClick(view) }
    }

    private fun onRetryClick(view: View) {
        listener?.onRetry()
    }

    fun setState(newState: Int) {
        state = newState
        if (newState == STATE_HIDDEN) {
            // The whole view is hidden, and the child views keep the visibility they had.
            visibility = GONE
            return
        }
        visibility = VISIBLE
        // Inflate each state's stub only the first time it is shown
        if (stateViews[newState] == null) {
            // STATE_LOADING maps to loadingStub's layout. Every other visible state maps to
            // errorStub's layout, which holds tv_retry. Any value besides hidden or loading
            // takes this second branch.
            val view = if (newState == STATE_LOADING) {
                if (!binding.loadingStub.isInflated) {
                    binding.loadingStub.viewStub?.inflate()
                }
                binding.loadingStub.root
            } else {
                if (!binding.errorStub.isInflated) {
                    binding.errorStub.viewStub?.inflate()
                }
                // Posted to run later on the UI thread. It is set up once for each non-loading
                // state value the first time that value is shown.
                binding.errorStub.root.post { setupRetryButton() }
                binding.errorStub.root
            }
            stateViews[newState] = view
        }
        for ((stateKey, stateView) in stateViews) {
            stateView.visibility = if (stateKey == newState) VISIBLE else GONE
        }
    }
}
