/*
 * Exposes the five views of the item_home_effect_list layout as final fields: its root
 * ConstraintLayout, a title logo, an InterceptRecyclerView and two text views. Static factories
 * either inflate that layout or bind a view already inflated from it. All overloads route to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.item_home_effect_list,
 * filling in the default binding component when none is passed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnovel.ai.art.anime.R;
import com.selnovel.ai.art.anime.home.widget.InterceptRecyclerView;

public abstract class ItemHomeEffectListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView titleLogo;

  @NonNull
  public final InterceptRecyclerView effectList;

  @NonNull
  public final TextView moreText;

  @NonNull
  public final TextView styleTitle;

  /**
   * Stores each view as given after the base class records the root, component and observed-field
   * count. moreText and styleTitle are both TextView, so swapping them at a call site compiles
   * without any error.
   */
  public ItemHomeEffectListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView titleLogo, InterceptRecyclerView effectList,
      TextView moreText, TextView styleTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.titleLogo = titleLogo;
    this.effectList = effectList;
    this.moreText = moreText;
    this.styleTitle = styleTitle;
  }

  @NonNull
  public static ItemHomeEffectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemHomeEffectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false gives the root layout parameters from parent
    // without adding it, which suits a RecyclerView adapter that adds the row itself.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHomeEffectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_home_effect_list, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ItemHomeEffectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_home_effect_list, null, false, component);
  }

  public static ItemHomeEffectListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeEffectListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemHomeEffectListBinding) ViewDataBinding.bind(component, view, R.layout.item_home_effect_list);
  }
}
