/*
 * One upload's outcome: the object URL on success, an exception on failure.
 */
package upload

interface UploadCallback {
    fun onUploadResult(success: Boolean, url: String?, error: Exception?)
}
