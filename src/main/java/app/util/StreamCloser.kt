package app.util

import java.io.Closeable
import java.io.IOException

/**
 * Closes a stream, ignoring null and any IOException from close.
 */
object StreamCloser {
  @JvmStatic
  fun close(closeable: Closeable?) {
    try {
      closeable?.close()
    } catch (ignored: IOException) {
    }
  }
}
