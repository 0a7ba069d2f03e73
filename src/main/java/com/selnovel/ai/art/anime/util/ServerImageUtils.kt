/*
 * Loads server images through Glide with a shared cache scheme: valid http(s) URL strings are
 * wrapped in CacheUrl, whose cache key is only the URL path, and every non-resource request
 * carries the same ObjectKey signature. The blocking helpers fetch a bitmap, a file or a
 * downloaded copy on the calling thread. The three loadImageIn methods differ only in which scope
 * backs the RequestManager before they delegate to loadImageWithManager, which maps the optional
 * arguments onto the request.
 */
package com.selnovel.ai.art.anime.util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Size
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.util2.LogUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.Headers
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.signature.ObjectKey
import okhttp3.HttpUrl.Companion.toHttpUrl
import java.io.File
import java.net.MalformedURLException
import java.net.URL
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException

object ServerImageUtils {
    // Uses only the URL path as cache key, falling back to the default key
    class CacheUrl : GlideUrl {
        constructor(url: URL?) : super(url)
        constructor(url: String?) : super(url)
        constructor(url: URL?, headers: Headers?) : super(url, headers)
        constructor(url: String?, headers: Headers?) : super(url, headers)

        override fun getCacheKey(): String {
            var cache: String? = null
            try {
                cache = toURL().path
            } catch (_: MalformedURLException) {
            }
            if (cache.isNullOrBlank()) {
                cache = ""
                try {
                    cache = super.getCacheKey()
                } catch (_: Exception) {
                }
            }
            return cache!!
        }
    }

    /**
     * Mixed into each request's cache key; changing the value makes entries cached under the old
     * one unreachable.
     */
    private val requestOptions = ObjectKey("v1")

    /**
     * Null stays null, and strings that do not parse as http or https URLs, such as local paths,
     * are returned unchanged for Glide to load as they are.
     */
    fun toModel(url: String?): Any? {
        return url?.takeIf { isValidUrl(it) }
            ?.let { CacheUrl(it) } ?: url
    }

    @Throws(InterruptedException::class, ExecutionException::class, CancellationException::class)
    fun getCacheBitmap(context: Context, resultUrl: String): Bitmap {
        // submit().get() blocks until the load finishes and rethrows load failures as
        // ExecutionException, so call this off the main thread.
        return Glide.with(context).asBitmap()
            .load(toModel(resultUrl))
            .signature(requestOptions).submit().get().apply {
                LogUtil.logTagged(
                    "ServerImage", "getCacheBitmap resultUrl = $resultUrl, file = $this"
                )
            }
    }

    @Throws(InterruptedException::class, ExecutionException::class, CancellationException::class)
    fun getCacheImage(context: Context, resultUrl: String): File {
        return Glide.with(context).asFile()
            .load(toModel(resultUrl))
            .signature(requestOptions).submit().get().apply {
                LogUtil.logTagged(
                    "ServerImage", "getCacheImage resultUrl = $resultUrl, file = $this"
                )
            }
    }

    fun getRequestOptions(): ObjectKey {
        return requestOptions
    }

    /**
     * okhttp's toHttpUrl throws IllegalArgumentException for anything that is not a well-formed
     * http or https URL.
     */
    private fun isValidUrl(url: String?): Boolean {
        if (url == null) return false
        return try {
            url.toHttpUrl()
            true
        } catch (_: IllegalArgumentException) {
            false
        }
    }

    fun loadImageInActivity(
        activity: Activity?, view: ImageView?, url: Any?, placeholder: Int = -1,
        multiplier: Float = -1f, resize: Size? = null,
        transitionOptions: DrawableTransitionOptions? = null,
        transformation: List<Transformation<Bitmap>>? = null,
        listener: RequestListener<Drawable>? = null
    ) {
        activity ?: return
        view ?: return
        val request = Glide.with(activity)
        loadImageWithManager(request,view,url,placeholder,multiplier,resize,transitionOptions,transformation,listener)
    }

    fun loadImageInView(
        view: ImageView?, url: Any?, placeholder: Int = -1,
        multiplier: Float = -1f, resize: Size? = null,
        transitionOptions: DrawableTransitionOptions? = null,
        transformation: List<Transformation<Bitmap>>? = null,
        listener: RequestListener<Drawable>? = null
    ) {
        view ?: return
        // Cancels any earlier request bound to the view before starting the new one.
        Glide.with(view).clear(view)
        val request = Glide.with(view)
        loadImageWithManager(request,view,url,placeholder,multiplier,resize,transitionOptions,transformation,listener)
    }

    fun loadImageInFragment(
        fragment: Fragment?, view: ImageView?, url: Any?, placeholder: Int = -1,
        multiplier: Float = -1f, resize: Size? = null,
        transitionOptions: DrawableTransitionOptions? = null,
        transformation: List<Transformation<Bitmap>>? = null,
        listener: RequestListener<Drawable>? = null
    ) {
        fragment ?: return
        view ?: return
        val request = Glide.with(fragment)
        loadImageWithManager(request,view,url,placeholder,multiplier,resize,transitionOptions,transformation,listener)
    }

    private fun loadImageWithManager(
        request: RequestManager, view: ImageView, url: Any?, placeholder: Int = -1,
        multiplier: Float = -1f, resize: Size? = null,
        transitionOptions: DrawableTransitionOptions? = null,
        transformation: List<Transformation<Bitmap>>? = null,
        listener: RequestListener<Drawable>? = null
    ) {
        // Resource ids skip the disk cache and the signature; strings go through toModel; any
        // other model, such as a File or Uri, is loaded as given with the signature.
        val builder = when(url) {
            is String -> request.load(url.let { toModel(it) }).signature(requestOptions)
            is Int -> request.load(url).diskCacheStrategy(DiskCacheStrategy.NONE)
            else -> request.load(url).signature(requestOptions)
        }
        builder.let {
            if (transitionOptions == null) it else it.transition(transitionOptions)
        }.let {
            // -1 is the sentinel for no placeholder.
            if (placeholder == -1) it else it.placeholder(placeholder)
        }.let {
            if (transformation == null) it else it.transform(*transformation.toTypedArray())
        }.let {
            // Only values within 0 to 1 inclusive are applied, so the default -1 leaves the size
            // alone; 0.5 loads at half the target size.
            if (multiplier in 0f..1f) it.sizeMultiplier(multiplier) else it
        }.let {
            if (resize == null) it else it.override(resize.width, resize.height)
        }.listener(listener).into(view)
    }

    @Throws(InterruptedException::class, ExecutionException::class, CancellationException::class)
    fun preloadImage(context: Context, resultUrl: String): File {
        // downloadOnly stores the source data in the disk cache and returns its file, blocking
        // like the other get() calls.
        return Glide.with(context).downloadOnly()
            .load(toModel(resultUrl))
            .signature(requestOptions).submit().get().apply {
                LogUtil.logTagged(
                    "ServerImage", "preloadImage resultUrl = $resultUrl, file = $this"
                )
            }
    }
}
