/*
 * Typed holder for the item_gallery_recent layout, which exposes one TextView, titleText. Its bind
 * and inflate methods all pass that layout id to ViewDataBinding, and the forms without a
 * component use DataBindingUtil.getDefaultComponent(). The library creates the concrete binding
 * mapped to the layout, which supplies titleText through the constructor.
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

public abstract class ItemGalleryRecentBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;

    public ItemGalleryRecentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView titleText) {
        // The base constructor stores component, root and field count before titleText is
        // assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
    }

    public static ItemGalleryRecentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemGalleryRecentBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the result, so the view must have been inflated from item_gallery_recent.
        return (ItemGalleryRecentBinding) ViewDataBinding.bind(component, view, R.layout.item_gallery_recent);
    }

    @NonNull
    public static ItemGalleryRecentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemGalleryRecentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemGalleryRecentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Passing a list parent with attachToRoot false gives the item the parent's layout params
        // without adding it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_gallery_recent, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ItemGalleryRecentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates detached, with no parent.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_gallery_recent, null, false, component);
    }
}
