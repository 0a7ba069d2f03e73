/*
 * Gives typed access to the views of the frag_camera layout: a title bar, a camera PreviewView, a
 * face panel with a top-cropped image, three PressImageView controls and a bottom guideline.
 * inflate builds a new view tree from the layout, and bind wraps one that is already inflated.
 * Each short overload adds DataBindingUtil's default component and forwards to the deprecated
 * overload that takes it, which calls ViewDataBinding with R.layout.frag_camera. The view fields
 * are set once in the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnovel.ai.art.anime.R;
import com.selnovel.ai.art.anime.widget.TopCropImageView;
import com.daldevia.base.widget.view.TitleBar;
import com.daldevia.base.widget.view.press.PressImageView;

public abstract class FragCameraBinding extends ViewDataBinding {

  @NonNull
  public final Guideline guidelineBottom;
  @NonNull
  public final PressImageView ivAlbum;
  @NonNull
  public final TopCropImageView ivFaceRect;
  @NonNull
  public final PressImageView ivPhoto;
  @NonNull
  public final PressImageView ivSwitch;
  @NonNull
  public final LinearLayout lyFace;
  @NonNull
  public final PreviewView previewView;
  @NonNull
  public final TitleBar titleBar;

  /**
   * Arguments follow field order, not the slot order in which the subclass finds the views, so
   * callers must match them by role rather than by position.
   */
  public FragCameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guidelineBottom, PressImageView ivAlbum, TopCropImageView ivFaceRect,
      PressImageView ivPhoto, PressImageView ivSwitch, LinearLayout lyFace,
      PreviewView previewView, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guidelineBottom = guidelineBottom;
    this.ivAlbum = ivAlbum;
    this.ivFaceRect = ivFaceRect;
    this.ivPhoto = ivPhoto;
    this.ivSwitch = ivSwitch;
    this.lyFace = lyFace;
    this.previewView = previewView;
    this.titleBar = titleBar;
  }

  @NonNull
  public static FragCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root only supplies layout params unless attachToRoot is true, in which case the new tree is
    // also added to it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.frag_camera, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.frag_camera, null, false, component);
  }

  public static FragCameraBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragCameraBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding.bind which binding to build, and the cast relies on view
    // being the root of a frag_camera layout.
    return (FragCameraBinding)ViewDataBinding.bind(component, view, R.layout.frag_camera);
  }
}
