/*
 * Copies one ParkUsage item into a park row. The constructor finds the nine indexed views, then
 * marks a full rebind and schedules it. setItem stores the item and sets bit 0x1. When it runs,
 * executeBindings reads the item's display name, display age group and image and writes them to
 * the name text, division text and banner image. mDirtyFlags is shared by these calls under a lock
 * on this binding, and a null item sends null to all three bound views.
 */
package jp.tallevel.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.app.R;

public class MembershipUsageConfirmationParkItemBindingImpl extends MembershipUsageConfirmationParkItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 4 to 8 are found by id; slots 0 to 3 (the banner area root, banner, name and
        // division) come from layout tags.
        sViewsWithIds.put(R.id.logo, 4);
        sViewsWithIds.put(R.id.name_label, 5);
        sViewsWithIds.put(R.id.division_label, 6);
        sViewsWithIds.put(R.id.active_pass_label, 7);
        sViewsWithIds.put(R.id.placeArea, 8);
    }

    public MembershipUsageConfirmationParkItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the bindings array size, one slot per indexed view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private MembershipUsageConfirmationParkItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root ConstraintLayout, becomes bannerArea; the remaining casts map slots to
        // the superclass parameter order.
        super(bindingComponent, root, 0
            , (jp.tallevel.core.toolkit.view.CustomFontTextView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (jp.tallevel.core.toolkit.view.CustomFontTextView) bindings[3]
            , (jp.tallevel.core.toolkit.view.CustomFontTextView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (jp.tallevel.core.toolkit.view.CustomFontTextView) bindings[2]
            , (jp.tallevel.core.toolkit.view.CustomFontTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            );
        // Clears the tags used to locate the four tagged views, then ties the root view to this
        // binding.
        this.banner.setTag(null);
        this.bannerArea.setTag(null);
        this.division.setTag(null);
        this.name.setTag(null);
        setRootTag(root);
        // Sets the full-invalidate bit so the first pass binds even if setItem is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 16 is the only one accepted and goes through setItem; any other id returns
        // false and leaves the binding unchanged.
        if (16 == variableId) {
            setItem((jp.tallevel.app.datamodel.AccountOriginalResponse.ParkUsage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable jp.tallevel.app.datamodel.AccountOriginalResponse.ParkUsage Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of id 16 and requests a rebind; the views update only in the next
        // executeBindings.
        notifyPropertyChanged(16);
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
            // Reads and clears the flags together so a setItem during this pass is picked up by
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.tallevel.app.datamodel.AccountOriginalResponse.ParkUsage item = mItem;
        java.lang.String itemDisplayName = null;
        java.lang.String itemImage = null;
        java.lang.String itemDisplayAgeGroup = null;

        // Either bit triggers a full recompute; for example, right after construction the flags
        // are 0x2, and 0x2 & 0x3 is 2, so all three values are read.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null item skips the reads and leaves all three strings null.
                if (item != null) {
                    // read item.displayName
                    itemDisplayName = item.getDisplayName();
                    // read item.displayAgeGroup
                    itemDisplayAgeGroup = item.getDisplayAgeGroup();
                    // read item.image
                    itemImage = item.getImage();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null item the banner gets a null image and both texts are set from null.
            jp.tallevel.core.ui.util.BindingUtils.loadImage(this.banner, itemImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.division, itemDisplayAgeGroup);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, itemDisplayName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
        /* flag mapping
            flag 0 (0x1L): item
            flag 1 (0x2L): null
        flag mapping end*/
    //end
}
