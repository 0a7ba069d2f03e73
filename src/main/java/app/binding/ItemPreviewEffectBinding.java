/*
 * Holds references to the views of the item_preview_effect layout: its ConstraintLayout root, a
 * FrameLayout, three images, a GradientStrokeFrame and an effect name text. rootLayout is declared
 * here with the other views and arrives through the constructor. The static inflate and bind
 * overloads without a component argument supply DataBindingUtil's default component and defer to
 * the deprecated overloads. Those use R.layout.item_preview_effect.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnovel.ai.art.anime.R;
import com.selnovel.ai.art.anime.function.widget.GradientStrokeFrame;

public abstract class ItemPreviewEffectBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * ivImage1 to ivImage3 are separate fields, so code that fills all three must set each one.
   */
  @NonNull
  public final ImageView ivImage1;

  @NonNull
  public final ImageView ivImage2;

  @NonNull
  public final ImageView ivImage3;

  @NonNull
  public final GradientStrokeFrame gradientStrokeFrame;

  @NonNull
  public final TextView tvEffectName;

  /**
   * Seven views are taken in declaration order, starting with rootLayout, and stored unchanged in
   * the final fields.
   */
  public ItemPreviewEffectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, FrameLayout frameLayout, ImageView ivImage1, ImageView ivImage2,
      ImageView ivImage3, GradientStrokeFrame gradientStrokeFrame, TextView tvEffectName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.frameLayout = frameLayout;
    this.ivImage1 = ivImage1;
    this.ivImage2 = ivImage2;
    this.ivImage3 = ivImage3;
    this.gradientStrokeFrame = gradientStrokeFrame;
    this.tvEffectName = tvEffectName;
  }

  @NonNull
  public static ItemPreviewEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPreviewEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPreviewEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here or in the two-argument overload below, and both are fixed
    // to R.layout.item_preview_effect.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_preview_effect, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemPreviewEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_preview_effect, null, false, component);
  }

  public static ItemPreviewEffectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPreviewEffectBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to create for view, and the result is cast
    // to this type.
    return (ItemPreviewEffectBinding)ViewDataBinding.bind(component, view, R.layout.item_preview_effect);
  }
}
