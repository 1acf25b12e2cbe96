/*
 * Resolves data-binding lookups for the app's layouts: getDataBinder turns a layout resource ID
 * into a call to that layout's binding class, getLayoutId turns a view tag string into a layout
 * ID, and convertBrIdToString turns a small integer ID into a name. The two switch tables cover
 * the same 21 layouts, so a layout added to one but not the other resolves by tag and not by ID,
 * or the reverse. Any input not listed yields null or 0 rather than an exception.
 */
package android.databinding;

import android.view.View;

import com.belnotix.king.app.R;
import com.belnotix.king.app.databinding.ActivityDetailBinding;
import com.belnotix.king.app.databinding.ActivityMainBinding;
import com.belnotix.king.app.databinding.ActivityTeamByLevelBinding;
import com.belnotix.king.app.databinding.AdapterMyteamBinding;
import com.belnotix.king.app.databinding.DailyCheckInHistoryAdapterBinding;
import com.belnotix.king.app.databinding.FragmentAllnewsBinding;
import com.belnotix.king.app.databinding.FragmentDailyCheckinBinding;
import com.belnotix.king.app.databinding.FragmentEarnBinding;
import com.belnotix.king.app.databinding.FragmentEarningBinding;
import com.belnotix.king.app.databinding.FragmentEntertainmentBinding;
import com.belnotix.king.app.databinding.FragmentHomeBinding;
import com.belnotix.king.app.databinding.FragmentInternationalBinding;
import com.belnotix.king.app.databinding.FragmentMyTeamBinding;
import com.belnotix.king.app.databinding.FragmentNationalBinding;
import com.belnotix.king.app.databinding.FragmentNotificationBinding;
import com.belnotix.king.app.databinding.FragmentSportBinding;
import com.belnotix.king.app.databinding.FragmentTopnewsBinding;
import com.belnotix.king.app.databinding.FragmentWebviewBinding;
import com.belnotix.king.app.databinding.NotificationAdapterBinding;
import com.belnotix.king.app.databinding.OfferAdapterBinding;
import com.belnotix.king.app.databinding.VideoListAdapterBinding;

class DataBinderMapper {
  final static int TARGET_MIN_SDK = 17;
  public DataBinderMapper() {
  }

  /**
   * Picks the binding class by layout ID and calls its bind(view, bindingComponent). Several class
   * names do not follow the layout name, e.g. adapter_notification maps to
   * NotificationAdapterBinding and offer_item to OfferAdapterBinding, so check this switch when
   * renaming either side. An ID not in the switch falls through to null.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    switch (layoutId) {
        case R.layout.activity_detail:
          return ActivityDetailBinding.bind(view, bindingComponent);
        case R.layout.activity_main:
          return ActivityMainBinding.bind(view, bindingComponent);
        case R.layout.activity_team_by_level:
          return ActivityTeamByLevelBinding.bind(view, bindingComponent);
        case R.layout.adapter_daily_checkin_history:
          return DailyCheckInHistoryAdapterBinding.bind(view, bindingComponent);
        case R.layout.adapter_myteam:
          return AdapterMyteamBinding.bind(view, bindingComponent);
        case R.layout.adapter_notification:
          return NotificationAdapterBinding.bind(view, bindingComponent);
        case R.layout.adapter_video_list:
          return VideoListAdapterBinding.bind(view, bindingComponent);
        case R.layout.fragment_allnews:
          return FragmentAllnewsBinding.bind(view, bindingComponent);
        case R.layout.fragment_daily_checkin:
          return FragmentDailyCheckinBinding.bind(view, bindingComponent);
        case R.layout.fragment_earn:
          return FragmentEarnBinding.bind(view, bindingComponent);
        case R.layout.fragment_earning:
          return FragmentEarningBinding.bind(view, bindingComponent);
        case R.layout.fragment_entertainment:
          return FragmentEntertainmentBinding.bind(view, bindingComponent);
        case R.layout.fragment_home:
          return FragmentHomeBinding.bind(view, bindingComponent);
        case R.layout.fragment_international:
          return FragmentInternationalBinding.bind(view, bindingComponent);
        case R.layout.fragment_my_team:
          return FragmentMyTeamBinding.bind(view, bindingComponent);
        case R.layout.fragment_national:
          return FragmentNationalBinding.bind(view, bindingComponent);
        case R.layout.fragment_notification:
          return FragmentNotificationBinding.bind(view, bindingComponent);
        case R.layout.fragment_sport:
          return FragmentSportBinding.bind(view, bindingComponent);
        case R.layout.fragment_topnews:
          return FragmentTopnewsBinding.bind(view, bindingComponent);
        case R.layout.fragment_webview:
          return FragmentWebviewBinding.bind(view, bindingComponent);
        case R.layout.offer_item:
          return OfferAdapterBinding.bind(view, bindingComponent);
    }
    return null;
  }

  /**
   * The multi-view variant returns null for every layout ID, so none of the layouts above resolves
   * through it.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return null;
  }

  /**
   * A null tag returns 0 before hashCode is called, since calling it on null would throw; 0 is
   * also the result for any unknown tag.
   */
  int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Switching on the hash narrows the tag to one candidate, and equals then confirms the exact
    // text, because two different strings can share a hash. Example: "layout/fragment_home_0"
    // lands in the case labelled -1115993926, passes equals and returns R.layout.fragment_home,
    // while other text with that same hash breaks out and reaches return 0. Each label must equal
    // String.hashCode of its tag, so changing a tag string means recomputing its label.
    final int code = tag.hashCode();
    switch(code) {
      case 1671789000: {
        // Every tag here has the form layout/ plus the layout name plus _0 and must match exactly,
        // suffix included, so "layout/adapter_video_list_1" would return 0.
        if(tag.equals("layout/adapter_video_list_0")) {
          return R.layout.adapter_video_list;
        }
        break;
      }
      case -814852305: {
        if(tag.equals("layout/fragment_topnews_0")) {
          return R.layout.fragment_topnews;
        }
        break;
      }
      case 423753077: {
        if(tag.equals("layout/activity_main_0")) {
          return R.layout.activity_main;
        }
        break;
      }
      case -1214653069: {
        if(tag.equals("layout/fragment_earn_0")) {
          return R.layout.fragment_earn;
        }
        break;
      }
      case -618925551: {
        if(tag.equals("layout/fragment_earning_0")) {
          return R.layout.fragment_earning;
        }
        break;
      }
      case -1498437312: {
        if(tag.equals("layout/fragment_webview_0")) {
          return R.layout.fragment_webview;
        }
        break;
      }
      case -260764723: {
        if(tag.equals("layout/fragment_national_0")) {
          return R.layout.fragment_national;
        }
        break;
      }
      case -1021467013: {
        if(tag.equals("layout/fragment_allnews_0")) {
          return R.layout.fragment_allnews;
        }
        break;
      }
      case -1966563452: {
        if(tag.equals("layout/activity_team_by_level_0")) {
          return R.layout.activity_team_by_level;
        }
        break;
      }
      case 1310466385: {
        if(tag.equals("layout/adapter_notification_0")) {
          return R.layout.adapter_notification;
        }
        break;
      }
      case 1464081559: {
        if(tag.equals("layout/fragment_my_team_0")) {
          return R.layout.fragment_my_team;
        }
        break;
      }
      case 1282527765: {
        if(tag.equals("layout/fragment_international_0")) {
          return R.layout.fragment_international;
        }
        break;
      }
      case -1802862650: {
        if(tag.equals("layout/fragment_notification_0")) {
          return R.layout.fragment_notification;
        }
        break;
      }
      case 2086927372: {
        if(tag.equals("layout/offer_item_0")) {
          return R.layout.offer_item;
        }
        break;
      }
      case 967417723: {
        if(tag.equals("layout/fragment_sport_0")) {
          return R.layout.fragment_sport;
        }
        break;
      }
      case 432299695: {
        if(tag.equals("layout/adapter_myteam_0")) {
          return R.layout.adapter_myteam;
        }
        break;
      }
      case -1115993926: {
        if(tag.equals("layout/fragment_home_0")) {
          return R.layout.fragment_home;
        }
        break;
      }
      case 749505679: {
        if(tag.equals("layout/fragment_entertainment_0")) {
          return R.layout.fragment_entertainment;
        }
        break;
      }
      case -899605192: {
        if(tag.equals("layout/adapter_daily_checkin_history_0")) {
          return R.layout.adapter_daily_checkin_history;
        }
        break;
      }
      case 752096590: {
        if(tag.equals("layout/fragment_daily_checkin_0")) {
          return R.layout.fragment_daily_checkin;
        }
        break;
      }
      case 257710925: {
        if(tag.equals("layout/activity_detail_0")) {
          return R.layout.activity_detail;
        }
        break;
      }
    }
    // Reached by a tag whose hash matched no case, or whose text failed the equals check inside a
    // matching case.
    return 0;
  }

  /**
   * localId is a position in InnerBrLookup.sKeys: 0 gives "_all", 2 gives "handler", 5 gives
   * "team". Anything below 0, or 6 and above, returns null instead of throwing
   * ArrayIndexOutOfBoundsException.
   */
  String convertBrIdToString(int localId) {
    if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
        return InnerBrLookup.sKeys[localId];
    }
    return null;
  }

  /**
   * The order of this array defines the IDs, so inserting a name shifts the index of every name
   * after it and existing IDs would then resolve to different names.
   */
  private static class InnerBrLookup {
    static String[] sKeys = new String[]{
        "_all"
        ,"Offers"
        ,"handler"
        ,"image"
        ,"name"
        ,"team"};
  }
}
