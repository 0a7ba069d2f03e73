/*
 * Exposes the views of the frag_image layout as typed final fields: two guidelines, a back control
 * and a switch control, a top-cropped main image, a preview ImageView, a bottom LinearLayout and a
 * title TextView. Instances come from inflate, which builds the tree from R.layout.frag_image, or
 * from bind, which attaches to a tree already built from it. The overloads without a component
 * argument fill in DataBindingUtil's default component and forward to the deprecated overloads
 * that take it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnovel.ai.art.anime.R;
import com.selnovel.ai.art.anime.widget.TopCropImageView;
import com.daldevia.base.widget.view.press.PressImageView;

public abstract class FragImageBinding extends ViewDataBinding {

  @NonNull
  public final Guideline guidelineTop;
  @NonNull
  public final Guideline guidelineBottom;
  @NonNull
  public final PressImageView ivBack;
  @NonNull
  public final TopCropImageView ivImage;
  @NonNull
  public final PressImageView ivSwitch;
  @NonNull
  public final ImageView ivPreview;
  @NonNull
  public final LinearLayout lyBottom;
  @NonNull
  public final TextView tvTitle;

  public FragImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guidelineTop, Guideline guidelineBottom, PressImageView ivBack,
      TopCropImageView ivImage, PressImageView ivSwitch, ImageView ivPreview,
      LinearLayout lyBottom, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guidelineTop = guidelineTop;
    this.guidelineBottom = guidelineBottom;
    this.ivBack = ivBack;
    this.ivImage = ivImage;
    this.ivSwitch = ivSwitch;
    this.ivPreview = ivPreview;
    this.lyBottom = lyBottom;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new tree is added to root or only takes its layout params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.frag_image, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root is detached and gets no parent
    // layout params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.frag_image, null, false, component);
  }

  public static FragImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragImageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on ViewDataBinding.bind choosing the binding for R.layout.frag_image from
    // the layout of view.
    return (FragImageBinding)ViewDataBinding.bind(component, view, R.layout.frag_image);
  }
}
