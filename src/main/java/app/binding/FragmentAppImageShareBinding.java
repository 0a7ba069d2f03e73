/*
 * Concrete binding for fragment_app_image_share. The static block maps fourteen view ids to slots
 * 1 to 14, mapBindings fills a fifteen-slot array from the root, and the constructor casts each
 * slot and passes it to AppImageShareBaseBinding. The root ConstraintLayout in slot 0 is kept in
 * its own rootLayout field. With no variables, executeBindings, invalidateAll and
 * hasPendingBindings only clear, set and test dirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selnovel.ai.art.anime.R;
import com.selnovel.ai.art.anime.function.widget.CameraLoadingView;
import com.selnovel.ai.art.anime.widget.DrawableTextView;
import com.daldevia.base.widget.view.TitleBar;

public class FragmentAppImageShareBinding extends AppImageShareBaseBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * -1 means pending from the start; invalidateAll sets it to 1 and executeBindings sets it to
     * 0.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.title_bar, 1);
        viewIdMap.put(R.id.iv_preview, 2);
        viewIdMap.put(R.id.fl_watermark, 3);
        viewIdMap.put(R.id.iv_watermark_close, 4);
        viewIdMap.put(R.id.loading_view_ad, 5);
        viewIdMap.put(R.id.csl_ad_error, 6);
        viewIdMap.put(R.id.iv_ad_error, 7);
        viewIdMap.put(R.id.tv_save_success, 8);
        viewIdMap.put(R.id.tv_save_failed, 9);
        viewIdMap.put(R.id.btn_save, 10);
        viewIdMap.put(R.id.v_left, 11);
        viewIdMap.put(R.id.v_right, 12);
        viewIdMap.put(R.id.title_shareChannel, 13);
        viewIdMap.put(R.id.list_share, 14);
    }

    public FragmentAppImageShareBinding(@Nullable DataBindingComponent component,
            @NonNull View rootView) {
        // Array length 15 is the fourteen mapped ids plus the root at index 0.
        this(component, rootView, ViewDataBinding.mapBindings(component, rootView, 15, includedLayouts, viewIdMap));
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Any non-zero value, including the initial -1, counts as pending.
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

    public FragmentAppImageShareBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Slots are passed in base-constructor order, not id order: btnSave is slot 10, cslAdError
        // 6, flWatermark 3, ivAdError 7, ivPreview 2, ivWatermarkClose 4, listShare 14,
        // loadingViewAd 5, titleBar 1, titleShareChannel 13, tvSaveFailed 9, tvSaveSuccess 8,
        // vLeft 11 and vRight 12.
        super(bindingComponent, root, 0, (DrawableTextView) bindings[10], (ConstraintLayout) bindings[6], (FrameLayout) bindings[3], (ImageView) bindings[7], (ImageView) bindings[2], (ImageView) bindings[4], (RecyclerView) bindings[14], (CameraLoadingView) bindings[5], (TitleBar) bindings[1], (TextView) bindings[13], (DrawableTextView) bindings[9], (DrawableTextView) bindings[8], (View) bindings[11], (View) bindings[12]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        // invalidateAll runs last, so the rebind it requests sees a fully built, root-tagged
        // object.
        invalidateAll();
    }
}
