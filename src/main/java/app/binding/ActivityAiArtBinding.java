/*
 * Binds the views of one screen layout to the typed fields of FragmentBottomResultBinding. The
 * two-argument constructor has mapBindings fill a 21-slot array from the view tree, placing each
 * view whose id is in viewIdMap at that map's index. The three-argument constructor then casts
 * each slot into the parent's constructor. No variables or observed fields are bound, so
 * invalidateAll, requestRebind and executeBindings only set and clear dirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selnovel.ai.art.anime.R;
import com.selnovel.ai.art.anime.home.widget.LoadingView;
import com.selnovel.ai.art.anime.widget.CircleProgressBar;
import com.selnovel.ai.art.anime.widget.DrawableTextView;
import com.selnovel.ai.art.anime.widget.ScanlineImageView;
import com.google.android.material.tabs.TabLayout;
import com.daldevia.base.widget.view.TitleBar;

public class ActivityAiArtBinding extends FragmentBottomResultBinding {

    @Nullable
    public static final IncludedLayouts includedLayouts = null;

    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    /**
     * Starts at -1 (all bits set), so the binding counts as pending. invalidateAll then sets it to
     * 1, and executeBindings clears it to 0.
     */
    public long dirtyFlags = -1;

    public ActivityAiArtBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 21 is the slot count: index 0 plus the twenty ids in viewIdMap, numbered 1 through 20.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 21, includedLayouts, viewIdMap));
    }

    @Override
    public boolean hasPendingBindings() {
        // Locked on this because invalidateAll and executeBindings change dirtyFlags under the
        // same lock.
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // Called outside the lock; requestRebind schedules executeBindings instead of running it
        // inline.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no field change ever marks the binding dirty, and the constructor
        // registers 0 local fields anyway.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Reports any variable id as accepted but keeps nothing, so setVariable leaves the views
        // unchanged.
        return true;
    }

    @Override
    public void executeBindings() {
        // Only clears the dirty state; no expression results are written to views.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    // View id -> index in the bindings array
    static {
        // For example, R.id.iv_result sits at 4, and the constructor casts bindings[4] to
        // ScanlineImageView. Moving this entry to another index means moving that cast and
        // argument with it.
        viewIdMap.put(R.id.title_bar, 1);
        viewIdMap.put(R.id.iv_share, 2);
        viewIdMap.put(R.id.fl_crop_container, 3);
        viewIdMap.put(R.id.iv_result, 4);
        viewIdMap.put(R.id.iv_preview, 5);
        viewIdMap.put(R.id.iv_face_crop_preview, 6);
        viewIdMap.put(R.id.btn_compare, 7);
        viewIdMap.put(R.id.csl_anim_area, 8);
        viewIdMap.put(R.id.tv_main_tip, 9);
        viewIdMap.put(R.id.progress_bar, 10);
        viewIdMap.put(R.id.iv_progress_img, 11);
        viewIdMap.put(R.id.tv_progress, 12);
        viewIdMap.put(R.id.loading_view, 13);
        viewIdMap.put(R.id.tv_feedback_thank_tip, 14);
        viewIdMap.put(R.id.csl_bottom_area, 15);
        viewIdMap.put(R.id.csl_btn, 16);
        viewIdMap.put(R.id.btn_redraw, 17);
        viewIdMap.put(R.id.btn_choose_image, 18);
        viewIdMap.put(R.id.tbl_category, 19);
        viewIdMap.put(R.id.label_fill_list, 20);
    }

    public ActivityAiArtBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Each index must agree with its viewIdMap entry and the parameter order. A mismatch
        // throws ClassCastException here or binds the wrong view. Index 0 is the root and is
        // passed as buttonLayout.
        super(dataBindingComponent, view, 0, (DrawableTextView) bindings[18], (ImageButton) bindings[7], (DrawableTextView) bindings[17], (ConstraintLayout) bindings[8], (ConstraintLayout) bindings[15], (ConstraintLayout) bindings[16], (ConstraintLayout) bindings[0], (ConstraintLayout) bindings[3], (ImageView) bindings[6], (ImageView) bindings[5], (ImageView) bindings[11], (ScanlineImageView) bindings[4], (ImageView) bindings[2], (RecyclerView) bindings[20], (LoadingView) bindings[13], (CircleProgressBar) bindings[10], (TabLayout) bindings[19], (TitleBar) bindings[1], (TextView) bindings[14], (TextView) bindings[9], (TextView) bindings[12]);
        this.buttonLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
