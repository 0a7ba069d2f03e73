/*
 * Holds typed references to the ten views of the fragment_rate_guide layout: a confirm button, a
 * content container, a top image, a close image, five star images and a tip text. Static inflate
 * and bind overloads are the ways to get an instance. Those without a component argument supply
 * DataBindingUtil's default component and call the deprecated overloads, which pass
 * R.layout.fragment_rate_guide to ViewDataBinding. All view fields are final and set in the
 * constructor, so a binding keeps pointing at the views of the one layout instance it was made
 * for.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnovel.ai.art.anime.R;

public abstract class FragmentRateGuideBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ConstraintLayout cslContent;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final ImageView ivClose;

  /**
   * The five stars are separate fields, ivStar1 to ivStar5, not an array, so code that updates all
   * stars must name each one.
   */
  @NonNull
  public final ImageView ivStar1;

  @NonNull
  public final ImageView ivStar2;

  @NonNull
  public final ImageView ivStar3;

  @NonNull
  public final ImageView ivStar4;

  @NonNull
  public final ImageView ivStar5;

  @NonNull
  public final TextView tvRateGuideTip;

  /**
   * The ten views arrive in this fixed order, which a subclass must match when it hands over the
   * views it has looked up.
   */
  public FragmentRateGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnConfirm, ConstraintLayout cslContent, ImageView ivTopBg, ImageView ivClose,
      ImageView ivStar1, ImageView ivStar2, ImageView ivStar3, ImageView ivStar4, ImageView ivStar5,
      TextView tvRateGuideTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.cslContent = cslContent;
    this.ivTopBg = ivTopBg;
    this.ivClose = ivClose;
    this.ivStar1 = ivStar1;
    this.ivStar2 = ivStar2;
    this.ivStar3 = ivStar3;
    this.ivStar4 = ivStar4;
    this.ivStar5 = ivStar5;
    this.tvRateGuideTip = tvRateGuideTip;
  }

  @NonNull
  public static FragmentRateGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRateGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRateGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_rate_guide, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentRateGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned binding's root is not added to any
    // view group.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_rate_guide, null, false, component);
  }

  public static FragmentRateGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRateGuideBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing the layout id lets ViewDataBinding build the binding for fragment_rate_guide, and
    // the result is cast to this type.
    return (FragmentRateGuideBinding)ViewDataBinding.bind(component, view, R.layout.fragment_rate_guide);
  }
}
