/*
 * Builds a multi-type home feed list: type 0 is a banner pager, types 1 and 5 are horizontal
 * filter rows, and for styleId other than 1002 it also has type 2 titles, type 3 filter tiles and
 * type 4 banner tiles. The view type comes straight from HomeItem.type, and each delegate's onBind
 * reads its item again through bindingAdapterPosition and does nothing if the payload has the
 * wrong type. Clicks reach the listener only when mode is 1. In any other mode the list shows a
 * loading placeholder with autoplay, swiping and row scrolling turned off. The filter rows share a
 * spacing decoration, and within one row delegate they also share a view pool and the scroll and
 * detach listeners that start and stop tile animations.
 */
package com.selnovel.ai.art.anime.home.adapter

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.binding.ItemHomeEffectListBinding
import app.binding.ItemHomeTitleBinding
import app.binding.ItemWaterFlowBannerBinding
import app.binding.LayoutHomeHeaderBinding
import app.binding.MoreFilterItemBinding
import app.device.SizeUtils
import app.home.HomeItem
import app.util.ClickDebouncer
import app.util2.LogUtil
import com.selnovel.ai.art.anime.R
import com.selnovel.ai.art.anime.home.widget.NetworkImageView
import com.selnovel.ai.art.anime.net.bean.BannerBean
import com.selnovel.ai.art.anime.net.bean.FilterBean
import com.selnovel.ai.art.anime.net.bean.HomeFilterRowData
import app.util2.AppUtils
import com.selnovel.ai.art.anime.util.dpToPx
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.BaseMultiItemAdapter.OnMultiItemAdapterListener

/**
 * mode 1 turns on clicks, banner autoplay and row scrolling. styleId 1002 drops types 2, 3 and 4,
 * uses the 330:248 banner ratio and the face-category row height, and gives the last row a bottom
 * margin.
 */
class HomeEffectAdapter2(
    val mode: Int = 1,
    val styleId: Int,
) : BaseMultiItemAdapter<HomeItem>() {

    /**
     * bannerLifecycle lets the banner observe lifecycle changes and gates automatic page advancing.
     */
    interface OnEffectActionListener {
        fun onFilterClick(position: Int, item: FilterBean)
        /**
         * previousPosition is the tapped row adapter's selectedIndex at tap time, which onBind set
         * from HomeFilterRowData.id.
         */
        fun onFilterSelected(position: Int, item: FilterBean, previousPosition: Int)
        fun onRowMoreClick(position: Int, data: HomeFilterRowData)
        fun onBannerClick(position: Int, item: BannerBean)
        fun onBannerFilterClick(position: Int, item: FilterBean)
        /**
         * This is read when a banner holder is created and when a banner video completes. If
         * listener is null at creation, that pager is never registered as an observer.
         */
        val bannerLifecycle: Lifecycle
    }

    /**
     * This must be set before the banner holders are created for the lifecycle to be attached.
     * Click handlers read it at click time, so setting it later still routes clicks.
     */
    var listener: OnEffectActionListener? = null

    /**
     * Read only by the type-3 bind to decide the hot tag. A negative value hides the tag on every
     * tile.
     */
    var firstVisiblePosition = -1
    var lastVisiblePosition = -1

    /**
     * Resolved on first use, which happens in the spacing decoration, so recyclerView is already
     * attached by then. The value is cached for the adapter's lifetime.
     */
    private val contentMarginProvider: Lazy<Int> = lazy {
        recyclerView.resources.getDimensionPixelSize(R.dimen.home_content_horizontal_margin)
    }
    private val contentMarginPx: Int
        get() = contentMarginProvider.value

    /**
     * This is 3dp converted to pixels once. It is used on both inner sides of each tile, so
     * adjacent tiles end up 6dp apart.
     */
    private val itemSpacingProvider: Lazy<Int> = lazy {
        SizeUtils.dp2px(recyclerView.context, 3f)
    }
    private val itemSpacingPx: Int
        get() = itemSpacingProvider.value

    /**
     * A single decoration instance is added to every row list created by the filter row delegates.
     */
    private val spacingDecoration = ItemSpacingDecoration()

    /**
     * Registering types 1 and 5 with separate calls creates two FilterRowDelegate instances, each
     * with its own listeners, height providers and recycled pool.
     */
    init {
        addBannerDelegate()
        addFilterRowDelegate(5)
        addFilterRowDelegate(1)
        if (styleId != 1002) {
            addTextDelegate()
            addFilterDelegate()
            addBannerFilterDelegate()
        }
        // A position outside the list or a null item maps to -1, and no delegate is registered for
        // -1.
        onItemViewType { position, list ->
            val item = list.getOrNull(position) as HomeItem?
            item?.type ?: -1
        }
    }

    /**
     * Each FilterRowDelegate creates one of these and attaches it to every row list it builds. It
     * starts the animation of tiles that are fully in view as the row scrolls sideways.
     */
    private inner class RowScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (dx == 0) {
                // 仅处理水平滚动事件，垂直滚动丢弃
                return
            }
            try {
                // Only positions 0, 2, 4 … of the row are checked. Any exception is swallowed so a
                // scroll callback never throws.
                for (index in 0 until (recyclerView.adapter?.itemCount ?: 0) step 2) {
                    // findViewHolderForAdapterPosition returns null for tiles that are not laid
                    // out, so only on-screen tiles are checked.
                    val viewHolder = recyclerView.findViewHolderForAdapterPosition(index)
                    if (viewHolder is HomeEffectAdapter.ItemViewHolder) {
                        // The hadAnimStart check stops an animation that is already running from
                        // being started again on each scroll tick.
                        if (isViewVisible(viewHolder.itemView) && !(viewHolder.binding.effectImage.hadAnimStart)) {
                            viewHolder.binding.effectImage.startAnimation()
                        }
                    }
                }
            } catch (e: Exception) {

            }
        }
    }

    /**
     * getLocalVisibleRect returns false when the view is clipped away entirely. Otherwise only the
     * first clipped side found is measured. For example, a 200px-wide view with rect.left 50 gives
     * 150/200 = 0.75, which is 75 percent and fails against MAX_PERCENT.
     */
    fun isViewVisible(view: View?): Boolean {
        if (view == null) return false
        val rect = Rect();
        if (view.getLocalVisibleRect(rect)) {
            val height = view.height.toDouble()
            val width = view.width.toDouble()
            // Visible fraction, measured on the first clipped side
            val percentage = when {
                // The checks run in the order left, right, top, bottom. A view clipped on two
                // sides is judged only by the first side that matches.
                rect.left != 0 -> (width - rect.left) / width
                rect.right != width.toInt() -> rect.right / width
                rect.top != 0 -> (height - rect.top) / height
                rect.bottom != height.toInt() -> rect.bottom / height
                else -> 1.0
            }
            // With MAX_PERCENT at 100, this holds only when the computed fraction is 1.0, that is,
            // when no side is clipped.
            return percentage * 100 >= MAX_PERCENT
        }
        return false
    }

    /**
     * Attaching does nothing. Detaching stops a running iv_effect animation, so a tile that
     * scrolls out and later comes back can be started again by the scroll listener.
     */
    private inner class RowChildAttachListener : RecyclerView.OnChildAttachStateChangeListener {

        override fun onChildViewAttachedToWindow(view: View) {
        }

        override fun onChildViewDetachedFromWindow(view: View) {
            if (recyclerView.getChildLayoutPosition(view) >= 0) {
                view.findViewById<NetworkImageView>(R.id.iv_effect)?.let { imageView ->
                    if (imageView.hadAnimStart) {
                        imageView.stopAnimation()
                    }
                }
            }
        }

    }

    /**
     * This is the type-3 single filter tile. Its entrance tag is fixed once when the holder is
     * created.
     */
    fun addFilterDelegate() {
        addItemType(3, object : OnMultiItemAdapterListener<HomeItem, ImageViewHolder> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ImageViewHolder {
                val binding = MoreFilterItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                val viewHolder = ImageViewHolder(binding)
                binding.effectImage.entrance = "allFilter"
                return viewHolder
            }

            override fun onBind(holder: ImageViewHolder, position: Int, item: HomeItem?) {
                // The bind uses bindingAdapterPosition instead of the position parameter. If no
                // item is found there, the bind ends and the holder keeps its old content.
                val index = holder.bindingAdapterPosition
                val current = getItem(index) ?: return
                if (current.payload !is FilterBean) return
                val data = current.payload
                LogUtil.d("HomeEffectListAdapter", "onBind position = $index, data = $current")
                holder.binding.effectImage.bindFilter(data)

                // The hot tag is shown only for the first few items after the first visible position
                holder.binding.hotImage.visibility  = if(
                    firstVisiblePosition < 0 || (lastVisiblePosition<= 0 || lastVisiblePosition - firstVisiblePosition > 4) && index-firstVisiblePosition> 4 || lastVisiblePosition>0 && lastVisiblePosition - firstVisiblePosition<=4 && index - firstVisiblePosition > 5) View.GONE else View.VISIBLE

                // The click captures the index and data from this bind. mode is checked when the
                // click happens.
                ClickDebouncer.setDebouncedClickListener(holder.binding.effectImage) {
                    if (mode != 1) return@setDebouncedClickListener
                    listener?.onFilterClick(index, data)
                }
            }
        })
    }

    /**
     * This is the type-2 full-span section title. A payload that is not a String leaves a recycled
     * holder's previous text in place.
     */
    fun addTextDelegate() {
        addItemType(2, object : OnMultiItemAdapterListener<HomeItem, TextViewHolder> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): TextViewHolder {
                val binding =
                    ItemHomeTitleBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                return TextViewHolder(binding)
            }

            override fun isFullSpanItem(itemType: Int): Boolean {
                return true
            }

            override fun onBind(holder: TextViewHolder, position: Int, item: HomeItem?) {
                val index = holder.bindingAdapterPosition
                val currentItem = getItem(index) ?: return
                if (currentItem.payload is String) {
                    val title = currentItem.payload
                    // The format adds one trailing space after the title.
                    holder.binding.titleText.text = "%s ".format(title)
                }
            }
        })
    }

    /**
     * Each call registers a fresh FilterRowDelegate for the given view type.
     */
    fun addFilterRowDelegate(type: Int) {
        addItemType(type, FilterRowDelegate())
    }

    fun addBannerDelegate() {
        addItemType(0, object : OnMultiItemAdapterListener<HomeItem, BannerViewHolder> {
            // One HomeBannerAdapter belongs to this delegate and is attached to every banner holder it
            // creates.
            private val bannerAdapter = HomeBannerAdapter(mode, styleId)
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): BannerViewHolder {
                val binding =
                    LayoutHomeHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // The ConstraintSet is cloned from the inflated layout so that only the pager's
                // aspect ratio changes before it is applied back.
                val set = ConstraintSet()
                set.clone(binding.rootLayout)
                val ratio = if(styleId == 1002) "330:248" else "316:182"
                set.setDimensionRatio(binding.bannerViewPager.id, ratio)
                set.applyTo(binding.rootLayout)
                // The pager is registered as a lifecycle observer only when a listener already
                // exists at creation time.
                listener?.bannerLifecycle?.let {
                    binding.bannerViewPager.let { it2 ->
                        it.addObserver(
                            it2
                        )
                    }
                }
                // The delegate's single banner adapter is handed this holder's pager and a state
                // listener that is bound to this holder's binding.
                bannerAdapter.setBannerViewAndListener(
                    binding.bannerViewPager,
                    BannerPageStateListener(binding, this@HomeEffectAdapter2)
                )
                // In mode 1 the pager autoplays, accepts swipes and shows its indicator. In any
                // other mode it is static and the indicator is hidden.
                val normal = mode == 1
                val widget = binding.bannerViewPager.setAdapter(bannerAdapter).setInterval(3000).setScrollDuration(500).setAutoPlay(normal).setCanLoop(true).setUserInputEnabled(normal).setIndicatorVisibility(
                    if (normal) View.VISIBLE else View.GONE
                ).setIndicatorSlideMode(2).setPageStyle(0).setRevealWidth(0).setPageMargin(
                    SizeUtils.dp2px(parent.context, 15f)
                ).setRoundCorner(0)
                // Page clicks are ignored on a fast repeat or outside mode 1. A position with no
                // BannerBean in the pager data also returns without calling the listener.
                widget.setOnPageClickListener { _, position ->
                    if (AppUtils.isFastClick() || mode != 1) return@setOnPageClickListener
                    val currentItem = (binding.bannerViewPager.data.getOrNull(position) as BannerBean?)
                        ?: return@setOnPageClickListener
                    listener?.onBannerClick(position, currentItem)
                }.registerOnPageChangeCallback(BannerPageChangeCallback(binding))
                // These calls run after the chain above. For styles other than 1002 the page style
                // becomes MULTI_PAGE (8) with a 12dp reveal width and a 10dp page margin, where the
                // chain passed 0, 0 and 15dp.
                if (styleId != 1002) {
                    binding.bannerViewPager.setPageStyle(8).setRevealWidth(
                        SizeUtils.dp2px(parent.context, 12f)
                    ).setPageMargin(
                        SizeUtils.dp2px(parent.context, 10f)
                    )
                }

                return BannerViewHolder(binding)
            }

            override fun isFullSpanItem(itemType: Int): Boolean {
                return true
            }

            // The bind refreshes the pager only for a non-empty list whose first element is a
            // BannerBean. An empty list leaves the old pages showing.
            override fun onBind(holder: BannerViewHolder, position: Int, item: HomeItem?) {
                val index = holder.bindingAdapterPosition
                val currItem = getItem(index) ?: return
                if (currItem.payload is List<*> && currItem.payload.firstOrNull() is BannerBean) {
                    holder.binding.bannerViewPager.refreshData(currItem.payload as List<BannerBean?>)
                }
            }
        })
    }


    /**
     * This is type 4: a single banner shown through the filter-tile view by converting it with
     * toFilterBean.
     */
    fun addBannerFilterDelegate() {
        addItemType(4, object : OnMultiItemAdapterListener<HomeItem, BannerFilterViewHolder> {


            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): BannerFilterViewHolder {
                val binding =
                    ItemWaterFlowBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                val viewHolder = BannerFilterViewHolder(binding)
                binding.bannerView.entrance = "waterFlowBanner"
                return viewHolder
            }

            override fun onBind(holder: BannerFilterViewHolder, position: Int, item: HomeItem?) {

                val index = holder.bindingAdapterPosition
                val currentItem = getItem(index) ?: return

                if (currentItem.payload is BannerBean) {
                    val data = currentItem.payload
                    holder.binding.bannerView.bindFilter(data.toFilterBean())
                    ClickDebouncer.setDebouncedClickListener(holder.binding.bannerView) {
                        if (mode != 1) return@setDebouncedClickListener
                        // toFilterBean runs again at click time, so the listener gets a fresh
                        // conversion rather than the instance that was bound.
                        listener?.onBannerFilterClick(index, data.toFilterBean())
                    }
                }
            }
        })
    }

    /**
     * onBind always builds this with the row's HomeEffectAdapter, which the cast here relies on.
     * The fast-click and mode checks run before the listener is called.
     */
    private inner class RowItemClickListener(
        private val adapter: RecyclerView.Adapter<*>?
    ) : HomeEffectAdapter.DefaultItemClickListener() {
        override fun onItemTap(position: Int, data: FilterBean) {
            if (AppUtils.isFastClick() || mode != 1) return
            listener?.onFilterSelected(position, data, (adapter as HomeEffectAdapter).selectedIndex)
        }
    }

    /**
     * This builds and binds one horizontal filter row. The lazy providers resolve each row height
     * and the recycled pool once per delegate instance.
     */
    private inner class FilterRowDelegate : OnMultiItemAdapterListener<HomeItem, FilterRowViewHolder> {
        private val recycledPoolProvider = lazy(RecycledPoolProvider)
        private val faceHeightProvider = lazy(FaceCategoryHeightProvider())
        private val styleHeightProvider = lazy(StyleCategoryHeightProvider())
        private val faceHeightPx: Int
            get() = faceHeightProvider.value

        private val styleHeightPx: Int
            get() = styleHeightProvider.value

        private val recycledPool: RecyclerView.RecycledViewPool
            get() = recycledPoolProvider.value

        private val scrollListener = RowScrollListener()
        private val attachListener = RowChildAttachListener()


        override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): FilterRowViewHolder {
            val binding =
                ItemHomeEffectListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // The shared decoration gives the row its edge margins and the spacing between tiles.
            binding.effectList.addItemDecoration(spacingDecoration)
            binding.effectList.horizontalScroll = true
            binding.effectList.setLayoutManager(LinearLayoutManager(context, RecyclerView.HORIZONTAL, false))
            binding.effectList.setNestedScrollingEnabled(true)
            // Rows can scroll only in mode 1, which keeps placeholder rows fixed.
            binding.effectList.isScrollable = mode == 1
            binding.effectList.addOnChildAttachStateChangeListener(attachListener)
            binding.effectList.addOnScrollListener(scrollListener)
            // Every row from this delegate shares one pool, so tile views can move between rows of
            // the same type.
            binding.effectList.setRecycledViewPool(recycledPool)
            // The row height is chosen once at creation. onBind can change it back to the style
            // height for rows whose id is -1.
            val nestedAdapter = HomeEffectAdapter(mode)
            if (styleId == 1002) {
                // 脸型
                nestedAdapter.itemHeight = faceHeightPx

            } else {
                // 风格
                nestedAdapter.itemHeight = styleHeightPx
            }
            binding.effectList.setAdapter(nestedAdapter)
            return FilterRowViewHolder(binding)
        }

        override fun isFullSpanItem(itemType: Int): Boolean {
            return true
        }

        override fun onBind(holder: FilterRowViewHolder, position: Int, item: HomeItem?) {
            val index = holder.bindingAdapterPosition
            val currentItem = getItem(index) ?: return
            if (currentItem.payload !is HomeFilterRowData) return
            val data = currentItem.payload
            val rowAdapter = holder.binding.effectList.adapter
            if (rowAdapter is HomeEffectAdapter) {
                val nestedAdapter = rowAdapter
                // The click listener is replaced on every bind so that taps report from the
                // adapter currently attached to this row.
                nestedAdapter.listener = RowItemClickListener(rowAdapter)
                // An id of -1 with a non-1002 style shows the new-style logo. With styleId 1002
                // and an id of -1, the logo visibility stays as the recycled holder left it.
                if (data.id == -1) {
                    if (styleId != 1002) {
                        holder.binding.titleLogo.visibility = View.VISIBLE
                        nestedAdapter.itemHeight = styleHeightPx
                        holder.binding.titleLogo.setImageResource(R.drawable.ic_style_new)
                    }
                } else {
                    holder.binding.titleLogo.visibility = View.GONE
                }
                // The row id doubles as the selected index, so -1 and the placeholder's -1000
                // select no real tile.
                nestedAdapter.selectedIndex = data.id
                nestedAdapter.submitList(data.filterList)
            }
            // The format appends a space after the style name, the same way the title delegate
            // does.
            holder.binding.styleTitle.text = "%s ".format(data.styleName)
            ClickDebouncer.setDebouncedClickListener(holder.binding.moreText) {
                if (mode != 1) return@setDebouncedClickListener
                listener?.onRowMoreClick(index, data)
            }
            val spacingLayout = holder.binding.effectList.layoutParams as ViewGroup.MarginLayoutParams
            // Only the last list item in style 1002 gets a 10dp bottom margin. For example, with
            // itemCount 6 only index 5 gets it.
            val bottomMargin = if (styleId != 1002 || index != itemCount - 1) 0 else {
                10.dpToPx()
            }
            // layoutParams is reassigned only when the margin changes, which avoids requesting a
            // new layout on every bind.
            if (spacingLayout.bottomMargin != bottomMargin) {
                spacingLayout.bottomMargin = bottomMargin
                holder.binding.effectList.layoutParams = spacingLayout
            }
        }

        /**
         * Returns the face-category row height in pixels. The delegate reads it once through its
         * lazy provider.
         */
        private inner class FaceCategoryHeightProvider : () -> Int {
            override fun invoke(): Int = context.resources.getDimensionPixelSize(R.dimen.home_list_face_category_height)
        }

        private inner class StyleCategoryHeightProvider : () -> Int {
            override fun invoke(): Int = context.resources.getDimensionPixelSize(R.dimen.home_list_style_category_height)
        }
    }

    /**
     * The first tile gets the content margin on its left and the last tile gets it on its right,
     * while every other edge gets 3dp. For example, in a 3-tile row the middle tile gets 3dp on
     * each side.
     */
    private inner class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            val adapter = parent.adapter ?: return
            // A view being removed can report a layout position of -1. Such a view gets the inner
            // spacing on its left side.
            val position = parent.getChildLayoutPosition(view)
            val startOffset = if (position == 0 ) {
                contentMarginPx

            } else  {
                itemSpacingPx

            }

            val endOffset = if (position == adapter.itemCount -1 ) {
                contentMarginPx

            } else  {
                itemSpacingPx

            }
            outRect.right = endOffset
            outRect.left = startOffset
        }
    }

    /**
     * These holders only hold the binding for each view type so the delegates can reach its views
     * without looking them up.
     */
    class FilterRowViewHolder(val binding: ItemHomeEffectListBinding) : RecyclerView.ViewHolder(binding.getRoot())
    class BannerViewHolder(val binding: LayoutHomeHeaderBinding) : RecyclerView.ViewHolder(binding.getRoot())
    class TextViewHolder(val binding: ItemHomeTitleBinding) : RecyclerView.ViewHolder(binding.getRoot())
    class BannerFilterViewHolder(val binding: ItemWaterFlowBannerBinding) : RecyclerView.ViewHolder(binding.getRoot())
    class ImageViewHolder(val binding: MoreFilterItemBinding) : RecyclerView.ViewHolder(binding.getRoot())

    /**
     * Each lazy that uses this object calls invoke once, so every FilterRowDelegate gets its own
     * new pool.
     */
    private object RecycledPoolProvider : () -> RecyclerView.RecycledViewPool {
        override fun invoke(): RecyclerView.RecycledViewPool = RecyclerView.RecycledViewPool()
    }

    /**
     * This restarts automatic page advancing whenever a page becomes selected, whether by swipe or
     * by autoplay.
     */
    private class BannerPageChangeCallback(
        private val binding: LayoutHomeHeaderBinding
    ) : ViewPager2.OnPageChangeCallback() {


        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            binding.bannerViewPager.startLoop()

        }
    }

    /**
     * This keeps the banner still while a page's video plays. When the video finishes, it advances
     * immediately, but only if the screen is at least STARTED and the finished video's index is
     * still the current page.
     */
    private class BannerPageStateListener(
        private val binding: LayoutHomeHeaderBinding,
        private val owner: HomeEffectAdapter2
    ) : HomeBannerAdapter.VideoPlayListener {
        override fun onPlayStart(index: Int) {
            // Looping stops when playback starts, so autoplay does not turn the page in the middle
            // of a video.
            binding.bannerViewPager.stopLoop()
        }

        override fun onPlayComplete(index: Int) {
            val lifecycleOwner = owner.listener?.bannerLifecycle ?: return
            if (lifecycleOwner.currentState?.isAtLeast(Lifecycle.State.STARTED) == true &&
                binding.bannerViewPager.currentItem == index
            ) {
                binding.bannerViewPager.stopLoop()
                // The stopLoop before startLoopNow clears any pending timer, so the pager advances
                // right away instead of waiting a full interval.
                binding.bannerViewPager.startLoopNow()
            }
        }
    }

    /**
     * This only acts outside mode 1. It submits one banner item with 3 loading banners and 6
     * type-1 rows that all share the same list of 7 loading filters.
     */
    fun submitLoadingPlaceholder() {
        if( mode != 1){
            val loadingItems = mutableListOf<HomeItem>()
            val banners = mutableListOf<BannerBean>()
            for( i in 0 until 3 ){
                banners.add(BannerBean.buildLoadingBean())
            }
            loadingItems.add(HomeItem(0, banners))
            val filters = mutableListOf<FilterBean>()
            for( i in 0 until 7 ){
                filters.add(FilterBean.buildLoadingBean())
            }
            for(  i in 0 until 6){
                // The id -1000 differs from -1, so these rows hide the title logo and select no
                // tile.
                loadingItems.add(HomeItem(1, HomeFilterRowData(-1000, "", "", "", "", filters)))
            }
            submitList(loadingItems)
        }

    }

    companion object {
        /**
         * At 100, isViewVisible accepts only views that are fully visible.
         */
        const val MAX_PERCENT = 100
    }


}
