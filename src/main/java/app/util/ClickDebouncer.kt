package app.util

import android.view.View
import app.util2.AppUtils

/**
 * Click debounce helper to avoid repeated quick taps.
 */
object ClickDebouncer {
  fun setDebouncedClickListener(view: View, listener: View.OnClickListener) {
    // This replaces any click listener already set on the view.
    view.setOnClickListener { v -> debouncedClick(listener, v) }
  }

  private fun debouncedClick(listener: View.OnClickListener, v: View?) {
    // Taps that AppUtils.isFastClick reports as too fast never reach the listener.
    if (AppUtils.isFastClick()) {
      return
    }
    listener.onClick(v)
  }
}
