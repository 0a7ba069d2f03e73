package app.util

import android.view.View

/**
 * Click debounce helper to avoid repeated quick taps.
 */
object ClickDebouncer {
  // Its own last accepted tap (as the app's former ClickGuard), apart from AppUtils.isFastClick's:
  // an ad call inside the listener checks that one and must not take this tap for a double one.
  private var lastClickTime = 0L

  fun setDebouncedClickListener(view: View, listener: View.OnClickListener) {
    // This replaces any click listener already set on the view.
    view.setOnClickListener { v -> debouncedClick(listener, v) }
  }

  private fun debouncedClick(listener: View.OnClickListener, v: View?) {
    // Taps within 500 ms of the last accepted one never reach the listener.
    val curTime = System.currentTimeMillis()
    if (curTime - lastClickTime in 1 until 500) {
      return
    }
    lastClickTime = curTime
    listener.onClick(v)
  }
}
