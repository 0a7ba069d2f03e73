/*
 * Concrete binding for a face-crop screen that finds eight ids into a nine-slot array. The ids are
 * top and bottom guidelines, a title, the photo, a face frame layout and its rect image, and
 * cancel and finish buttons. The views go to FragImageBinding, while the root ConstraintLayout
 * from slot 0 is kept in this class's own rootLayout field. Binding work reduces to flag handling,
 * since there are no variables.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnovel.ai.art.anime.R;
import com.selnovel.ai.art.anime.widget.TopCropImageView;
import com.daldevia.base.widget.view.press.PressImageView;

public class FaceCropBinding extends FragImageBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * The super call passes no root layout, so slot 0 is stored here instead.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    public long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.guidelineTop, 1);
        viewIdMap.put(R.id.tv_title, 2);
        viewIdMap.put(R.id.iv_photo, 3);
        viewIdMap.put(R.id.ly_face, 4);
        viewIdMap.put(R.id.iv_face_rect, 5);
        viewIdMap.put(R.id.guidelineBottom, 6);
        viewIdMap.put(R.id.iv_cancel, 7);
        viewIdMap.put(R.id.iv_finish, 8);
    }

    public FaceCropBinding(@Nullable DataBindingComponent component, @NonNull View rootView) {
        // Nine slots: the root at index 0 and the eight mapped ids at 1 to 8.
        this(component, rootView, ViewDataBinding.mapBindings(component, rootView, 9, includedLayouts, viewIdMap));
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    public FaceCropBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Order follows the parent constructor, not slot order. guidelineBottom (slot 6) and
        // guidelineTop (slot 1) lead, then iv_cancel (7), iv_face_rect (5), iv_finish (8),
        // iv_photo (3), ly_face (4) and tv_title (2).
        super(bindingComponent, root, 0, (Guideline) bindings[6], (Guideline) bindings[1], (PressImageView) bindings[7], (TopCropImageView) bindings[5], (PressImageView) bindings[8], (ImageView) bindings[3], (LinearLayout) bindings[4], (TextView) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
