/*
 * Gives a typed handle on the fragment_result_main layout, whose only referenced view is a
 * FragmentContainerView that can host fragments. The overloads without a component argument fetch
 * DataBindingUtil's default component and defer to the deprecated ones. Those inflate or bind
 * through ViewDataBinding using R.layout.fragment_result_main.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.selnovel.ai.art.anime.R;

public abstract class FragmentResultMainBinding extends ViewDataBinding {
  /**
   * Set once by the constructor, from the view a subclass finds in the layout.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  public FragmentResultMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView fragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
  }

  @NonNull
  public static FragmentResultMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentResultMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentResultMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_result_main, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentResultMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller decides where the root is
    // added.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_result_main, null, false, component);
  }

  public static FragmentResultMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentResultMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build for view, and the result is cast
    // to this type.
    return (FragmentResultMainBinding)ViewDataBinding.bind(component, view, R.layout.fragment_result_main);
  }
}
