/*
 * Concrete binding for frag_camera. mapBindings walks the view tree once and, guided by
 * sViewsWithIds, puts each of the eight views that have ids into a fixed slot of a 9-entry array
 * whose slot 0 is the root ConstraintLayout. The constructor casts each slot to its widget type
 * and passes the views to FragCameraBinding. It then registers the binding on the root and calls
 * invalidateAll. mDirtyFlags, read and written under the instance lock, shows whether
 * executeBindings still has to run.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnovel.ai.art.anime.R;
import com.selnovel.ai.art.anime.widget.TopCropImageView;
import com.daldevia.base.widget.view.TitleBar;
import com.daldevia.base.widget.view.press.PressImageView;

public class FragCameraBindingImpl extends FragCameraBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot numbers here must match the indexes the constructor reads. For example, title_bar goes
    // to slot 1 and is cast to TitleBar, and guidelineBottom goes to slot 5 and is cast to
    // Guideline. Adding a view needs a new slot here, a larger count in mapBindings and a new
    // cast.
    sViewsWithIds.put(R.id.title_bar, 1);
    sViewsWithIds.put(R.id.preview_view, 2);
    sViewsWithIds.put(R.id.ly_face, 3);
    sViewsWithIds.put(R.id.iv_face_rect, 4);
    sViewsWithIds.put(R.id.guidelineBottom, 5);
    sViewsWithIds.put(R.id.iv_photo, 6);
    sViewsWithIds.put(R.id.iv_album, 7);
    sViewsWithIds.put(R.id.iv_switch, 8);
  }

  @NonNull
  public final ConstraintLayout rootLayout;
  /**
   * -1 sets every bit, so hasPendingBindings reports pending work from construction until executeBindings clears it.
   */
  public long mDirtyFlags = -1L;

  public FragCameraBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  public FragCameraBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (Guideline) bindings[5],
        (PressImageView) bindings[7]
        , (TopCropImageView) bindings[4]
        , (PressImageView) bindings[6]
        , (PressImageView) bindings[8]
        , (LinearLayout) bindings[3]
        , (PreviewView) bindings[2]
        , (TitleBar) bindings[1]
    );
    rootLayout = (ConstraintLayout) bindings[0];
    rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object ref, int oldValue) {
    return false;
  }

  @Override
  public boolean setVariable(int localFieldId, @Nullable Object v) {
    return true;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
