package listener

interface ItemClickListener<T> {
    fun onItemClick(position: Int, data: T)
}
