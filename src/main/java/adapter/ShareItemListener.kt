/*
 * Receives the share channel of a tapped row together with that row's position in the list.
 */
package adapter

import share.ShareChannel

interface ShareItemListener {
    fun onItemClick(position: Int, item: ShareChannel)
}
