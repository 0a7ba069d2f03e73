package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnovel.ai.art.anime.R;

public class ItemGalleryLatestBindingImpl extends ItemGalleryLatestBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // tv_title takes slot 1, because slot 0 holds the root FrameLayout.
    sViewsWithIds.put(R.id.tv_title, 1);
  }

  @NonNull
  public final FrameLayout frameLayout;
  /**
   * Every bit starts set, so d0 stays true from construction until p resets the flags to 0.
   */
  public long mDirtyFlags = -1L;

  public ItemGalleryLatestBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 2 slots: the root and the title view.
    this(bindingComponent, root,
        ViewDataBinding.i0(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  public ItemGalleryLatestBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1]
    );
    frameLayout = (FrameLayout) bindings[0];
    frameLayout.setTag(null);
    N0(root);
    f0();
  }

  @Override
  public boolean k0(int localFieldId, Object ref, int oldValue) {
    return false;
  }

  @Override
  public boolean k1(int localFieldId, @Nullable Object v) {
    return true;
  }

  @Override
  public boolean d0() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void f0() {
    // After this sets 1, d0 returns true again until the next call to p.
    synchronized (this) {
      mDirtyFlags = 1L;
    }
    z0();
  }

  @Override
  public void p() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
