/*
 * Exposes the views of the layout_home_header layout, a BannerViewPager and a ConstraintLayout
 * named rootLayout, as typed final fields. inflate builds a new header from
 * R.layout.layout_home_header and bind wraps an existing one. Overloads that omit the component
 * argument pass DataBindingUtil's default component to the deprecated overloads, which call
 * ViewDataBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnovel.ai.art.anime.R;
import com.zhpan.bannerview.BannerViewPager;

public abstract class LayoutHomeHeaderBinding extends ViewDataBinding {

  @NonNull
  public final BannerViewPager bannerViewPager;
  /**
   * rootLayout is declared on this abstract type, so callers reach it without knowing the concrete
   * binding class.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Both views are stored as given, and the final fields keep them for the binding's life.
   */
  public LayoutHomeHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BannerViewPager bannerViewPager, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerViewPager = bannerViewPager;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static LayoutHomeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutHomeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutHomeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root gives the header its layout params and, when attachToRoot is true, also becomes its
    // parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_home_header, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutHomeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false return the header detached and with no parent layout params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_home_header, null, false, component);
  }

  public static LayoutHomeHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutHomeHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view having been inflated from layout_home_header.
    return (LayoutHomeHeaderBinding)ViewDataBinding.bind(component, view, R.layout.layout_home_header);
  }
}
