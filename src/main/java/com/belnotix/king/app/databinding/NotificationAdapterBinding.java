/*
 * Wraps an inflated adapter_notification row so callers reach its text and created-date TextViews
 * through final fields. bind() checks the root's layout tag. The constructor then maps ids to
 * slots, clears the tag and marks the binding dirty. The rebind pass that follows only clears
 * mDirtyFlags.
 */
package com.belnotix.king.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.belnotix.king.app.R;

/**
 * Holds the views of adapter_notification that have an id. It declares no variables, so there
 * is nothing to bind.
 */
public class NotificationAdapterBinding extends ViewDataBinding {
    /**
     * tv_text goes to slot 1 and tv_created_date to slot 2. Slot 0 holds the root, so mapBindings
     * is given 3.
     */
    private static final SparseIntArray viewsWithIds;
    public final TextView tvCreatedDate;
    public final TextView tvText;
    private long mDirtyFlags;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tv_text, 1);
        viewsWithIds.put(R.id.tv_created_date, 2);
    }

    public NotificationAdapterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 3, null, viewsWithIds);
        this.tvText = (TextView) bindings[1];
        this.tvCreatedDate = (TextView) bindings[2];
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

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Nothing is observed, so field changes never schedule a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public static NotificationAdapterBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/adapter_notification_0".equals(view.getTag())) {
            return new NotificationAdapterBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
