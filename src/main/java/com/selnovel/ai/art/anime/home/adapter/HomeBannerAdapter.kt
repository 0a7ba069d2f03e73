/*
 * Supplies banner pages to a BannerViewPager. Each BannerBean is bound into an item layout whose
 * NetworkImageView shows a poster, nothing, or a filter preview, depending on displayMode.
 * createViewHolder gives each holder a playback listener. That listener logs events, forwards
 * start and completion to the VideoPlayListener set through setBannerViewAndListener, and reveals
 * a call-to-action label on stop or reset. bindData hides both labels on every bind and, for
 * pageType 1001, paints tvSubtitle with a gradient and a text color chosen by banner id. The
 * listener field is read only when an event fires, so it can be set after holders exist.
 */
package com.selnovel.ai.art.anime.home.adapter

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.zhpan.bannerview.BaseViewHolder
import com.selnovel.ai.art.anime.R
import com.selnovel.ai.art.anime.home.widget.NetworkImageView
import com.selnovel.ai.art.anime.net.bean.BannerBean
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.bannerview.BaseBannerAdapter
import app.binding.ItemHoneBannerBinding
import app.util2.LogUtil

class HomeBannerAdapter(
    val displayMode: Int = 1,
    val pageType: Int,
) : BaseBannerAdapter<BannerBean>() {

    /**
     * Read inside every holder's playback callbacks at event time; while null, start and
     * completion events are only logged.
     */
    private var listener: VideoPlayListener? = null
    private var bannerView: BannerViewPager<*>? = null

    /**
     * Returns the adapter's current data list, the same list bindData checks to decide on video
     * looping.
     */
    fun getList(): List<BannerBean> {
        return mList
    }

    /**
     * Both arguments default to null, so a call with no arguments clears the banner reference and
     * the listener together.
     */
    fun setBannerViewAndListener(
        banner: BannerViewPager<*>? = null,
        listener: VideoPlayListener? = null
    ) {
        bannerView = banner
        this.listener = listener
    }

    override fun createViewHolder(
        parent: ViewGroup,
        itemView: View,
        viewType: Int
    ): BaseViewHolder<BannerBean> {
        // itemView arrives already created, so the binding wraps it rather than inflating a new
        // view.
        val binding = ItemHoneBannerBinding.bind(itemView)
        val holder = BannerViewHolder(binding)
        holder.binding.bannerImage.entrance = "homeBanner"
        // A separate listener is made for each holder and captures that holder's binding, so
        // onPlayStop and onPlayReset change only the labels of the page that raised the event.
        holder.binding.bannerImage.listener = object :
            NetworkImageView.PlaybackListener {
            override fun onPlayReady(pos: Int) {
                LogUtil.logTagged(TAG, "onVideoPlayStart position = $pos")
                listener?.onPlayStart(pos)

            }

            override fun onPlayComplete(pos: Int) {
                LogUtil.logTagged(TAG, "onVideoPlayComplete position = $pos")
                listener?.onPlayComplete(pos)
            }

            // Errors are only logged: the VideoPlayListener is not told and the labels stay
            // hidden.
            override fun onPlayError(pos: Int) {
                LogUtil.logTaggedError(TAG, "onVideoPlayError position = $pos")
            }

            // bindData hides both buttons, so the call-to-action becomes visible only once
            // playback stops or resets. pageType 1002 uses tvTitle (the Create label), and every other
            // page type uses tvSubtitle (the Try button).
            override fun onPlayStop(pos: Int) {
                if (pageType == 1002) {
                    binding.tvTitle.visibility = View.VISIBLE
                } else {
                    binding.tvSubtitle.visibility = View.VISIBLE
                }
            }

            override fun onPlayReset(pos: Int) {
                if (pageType == 1002) {
                    binding.tvTitle.visibility = View.VISIBLE
                } else {
                    binding.tvSubtitle.visibility = View.VISIBLE
                }
            }
        }
        return holder
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_hone_banner
    }

    override fun bindData(
        holder: BaseViewHolder<BannerBean>,
        data: BannerBean,
        position: Int,
        pageSize: Int
    ) {
        LogUtil.logTagged(TAG, "bindData position = $position, data = $data")
        if (holder !is BannerViewHolder) {
            return
        }
        // Refreshed on every bind because a reused holder may now show a different page.
        holder.binding.bannerImage.position = position
        // With one banner (size 1) or none, looping is on; with 2 or more it is off.
        holder.binding.bannerImage.videoLoop = mList.size <= 1
        // Reset on every bind so a label revealed for an earlier page does not carry over into a
        // reused holder.
        holder.binding.tvTitle.visibility = View.GONE
        holder.binding.tvSubtitle.visibility = View.GONE
        // -1 shows the poster and 0 hides every view, both after clearing the view's earlier
        // state; any other value, including the default 1, binds the banner as a filter.
        when (displayMode) {
            -1 -> {
                holder.binding.bannerImage.resetState()
                holder.binding.bannerImage.showPoster()
            }
            0 -> {
                holder.binding.bannerImage.resetState()
                holder.binding.bannerImage.hideAllViews()
            }
            else -> {
                holder.binding.bannerImage.bindFilter(data.toFilterBean())
            }
        }
        // Only pageType 1001 restyles the button; other page types keep the background and text
        // color from the layout.
        if (pageType == 1001) {
            var start: Int? = null
            var end: Int? = null
            var text: Int? = null
            // Banner ids 9 and 13 each get their own color set; any other id, for example 5, falls
            // back to the anime role colors.
            when (data.id) {
                9 -> {
                    start = R.color.banner_ai_filter_btn_start_color
                    end = R.color.banner_ai_filter_btn_end_color
                    text = R.color.banner_ai_filter_btn_text_color
                }
                13 -> {
                    start = R.color.banner_3d_cartoon_btn_start_color
                    end = R.color.banner_3d_cartoon_btn_end_color
                    text = R.color.banner_3d_cartoon_btn_text_color
                }
                else -> {
                    start = R.color.banner_anime_role_btn_start_color
                    end = R.color.banner_anime_role_btn_end_color
                    text = R.color.banner_anime_role_btn_text_color
                }
            }
            // start, end and text hold color resource ids, resolved to colors against the item's
            // context before the gradient is built.
            holder.binding.tvSubtitle.background =
                createGradientDrawable(
                    ContextCompat.getColor(holder.binding.root.context, start),
                    ContextCompat.getColor(holder.binding.root.context, end)
                )
            holder.binding.tvSubtitle.setTextColor(
                ContextCompat.getColor(holder.binding.root.context, text)
            )
        }
    }


    /**
     * Builds a rectangle shaded from left to right; cornerRadius is in pixels, so 60 gives the
     * same pixel rounding at every screen density.
     */
    fun createGradientDrawable(startColor: Int, endColor: Int): GradientDrawable {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        gradientDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
        gradientDrawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT
        gradientDrawable.colors = intArrayOf(startColor, endColor)
        gradientDrawable.cornerRadius = 60f//radius
        return gradientDrawable
    }

    /**
     * Receives only playback start and completion for a page position; stop, reset and error are
     * handled inside the adapter.
     */
    interface VideoPlayListener {

        fun onPlayStart(position: Int)

        fun onPlayComplete(position: Int)
    }

    /**
     * Keeps the generated binding so the playback callbacks and bindData can reach the image view
     * and both labels.
     */
    class BannerViewHolder(
        val binding: ItemHoneBannerBinding
    ) : BaseViewHolder<BannerBean>(binding.root)

    companion object {

        const val TAG = "HomeBannerAdapter"
    }
}
