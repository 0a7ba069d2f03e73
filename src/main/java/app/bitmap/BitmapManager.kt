/*
 * Hands out blank ARGB_8888 bitmaps keyed by size, keeping at most ten sizes in an LRU cache. A
 * cached bitmap is cleared and reused, and a new one is created and cached otherwise. The cache
 * recycles every bitmap it drops.
 */
package app.bitmap

import android.graphics.Bitmap
import android.graphics.Color
import androidx.collection.LruCache
import app.util2.LogUtil

object BitmapManager {

    private const val TAG = "BitmapManager"

    /**
     * Capacity 10 counts entries, since sizeOf is not overridden, so an eleventh distinct size
     * evicts the least recently used one. A caller still holding that bitmap is then left with a
     * recycled one.
     */
    private val cache = object : LruCache<String, Bitmap>(10) {
        override fun entryRemoved(
            evicted: Boolean,
            key: String,
            oldValue: Bitmap,
            newValue: Bitmap?
        ) {
            super.entryRemoved(evicted, key, oldValue, newValue)
            LogUtil.logTagged(TAG, "recycle bitmap hashCode = ${oldValue.hashCode()}")
            oldValue.recycle()
        }
    }

    fun getBlankBitmap(width: Int, height: Int): Bitmap {
        // For 100 by 50 the key is "100*50". Every call with that size gets the same Bitmap
        // instance while it stays cached.
        val key = "$width*$height"
        var bitmap = cache[key]
        if (bitmap == null || bitmap.isRecycled) {
            val newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            cache.put(key, newBitmap)
            LogUtil.logTagged(TAG, "create blank bitmap $key, hashCode = ${bitmap?.hashCode() ?: 0}, totalSize = ${cache.size()}")
            bitmap = newBitmap
        } else {
            // A reused bitmap is cleared, so the caller always gets a blank one.
            bitmap.eraseColor(Color.TRANSPARENT)
        }
        return bitmap
    }
}
