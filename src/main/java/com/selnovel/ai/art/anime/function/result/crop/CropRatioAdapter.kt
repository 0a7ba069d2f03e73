/*
 * A RecyclerView adapter listing aspect-ratio choices. Each row shows "w:h" text and a rectangle
 * shaped to that ratio, both in the highlight colour when the row is `selectedPosition`. A tap
 * moves the selection, recolours the tapped row in place, rebinds the previously selected row, and
 * then notifies the listener. Colours are resolved from resources when the adapter is attached to
 * a RecyclerView.
 */
package com.selnovel.ai.art.anime.function.result.crop

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import listener.ItemClickListener
import app.binding.ItemPixelConfigBinding
import com.selnovel.ai.art.anime.R
import com.selnovel.ai.art.anime.function.widget.AspectRatioRectView
import com.selnovel.ai.art.anime.net.bean.PixelBean
import java.util.Locale

class CropRatioAdapter : RecyclerView.Adapter<CropRatioAdapter.CropRatioViewHolder>() {

    /**
     * Defaults to 0, so the first item starts highlighted. Assigning it directly does not redraw
     * any rows.
     */
    var selectedPosition: Int = 0
    var onClickItemListener: ItemClickListener<PixelBean>? = null

    private val dataList = arrayListOf<PixelBean>()

    // 颜色在绑定到RecyclerView时从资源中读取
    private var selectedColor: Int = Color.WHITE
    /**
     * WHITE marks a colour not yet loaded, and `onAttachedToRecyclerView` replaces it.
     */
    private var normalColor: Int = Color.WHITE

    class CropRatioViewHolder(binding: ItemPixelConfigBinding) : RecyclerView.ViewHolder(binding.root) {
        val rectView: AspectRatioRectView = binding.bgView
        val ratioText: TextView = binding.tvAspectRatio
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CropRatioViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemPixelConfigBinding.inflate(inflater, parent, false)
        return CropRatioViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }


    override fun onBindViewHolder(holder: CropRatioViewHolder, position: Int) {
        // Reads the holder's current adapter position rather than the `position` parameter.
        val bean: PixelBean = dataList[holder.bindingAdapterPosition]
        // `Locale.ENGLISH` keeps the digits ASCII, for example "16:9".
        holder.ratioText.text = String.format(Locale.ENGLISH,"%d:%d",bean.width_ratio,bean.height_ratio)
        holder.rectView.setAspectRatio(bean.width_ratio, bean.height_ratio)
        val color = if (selectedPosition == holder.bindingAdapterPosition) selectedColor else normalColor
        holder.rectView.setRectColor(color)
        holder.ratioText.setTextColor(color)

        holder.itemView.setOnClickListener {
            // The old index is kept so that row can be rebound with the normal colour.
            val pos = selectedPosition
            selectedPosition = holder.bindingAdapterPosition

            if (pos != holder.bindingAdapterPosition) {
                // The tapped row is recoloured directly instead of rebinding it. The old row
                // reverts through `notifyItemChanged(pos)`. Tapping the already selected row
                // changes nothing visually.
                holder.rectView.setRectColor(selectedColor)
                holder.ratioText.setTextColor(selectedColor)
                notifyItemChanged(pos)

            }
            // Fires on every tap, including repeated taps on the selected row.
            onClickItemListener?.onItemClick(holder.bindingAdapterPosition, bean)
        }

    }

    /**
     * Replaces the contents without any notify call, so the caller must refresh the list
     * afterwards.
     */
    fun setData(list: List<PixelBean>) {
        dataList.clear()
        dataList.addAll(list)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Colours are loaded only while still at the WHITE marker, so attaching again keeps the
        // colours already resolved.
        if (selectedColor == Color.WHITE) {
            selectedColor = ContextCompat.getColor(recyclerView.context, R.color.crop_scale_select_color)
        }
        if (normalColor == Color.WHITE) {
            normalColor = ContextCompat.getColor(recyclerView.context, R.color.crop_scale_normal_color)
        }
    }

}
