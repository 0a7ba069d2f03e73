package app.view

import androidx.recyclerview.widget.RecyclerView

object RecyclerViewHelper {

    /**
     * Sets the list's over-scroll mode (a View.OVER_SCROLL_* value; 0 is OVER_SCROLL_ALWAYS).
     */
    @JvmStatic
    fun setUp(recyclerView: RecyclerView, overScrollMode: Int) {
        recyclerView.overScrollMode = overScrollMode
    }
}
