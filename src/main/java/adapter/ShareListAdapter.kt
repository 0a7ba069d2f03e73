/*
 * Shows the channels of one ShareScene in list order. Each row gets the channel's icon and name
 * resource, and a tap hands the listener the channel at the row's current position. scene.items is
 * read on every count, bind and click, so the adapter must be notified whenever that list changes.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemSharePanelBinding
import share.ShareScene

/**
 * One icon with its name per channel of the scene (item_share_panel).
 */
class ShareListAdapter(
    private val scene: ShareScene,
    private val listener: ShareItemListener,
) : RecyclerView.Adapter<ShareListAdapter.Holder>() {

    /**
     * Holds the row's binding so that onBindViewHolder can reach the icon and text views without
     * looking them up.
     */
    class Holder(val binding: ItemSharePanelBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ItemSharePanelBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = scene.items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // position comes from the RecyclerView and lies in 0 until scene.items.size, so the index
        // is in range at bind time.
        val item = scene.items[position]
        holder.binding.ivIcon.setImageResource(item.iconRes)
        holder.binding.tvText.setText(item.nameRes)
        holder.binding.root.setOnClickListener {
            // The position is read when the click happens, not captured at bind, so a row that has
            // moved since binding still reports its current channel; a holder with NO_POSITION
            // ignores the click.
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) listener.onItemClick(pos, scene.items[pos])
        }
    }
}
