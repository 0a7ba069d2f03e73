/*
 * Exposes the eleven views of the view_crop_page_style layout as final fields. They include an
 * AiCropView inside its container, two loading views, a RecyclerView, a title bar, a draw button,
 * two text views and the ConstraintLayouts around them. Static inflate overloads create a new view
 * tree from R.layout.view_crop_page_style through ViewDataBinding.inflateInternal. Bind overloads
 * wrap a tree already inflated from that layout through ViewDataBinding.bind. Both use
 * DataBindingUtil's default component unless one is passed, and the concrete subclass sets every
 * field once, in the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selnovel.ai.art.anime.R;
import com.selnovel.ai.art.anime.function.widget.AiCropView;
import com.selnovel.ai.art.anime.home.widget.LoadingView;
import com.selnovel.ai.art.anime.widget.DIDALoadingView;
import com.selnovel.ai.art.anime.widget.DrawableTextView;
import com.daldevia.base.widget.view.TitleBar;

public abstract class ViewCropPageStyleBinding extends ViewDataBinding {
  @NonNull
  public final DrawableTextView btnDraw;

  @NonNull
  public final AiCropView cropView;

  @NonNull
  public final ConstraintLayout bottomArea;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final DIDALoadingView didaLoading;

  @NonNull
  public final ConstraintLayout cropContainer;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final RecyclerView pixelConfigList;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView cropTitle;

  @NonNull
  public final TextView faceDetectTip;

  /**
   * Hands the root, component and observed-field count to ViewDataBinding, then stores each view
   * unchanged. Three ConstraintLayout and two TextView parameters share a type, so swapping a pair
   * of those compiles but assigns the fields to the wrong views.
   */
  public ViewCropPageStyleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawableTextView btnDraw, AiCropView cropView, ConstraintLayout bottomArea,
      ConstraintLayout rootLayout, DIDALoadingView didaLoading, ConstraintLayout cropContainer,
      LoadingView loadingView, RecyclerView pixelConfigList, TitleBar titleBar, TextView cropTitle,
      TextView faceDetectTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDraw = btnDraw;
    this.cropView = cropView;
    this.bottomArea = bottomArea;
    this.rootLayout = rootLayout;
    this.didaLoading = didaLoading;
    this.cropContainer = cropContainer;
    this.loadingView = loadingView;
    this.pixelConfigList = pixelConfigList;
    this.titleBar = titleBar;
    this.cropTitle = cropTitle;
    this.faceDetectTip = faceDetectTip;
  }

  @NonNull
  public static ViewCropPageStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the two-argument overload: it builds a fresh tree with no parent and
    // attaches nothing.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewCropPageStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the default binding component. With attachToParent true, the root is added to parent as
    // part of inflation.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewCropPageStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.view_crop_page_style, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ViewCropPageStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.view_crop_page_style, null, false, component);
  }

  public static ViewCropPageStyleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewCropPageStyleBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding the lookup returns for view_crop_page_style, so the view must have been
    // inflated from that layout.
    return (ViewCropPageStyleBinding) ViewDataBinding.bind(component, view, R.layout.view_crop_page_style);
  }
}
