/*
 * Data-binding class for activity_detail: the constructor finds the views that have ids through
 * mapBindings and exposes them as final fields. With no variables, setVariable refuses every id
 * and a bind pass only clears the dirty flag. bind() accepts a view only if its tag names this
 * layout.
 */
package com.belnotix.king.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belnotix.king.app.R;

/**
 * Holds the back button, the two banner containers and the article's web view of activity_detail.
 * No variables.
 */
public class ActivityDetailBinding extends ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final LinearLayout adView;
    @NonNull
    public final LinearLayout adViewTop;
    @NonNull
    public final ImageView ivBack;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final WebView webView;

    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so the ids take
        // 1 to 4, which is why mapBindings is given size 5.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.iv_back, 1);
        viewsWithIds.put(R.id.adViewTop, 2);
        viewsWithIds.put(R.id.webView, 3);
        viewsWithIds.put(R.id.adView, 4);
    }

    public ActivityDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The third argument, 0, is the number of observable fields this binding watches, and
        // there are none.
        super(bindingComponent, root, 0);
        // -1 sets every bit as dirty until invalidateAll below settles the flag to 1.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewsWithIds);
        this.adView = (LinearLayout) bindings[4];
        this.adViewTop = (LinearLayout) bindings[2];
        this.ivBack = (ImageView) bindings[1];
        this.rootView = (LinearLayout) bindings[0];
        // The layout tag has done its job for bind(), so clearing it makes bind() reject this root
        // if called again.
        this.rootView.setTag(null);
        this.webView = (WebView) bindings[3];
        // Stores this binding on the root, so DataBindingUtil.getBinding can find it later.
        setRootTag(root);
        // Schedules one bind pass, which here only clears the flag.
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
        // Returning false tells the caller that this layout declares no variable with that id.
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
    public static ActivityDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag comes from the inflated layout; any other view, including one already bound,
        // fails this check.
        if ("layout/activity_detail_0".equals(view.getTag())) {
            return new ActivityDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
