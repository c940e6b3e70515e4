/*
 * Concrete binding for the banner layout that turns originalResponse into an image load.
 * setOriginalResponse stores the value, sets dirty bit 0x1 and requests a rebind, while
 * invalidateAll sets bit 0x2. executeBindings copies and clears the bits under the lock. If either
 * bit was set, it reads usageConfirmation and then its bannerImage from the response, stopping at
 * the first null. It then passes the resulting string, which may be null, to
 * BindingUtils.loadImage for the banner view.
 */
package jp.tallevel.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class MembershipUsageConfirmationBannerBindingImpl extends MembershipUsageConfirmationBannerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There is no id table because both views carry binding tags: mapBindings finds the
        // container at slot 0 and the image at slot 1 by tag.
        sViewsWithIds = null;
    }

    public MembershipUsageConfirmationBannerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots, one for each tagged view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private MembershipUsageConfirmationBannerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            );
        // mapBindings has already read both views' binding tags, so they are cleared here.
        this.usageConfirmationBanner.setTag(null);
        this.usageConfirmationBannerContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit. It marks no variable, but it still passes the 0x3
                // mask in executeBindings.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25: binding variable id of originalResponse
        if (25 == variableId) {
            setOriginalResponse((jp.tallevel.app.datamodel.AccountOriginalResponse) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOriginalResponse(@Nullable jp.tallevel.app.datamodel.AccountOriginalResponse OriginalResponse) {
        // The field is stored before the bit is set, so the pass that the bit triggers reads the
        // new value.
        this.mOriginalResponse = OriginalResponse;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners registered for property 25 that the value changed.
        notifyPropertyChanged(25);
        // Setting the same response again still reloads the image, because the bit is set without
        // comparing values.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing happen in one locked step, so a setter call during the pass
            // sets a fresh bit and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String originalResponseUsageConfirmationBannerImage = null;
        jp.tallevel.app.datamodel.AccountOriginalResponse originalResponse = mOriginalResponse;
        jp.tallevel.app.datamodel.AccountOriginalResponse.UsageConfirmation originalResponseUsageConfirmation = null;

        // For example, right after construction the flags are 0x2 and 0x2 & 0x3 = 0x2. So
        // loadImage runs even if no response was ever set.
        if ((dirtyFlags & 0x3L) != 0) {



                    if (originalResponse != null) {
                        // read originalResponse.usageConfirmation
                        originalResponseUsageConfirmation = originalResponse.getUsageConfirmation();
                    }


                // A null response leaves originalResponseUsageConfirmation null, so this check
                // skips the read and the image string stays null.
                if (originalResponseUsageConfirmation != null) {
                        // read originalResponse.usageConfirmation.bannerImage
                        originalResponseUsageConfirmationBannerImage = originalResponseUsageConfirmation.getBannerImage();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Receives null whenever the response, its usageConfirmation or its bannerImage is
            // missing.
            jp.tallevel.core.ui.util.BindingUtils.loadImage(this.usageConfirmationBanner, originalResponseUsageConfirmationBannerImage);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The response is a plain variable, not an observed field. A change inside it only shows
        // after another setOriginalResponse call.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): originalResponse
        flag 1 (0x2L): null
    flag mapping end*/
}
