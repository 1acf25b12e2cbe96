/*
 * Holds a typed reference to each view with an id in the fragment_my_team layout, all found in one
 * pass over the view tree. The static inflate overloads either inflate through DataBindingUtil or
 * inflate the layout directly and hand the root to bind. bind checks the root's layout tag before
 * running the constructor, which maps the views and schedules a first rebind. The layout declares
 * no variables, so the dirty flags only record whether that rebind is still pending;
 * executeBindings just clears them.
 */
package com.belnotix.king.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnotix.king.app.R;

/**
 * The public final view fields are read by callers once the binding exists; none of them is ever
 * reassigned or null after construction.
 */
public class FragmentMyTeamBinding extends ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final LinearLayout card0;
    @NonNull
    public final CardView cardLevel1;
    @NonNull
    public final CardView cardLevel2;
    @NonNull
    public final CardView cardLevel3;
    @NonNull
    public final CardView cardLevel4;
    @NonNull
    public final CardView cardLevel5;
    @NonNull
    public final CardView cardLevel6;
    @NonNull
    public final CardView cardLevel7;
    @NonNull
    public final ImageView chart;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final LinearLayout layoutAdView;
    @NonNull
    public final ImageView level1;
    @NonNull
    public final ImageView level2;
    @NonNull
    public final ImageView level3;
    @NonNull
    public final ImageView level4;
    @NonNull
    public final ImageView level5;
    @NonNull
    public final ImageView level6;
    @NonNull
    public final ImageView level7;
    @NonNull
    public final RelativeLayout linTitle;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvLvl1;
    @NonNull
    public final TextView tvLvl2;
    @NonNull
    public final TextView tvLvl3;
    @NonNull
    public final TextView tvLvl4;
    @NonNull
    public final TextView tvLvl5;
    @NonNull
    public final TextView tvLvl6;
    @NonNull
    public final TextView tvLvl7;
    @NonNull
    public final TextView tvTitle;

    static {
        // Maps each view resource id to its slot in the array returned by mapBindings; the root
        // takes slot 0 and is not listed. The slots run 1 to 27, so the array needs 28 entries,
        // and each index here must match the cast of the same slot in the constructor.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.lin_title, 1);
        viewsWithIds.put(R.id.iv_back, 2);
        viewsWithIds.put(R.id.tv_title, 3);
        viewsWithIds.put(R.id.chart, 4);
        viewsWithIds.put(R.id.card_0, 5);
        viewsWithIds.put(R.id.card_level1, 6);
        viewsWithIds.put(R.id.tv_lvl1, 7);
        viewsWithIds.put(R.id.level_1, 8);
        viewsWithIds.put(R.id.card_level2, 9);
        viewsWithIds.put(R.id.tv_lvl2, 10);
        viewsWithIds.put(R.id.level_2, 11);
        viewsWithIds.put(R.id.card_level3, 12);
        viewsWithIds.put(R.id.tv_lvl3, 13);
        viewsWithIds.put(R.id.level_3, 14);
        viewsWithIds.put(R.id.card_level4, 15);
        viewsWithIds.put(R.id.tv_lvl4, 16);
        viewsWithIds.put(R.id.level_4, 17);
        viewsWithIds.put(R.id.card_level5, 18);
        viewsWithIds.put(R.id.tv_lvl5, 19);
        viewsWithIds.put(R.id.level_5, 20);
        viewsWithIds.put(R.id.card_level6, 21);
        viewsWithIds.put(R.id.tv_lvl6, 22);
        viewsWithIds.put(R.id.level_6, 23);
        viewsWithIds.put(R.id.card_level7, 24);
        viewsWithIds.put(R.id.tv_lvl7, 25);
        viewsWithIds.put(R.id.level_7, 26);
        viewsWithIds.put(R.id.layout_adView, 27);
    }

    public FragmentMyTeamBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The final 0 is the count of observable local fields, which is why onFieldChange never
        // has work to do.
        super(bindingComponent, root, 0);
        // All bits are set until invalidateAll replaces them with the single pending flag a few
        // lines below.
        this.mDirtyFlags = -1;
        // 28 is the highest index in viewsWithIds plus one; a smaller value would leave slots 27
        // and above out of the array.
        Object[] bindings = mapBindings(bindingComponent, root, 28, includes, viewsWithIds);
        this.card0 = (LinearLayout) bindings[5];
        this.cardLevel1 = (CardView) bindings[6];
        this.cardLevel2 = (CardView) bindings[9];
        this.cardLevel3 = (CardView) bindings[12];
        this.cardLevel4 = (CardView) bindings[15];
        this.cardLevel5 = (CardView) bindings[18];
        this.cardLevel6 = (CardView) bindings[21];
        this.cardLevel7 = (CardView) bindings[24];
        this.chart = (ImageView) bindings[4];
        this.ivBack = (ImageView) bindings[2];
        this.layoutAdView = (LinearLayout) bindings[27];
        this.level1 = (ImageView) bindings[8];
        this.level2 = (ImageView) bindings[11];
        this.level3 = (ImageView) bindings[14];
        this.level4 = (ImageView) bindings[17];
        this.level5 = (ImageView) bindings[20];
        this.level6 = (ImageView) bindings[23];
        this.level7 = (ImageView) bindings[26];
        this.linTitle = (RelativeLayout) bindings[1];
        this.rootView = (LinearLayout) bindings[0];
        // Clears the layout marker tag that bind checked, so a second bind call on this same view
        // fails the tag check and throws.
        this.rootView.setTag(null);
        this.tvLvl1 = (TextView) bindings[7];
        this.tvLvl2 = (TextView) bindings[10];
        this.tvLvl3 = (TextView) bindings[13];
        this.tvLvl4 = (TextView) bindings[16];
        this.tvLvl5 = (TextView) bindings[19];
        this.tvLvl6 = (TextView) bindings[22];
        this.tvLvl7 = (TextView) bindings[25];
        this.tvTitle = (TextView) bindings[3];
        // Attaches this binding to the root view, after the marker tag has been cleared.
        setRootTag(root);
        // Sets the pending flag and requests the first executeBindings pass.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only flag bit this class uses, meaning everything must be rebound.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or invalidateAll until the next executeBindings clears the
            // flag.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never triggers a rebind.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate; clearing the flag is the whole pass and makes
            // hasPendingBindings return false.
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentMyTeamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMyTeamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil applies root and attachToRoot and returns the binding for this layout.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_my_team, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentMyTeamBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMyTeamBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then runs the same tag check as any other
        // view given to bind.
        return bind(inflater.inflate(R.layout.fragment_my_team, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentMyTeamBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMyTeamBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag marks the root of this layout; any other view, or a root already bound and left
        // with a null tag, throws.
        if ("layout/fragment_my_team_0".equals(view.getTag())) {
            return new FragmentMyTeamBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
