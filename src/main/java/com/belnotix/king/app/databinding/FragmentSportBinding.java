/*
 * Wraps an inflated fragment_sport view tree, giving callers the recycler and the top and bottom
 * banner LinearLayouts. bind() checks the layout tag before constructing. The constructor maps the
 * three ids to slots 1 to 3 with the root at 0, clears the root's tag and requests a rebind.
 * mDirtyFlags goes from -1 to 1 during construction and to 0 in executeBindings, always under the
 * instance lock.
 */
package com.belnotix.king.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.belnotix.king.app.R;

/**
 * Holds the news list and the two banner containers of fragment_sport. No variables.
 */
public class FragmentSportBinding extends ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots are adViewTop 1, recycler 2 and adView 3. The root takes slot 0, so the array passed
     * to mapBindings has 4 entries.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final LinearLayout adView;
    @NonNull
    public final LinearLayout adViewTop;
    private long mDirtyFlags;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    private final LinearLayout rootView;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.adViewTop, 1);
        viewsWithIds.put(R.id.recycler, 2);
        viewsWithIds.put(R.id.adView, 3);
    }

    public FragmentSportBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
        this.adView = (LinearLayout) bindings[3];
        this.adViewTop = (LinearLayout) bindings[1];
        this.recycler = (RecyclerView) bindings[2];
        this.rootView = (LinearLayout) bindings[0];
        // The tag is cleared after mapping, so calling bind() again on this root would fail the
        // tag check and throw.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * No variables, so false for every id.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the flags: no view is written from here.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentSportBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view tagged "layout/fragment_sport_0" passes. A null or other tag throws
        // RuntimeException with that tag in the message.
        if ("layout/fragment_sport_0".equals(view.getTag())) {
            return new FragmentSportBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
