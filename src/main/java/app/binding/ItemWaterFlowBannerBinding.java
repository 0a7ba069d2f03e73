/*
 * Exposes the one NetworkImageView of the item_water_flow_banner layout and static helpers that
 * inflate or bind that layout. Every inflate path reaches ViewDataBinding.inflateInternal and
 * every bind path reaches ViewDataBinding.bind, with the default component added where none is
 * given. Each path casts the result to this type. ItemEffectBinding fills bannerView from its
 * iv_effect slot.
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

public abstract class ItemWaterFlowBannerBinding extends ViewDataBinding {
  @NonNull
  public final NetworkImageView bannerView;

  public ItemWaterFlowBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NetworkImageView bannerView) {
    // ItemEffectBinding passes 0 here, so no observable fields are tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerView = bannerView;
  }

  @NonNull
  public static ItemWaterFlowBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemWaterFlowBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWaterFlowBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated layout is added as a child of root before the binding
    // is returned.
    return (ItemWaterFlowBannerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_water_flow_banner, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemWaterFlowBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and no attach, the view is created with no parent.
    return (ItemWaterFlowBannerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_water_flow_banner, null, false, component);
  }

  public static ItemWaterFlowBannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemWaterFlowBannerBinding bind(@NonNull View view, @Nullable Object component) {
    // view is expected to come from this layout; the cast fails if a different binding class is
    // mapped to it.
    return (ItemWaterFlowBannerBinding)ViewDataBinding.bind(component, view, R.layout.item_water_flow_banner);
  }
}
