/*
 * Shows a filter preview card that either renders a still image through a ScanlineImageView or
 * downloads and plays a muted video on a TextureView, falling back to a poster view when loading
 * fails. bindFilter is the entry point: it clears the previous content, picks image or video mode
 * from the bean, and either loads the effect view or starts a chain that runs downloadFile,
 * playVideo, prepareVideoView, startVideo and then the MediaPlayer prepared listener. mediaType
 * gates every video step, and filterBean lets late download callbacks be dropped after a rebind.
 * Progress goes to PlaybackListener tagged with position, and the poster and texture views are
 * inflated from view stubs on first use.
 */
package com.selnovel.ai.art.anime.home.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import app.binding.ViewNetworkImageViewBinding
import app.util2.LogUtil
import com.selnovel.ai.art.anime.R
import com.selnovel.ai.art.anime.net.bean.FilterBean
import com.selnovel.ai.art.anime.util.FileDownloader
import com.selnovel.ai.art.anime.widget.ScanlineImageView
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope

class NetworkImageView: CardView {

    companion object {
        const val TAG = "NetworkImageView"

        const val NO_POSITION = -1
        const val MODE_NONE = 0
        const val MODE_VIDEO = 1
        const val MODE_ERROR = 2

        const val STATE_IDLE = 0
        const val STATE_PLAYING = 1

        const val DEFAULT_BANNER = false
    }

    /**
     * Set by startAnimation and cleared by stopAnimation; the setter is private, so callers can
     * only read whether the scan animation was requested.
     */
    var hadAnimStart = false
        private set
    /**
     * Read in the prepared listener, so a change takes effect on the next prepare; when true,
     * restartRunnable reports completion because the completion listener does not fire for a
     * looping player.
     */
    var videoLoop = false

    private var filterBean: FilterBean? = null
    private val scope = MainScope()

    private var loadJob: Job? = null
    private lateinit var binding: ViewNetworkImageViewBinding

    private var effectImageView: ScanlineImageView? = null
    private var posterView: View? = null
    private var textureView: TextureView? = null
    private var mediaPlayer: MediaPlayer? = null

    /**
     * Only affects logging: setting it to "home" makes logTag "NetworkImageView-home".
     */
    var entrance = "global"
        set(value) {
            field = value
            logTag = "$TAG-$field"
        }

    private var logTag = TAG
    private var animator: ValueAnimator? = null
    private var videoPath: String? = ""
    private var videoPrepared = false

    /**
     * Holds -1 before any bind, STATE_PLAYING while a bind loads, STATE_IDLE (0) after the effect
     * view loaded and MODE_ERROR (2) after it failed; only 0 lets a rebind of the same bean skip
     * reloading.
     */
    private var loadState = -1
    var listener: PlaybackListener? = null
    private var mediaType = MODE_NONE
    /**
     * Passed unchanged to every PlaybackListener callback so the host can tell which item
     * reported; it stays NO_POSITION until the host sets it.
     */
    var position: Int = NO_POSITION

    constructor(context : Context) : super(context) {
        initView(context)
    }

    constructor(context : Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context : Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    private fun initView(context: Context) {
        binding = ViewNetworkImageViewBinding.inflate(LayoutInflater.from(context), this, true)
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.list_item_bg_color))
        cardElevation = 0f
        maxCardElevation = 0f
        hideAllViews()
    }

    interface PlaybackListener {

        fun onPlayComplete(index: Int)

        fun onPlayReady(index: Int)

        fun onPlayError(index: Int)

        fun onPlayStop(index: Int)

        fun onPlayReset(index: Int)
    }

    fun bindFilter(b: FilterBean) {
        // With an equal bean that already loaded, nothing is reloaded and the listener only gets
        // onPlayStop.
        val hasChanged = filterBean != b
        filterBean = b
        effectImageView?.setBanner(b.isBanner)
        if (!hasChanged && loadState == 0) {
            notifyPlayRequested()
            return
        }

        // Marks loading, then hides the views and releases any previous player and pending restart
        // report before the new content loads.
        loadState = STATE_PLAYING
        hideAllViews()
        resetState()
        // Banner and regular items get different placeholder drawables until content arrives.
        if (b.isBanner) {
            binding.imageView.setImageResource(R.drawable.default_img_thumbnail_banner)
        }
        else {
            binding.imageView.setImageResource(R.drawable.default_img_thumbnail)
        }
        // Switching to MODE_NONE here also makes playVideo and startVideo ignore any video
        // download still running for an older bean.
        mediaType = if (b.isVideoCarouselUrl()) MODE_VIDEO else MODE_NONE
        if (mediaType == MODE_NONE) {
            releaseVideo()
            ensureEffectImageView()
            // Banner beans pass only the carousel rendering URLs, with empty title and underlay
            // URLs; other beans pass the whole bean.
            if (b.isBanner) {
                effectImageView?.setFilterData(b.filterId, b.name, titleCdn = "", titleUrl = "", underlayCdn = "", underlayUrl = "", renderingCdn = b.carouselCdnUrl, renderingUrl = b.carouselUrl)
            }
            else
                effectImageView?.setFilter(b)
        } else {
            // The CDN URL is tried first, then carouselUrl. The poster shows only if both fail,
            // and a blank URL fails at once via downloadFile. A download that ends after a rebind
            // to another bean is dropped.
            downloadFile(b.carouselCdnUrl, object : FileDownloader.LoggingDownloadCallback() {

                override fun onError(url: String?, error: String) {
                    downloadFile(b.carouselUrl, object : FileDownloader.LoggingDownloadCallback() {

                        override fun onError(url: String?, error: String) {
                            super.onError(url, error)
                            if (filterBean == b) showPoster()
                        }

                        override fun onSuccess(url: String, file: File) {
                            super.onSuccess(url, file)
                            if (filterBean == b) playVideo(file.path)
                        }
                    })
                }

                override fun onSuccess(url: String, file: File) {
                    if (filterBean == b) playVideo(file.path)
                }
            })
        }
    }

    /**
     * Reports onPlayStop for this position; it is called when the effect image finishes loading or
     * when a rebind of an unchanged, loaded bean is skipped.
     */
    private fun notifyPlayRequested() {
        listener?.onPlayStop(position)
    }

    /**
     * Only resumes a video that startVideo already set up; after resetState videoPath is null and
     * this does nothing.
     */
    fun play() {
        videoPath?.let { startVideo(it) }
    }

    fun pause() {
        // Exceptions from pause, such as those from an illegal player state, are logged and
        // swallowed.
        try {
            if (mediaPlayer != null) {
                mediaPlayer?.pause()
            }
        } catch (e: Exception) {
            LogUtil.logIfEnabled(logTag, "pauseVideo error $e")
        }
    }

    /**
     * reset state
     */
    fun resetState() {
        loadJob?.cancel()
        // Drops a pending looped-completion report so it cannot fire for the old content.
        removeCallbacks(restartRunnable)
        mediaType = MODE_NONE
        effectImageView?.clearState()
        textureView?.visibility = GONE
        videoPath = null
        videoPrepared = false
        // Releasing the player here means the next video always starts on a new MediaPlayer.
        releaseVideo()
    }

    fun showPoster() {
        animator?.cancel()
        effectImageView?.alpha = 1f
        effectImageView?.visibility = INVISIBLE
        // The poster is inflated from videoStub on first use and reused afterwards.
        if (posterView == null) {
            if (!binding.videoStub.isInflated) {
                binding.videoStub.viewStub?.inflate()
            }
            posterView = binding.videoStub.root
        }
        posterView?.visibility = VISIBLE
    }

    private fun showEffectView() {
        animator?.cancel()
        effectImageView?.visibility = VISIBLE
        posterView?.visibility = GONE
    }

    fun hideAllViews() {
        animator?.cancel()
        effectImageView?.visibility = View.INVISIBLE
        posterView?.visibility = View.GONE
    }

    private fun hideAllViewsAgain() {
        animator?.cancel()
        effectImageView?.visibility = View.INVISIBLE
        posterView?.visibility = View.GONE
    }

    private fun prepareVideoView(videoPath: String) {
        val view = textureView
        // With an existing TextureView, playback starts at once; on first use the stub is inflated
        // and playback waits for onSurfaceTextureAvailable.
        if (view != null) {
            startVideo(videoPath)
            return
        }
        if (!binding.loadFailedStub.isInflated) {
            binding.loadFailedStub.viewStub?.inflate()
        }
        textureView = binding.loadFailedStub.root.findViewById(R.id.texture_view)
        textureView?.surfaceTextureListener = object: TextureView.SurfaceTextureListener {

            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, w: Int, h: Int) {
                // mediaType is checked again because the bean may have switched to an image while
                // the surface was being created.
                if (mediaType == MODE_VIDEO)
                    startVideo(videoPath)
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                pause()
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, w: Int, h: Int) {}

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
        }
    }

    private fun showVideoView() {
        animator?.cancel()
        effectImageView?.visibility = View.INVISIBLE
        posterView?.visibility = View.GONE
        textureView?.visibility = View.VISIBLE
    }

    fun startAnimation() {
        hadAnimStart = true
        effectImageView?.autoPlayOnce = true
        // When the effect view is hidden, only autoPlayOnce is set and no scan starts here.
        if (effectImageView?.visibility == View.VISIBLE) {
            effectImageView?.startScan()
        }
    }

    fun stopAnimation() {
        hadAnimStart = false
        effectImageView?.stopScan()
        effectImageView?.autoPlayOnce = false
    }

    fun setScaleType(scaleType: ImageView.ScaleType) {
        // Gets the effect view reference first so the scale type can be set before any bind.
        ensureEffectImageView()
        effectImageView?.scaleType = scaleType
    }

    private fun downloadFile(url: String?, callback: FileDownloader.DownloadCallback?) {
        // A null or blank URL fails synchronously through the callback, so bindFilter moves
        // straight on to its fallback URL or to the poster.
        if (url.isNullOrBlank()) {
            callback?.onError(url, "url is invalid")
        } else {
            FileDownloader.downloadFromUrl(url, callback = callback)
        }
    }

    private fun ensureEffectImageView() {
        if (effectImageView != null) {
            return
        }
        // Uses the scanline view already in the layout; the listener is attached once and serves
        // every later bind.
        val view = binding.scanlineImageView
        view.setBanner(filterBean?.isBanner ?: DEFAULT_BANNER)
        view.listener = object: ScanlineImageView.OnFinishedListener {

            override fun onFinished(success: Boolean) {
                LogUtil.logTagged(logTag, "initEffectImageView success = $success")
                // A failure stores MODE_ERROR, so the next bindFilter of the same bean reloads
                // instead of skipping.
                loadState = if (success) STATE_IDLE else MODE_ERROR
                effectImageView?.alpha = 1f
                if (!success) {
                    showPoster()
                }
                else {
                    notifyPlayRequested()
                    showEffectView()
                }
            }
        }
        effectImageView = view
    }

    private fun ensureMediaPlayer() {
        // One player is kept until releaseVideo, and its listeners are set only when it is
        // created.
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer().apply {
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                setOnErrorListener { mp, what, extra ->
                    listener?.onPlayError(position)
                    true
                }
                setOnPreparedListener {
                    // Attaches the current surface, if the TextureView has one, before starting.
                    textureView?.surfaceTexture?.let { surfaceTexture ->
                        mediaPlayer?.setSurface(Surface(surfaceTexture))
                    }
                    it.isLooping = this@NetworkImageView.videoLoop
                    it.setVolume(0f, 0f)
                    listener?.onPlayReset(position)
                    // Starts only while attached to a window; otherwise the prepared player waits
                    // for play().
                    if (isAttachedToWindow) {
                        it.start()
                        // Completion is reported once after one duration; for example, an 8000 ms
                        // clip posts restartRunnable 8 s after start.
                        if (it.isLooping)
                            postDelayed(restartRunnable, it.duration.toLong())
                    }
                    showVideoView()
                }
                setOnInfoListener { mp, what, extra ->
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        listener?.onPlayReady(position)
                    }
                    false
                }
                setOnCompletionListener {
                    listener?.onPlayComplete(position)
                }
            }
        }
    }

    /**
     * Posted only for looping playback and removed by resetState.
     */
    private val restartRunnable = Runnable {
        listener?.onPlayComplete(position)
    }

    fun startVideo(videoPath: String) {
        // Ignored unless the current bean is a video.
        if (mediaType != MODE_VIDEO)
            return
        if (videoPath.isBlank()) {
            releaseVideo()
            return
        }
        // The same path means a player was already set up for it, so only the surface is
        // reattached and start is called; any exception is logged.
        if (videoPath == this.videoPath) {
            try {
                textureView?.surfaceTexture?.let { surfaceTexture ->
                    mediaPlayer?.setSurface(Surface(surfaceTexture))
                }
                mediaPlayer?.start()
            } catch (e: Exception) {
                LogUtil.logIfEnabled(logTag, "startVideo error $e")
            }
        } else {
            // Recording the path first makes a later play() or repeated call take the resume
            // branch.
            this.videoPath = videoPath
            ensureMediaPlayer()
            try {
                mediaPlayer?.setDataSource(videoPath)
                // Playback continues in the prepared listener, which starts the player and shows
                // the TextureView.
                mediaPlayer?.prepareAsync()
            } catch (e: Exception) {
                LogUtil.logIfEnabled(logTag, "prepareVideo error $e")
            }
        }
    }

    private fun releaseVideo() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer?.release()
                mediaPlayer = null
            }
        } catch (e: Exception) {
            LogUtil.logIfEnabled(logTag, "releaseVideo error $e")
        }
    }

    private fun playVideo(filePath: String) {
        // Dropped when the bean switched to image mode while the download ran.
        if (mediaType != MODE_VIDEO)
            return
        prepareVideoView(filePath)
    }
}
