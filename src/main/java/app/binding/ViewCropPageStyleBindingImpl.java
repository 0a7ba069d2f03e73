/*
 * Concrete binding for view_crop_page_style. Its static table ties ten view ids to slots,
 * mapBindings fills an array with those views plus the root, and the constructor passes them to
 * ViewCropPageStyleBinding. It tracks one dirty flag through invalidateAll, hasPendingBindings and
 * executeBindings. Nothing is bound, so executeBindings only clears that flag.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selnovel.ai.art.anime.R;

public class ViewCropPageStyleBindingImpl extends ViewCropPageStyleBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 10 follow these puts and slot 0 is the root, which is why 11 is requested below.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.fl_crop_container, 2);
        sViewsWithIds.put(R.id.crop_view, 3);
        sViewsWithIds.put(R.id.tv_face_detect_tip, 4);
        sViewsWithIds.put(R.id.loading_view, 5);
        sViewsWithIds.put(R.id.dida_loading, 6);
        sViewsWithIds.put(R.id.csl_bottom_area, 7);
        sViewsWithIds.put(R.id.tv_crop_title, 8);
        sViewsWithIds.put(R.id.rv_pixel_config, 9);
        sViewsWithIds.put(R.id.btn_draw, 10);
    }

    public ViewCropPageStyleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public ViewCropPageStyleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast picks its slot by number. For example, btn_draw was put at 10, so bindings[10]
        // becomes btnDraw, and crop_view at 3 becomes cropView. A view of another type under one
        // of these ids throws ClassCastException here.
        super(bindingComponent, root, 0
            , (com.selnovel.ai.art.anime.widget.DrawableTextView) bindings[10]
            , (com.selnovel.ai.art.anime.function.widget.AiCropView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.selnovel.ai.art.anime.widget.DIDALoadingView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.selnovel.ai.art.anime.home.widget.LoadingView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (com.daldevia.base.widget.view.TitleBar) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value 1 marks a pending rebind. It also replaces the all-ones start value,
                // because the field initializer runs before the constructor body calls this
                // method.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Only clears the flag, so hasPendingBindings returns false after this runs, until
        // invalidateAll sets the flag back to 1.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    public  long dirtyFlags = 0xffffffffffffffffL;
}
