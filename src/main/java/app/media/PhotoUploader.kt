package app.media

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.HttpMethod
import com.facebook.internal.Utility
import com.facebook.internal.instrument.crashshield.AutoHandleExceptions
import java.io.File
import java.io.FileNotFoundException

@AutoHandleExceptions
object PhotoUploader {

    /**
     * Graph path for the current user's photos, shared by all three uploads.
     */
    const val photosPath = "me/photos"

    /**
     * Upload a photo.
     *
     * @param caption           The photo's caption
     * @param imageBitmap       The photo [Bitmap]
     * @param params            Additional request parameters
     * @param callback          The callback
     * @return [GraphResponse]
     */
    @JvmStatic
    fun uploadBitmap(
        caption: String?,
        imageBitmap: Bitmap,
        params: Bundle?,
        callback: GraphRequest.Callback?
    ): GraphResponse {
        // executeAndWait blocks the calling thread until the Graph response arrives.
        return GraphRequest.newUploadPhotoRequest(
            AccessToken.getCurrentAccessToken(),
            photosPath,
            imageBitmap,
            caption,
            params,
            callback
        ).executeAndWait()
    }

    /**
     * Upload a photo. Supports local (on device) and external (downloadable) Uri.
     *
     * @param caption           The photo's caption
     * @param imageUri          The photo stream
     * @param params            Additional request parameters
     * @param callback          The callback
     * @return [GraphResponse]
     * @throws FileNotFoundException
     */
    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun uploadUri(
        caption: String?,
        imageUri: Uri,
        params: Bundle?,
        callback: GraphRequest.Callback?
    ): GraphResponse {
        val request: GraphRequest
        // Uris that pass either check are handed to the SDK's Uri upload, which may raise
        // FileNotFoundException.
        if (Utility.isFileUri(imageUri) ||
            Utility.isContentUri(imageUri)
        ) {
            request = GraphRequest.newUploadPhotoRequest(
                AccessToken.getCurrentAccessToken(),
                photosPath, imageUri, caption, params, callback
            )
        } else {
            val image = Bundle()
            if (params != null)
                // Caller params are copied first, so the url and caption written below replace any
                // same-named keys.
                image.putAll(params)
            // Any other Uri is sent as the "url" parameter
            image.putString("url", imageUri.toString())
            // A null or empty caption is left out of the request entirely.
            if (caption != null && caption.isNotEmpty())
                image.putString("caption", caption)
            request = GraphRequest(
                AccessToken.getCurrentAccessToken(), photosPath,
                image, HttpMethod.POST, callback
            )
        }
        return request.executeAndWait()
    }

    /**
     * Upload a photo.
     *
     * @param caption           The photo's caption
     * @param imageFile         The photo Java file
     * @param params            Additional request parameters
     * @param callback          The callback
     * @return [GraphResponse]
     * @throws FileNotFoundException
     */
    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun uploadFile(
        caption: String?,
        imageFile: File,
        params: Bundle?,
        callback: GraphRequest.Callback?
    ): GraphResponse {
        // newUploadPhotoRequest may raise FileNotFoundException for this file, hence the @Throws
        // declaration.
        return GraphRequest.newUploadPhotoRequest(
            AccessToken.getCurrentAccessToken(),
            photosPath,
            imageFile,
            caption,
            params,
            callback
        ).executeAndWait()
    }
}
