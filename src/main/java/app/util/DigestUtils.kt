/*
 * Computes MD5 checksums as 32-character hex strings. computeFileMd5 opens the file and passes the
 * stream to computeStreamMd5, which reads it in chunks into the digest. Any exception while
 * hashing a file, and the exceptions caught in computeStreamMd5, give an empty string.
 */
package app.util

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * MD5 checksum computation helper.
 */
object DigestUtils {
  fun computeFileMd5(file: File): String {
    var stream: InputStream? = null
    var result = ""
    try {
      stream = FileInputStream(file)
      result = computeStreamMd5(stream)
    } catch (ignored: Exception) {
      // Return an empty string on failure.
    } finally {
      try {
        // The stream is closed whether hashing succeeded or threw.
        stream?.close()
      } catch (ignored: IOException) {
        // No-op when close fails.
      }
    }
    return result
  }

  fun computeStreamMd5(stream: InputStream?): String {
    return try {
      val messageDigest = MessageDigest.getInstance("MD5")
      // A null stream gives an empty string.
      if (stream == null) {
        return ""
      }
      var bytesRead: Int
      // 10 MB read buffer.
      val byteArray = ByteArray(10485760)
      // read returns -1 at end of stream; a 0 return also stops the loop.
      while (stream.read(byteArray).also { bytesRead = it } > 0) {
        messageDigest.update(byteArray, 0, bytesRead)
      }
      // Signum 1 reads the digest bytes as a positive number, but toString(16) drops leading
      // zeros. For example, a digest starting with byte 0x0a gives 31 characters, so the loop pads
      // it with '0' to 32.
      var md5 = BigInteger(1, messageDigest.digest()).toString(16)
      while (md5.length < 32) {
        md5 = "0$md5"
      }
      md5
    } catch (ex: NoSuchAlgorithmException) {
      ex.printStackTrace()
      ""
    } catch (ex: FileNotFoundException) {
      ex.printStackTrace()
      ""
    } catch (ex: IOException) {
      ex.printStackTrace()
      ""
    }
  }
}
