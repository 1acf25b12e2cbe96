/*
 * Wraps an inflated fragment_webview view tree, giving callers the back image and WebView through
 * final fields and keeping the LinearLayout root private. bind() checks the layout tag. The
 * constructor maps the two ids into slots 1 and 2 with the root at slot 0, clears the tag and
 * requests a rebind. Nothing here configures or loads the WebView; the rebind pass only clears
 * mDirtyFlags.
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
 * Binding of fragment_webview: the back button and the web view of the plan page.
 */
public class FragmentWebviewBinding extends ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final WebView webView;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootView;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.iv_back, 1);
        viewsWithIds.put(R.id.webView, 2);
    }

    public FragmentWebviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // -1 marks every bit dirty until invalidateAll at the end sets the flags to 1.
        this.mDirtyFlags = -1;
        // Three slots: the root plus two id'd views. The casts throw ClassCastException if the
        // layout's view types differ.
        Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.ivBack = (ImageView) bindings[1];
        this.webView = (WebView) bindings[2];
        this.rootView = (LinearLayout) bindings[0];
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

    /**
     * Answers from mDirtyFlags under the instance lock: true after construction or invalidateAll,
     * false after executeBindings.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Returns false for any id, because there are no variables to accept.
     */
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

    @NonNull
    public static FragmentWebviewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/fragment_webview_0".equals(view.getTag())) {
            return new FragmentWebviewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
