package tab

import android.graphics.drawable.Drawable

/**
 * One home tab: its tab code (also the id the tab bar reports on click), icon and title.
 */
data class MainTabBean(
    val tabCode: Int,
    val icon: Drawable?,
    val title: String
)
