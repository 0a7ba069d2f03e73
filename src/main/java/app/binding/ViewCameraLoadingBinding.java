/*
 * Typed holder for the view_camera_loading layout with two ImageViews, firstImage and secondImage.
 * Static bind and inflate methods all pass that layout id to ViewDataBinding. Calls without a
 * component forward DataBindingUtil.getDefaultComponent(), and the library builds the concrete
 * binding registered for the layout, which supplies both images to the constructor.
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

import com.selnovel.ai.art.anime.R;

public abstract class ViewCameraLoadingBinding extends ViewDataBinding {
    @NonNull
    public final ImageView firstImage;

    @NonNull
    public final ImageView secondImage;

    /**
     * Both image parameters have the same type, so only their position separates firstImage from
     * secondImage.
     */
    public ViewCameraLoadingBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView firstImage, ImageView secondImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstImage = firstImage;
        this.secondImage = secondImage;
    }

    public static ViewCameraLoadingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewCameraLoadingBinding bind(@NonNull View view, @Nullable Object component) {
        // Only a view inflated from view_camera_loading maps to this type before the cast.
        return (ViewCameraLoadingBinding) ViewDataBinding.bind(component, view, R.layout.view_camera_loading);
    }

    @NonNull
    public static ViewCameraLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewCameraLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewCameraLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated tree is added to root; with false, root only
        // provides layout params.
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_camera_loading, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ViewCameraLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_camera_loading, null, false, component);
    }
}
