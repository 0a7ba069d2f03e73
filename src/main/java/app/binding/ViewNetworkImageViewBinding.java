/*
 * Holds the views of the view_network_image_view layout: a ScanlineImageView, a plain ImageView
 * and two ViewStubProxy wrappers around stubs for a load-failure view and a video view. The stubs
 * are held as proxies because a stub's content exists only after it is inflated, and the proxy is
 * the way to reach it. Overloads without a component argument pass DataBindingUtil's default
 * component to the deprecated overloads. Those call ViewDataBinding with
 * R.layout.view_network_image_view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.selnovel.ai.art.anime.R;
import com.selnovel.ai.art.anime.widget.ScanlineImageView;

public abstract class ViewNetworkImageViewBinding extends ViewDataBinding {
  @NonNull
  public final ScanlineImageView scanlineImageView;

  @NonNull
  public final ImageView imageView;

  /**
   * This is a proxy, not the inflated view: check or inflate it through ViewStubProxy before using
   * the view or its binding.
   */
  @NonNull
  public final ViewStubProxy loadFailedStub;

  @NonNull
  public final ViewStubProxy videoStub;

  /**
   * The caller builds the stub proxies and passes them in; this class only stores them.
   */
  public ViewNetworkImageViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScanlineImageView scanlineImageView, ImageView imageView, ViewStubProxy loadFailedStub,
      ViewStubProxy videoStub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scanlineImageView = scanlineImageView;
    this.imageView = imageView;
    this.loadFailedStub = loadFailedStub;
    this.videoStub = videoStub;
  }

  @NonNull
  public static ViewNetworkImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewNetworkImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewNetworkImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here and in the overload below, so all four inflate overloads produce
    // this layout.
    return ViewDataBinding.inflateInternal(inflater, R.layout.view_network_image_view, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewNetworkImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.view_network_image_view, null, false, component);
  }

  public static ViewNetworkImageViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewNetworkImageViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build for view, and the result is cast
    // to this type.
    return (ViewNetworkImageViewBinding)ViewDataBinding.bind(component, view, R.layout.view_network_image_view);
  }
}
