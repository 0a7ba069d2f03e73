/*
 * Abstract binding for the item_share_panel layout that holds an icon ImageView and a TextView. A
 * concrete subclass, created by ViewDataBinding from the layout id, supplies both views through
 * the constructor. The bind and inflate overloads without a component fall back to
 * DataBindingUtil's default component and delegate to the deprecated overloads.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnovel.ai.art.anime.R;

public abstract class ItemSharePanelBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView tvText;

    /**
     * Both views arrive already cast by the subclass; this class only stores them.
     */
    public ItemSharePanelBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivIcon, TextView tvText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
        this.tvText = tvText;
    }

    /**
     * For a view already inflated from item_share_panel, using the default component.
     */
    public static ItemSharePanelBinding bind(@NonNull View view) {
        return ItemSharePanelBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSharePanelBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return ItemSharePanelBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSharePanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ItemSharePanelBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSharePanelBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast relies on the binding built for this layout id being an ItemSharePanelBinding
        // subclass.
        return (ItemSharePanelBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.item_share_panel);
    }

    @Deprecated
    @NonNull
    public static ItemSharePanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot false, a non-null root only supplies layout parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_share_panel, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ItemSharePanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Same as the four-argument overload with a null parent and attachToRoot set to false.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_share_panel, null, false, bindingComponent);
    }
}
