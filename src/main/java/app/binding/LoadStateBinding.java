/*
 * Declares the abstract binding for view_load_state, which exposes two ViewStubProxy fields
 * instead of plain views, plus static factories. All inflate overloads reach
 * ViewDataBinding.inflateInternal, and both bind overloads reach ViewDataBinding.bind, with
 * R.layout.view_load_state. The proxies let callers inflate either stub later and reach its
 * binding once inflated.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.selnovel.ai.art.anime.R;

public abstract class LoadStateBinding extends ViewDataBinding {
  @NonNull
  public final ViewStubProxy errorStub;

  @NonNull
  public final ViewStubProxy loadingStub;

  /**
   * The constructor takes loadingStub before errorStub even though the fields are declared in the
   * other order, and subclasses pass the proxies by position.
   */
  public LoadStateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewStubProxy loadingStub, ViewStubProxy errorStub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingStub = loadingStub;
    this.errorStub = errorStub;
  }

  @NonNull
  public static LoadStateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attachToRoot false, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoadStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoadStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // component may be null; the overloads without one pass DataBindingUtil.getDefaultComponent()
    // here.
    return ViewDataBinding.inflateInternal(inflater, R.layout.view_load_state, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LoadStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.view_load_state, null, false, component);
  }

  public static LoadStateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoadStateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of a view_load_state layout.
    return (LoadStateBinding) ViewDataBinding.bind(component, view, R.layout.view_load_state);
  }
}
