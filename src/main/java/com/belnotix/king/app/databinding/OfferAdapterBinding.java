/*
 * Binds one Offers object to the offer_item layout, writing its title, its detail and its amount
 * with a leading "+" into three TextViews. The ImageView has no expression of its own and is only
 * exposed to callers. setOffers stores the object, sets dirty bit 1 and requests a rebind;
 * invalidateAll sets bit 2. executeBindings takes and clears the flags under the lock, then writes
 * the texts whenever either bit is set. The static inflate and bind methods create the binding
 * only for a root tagged as this layout.
 */
package com.belnotix.king.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnotix.king.app.BR;
import com.belnotix.king.app.R;
import com.belnotix.king.app.pojo.Offers;

public class OfferAdapterBinding extends ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final ImageView imgCmp;
    private long mDirtyFlags;
    @Nullable
    private Offers mOffers;
    @NonNull
    public final LinearLayout offerLayout;
    @NonNull
    public final TextView txtCoin;
    @NonNull
    public final TextView txtSubtitle;
    @NonNull
    public final TextView txtTitle;

    static {
        viewsWithIds = new SparseIntArray();
        // Only the image has an id entry; the root and the three TextViews take slots 0 to 3
        // through their layout tags, so five slots are mapped.
        viewsWithIds.put(R.id.img_cmp, 4);
    }

    public OfferAdapterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewsWithIds);
        this.imgCmp = (ImageView) bindings[4];
        this.offerLayout = (LinearLayout) bindings[0];
        // Bound views have their layout tags cleared so they no longer carry the markers used
        // during mapping.
        this.offerLayout.setTag(null);
        this.txtCoin = (TextView) bindings[3];
        this.txtCoin.setTag(null);
        this.txtSubtitle = (TextView) bindings[2];
        this.txtSubtitle.setTag(null);
        this.txtTitle = (TextView) bindings[1];
        this.txtTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 means everything must be rebound; plain assignment drops a pending bit 1, but
            // the mask 3 used in executeBindings covers both bits.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // BR.Offers is the only variable handled. Any other id returns false to signal that it was
        // not applied.
        if (BR.Offers != variableId) {
            return false;
        }
        setOffers((Offers) variable);
        return true;
    }

    public void setOffers(@Nullable Offers Offers) {
        // The field is written outside the lock; only the dirty bit is guarded.
        this.mOffers = Offers;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Notifies listeners registered on this binding for the BR.Offers property before the
        // rebind is requested.
        notifyPropertyChanged(BR.Offers);
        super.requestRebind();
    }

    @Nullable
    public Offers getOffers() {
        return this.mOffers;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing together means a setOffers that runs during this pass sets a
            // fresh bit and causes another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Offers Offers = this.mOffers;
        String stringConcatofferssAmount = null;
        String offersAmount = null;
        String offersTitle = null;
        String offersDetail = null;
        // Mask 3 covers bit 1 (Offers set) and bit 2 (invalidate all).
        if ((dirtyFlags & 3) != 0) {
            // With a null Offers the three strings stay null, so the title and subtitle get null
            // text.
            if (Offers != null) {
                offersAmount = Offers.getAmount();
                offersTitle = Offers.getTitle();
                offersDetail = Offers.getDetail();
            }
            // An amount of "50" gives "+50"; a null amount, or a null Offers, gives "+null".
            stringConcatofferssAmount = "+" + offersAmount;
        }
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.txtCoin, stringConcatofferssAmount);
            TextViewBindingAdapter.setText(this.txtSubtitle, offersDetail);
            TextViewBindingAdapter.setText(this.txtTitle, offersTitle);
        }
    }

    @NonNull
    public static OfferAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OfferAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.offer_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static OfferAdapterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OfferAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.offer_item, null, false), bindingComponent);
    }

    @NonNull
    public static OfferAdapterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OfferAdapterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying the offer_item marker is accepted; any other view throws with its
        // actual tag in the message.
        if ("layout/offer_item_0".equals(view.getTag())) {
            return new OfferAdapterBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
