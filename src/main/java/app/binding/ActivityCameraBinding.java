/*
 * Binds the activity_camera layout to a typed object that exposes its one FrameLayout as
 * fragmentRoot. Callers get an instance from inflate, which loads the layout and builds the
 * binding, or from bind, which wraps a view already inflated from that layout. The short overloads
 * fill in DataBindingUtil's default component and delegate to the deprecated overloads that take
 * it explicitly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnovel.ai.art.anime.R;

public abstract class ActivityCameraBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout fragmentRoot;

  /**
   * Only a subclass constructor can call this, since the class is abstract; it passes the view it
   * found for fragment_root, and the final field keeps that view for the binding's life.
   */
  public ActivityCameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fragmentRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentRoot = fragmentRoot;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params; when attachToRoot is true the inflated view is also added to
    // it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_camera, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false returns the root view detached and without parent layout
    // params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_camera, null, false, component);
  }

  public static ActivityCameraBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCameraBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind picks the binding by layout id, so the cast relies on view being the
    // root of an activity_camera inflation.
    return (ActivityCameraBinding)ViewDataBinding.bind(component, view, R.layout.activity_camera);
  }
}
