/*
 * Pushes the Account and RankGauge values into the views of the membership point layout. Each
 * setter stores its value, ORs one bit into mDirtyFlags (0x1 for the gauge, 0x2 for the account)
 * and requests a rebind, while invalidateAll sets 0x4. executeBindings snapshots and clears the
 * flags under the lock. It then refreshes only the groups whose mask matches: 0x5 for the gauge
 * views and 0x6 for the point views, so 0x4 refreshes both groups. Nested getter reads are
 * guarded, and a missing point, message, balance, history or gauge hides its views.
 */
package jp.tallevel.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.tallevel.app.R;
import jp.tallevel.app.datamodel.AccountOriginalResponse;
import jp.tallevel.datamodel.Account;
import jp.tallevel.membership.ui.extensions.MembershipKt;

public class CustomMembershipPointBindingImpl extends CustomMembershipPointBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Only progress_hit and progress2_hit are looked up by id, into slots 14 and 15. mapBindings
    // fills the remaining slots itself.
    sViewsWithIds.put(R.id.progress_hit, 14);
    sViewsWithIds.put(R.id.progress2_hit, 15);
  }
  // views
  @Nullable
  private final ConstraintLayout mboundView1;

  @Nullable
  private final LinearLayout mboundView11;

  @Nullable
  private final LinearLayout mboundView8;

  public CustomMembershipPointBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // There are sixteen slots. Indices 0 to 13 are the views the constructor untags, and 14 and 15
    // are the two id-only views, which are never untagged.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  private CustomMembershipPointBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The order must match CustomMembershipPointBinding's constructor. For example, slot 2 becomes
    // pointNumber and slot 13 becomes purchaseAmount, so reordering either list swaps same-typed
    // views without any error.
    super(bindingComponent, root, 0
        , (TextView) bindings[6]
        , (TextView) bindings[7]
        , (TextView) bindings[5]
        , (TextView) bindings[4]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[15]
        , (TextView) bindings[12]
        , (ProgressBar) bindings[10]
        , (TextView) bindings[14]
        , (TextView) bindings[9]
        , (ProgressBar) bindings[13]
        , (LinearLayout) bindings[0]
        );
    this.expirationMessage.setTag(null);
    this.extraMessage.setTag(null);
    // Slots 1, 8 and 11 are containers with no field in the base class, so they are held here.
    // Slot 1 follows the account check, and slots 8 and 11 follow the gauge.
    this.mboundView1 = (ConstraintLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView11 = (LinearLayout) bindings[11];
    this.mboundView11.setTag(null);
    this.mboundView8 = (LinearLayout) bindings[8];
    this.mboundView8.setTag(null);
    this.nextRankMessage.setTag(null);
    this.pointHistory.setTag(null);
    this.pointNumber.setTag(null);
    this.pointUnit.setTag(null);
    this.progress2Message.setTag(null);
    this.progressCount.setTag(null);
    this.progressMessage.setTag(null);
    this.purchaseAmount.setTag(null);
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Schedules the first pass. With both variables still null, that pass hides rootLayout and
    // every gauge view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This assigns rather than ORs, which drops any pending setter bits. Nothing is lost,
        // because 0x4 matches both the 0x5 and 0x6 masks.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // True from construction until a pass clears the field, and true again after any setter.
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
    // Ids 32 and 1 are the same ids the setters pass to notifyPropertyChanged. An unknown id
    // returns false and changes nothing, and a non-null value of the wrong type throws
    // ClassCastException.
    if (32 == variableId) {
      setRankGauge((AccountOriginalResponse.RankGauge) variable);
    }
    else if (1 == variableId) {
      setAccount((Account) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setRankGauge(@Nullable AccountOriginalResponse.RankGauge RankGauge) {
    // The field is written before the flag, so the pass that requestRebind triggers reads the new
    // gauge. Only bit 0x1 is set, so the point views are not rewritten.
    this.mRankGauge = RankGauge;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(32);
    super.requestRebind();
  }

  @Override
  public void setAccount(@Nullable Account Account) {
    // Worked case: flags 0x2 give 0x2 & 0x5 = 0 and 0x2 & 0x6 = 0x2, so only the point views are
    // refreshed.
    this.mAccount = Account;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copying and zeroing under the lock lets a setter on another thread add bits during this
    // pass. Those bits stay in mDirtyFlags, and hasPendingBindings then asks for another pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The variables are read after the lock is released. A setter that races with this read also
    // sets a bit, which covers its value in the next pass.
    AccountOriginalResponse.RankGauge rankGauge = mRankGauge;
    Account account = mAccount;
    boolean rankGaugeNotNull = false;
    AccountOriginalResponse.PurchaseAmount rankGaugePurchaseAmount = null;
    AccountOriginalResponse.PurchaseCount rankGaugePurchaseCount = null;
    int rankGaugeVisibility = 0;
    String rankGaugePurchaseAmountNextMessage = null;
    String rankGaugePurchaseCountNextMessage = null;
    Account.Point accountPoint = null;
    boolean accountShouldShowPointAndHistoryPart = false;
    int accountShouldShowPointAndHistoryPartVisibility = 0;
    String accountPointExtraMessage = null;
    Account.Point.Balance accountPointBalance = null;
    String accountPointNextRankMessage = null;
    Account.Point.History accountPointHistory = null;
    String accountPointExpirationMessage = null;
    boolean accountPointNotNull = false;
    boolean accountPointExtraMessageNotNull = false;
    boolean accountPointBalanceNotNull = false;
    boolean accountPointNextRankMessageNotNull = false;
    boolean accountPointHistoryNotNull = false;
    boolean accountPointExpirationMessageNotNull = false;
    int accountPointVisibility = 0;
    String accountPointBalanceUnit = null;
    String accountPointHistoryLabel = null;
    int accountPointExpirationMessageVisibility = 0;
    int accountPointExtraMessageVisibility = 0;
    int accountPointBalanceVisibility = 0;
    int accountPointNextRankMessageVisibility = 0;
    int accountPointHistoryVisibility = 0;

    if ((dirtyFlags & 0x5L) != 0) {
      // read rankGauge != null
      rankGaugeNotNull = rankGauge != null;
      // The branch bits go only into the local copy, so mDirtyFlags stays zero after the snapshot.
      if((dirtyFlags & 0x5L) != 0) {
        if(rankGaugeNotNull) {
                dirtyFlags |= 0x100L;
        }
        else {
                dirtyFlags |= 0x80L;
        }
      }
      // When the gauge is null, purchaseAmount and purchaseCount stay null, which also skips both
      // nextMessage reads.
      if (rankGauge != null) {
        // read rankGauge.purchaseAmount
        rankGaugePurchaseAmount = rankGauge.getPurchaseAmount();
        // read rankGauge.purchaseCount
        rankGaugePurchaseCount = rankGauge.getPurchaseCount();
      }
      // read rankGauge != null ? VISIBLE : GONE
      rankGaugeVisibility = ((rankGaugeNotNull) ? (View.VISIBLE) : (View.GONE));
      // A gauge with a null purchaseAmount leaves progress2Message with null text.
      if (rankGaugePurchaseAmount != null) {
        // read rankGauge.purchaseAmount.nextMessage
        rankGaugePurchaseAmountNextMessage = rankGaugePurchaseAmount.getNextMessage();
      }
      // A null purchaseCount gives progressMessage null text, yet progressMessage stays visible
      // because the gauge itself is non-null.
      if (rankGaugePurchaseCount != null) {
        // read rankGauge.purchaseCount.nextMessage
        rankGaugePurchaseCountNextMessage = rankGaugePurchaseCount.getNextMessage();
      }
    }
    if ((dirtyFlags & 0x6L) != 0) {
      // When account is null, accountPoint stays null, and that makes rootLayout GONE further
      // down.
      if (account != null) {
        // read account.point
        accountPoint = account.getPoint();
      }
      // read MembershipKt.getShouldShowPointAndHistoryPart(account)
      accountShouldShowPointAndHistoryPart = MembershipKt.getShouldShowPointAndHistoryPart(account);

      if((dirtyFlags & 0x6L) != 0) {
        if(accountShouldShowPointAndHistoryPart) {
                dirtyFlags |= 0x40000L;
        }
        else {
                dirtyFlags |= 0x20000L;
        }
      }
      // When point is null, all five sub-values stay null. Every text below is then set to null
      // and each related view goes GONE, except pointHistory, which becomes INVISIBLE.
      if(accountPoint != null) {
        // read account.point.extraMessage
        accountPointExtraMessage = accountPoint.getExtraMessage();
        // read account.point.balance
        accountPointBalance = accountPoint.getBalance();
        // read account.point.nextRankMessage
        accountPointNextRankMessage = accountPoint.getNextRankMessage();
        // read account.point.history
        accountPointHistory = accountPoint.getHistory();
        // read account.point.expirationMessage
        accountPointExpirationMessage = accountPoint.getExpirationMessage();
      }
      accountPointNotNull = accountPoint != null;
      // read MembershipKt.getShouldShowPointAndHistoryPart(account) ? VISIBLE : GONE
      accountShouldShowPointAndHistoryPartVisibility = ((accountShouldShowPointAndHistoryPart) ? (View.VISIBLE) : (View.GONE));
      if((dirtyFlags & 0x6L) != 0) {
        if(accountPointNotNull) {
                dirtyFlags |= 0x1000L;
        }
        else {
                dirtyFlags |= 0x800L;
        }
      }
      // Each view's visibility depends only on whether its own value is non-null, so an empty
      // string still shows the view.
      accountPointExtraMessageNotNull = accountPointExtraMessage != null;
      accountPointBalanceNotNull = accountPointBalance != null;
      accountPointNextRankMessageNotNull = accountPointNextRankMessage != null;
      accountPointHistoryNotNull = accountPointHistory != null;
      accountPointExpirationMessageNotNull = accountPointExpirationMessage != null;
      // read account.point != null ? VISIBLE : GONE
      accountPointVisibility = ((accountPointNotNull) ? (View.VISIBLE) : (View.GONE));
      if((dirtyFlags & 0x6L) != 0) {
        if(accountPointExtraMessageNotNull) {
                dirtyFlags |= 0x10L;
        }
        else {
                dirtyFlags |= 0x8L;
        }
      }
      if((dirtyFlags & 0x6L) != 0) {
        if(accountPointBalanceNotNull) {
                dirtyFlags |= 0x400L;
        }
        else {
                dirtyFlags |= 0x200L;
        }
      }
      if((dirtyFlags & 0x6L) != 0) {
        if(accountPointNextRankMessageNotNull) {
                dirtyFlags |= 0x4000L;
        }
        else {
                dirtyFlags |= 0x2000L;
        }
      }
      if((dirtyFlags & 0x6L) != 0) {
        if(accountPointHistoryNotNull) {
                dirtyFlags |= 0x40L;
        }
        else {
                dirtyFlags |= 0x20L;
        }
      }
      if((dirtyFlags & 0x6L) != 0) {
        if(accountPointExpirationMessageNotNull) {
                dirtyFlags |= 0x10000L;
        }
        else {
                dirtyFlags |= 0x8000L;
        }
      }
      // unit and label are read only through non-null parents. A balance with a null unit leaves
      // pointUnit visible with null text.
      if(accountPointBalance != null) {
        // read account.point.balance.unit
        accountPointBalanceUnit = accountPointBalance.getUnit();
      }
      if(accountPointHistory != null) {
        // read account.point.history.label
        accountPointHistoryLabel = accountPointHistory.getLabel();
      }
      accountPointExpirationMessageVisibility = ((accountPointExpirationMessageNotNull) ? (View.VISIBLE) : (View.GONE));
      accountPointExtraMessageVisibility = ((accountPointExtraMessageNotNull) ? (View.VISIBLE) : (View.GONE));
      // pointNumber and pointUnit share the balance visibility, so they appear and disappear
      // together.
      accountPointBalanceVisibility = ((accountPointBalanceNotNull) ? (View.VISIBLE) : (View.GONE));
      accountPointNextRankMessageVisibility = ((accountPointNextRankMessageNotNull) ? (View.VISIBLE) : (View.GONE));
      // the history link keeps its space when hidden
      accountPointHistoryVisibility = ((accountPointHistoryNotNull) ? (View.VISIBLE) : (View.INVISIBLE));
    }
    // This block runs only when the snapshot matches 0x6, so a gauge-only change (0x1) never
    // rewrites these views.
    if ((dirtyFlags & 0x6L) != 0) {
      TextViewBindingAdapter.setText(this.expirationMessage, accountPointExpirationMessage);
      this.expirationMessage.setVisibility(accountPointExpirationMessageVisibility);
      TextViewBindingAdapter.setText(this.extraMessage, accountPointExtraMessage);
      this.extraMessage.setVisibility(accountPointExtraMessageVisibility);
      this.mboundView1.setVisibility(accountShouldShowPointAndHistoryPartVisibility);
      TextViewBindingAdapter.setText(this.nextRankMessage, accountPointNextRankMessage);
      this.nextRankMessage.setVisibility(accountPointNextRankMessageVisibility);
      TextViewBindingAdapter.setText(this.pointHistory, accountPointHistoryLabel);
      this.pointHistory.setVisibility(accountPointHistoryVisibility);
      this.pointNumber.setVisibility(accountPointBalanceVisibility);
      TextViewBindingAdapter.setText(this.pointUnit, accountPointBalanceUnit);
      this.pointUnit.setVisibility(accountPointBalanceVisibility);
      // Hides the root whenever account or its point is null, whatever the gauge state is.
      this.rootLayout.setVisibility(accountPointVisibility);
    }
    // Worked case: setRankGauge(null) gives flags 0x1, and 0x1 & 0x5 = 0x1, so this block sets
    // every gauge view GONE and both message texts to null.
    if ((dirtyFlags & 0x5L) != 0) {
      this.mboundView11.setVisibility(rankGaugeVisibility);
      this.mboundView8.setVisibility(rankGaugeVisibility);
      // progress2Message takes purchaseAmount's next message and progressMessage takes
      // purchaseCount's. This pairing is fixed here, not by the view names.
      TextViewBindingAdapter.setText(this.progress2Message, rankGaugePurchaseAmountNextMessage);
      this.progressCount.setVisibility(rankGaugeVisibility);
      TextViewBindingAdapter.setText(this.progressMessage, rankGaugePurchaseCountNextMessage);
      this.progressMessage.setVisibility(rankGaugeVisibility);
      this.purchaseAmount.setVisibility(rankGaugeVisibility);
    }
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
