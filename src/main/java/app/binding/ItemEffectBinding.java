/*
 * Binds a list item made of a ConstraintLayout root and a single image view. The two-slot array
 * from mapBindings gives slot 1 (iv_effect) to ItemWaterFlowBannerBinding as its bannerView and
 * slot 0 to rootLayout. With no variables or observed fields, the rebind cycle only sets and
 * clears dirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnovel.ai.art.anime.R;
import com.selnovel.ai.art.anime.home.widget.NetworkImageView;

public class ItemEffectBinding extends ItemWaterFlowBannerBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.iv_effect, 1);
  }

  // views
  @NonNull
  public final ConstraintLayout rootLayout;

  public ItemEffectBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // The count 2 is the root slot plus one id; adding an id to sViewsWithIds needs this count
      // raised.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludedLayouts, sViewsWithIds));
  }
  public ItemEffectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (NetworkImageView) bindings[1]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Holds 1 once the constructor ends and 0 after each executeBindings.
   */
  public long dirtyFlags = -1;
  @Override
  public void invalidateAll() {
    synchronized (this) {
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
  public boolean onFieldChange(int localFieldId, Object _boundObject, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // The lock makes this 64-bit write visible whole to hasPendingBindings on other threads.
      this.dirtyFlags = 0;
    }
  }
}
