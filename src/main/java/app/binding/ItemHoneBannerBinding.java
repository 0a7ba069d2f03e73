/*
 * Holds typed references to the three views of the item_hone_banner layout: a NetworkImageView and
 * two text views. The static bind and inflate factories fetch the binding from ViewDataBinding for
 * that layout id and cast it to this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnovel.ai.art.anime.R;
import com.selnovel.ai.art.anime.home.widget.NetworkImageView;

public abstract class ItemHoneBannerBinding extends ViewDataBinding {

    /**
     * The first TextView argument becomes tvTitle and the second becomes tvSubtitle, so swapping
     * them at a call site swaps the fields.
     */
    public ItemHoneBannerBinding(Object obj, View view, int i, NetworkImageView networkImageView, TextView textView, TextView textView2) {
        super(obj, view, i);
        this.bannerImage = networkImageView;
        this.tvTitle = textView;
        this.tvSubtitle = textView2;
    }

    public static ItemHoneBannerBinding bind(@NonNull View view) {
        // Uses the default DataBindingComponent, which is null unless the app installed one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemHoneBannerBinding bind(@NonNull View view, @Nullable Object obj) {
        // The cast assumes view is the root of an item_hone_banner layout.
        return (ItemHoneBannerBinding) ViewDataBinding.bind(obj, view, R.layout.item_hone_banner);
    }

    @NonNull
    public static ItemHoneBannerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHoneBannerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // viewGroup provides layout parameters; attachToParent decides whether the root is added
        // to it.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemHoneBannerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object obj) {
        return (ItemHoneBannerBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_hone_banner, viewGroup, attachToParent, obj);
    }

    @NonNull
    @Deprecated
    public static ItemHoneBannerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // Inflates detached with no parent; the one-argument inflate lands here.
        return (ItemHoneBannerBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_hone_banner, null, false, obj);
    }

    @NonNull
    public final NetworkImageView bannerImage;

    @NonNull
    public final TextView tvSubtitle;

    @NonNull
    public final TextView tvTitle;
}
