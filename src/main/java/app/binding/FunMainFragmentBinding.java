/*
 * Declares the typed view fields for the fragment_fun_main layout and the static factories that
 * produce them. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.fragment_fun_main, and both bind overloads end in ViewDataBinding.bind with the same
 * layout id, so the data binding library picks the concrete class. The shorter overloads only fill
 * in DataBindingUtil.getDefaultComponent(). Fields are final and set once by the constructor,
 * which subclasses call with the views they resolved.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selnovel.ai.art.anime.R;
import com.selnovel.ai.art.anime.widget.ScanlineImageView;
import com.daldevia.base.widget.view.TitleBar;

public abstract class FunMainFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final RecyclerView picGridview;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ScanlineImageView viewScanlineImageView;

  @NonNull
  public final View viewTag;

  /**
   * _localFieldCount is passed to ViewDataBinding unchanged; the five views are stored as given,
   * so a subclass must supply them in this parameter order.
   */
  public FunMainFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout coordinatorLayout, RecyclerView picGridview, TitleBar titleBar,
      ScanlineImageView viewScanlineImageView, View viewTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinatorLayout = coordinatorLayout;
    this.picGridview = picGridview;
    this.titleBar = titleBar;
    this.viewScanlineImageView = viewScanlineImageView;
    this.viewTag = viewTag;
  }

  @NonNull
  public static FunMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the Object-component overload, which inflates with a null parent and
    // attachToRoot false, so the returned root is not added to any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FunMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout params, as in LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FunMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_fun_main, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FunMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_fun_main, null, false, component);
  }

  public static FunMainFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FunMainFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a fragment_fun_main layout, since the layout id decides
    // which binding class ViewDataBinding.bind builds.
    return (FunMainFragmentBinding) ViewDataBinding.bind(component, view, R.layout.fragment_fun_main);
  }
}
