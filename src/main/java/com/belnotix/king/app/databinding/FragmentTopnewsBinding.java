/*
 * Wraps the root of an inflated fragment_topnews view. There are no slots to map, so the
 * constructor only clears the root's layout tag, records the binding on the root and requests a
 * rebind. bind() accepts a view only when its tag equals the layout string, and the later rebind
 * pass only resets mDirtyFlags.
 */
package com.belnotix.king.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binding of fragment_topnews: no views with ids and no variables.
 */
public class FragmentTopnewsBinding extends ViewDataBinding {
    private long mDirtyFlags;

    public FragmentTopnewsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // With no mapBindings call, the root is reached directly. After this its tag no longer
        // matches, so bind() on the same view would throw.
        root.setTag(null);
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

    public boolean setVariable(int variableId, @Nullable Object variable) {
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

    @NonNull
    public static FragmentTopnewsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/fragment_topnews_0".equals(view.getTag())) {
            return new FragmentTopnewsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
