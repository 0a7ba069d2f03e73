package listener

/**
 * Tap on one item of a list, with its position and data.
 */
interface ItemTapListener<T> {

    fun onItemTap(position: Int, data: T)
}
