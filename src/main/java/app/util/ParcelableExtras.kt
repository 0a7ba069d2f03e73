/*
 * Reads typed Parcelable values from Intent extras or a Bundle through the androidx IntentCompat
 * and BundleCompat helpers, passing the expected class with each lookup. A null Intent or Bundle
 * returns null without calling those helpers.
 */
package app.util

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.core.content.IntentCompat
import androidx.core.os.BundleCompat

/**
 * Parcelable extras helper wrapper for IntentCompat and BundleCompat.
 */
object ParcelableExtras {

  fun <T : Parcelable> getParcelableExtra(intent: Intent?, name: String, clazz: Class<T>): T? {
    if (intent == null) {
      return null
    }
    return IntentCompat.getParcelableExtra(intent, name, clazz)
  }

  fun <T : Parcelable> getParcelableArrayListExtra(intent: Intent?, name: String, clazz: Class<T>): ArrayList<T>? {
    if (intent == null) {
      return null
    }
    return IntentCompat.getParcelableArrayListExtra(intent, name, clazz)
  }

  fun <T : Parcelable> getParcelableFromBundle(bundle: Bundle?, name: String, clazz: Class<T>): T? {
    if (bundle == null) {
      return null
    }
    return BundleCompat.getParcelable(bundle, name, clazz)
  }
}
