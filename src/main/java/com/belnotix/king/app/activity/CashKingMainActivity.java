/*
 * Hosts every screen of the app in one container. onCreate puts the home screen in place once,
 * when the activity is new. The options menu maps each item id to a new fragment instance, which
 * replaces the current screen and is pushed onto the back stack. Ids that no case matches go to
 * the superclass, so items handled by the framework, such as home or up, keep working.
 */
package com.belnotix.king.app.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.belnotix.king.app.R;
import com.belnotix.king.app.databinding.ActivityMainBinding;
import com.belnotix.king.app.fragment.CashKingEntertainmentFragment;
import com.belnotix.king.app.fragment.CashKingFragmentDailyCheckIn;
import com.belnotix.king.app.fragment.CashKingFragmentEarn;
import com.belnotix.king.app.fragment.CashKingFragmentEarning;
import com.belnotix.king.app.fragment.CashKingFragmentInvite;
import com.belnotix.king.app.fragment.CashKingFragmentNotification;
import com.belnotix.king.app.fragment.CashKingFragmentTransaction;
import com.belnotix.king.app.fragment.CashKingFragmentWithDraw;
import com.belnotix.king.app.fragment.CashKingHomeFragment;
import com.belnotix.king.app.fragment.CashKingInternationalFragment;
import com.belnotix.king.app.fragment.CashKingMyTeamFragment;
import com.belnotix.king.app.fragment.CashKingNationalFragment;
import com.belnotix.king.app.fragment.CashKingSportFragment;

/**
 * Main screen: shows home in frame_container; each options menu item opens its screen there on
 * the back stack, so back (or the screen's own back button) returns to home.
 */
public class CashKingMainActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate before any menu callback can run, and kept for the activity's lifetime.
     */
    ActivityMainBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating through DataBindingUtil sets the content view and returns its binding in a
        // single step.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        // A recreated activity gets its fragments back from the fragment manager.
        if (savedInstanceState == null) {
            // Home is committed without addToBackStack, so it sits at the bottom of the stack, and
            // back from home leaves the activity.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_container, new CashKingHomeFragment())
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every matching case assigns this before its break, and default returns first, so the
        // commit below never sees it unassigned.
        Fragment fragment;
        // A switch on resource ids needs them to be compile-time constants, which holds in an
        // application module but not in a library module.
        switch (item.getItemId()) {
            case R.id.menu_national:
                fragment = new CashKingNationalFragment();
                break;
            case R.id.menu_international:
                fragment = new CashKingInternationalFragment();
                break;
            case R.id.menu_sport:
                fragment = new CashKingSportFragment();
                break;
            case R.id.menu_entertainment:
                fragment = new CashKingEntertainmentFragment();
                break;
            case R.id.menu_offers:
                fragment = new CashKingFragmentEarn();
                break;
            case R.id.menu_videos:
                fragment = new CashKingFragmentEarning();
                break;
            case R.id.menu_daily_checkin:
                fragment = new CashKingFragmentDailyCheckIn();
                break;
            case R.id.menu_notifications:
                fragment = new CashKingFragmentNotification();
                break;
            case R.id.menu_my_team:
                // My team shows its title bar and plan chart only when opened with "true".
                fragment = new CashKingMyTeamFragment();
                // The flag is stored as a string, so it must be read back with getString;
                // getBoolean on this key would return false.
                Bundle args = new Bundle();
                args.putString("show_title_bar", "true");
                fragment.setArguments(args);
                break;
            case R.id.menu_withdraw:
                fragment = new CashKingFragmentWithDraw();
                break;
            case R.id.menu_coin_history:
                fragment = new CashKingFragmentTransaction();
                break;
            case R.id.menu_invite:
                fragment = new CashKingFragmentInvite();
                break;
            default:
                // Passing unmatched ids up returns the framework's own result, so those items are
                // not marked as handled here.
                return super.onOptionsItemSelected(item);
        }
        // replace removes the current screen's view, and addToBackStack records the step so back
        // restores it. Picking the same item twice pushes two copies, so back then takes two
        // presses.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, fragment)
                .addToBackStack(null)
                .commit();
        // Returning true tells the framework that the item was consumed.
        return true;
    }
}
