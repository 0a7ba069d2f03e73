package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selnovel.ai.art.anime.R;

public class LayoutHomeAllFilterFooterBindingImpl extends LayoutHomeAllFilterFooterBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // tv_title takes slot 1 and the list takes slot 2. The super call below casts by these
    // numbers.
    sViewsWithIds.put(R.id.tv_title, 1);
    sViewsWithIds.put(R.id.rv_all_effect_list, 2);
  }

  @NonNull
  public final ConstraintLayout rootLayout;
  /**
   * Starts with all bits set, so d0 is true until p sets the flags to 0.
   */
  public long mDirtyFlags = -1L;

  public LayoutHomeAllFilterFooterBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 3 slots: the root plus the two ids above. This count must grow with the id table.
    this(bindingComponent, root,
        ViewDataBinding.i0(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public LayoutHomeAllFilterFooterBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (RecyclerView) bindings[2]
        , (TextView) bindings[1]
    );
    rootLayout = (ConstraintLayout) bindings[0];
    rootLayout.setTag(null);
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
    // The flags are written under the same lock that d0 and p use, so a reader never sees a
    // half-done update.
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
