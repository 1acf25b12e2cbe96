/*
 * Wraps an inflated fragment_home view tree so callers reach its nine id'd views through final
 * fields. The static bind() gates on the layout tag. The constructor places the views into slots 1
 * to 9 with the root at 0, then clears the tag and schedules a rebind. Nothing is written into
 * these views here; the rebind pass only clears mDirtyFlags.
 */
package com.belnotix.king.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnotix.king.app.R;

/**
 * Binding of fragment_home: the user's name, photo and sponsor ID, the copy and invite buttons,
 * the three amounts and the ad container.
 */
public class FragmentHomeBinding extends ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Ids map to slots 1 to 9 in layout order. Slot 0 is the root, which is why mapBindings gets
     * 10.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final TextView homeTvBalance;
    @NonNull
    public final TextView homeTvExpAmount;
    @NonNull
    public final TextView homeTvName;
    @NonNull
    public final TextView homeTvWithdrawAmount;
    @NonNull
    public final Button imageCopy;
    @NonNull
    public final ImageView imgUser;
    @NonNull
    public final Button invite;
    @NonNull
    public final LinearLayout layoutAdView;
    @NonNull
    public final TextView sponsorId;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootView;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.img_user, 1);
        viewsWithIds.put(R.id.home_tv_name, 2);
        viewsWithIds.put(R.id.sponsor_id, 3);
        viewsWithIds.put(R.id.image_copy, 4);
        viewsWithIds.put(R.id.home_tv_balance, 5);
        viewsWithIds.put(R.id.home_tv_withdraw_amount, 6);
        viewsWithIds.put(R.id.home_tv_exp_amount, 7);
        viewsWithIds.put(R.id.invite, 8);
        viewsWithIds.put(R.id.layout_adView, 9);
    }

    public FragmentHomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Fields are filled by slot, not in field order. A wrong view type at an id surfaces as
        // ClassCastException here.
        Object[] bindings = mapBindings(bindingComponent, root, 10, includes, viewsWithIds);
        this.homeTvBalance = (TextView) bindings[5];
        this.homeTvExpAmount = (TextView) bindings[7];
        this.homeTvName = (TextView) bindings[2];
        this.homeTvWithdrawAmount = (TextView) bindings[6];
        this.imageCopy = (Button) bindings[4];
        this.imgUser = (ImageView) bindings[1];
        this.invite = (Button) bindings[8];
        this.layoutAdView = (LinearLayout) bindings[9];
        this.sponsorId = (TextView) bindings[3];
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        // Runs last, after every field is assigned, so the rebind request comes from a fully built
        // binding; with no variables that pass only resets the flags.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Reads mDirtyFlags under the same lock that invalidateAll and executeBindings take, so the
     * check and a concurrent reset do not interleave.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * No variables: only clears the flags.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    /**
     * A view tagged "layout/fragment_home_0" gives a new binding. Any other tag, including null,
     * throws RuntimeException naming that tag.
     */
    @NonNull
    public static FragmentHomeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/fragment_home_0".equals(view.getTag())) {
            return new FragmentHomeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
