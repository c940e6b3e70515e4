/*
 * Shows a members card's formatted number in idValue. setMembersCard stores the card, sets bit 0x1
 * and requests a rebind, while invalidateAll sets 0x2. executeBindings snapshots and clears the
 * flags under the lock. If either bit is set, it passes the card's member, or null, to
 * MembershipKt.getFormattedNumber and writes the result as idValue's text. The barcode area,
 * barcode image and close button are mapped but never written here.
 */
package jp.tallevel.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.tallevel.app.R;
import jp.tallevel.core.toolkit.view.CustomFontTextView;
import jp.tallevel.datamodel.Account;
import jp.tallevel.membership.ui.extensions.MembershipKt;

public class FragmentQrBindingImpl extends FragmentQrBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // These three views are found by id into slots 2 to 4. Slots 0 and 1 hold the container and
    // idValue, which are the two views the constructor untags.
    sViewsWithIds.put(R.id.barcodeArea, 2);
    sViewsWithIds.put(R.id.barcodeImage, 3);
    sViewsWithIds.put(R.id.close_button, 4);
  }

  public FragmentQrBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Five slots, indices 0 to 4, match the five views the base class takes.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FragmentQrBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[2]
        , (ImageView) bindings[3]
        , (AppCompatImageButton) bindings[4]
        , (ConstraintLayout) bindings[0]
        , (CustomFontTextView) bindings[1]
        );
    this.container.setTag(null);
    this.idValue.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Both this bit and the card bit 0x1 fall inside the 0x3 mask tested in executeBindings,
        // so either one rewrites idValue.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 21 is the same id that setMembersCard passes to notifyPropertyChanged. Any other id
    // returns false and leaves the binding unchanged.
    if (21 == variableId) {
      setMembersCard((Account.MembersCard) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMembersCard(@Nullable Account.MembersCard MembersCard) {
    this.mMembersCard = MembersCard;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(21);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and zeroing the flags under the lock keeps any bit set by a concurrent
      // setMembersCard for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Read after the lock is released. A later setMembersCard sets 0x1 again, which makes
    // hasPendingBindings true for another pass.
    Account.MembersCard membersCard = mMembersCard;
    String membersCardMemberCardUserNumberString = null;
    Account.MembersCard.Member membersCardMember = null;

    if ((dirtyFlags & 0x3L) != 0) {
      if (membersCard != null) {
        // read membersCard.member
        membersCardMember = membersCard.getMember();
      }
      // read MembershipKt.getFormattedNumber(membersCard.member)
      membersCardMemberCardUserNumberString = MembershipKt.getFormattedNumber(membersCardMember);
    }
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.idValue, membersCardMemberCardUserNumberString);
    }
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): membersCard
      flag 1 (0x2L): null
  flag mapping end*/
}
