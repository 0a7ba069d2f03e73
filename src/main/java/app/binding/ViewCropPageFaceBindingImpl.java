/*
 * Resolves the ten id-mapped views of the face crop page plus the root into an eleven-slot array
 * and passes them to ViewCropPageFaceBinding in its constructor's parameter order. Slot numbers
 * come from viewIdMap, so each cast in the constructor must read the slot its id was given. With
 * no variables or observed fields, executeBindings only resets the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.selnovel.ai.art.anime.R;
import com.selnovel.ai.art.anime.function.widget.AiCropView;
import com.selnovel.ai.art.anime.home.widget.LoadingView;
import com.selnovel.ai.art.anime.widget.DIDALoadingView;
import com.selnovel.ai.art.anime.widget.DrawableTextView;
import com.daldevia.base.widget.view.TitleBar;

public class ViewCropPageFaceBindingImpl extends ViewCropPageFaceBinding {

    @Nullable
    public static final IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Each id's slot is read back in the constructor: 1 title bar, 2 crop container, 3 crop
        // view, 4 detect tip, 5 loading view, 6 dida loading, 7 bottom area, 8 crop title, 9 pixel
        // config list, 10 draw button.
        viewIdMap.put(R.id.title_bar, 1);
        viewIdMap.put(R.id.fl_crop_container, 2);
        viewIdMap.put(R.id.crop_view, 3);
        viewIdMap.put(R.id.tv_face_detect_tip, 4);
        viewIdMap.put(R.id.loading_view, 5);
        viewIdMap.put(R.id.dida_loading, 6);
        viewIdMap.put(R.id.csl_bottom_area, 7);
        viewIdMap.put(R.id.tv_crop_title, 8);
        viewIdMap.put(R.id.rv_pixel_config, 9);
        viewIdMap.put(R.id.btn_draw, 10);
    }

    public long dirtyFlags = -1L;



    public ViewCropPageFaceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 11 is the root in slot 0 plus the ten mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11,
        includedLayouts, viewIdMap));
    }
    public ViewCropPageFaceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in the base constructor's parameter order, not slot order: for example
        // drawButton comes first and reads slot 10, and rootLayout fourth reads slot 0. Three
        // arguments are ConstraintLayout, so a wrong index compiles but swaps views.
        super(bindingComponent, root, 0
            , (DrawableTextView) bindings[10]
            , (AiCropView) bindings[3]
            , (ConstraintLayout) bindings[7]
            , (ConstraintLayout) bindings[0]
            , (DIDALoadingView) bindings[6]
            , (ConstraintLayout) bindings[2]
            , (LoadingView) bindings[5]
            , (RecyclerView) bindings[9]
            , (TitleBar) bindings[1]
            , (TextView) bindings[8]
            , (TextView) bindings[4]
            );
        // Only the root's tag is cleared, since it is the one slot filled without an id in
        // viewIdMap.
        this.rootLayout.setTag(null);

        // Lets a later bind on this root find this instance.
        setRootTag(root);
        // Leaves the flag at 1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings sets the flag to 0.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Marks work pending before requestRebind is called.
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Reset under the same lock that invalidateAll uses to set the flag.
            this.dirtyFlags = 0;
        }
    }

}
