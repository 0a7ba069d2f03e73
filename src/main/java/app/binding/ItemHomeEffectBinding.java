/*
 * Gives typed access to the single NetworkImageView in the home effect item layout and exposes
 * static bind and inflate entry points for it. Overloads without a component fetch the default
 * component and forward to the ones that take it. Those pass the item_home_effect resource id to
 * the library and cast the result to this type. The image field is set once in the constructor and
 * cannot be reassigned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnovel.ai.art.anime.R;
import com.selnovel.ai.art.anime.home.widget.NetworkImageView;

public abstract class ItemHomeEffectBinding extends ViewDataBinding {

    @NonNull
    public final NetworkImageView effectImage;

    /**
     * The subclass supplies the image view from its slot array.
     */
    public ItemHomeEffectBinding(Object bindingComponent, View root, int localFieldCount
        , NetworkImageView effectImage
    ) {
        super(bindingComponent, root, localFieldCount);
        this.effectImage = effectImage;
    }

    /**
     * The view must come from item_home_effect, or the cast in the forwarded overload fails.
     */
    public static ItemHomeEffectBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemHomeEffectBinding bind(@NonNull View root, @Nullable Object bindingComponent) {
        return (ItemHomeEffectBinding)ViewDataBinding.bind(bindingComponent, root, R.layout.item_home_effect);
    }

    @NonNull
    public static ItemHomeEffectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * attachToParent true adds the inflated tree to parent; false uses parent only for the root's
     * layout parameters.
     */
    @NonNull

    public static ItemHomeEffectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemHomeEffectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        return (ItemHomeEffectBinding)inflateInternal(inflater, R.layout.item_home_effect, parent, attachToParent, bindingComponent);
    }

    /**
     * A null parent means the root gets no layout parameters from the layout file until it is
     * added to a container.
     */
    @Deprecated
    @NonNull
    public static ItemHomeEffectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ItemHomeEffectBinding)inflateInternal(inflater, R.layout.item_home_effect, (ViewGroup)null, false, bindingComponent);
    }
}
