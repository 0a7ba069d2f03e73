/*
 * Wraps a home list entry as an int type plus an untyped payload; special means type 1 or 5.
 */
package app.home

/**
 * 数据项包装类
 * 用于包装不同类型的 item 数据
 */
data class HomeItem(
    val type: Int,
    val payload: Any? = null
) {
    companion object {
        // item 类型常量定义
        const val ITEM_TYPE_0 = 0
        const val ITEM_TYPE_1 = 1
        const val ITEM_TYPE_2 = 2
        const val ITEM_TYPE_3 = 3
        const val ITEM_TYPE_4 = 4
        const val ITEM_TYPE_5 = 5
    }

    /**
     * 获取类型的字符串形式
     */
    val typeString: String get() = type.toString()

    /**
     * 是否是特殊类型
     */
    val isSpecialType: Boolean get() = type == ITEM_TYPE_1 || type == ITEM_TYPE_5
}
