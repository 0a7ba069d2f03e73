/*
 * Binds a share panel item whose root is a LinearLayout holding an icon and a name view. The
 * constructor maps three slots, gives slot 1 as an ImageView and slot 2 as a TextView to
 * ItemSharePanelBinding, and keeps slot 0 as rootLayout. It then calls invalidateAll to schedule
 * the first rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnovel.ai.art.anime.R;

public class SharePanelItemBinding extends ItemSharePanelBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.sharePanelItemIcon, 1);
    sViewsWithIds.put(R.id.tvSharePanelName, 2);
  }

  // views
  @NonNull
  public final LinearLayout rootLayout;

  public SharePanelItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // There are 3 slots: the root at 0, sharePanelItemIcon at 1 and tvSharePanelName at 2.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludedLayouts, sViewsWithIds));
  }
  public SharePanelItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (TextView) bindings[2]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Stores this binding on the root view once the fields are set; invalidateAll then marks it
    // dirty.
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Written and read only under this instance's lock, in invalidateAll, hasPendingBindings and executeBindings.
   */
  public long dirtyFlags = -1;
  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x1L;
    }
    // The rebind this requests runs executeBindings, which clears the bit set above.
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
    // Any id is accepted and the value is dropped, so callers always see true.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object _boundObject, int fieldId) {
    // The binding was built with 0 local fields, so no field change is ever handled.
    return false;
  }

  @Override
  public void executeBindings() {
    // Clears every flag, so hasPendingBindings returns false until invalidateAll runs again.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
