/*
 * Data-binding class for a check-in history row: mapBindings puts the root in slot 0 and the
 * title, amount and sign views named in viewsWithIds in slots 1 to 3. With no variables, callers
 * fill the row through the public fields, and a bind pass only clears the dirty flag.
 */
package com.belnotix.king.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnotix.king.app.R;

/**
 * Holds the views of adapter_daily_checkin_history that have an id. It declares no variables, so there
 * is nothing to bind.
 */
public class DailyCheckInHistoryAdapterBinding extends ViewDataBinding {
    private static final SparseIntArray viewsWithIds;
    public final TextView amount;
    public final ImageView sign;
    public final TextView title;
    private long mDirtyFlags;

    static {
        // The order here fixes the slot numbers: title 1, amount 2, sign 3, matching the casts in
        // the constructor.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.title, 1);
        viewsWithIds.put(R.id.amount, 2);
        viewsWithIds.put(R.id.sign, 3);
    }

    public DailyCheckInHistoryAdapterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Size 4 holds the root plus the three id views.
        Object[] bindings = mapBindings(bindingComponent, root, 4, null, viewsWithIds);
        this.title = (TextView) bindings[1];
        this.amount = (TextView) bindings[2];
        this.sign = (ImageView) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Marks the flag as pending, and the scheduled pass only resets it.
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
        // There are no variables, so every id is refused.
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

    public static DailyCheckInHistoryAdapterBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view carrying this layout's tag passes; anything else throws with its tag in the
        // message.
        if ("layout/adapter_daily_checkin_history_0".equals(view.getTag())) {
            return new DailyCheckInHistoryAdapterBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
