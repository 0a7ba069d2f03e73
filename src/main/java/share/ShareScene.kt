package share

import com.selnovel.ai.art.anime.R
import java.io.Serializable

/**
 * The share channels a share page offers, in display order.
 */
class ShareScene(val items: List<ShareChannel>) : Serializable {

    companion object {
        /**
         * Instagram, Facebook, WhatsApp, TikTok and the system share sheet.
         */
        @JvmStatic
        fun defaultScene(): ShareScene = ShareScene(
            arrayListOf(
                ShareChannel(R.string.share_instagram, R.drawable.ic_share_instagram, "com.instagram.android"),
                ShareChannel(R.string.share_facebook, R.drawable.ic_share_facebook, "com.facebook.katana"),
                ShareChannel(R.string.share_whatsapp, R.drawable.ic_share_whatsapp, "com.whatsapp"),
                ShareChannel(R.string.share_tiktok, R.drawable.ic_share_tiktok, "com.zhiliaoapp.musically"),
                ShareChannel(R.string.share_more, R.drawable.ic_share_more, null),
            )
        )
    }
}
