/*
 * Supplies the home screen's tab configuration and turns it into tab beans with an icon and a
 * title. The configuration comes from the built-in JSON, which lists tab codes 1002 then 1001.
 * cachedTabs is set from that default when the object initializes and reset to it whenever it is
 * found empty. Tab codes other than 1002 and 1001 are dropped when the items are built.
 */
package app.home

import com.selnovel.ai.art.anime.R
import com.selnovel.ai.art.anime.home.bean.HomeConfigBean
import com.selnovel.ai.art.anime.util.ResourceUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import tab.MainTabBean

object HomeTabProvider {

    private var cachedTabs: List<HomeConfigBean>? = null

    /**
     * Declared before the init block, so it is already parsed when ensureTabsLoaded first runs;
     * the TypeToken keeps the generic list type for Gson.
     */
    private val DEFAULT_TABS = Gson().fromJson<List<HomeConfigBean>>(TAB_CONFIG_JSON, object : TypeToken<List<HomeConfigBean>>() {}.type)

    init {
        ensureTabsLoaded()
    }

    fun loadTabs(): List<HomeConfigBean> {
        ensureTabsLoaded()
        // The !! throws if the built-in JSON parsed to null.
        return cachedTabs.takeIf { !it.isNullOrEmpty() } ?: DEFAULT_TABS!!
    }

    fun buildTabItems(): List<MainTabBean> {
        val configs = loadTabs()
        // Output order follows the config order: 1002 becomes the face tab and 1001 the style tab.
        return configs.mapNotNull { config ->
            when (config.tabCode) {
                1002 -> MainTabBean(
                    tabCode = config.tabCode,
                    icon = ResourceUtil.getDrawableOrNull(R.drawable.frag_face_selector),
                    title = ResourceUtil.getString(R.string.home_tab_face)
                )
                1001 -> MainTabBean(
                    tabCode = config.tabCode,
                    icon = ResourceUtil.getDrawableOrNull(R.drawable.frag_style_selector),
                    title = ResourceUtil.getString(R.string.home_tab_style)
                )
                else -> null
            }
        }
    }

    private fun ensureTabsLoaded() {
        if (cachedTabs.isNullOrEmpty()) {
            cachedTabs = DEFAULT_TABS
        }
    }

    const val TAB_CONFIG_JSON = """
        [
            {
                "tab_code":1002
            },
            {
                "tab_code":1001
            }
        ]
    """
}
