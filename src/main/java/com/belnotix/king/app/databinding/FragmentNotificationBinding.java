/*
 * Wraps an inflated fragment_notification view tree, exposing the back image and the list through
 * final fields. bind() checks the root's layout tag. The constructor maps the two ids into slots 1
 * and 2 with the root at 0, clears the tag and requests a rebind. executeBindings only resets
 * mDirtyFlags.
 */
package com.belnotix.king.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.belnotix.king.app.R;

/**
 * Holds the views of fragment_notification that have an id. It declares no variables, so there
 * is nothing to bind.
 */
public class FragmentNotificationBinding extends ViewDataBinding {
    private static final SparseIntArray viewsWithIds;
    public final ImageView ivBack;
    public final RecyclerView recOffers;
    private long mDirtyFlags;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.iv_back, 1);
        viewsWithIds.put(R.id.rec_offers, 2);
    }

    public FragmentNotificationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Three slots: the root plus two id'd views. A view of another type at either id makes the
        // cast below throw.
        Object[] bindings = mapBindings(bindingComponent, root, 3, null, viewsWithIds);
        this.ivBack = (ImageView) bindings[1];
        this.recOffers = (RecyclerView) bindings[2];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Nonzero from construction until the first executeBindings; invalidateAll makes it true
     * again.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Returns false for every id, since no variable exists.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    /**
     * Only the exact tag string passes. Calling equals on the literal also handles a null tag
     * without a NullPointerException.
     */
    public static FragmentNotificationBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/fragment_notification_0".equals(view.getTag())) {
            return new FragmentNotificationBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
