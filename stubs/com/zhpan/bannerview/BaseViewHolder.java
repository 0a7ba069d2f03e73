// Stand-in for com.zhpan.bannerview.BaseViewHolder (zhpan BannerViewPager, not served by Maven
// Central): only what this project calls, written from its callers.
package com.zhpan.bannerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Holder of one banner page. */
public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
