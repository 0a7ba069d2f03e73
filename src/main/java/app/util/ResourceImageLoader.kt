/*
 * Builds android.resource URIs from resource ids and decodes bitmaps from any URI the
 * ContentResolver can open. loadBitmap is decodeBitmap with no options.
 */
package app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.InputStream

/**
 * Resource URI and bitmap loading helper.
 */
object ResourceImageLoader {
  fun buildResourceUri(resId: Int, context: Context): Uri {
    // For resId 123 the URI ends in "/123" after the app's package name.
    return Uri.parse("android.resource://" + context.getPackageName() + "/" + resId)
  }

  fun loadBitmap(uri: Uri, context: Context): Bitmap? {
    return decodeBitmap(uri, context, null)
  }

  fun decodeBitmap(uri: Uri, context: Context, options: BitmapFactory.Options?): Bitmap? {
    var result: Bitmap? = null
    var inputStream: InputStream? = null
    try {
      inputStream = context.contentResolver.openInputStream(uri)
      // decodeStream returns null rather than throwing when the data can't be decoded, so result
      // stays null in that case too.
      result = BitmapFactory.decodeStream(inputStream, null, options)
    } catch (ignored: Exception) {
      // Return null when the stream can't be opened or decoded.
    } finally {
      // Runs whether or not opening or decoding threw, and also when the stream is still null.
      StreamCloser.close(inputStream)
    }
    return result
  }
}
