/*
 * Abstract binding for the item_result_recommend layout that holds a NetworkImageView, a selection
 * ImageView and a plain frame View. ItemResultRecommendBindingImpl fills these fields through the
 * constructor. The bind and inflate overloads without a component argument use DataBindingUtil's
 * default component and delegate to the deprecated overloads, which pass this layout id to
 * ViewDataBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnovel.ai.art.anime.R;
import com.selnovel.ai.art.anime.home.widget.NetworkImageView;

public abstract class ItemResultRecommendBinding extends ViewDataBinding {
    @NonNull
    public final NetworkImageView ivEffect;
    @NonNull
    public final ImageView ivSelected;
    @NonNull
    public final View viewFrame;

    /**
     * ItemResultRecommendBindingImpl passes slots 1, 3 and 2 in this parameter order.
     */
    public ItemResultRecommendBinding(Object _bindingComponent, View _root, int _localFieldCount, NetworkImageView ivEffect, ImageView ivSelected, View viewFrame) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivEffect = ivEffect;
        this.ivSelected = ivSelected;
        this.viewFrame = viewFrame;
    }

    /**
     * For a view already inflated from item_result_recommend, using the default component.
     */
    public static ItemResultRecommendBinding bind(@NonNull View view) {
        return ItemResultRecommendBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemResultRecommendBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return ItemResultRecommendBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemResultRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ItemResultRecommendBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemResultRecommendBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast relies on the binding built for this layout id being an
        // ItemResultRecommendBinding subclass.
        return (ItemResultRecommendBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.item_result_recommend);
    }

    @Deprecated
    @NonNull
    public static ItemResultRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot false, a non-null root only supplies layout parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_result_recommend, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ItemResultRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Same as the four-argument overload with a null parent and attachToRoot set to false.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_result_recommend, null, false, bindingComponent);
    }
}
