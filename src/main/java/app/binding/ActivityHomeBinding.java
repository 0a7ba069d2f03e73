/*
 * Gives typed, final references to the seven views of the activity_home layout, and static
 * factories that either inflate that layout anew or bind a view tree already inflated from it.
 * Every inflate and bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with R.layout.activity_home. Overloads that take no component use DataBindingUtil's default one.
 * A concrete subclass such as ActivityHomeBindingImpl fills the fields once, through the
 * constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.selnovel.ai.art.anime.R;
import com.selnovel.ai.art.anime.home.widget.HomeTabLayout;

public abstract class ActivityHomeBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton settingButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final HomeTabLayout homeTabLayout;

  @NonNull
  public final ImageView appNameImage;

  @NonNull
  public final ImageView titleImage;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Lets ViewDataBinding record the binding component, root view and count of observed local
   * fields, then stores each view in its same-named field. The arguments are positional, so two of
   * the same type, such as rootLayout and titleLayout, can be swapped without a compile error.
   */
  public ActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton settingButton, ConstraintLayout rootLayout, ConstraintLayout titleLayout,
      HomeTabLayout homeTabLayout, ImageView appNameImage, ImageView titleImage,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.settingButton = settingButton;
    this.rootLayout = rootLayout;
    this.titleLayout = titleLayout;
    this.homeTabLayout = homeTabLayout;
    this.appNameImage = appNameImage;
    this.titleImage = titleImage;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Ends in the two-argument overload, which inflates with a null parent and attachToParent
    // false, so the new root is not added to any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_home, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_home, null, false, component);
  }

  public static ActivityHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the binding lookup which layout the view was inflated from, and the cast
    // relies on that lookup returning an ActivityHomeBinding.
    return (ActivityHomeBinding) ViewDataBinding.bind(component, view, R.layout.activity_home);
  }
}
