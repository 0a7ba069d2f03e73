/*
 * Holds typed references to eleven views of the face crop page: the title bar, crop container and
 * crop view, loading indicators, tip and title texts, the pixel config list, the bottom area and
 * the draw button. Static bind and inflate methods produce this binding for view_crop_page_face.
 * Each overload without a component fetches the default one and forwards; those with one pass the
 * layout id to the library and cast the result. All fields are set once in the constructor and
 * cannot be reassigned, so callers can keep them for the binding's lifetime.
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

public abstract class ViewCropPageFaceBinding extends ViewDataBinding {

    @NonNull
    public final DrawableTextView drawButton;
    @NonNull
    public final AiCropView cropView;
    @NonNull
    public final ConstraintLayout bottomArea;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final DIDALoadingView didaLoadingView;
    @NonNull
    public final ConstraintLayout cropContainer;
    @NonNull
    public final LoadingView loadingView;
    @NonNull
    public final RecyclerView pixelConfigList;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final TextView cropTitleText;
    @NonNull
    public final TextView faceDetectTipText;

    /**
     * Arguments are positional and all of one kind share a type: rootLayout, bottomArea and
     * cropContainer are ConstraintLayout, and cropTitleText and faceDetectTipText are TextView. A
     * caller that swaps two of them compiles but stores the wrong view, so the order here must
     * match the order the subclass passes slots in.
     */
    public ViewCropPageFaceBinding(Object bindingComponent, View root, int localFieldCount
        , DrawableTextView drawButton
        , AiCropView cropView
        , ConstraintLayout bottomArea
        , ConstraintLayout rootLayout
        , DIDALoadingView didaLoadingView
        , ConstraintLayout cropContainer
        , LoadingView loadingView
        , RecyclerView pixelConfigList
        , TitleBar titleBar
        , TextView cropTitleText
        , TextView faceDetectTipText
    ) {
        // localFieldCount is passed through unchanged; views are stored only after the superclass
        // is built.
        super(bindingComponent, root, localFieldCount);
        this.drawButton = drawButton;
        this.cropView = cropView;
        this.bottomArea = bottomArea;
        this.rootLayout = rootLayout;
        this.didaLoadingView = didaLoadingView;
        this.cropContainer = cropContainer;
        this.loadingView = loadingView;
        this.pixelConfigList = pixelConfigList;
        this.titleBar = titleBar;
        this.cropTitleText = cropTitleText;
        this.faceDetectTipText = faceDetectTipText;
    }

    /**
     * The view must come from view_crop_page_face, as the forwarded overload casts to this type.
     */
    public static ViewCropPageFaceBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewCropPageFaceBinding bind(@NonNull View root, @Nullable Object bindingComponent) {
        return (ViewCropPageFaceBinding)ViewDataBinding.bind(bindingComponent, root, R.layout.view_crop_page_face);
    }

    @NonNull
    public static ViewCropPageFaceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToParent false, parent only supplies the root's layout parameters; with true, the
     * tree is also added to parent.
     */
    @NonNull

    public static ViewCropPageFaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewCropPageFaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        return (ViewCropPageFaceBinding)inflateInternal(inflater, R.layout.view_crop_page_face, parent, attachToParent, bindingComponent);
    }

    /**
     * Passes a null parent and false, so the result is detached and its root has no layout
     * parameters from the layout file.
     */
    @Deprecated
    @NonNull
    public static ViewCropPageFaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ViewCropPageFaceBinding)inflateInternal(inflater, R.layout.view_crop_page_face, (ViewGroup)null, false, bindingComponent);
    }
}
