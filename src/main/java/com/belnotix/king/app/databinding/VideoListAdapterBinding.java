/*
 * Wraps an inflated adapter_video_list row, exposing its card, title and amount views through
 * final fields. The static bind() accepts the row only when its tag is the layout string. The
 * constructor then maps the three ids to slots 1 to 3, clears the root tag, records the binding on
 * the root and requests a rebind that only resets mDirtyFlags.
 */
package com.belnotix.king.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.belnotix.king.app.R;

/**
 * Holds the views of adapter_video_list that have an id. It declares no variables, so there
 * is nothing to bind.
 */
public class VideoListAdapterBinding extends ViewDataBinding {
    private static final SparseIntArray viewsWithIds;
    public final TextView amount;
    public final CardView cardItem;
    public final TextView title;
    private long mDirtyFlags;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.card_item, 1);
        viewsWithIds.put(R.id.title, 2);
        viewsWithIds.put(R.id.amount, 3);
    }

    public VideoListAdapterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Four slots: the root at 0 and card_item, title and amount at 1 to 3. A view of a
        // different type at any id makes its cast throw.
        Object[] bindings = mapBindings(bindingComponent, root, 4, null, viewsWithIds);
        this.cardItem = (CardView) bindings[1];
        this.title = (TextView) bindings[2];
        this.amount = (TextView) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flags to 1 under the lock, then asks the base class to schedule the pass that ends
     * in executeBindings.
     */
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

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public static VideoListAdapterBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/adapter_video_list_0".equals(view.getTag())) {
            return new VideoListAdapterBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
