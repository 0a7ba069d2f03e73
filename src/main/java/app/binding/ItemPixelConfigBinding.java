/*
 * Exposes the two views of the item_pixel_config layout, an AspectRatioRectView background and a
 * text for the aspect ratio, along with the static calls that produce such a binding. Inflate and
 * bind overloads without a component argument pass DataBindingUtil's default component to the
 * deprecated overloads. Those call ViewDataBinding with R.layout.item_pixel_config. Both view
 * fields are final and set only in the constructor.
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
import com.selnovel.ai.art.anime.function.widget.AspectRatioRectView;

public abstract class ItemPixelConfigBinding extends ViewDataBinding {
  @NonNull
  public final AspectRatioRectView bgView;

  @NonNull
  public final TextView tvAspectRatio;

  /**
   * Takes bgView, then tvAspectRatio; a subclass must pass the views in that order.
   */
  public ItemPixelConfigBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AspectRatioRectView bgView, TextView tvAspectRatio) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgView = bgView;
    this.tvAspectRatio = tvAspectRatio;
  }

  @NonNull
  public static ItemPixelConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPixelConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root, if given, supplies layout parameters, and attachToRoot decides whether the new view is
    // also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPixelConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_pixel_config, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemPixelConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the caller gets a detached root and must place it, for
    // example in a list item container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_pixel_config, null, false, component);
  }

  public static ItemPixelConfigBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPixelConfigBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemPixelConfigBinding)ViewDataBinding.bind(component, view, R.layout.item_pixel_config);
  }
}
