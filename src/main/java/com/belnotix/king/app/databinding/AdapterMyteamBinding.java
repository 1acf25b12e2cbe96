/*
 * Data-binding class for one team row. setTeam stores a TeamListPojo.Data, sets flag bit 0 and
 * requests a rebind, and executeBindings then copies the member's name and created date into the
 * two text views. The flags are read and cleared under the lock before any view is written, so a
 * setTeam that arrives during a pass schedules another pass instead of being lost.
 */
package com.belnotix.king.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnotix.king.app.BR;
import com.belnotix.king.app.pojo.TeamListPojo;

/**
 * Binds one TeamListPojo.Data to an adapter_myteam row: the member's name and joining date.
 */
public class AdapterMyteamBinding extends ViewDataBinding {
    private long mDirtyFlags;
    /**
     * Written outside the lock in setTeam and read once per bind pass; it may be null.
     */
    private TeamListPojo.Data mTeam;
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;

    public AdapterMyteamBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // -1 holds only until invalidateAll below replaces it with 2.
        this.mDirtyFlags = -1;
        // No view has an id: the root is slot 0 and the two text views are found by their tags.
        Object[] bindings = mapBindings(bindingComponent, root, 3, null, null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 (value 2) requests a full rebind, and bit 0 (value 1) marks a new team member.
            this.mDirtyFlags = 2;
        }
        // The pass runs later, and its mask 3 matches the 2 set above, so both texts are written.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // BR.team is the only variable handled.
        if (BR.team != variableId) {
            return false;
        }
        // A variable of the wrong type throws ClassCastException instead of returning false.
        setTeam((TeamListPojo.Data) variable);
        return true;
    }

    public void setTeam(TeamListPojo.Data Team) {
        this.mTeam = Team;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Lets anyone observing this binding hear that BR.team changed.
        notifyPropertyChanged(BR.team);
        // The views are written on a later pass, not here; executePendingBindings forces the write
        // at once.
        super.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        TeamListPojo.Data Team = this.mTeam;
        String teamName = null;
        String teamCreatedDate = null;
        // Mask 3 covers both bits, so either a new member (1) or a full rebind (2) rewrites the
        // texts. For example, after construction the flags are 2, and 2 & 3 = 2, so both views are
        // written.
        if ((dirtyFlags & 3) != 0) {
            // A null member sets both texts to null, so a recycled row does not keep the old
            // member's text.
            if (Team != null) {
                teamName = Team.getName();
                teamCreatedDate = Team.getCreated_date();
            }
            // TextViewBindingAdapter.setText skips the view write when the text is unchanged,
            // which avoids extra layout passes on a rebind.
            TextViewBindingAdapter.setText(this.mboundView1, teamName);
            TextViewBindingAdapter.setText(this.mboundView2, teamCreatedDate);
        }
    }

    public static AdapterMyteamBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/adapter_myteam_0".equals(view.getTag())) {
            return new AdapterMyteamBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
