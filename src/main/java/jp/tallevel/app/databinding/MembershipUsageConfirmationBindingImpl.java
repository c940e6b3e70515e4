/*
 * Fills a membership usage confirmation screen from one AccountOriginalResponse. The constructor
 * locates the ten indexed views, marks a full rebind and schedules it. When it runs,
 * executeBindings copies the response's surfboard rental image, period and message into the views
 * and shows or hides the rental banner area. setOriginalResponse, invalidateAll and
 * executeBindings share the mDirtyFlags bit set, each locking on this binding while touching it. A
 * null response leaves the banner area GONE and sets both texts from null.
 */
package jp.tallevel.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.app.R;

/**
 * The response is the only variable: setVariable accepts just its id, and executeBindings reads
 * nothing but mOriginalResponse.
 */
public class MembershipUsageConfirmationBindingImpl extends MembershipUsageConfirmationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; slots 5 to 9 come from ids, while
        // slots 0 to 4 are filled by mapBindings from the views' layout tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.countTime, 5);
        sViewsWithIds.put(R.id.surfboardLogo, 6);
        sViewsWithIds.put(R.id.surfboardRentalPeriodLabel, 7);
        sViewsWithIds.put(R.id.surfboardRentalMessageLabel, 8);
        sViewsWithIds.put(R.id.usage_confirmation_park_recyclerView, 9);
    }

    public MembershipUsageConfirmationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10 passed to mapBindings is the size of the bindings array, one slot per indexed
        // view, 0 through 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private MembershipUsageConfirmationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts each slot to its view type and passes them in the superclass parameter order, not
        // slot order; the 0 is the local field count, so no observable fields are tracked.
        super(bindingComponent, root, 0
            , (jp.tallevel.core.toolkit.view.CustomFontTextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (jp.tallevel.core.toolkit.view.CustomFontTextView) bindings[4]
            , (jp.tallevel.core.toolkit.view.CustomFontTextView) bindings[8]
            , (jp.tallevel.core.toolkit.view.CustomFontTextView) bindings[3]
            , (jp.tallevel.core.toolkit.view.CustomFontTextView) bindings[7]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            );
        // Clears the layout tags that were used to locate these views, then ties the root view to
        // this binding.
        this.surfboardRentalBanner.setTag(null);
        this.surfboardRentalBannerArea.setTag(null);
        this.surfboardRentalMessage.setTag(null);
        this.surfboardRentalPeriod.setTag(null);
        this.usageConfirmationContainer.setTag(null);
        setRootTag(root);
        // Sets the full-invalidate bit so the first pass still runs and shows the null-response
        // state even if setOriginalResponse is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x2 is the full-invalidate bit, and a pending 0x1 needs
                // no keeping since both bits pass the same 0x3 test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including right after construction, until executeBindings
            // clears the field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 25 is stored, through setOriginalResponse; any other id returns false
        // so the caller knows nothing was set, and a non-AccountOriginalResponse value for id 25
        // throws ClassCastException.
        if (25 == variableId) {
            setOriginalResponse((jp.tallevel.app.datamodel.AccountOriginalResponse) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOriginalResponse(@Nullable jp.tallevel.app.datamodel.AccountOriginalResponse OriginalResponse) {
        this.mOriginalResponse = OriginalResponse;
        synchronized(this) {
            // Bit 0x1 marks the response as changed so the next executeBindings recomputes every
            // value from it.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of id 25, then requests a rebind; the views change only when
        // executeBindings runs, not during this call.
        notifyPropertyChanged(25);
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
            // Reads and clears the flags in one locked step, so a set arriving during this pass
            // raises bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.tallevel.app.datamodel.AccountOriginalResponse originalResponse = mOriginalResponse;
        java.lang.String originalResponseSurfboardRentalMessage = null;
        int surfboardRentalBannerAreaAndroidViewViewGONEAndroidViewViewVISIBLE = 0;
        java.lang.String originalResponseSurfboardRentalPeriod = null;
        java.lang.String originalResponseSurfboardRentalImage = null;
        boolean originalResponseHasSurfboardRental = false;

        // Either 0x1 (response set) or 0x2 (full invalidate) forces every value to be recomputed;
        // with both clear, the locals keep their defaults and no view is touched.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null response all four reads are skipped: the strings stay null and
                // hasSurfboardRental stays false, so the banner area resolves to GONE.
                if (originalResponse != null) {
                    // read originalResponse.surfboardRentalMessage
                    originalResponseSurfboardRentalMessage = originalResponse.getSurfboardRentalMessage();
                    // read originalResponse.surfboardRentalPeriod
                    originalResponseSurfboardRentalPeriod = originalResponse.getSurfboardRentalPeriod();
                    // read originalResponse.surfboardRentalImage
                    originalResponseSurfboardRentalImage = originalResponse.getSurfboardRentalImage();
                    // read originalResponse.hasSurfboardRental
                    originalResponseHasSurfboardRental = originalResponse.hasSurfboardRental();
                }
            // Records which branch of hasSurfboardRental was taken in the local copy only; for
            // example, flags 0x1 with a true value become 0x9, and with false become 0x5.
            if((dirtyFlags & 0x3L) != 0) {
                if(originalResponseHasSurfboardRental) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read originalResponse.hasSurfboardRental ? View.VISIBLE : View.GONE
                surfboardRentalBannerAreaAndroidViewViewGONEAndroidViewViewVISIBLE = ((originalResponseHasSurfboardRental) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: with hasSurfboardRental true the area is VISIBLE; with false it is GONE,
            // but the image, message and period are still written into its views.
            jp.tallevel.core.ui.util.BindingUtils.loadImage(this.surfboardRentalBanner, originalResponseSurfboardRentalImage);
            this.surfboardRentalBannerArea.setVisibility(surfboardRentalBannerAreaAndroidViewViewGONEAndroidViewViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.surfboardRentalMessage, originalResponseSurfboardRentalMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.surfboardRentalPeriod, originalResponseSurfboardRentalPeriod);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
        /* flag mapping
            flag 0 (0x1L): originalResponse
            flag 1 (0x2L): null
            flag 2 (0x4L): originalResponse.hasSurfboardRental is false
            flag 3 (0x8L): originalResponse.hasSurfboardRental is true
        flag mapping end*/
    //end
}
