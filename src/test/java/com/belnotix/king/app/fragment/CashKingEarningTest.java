/*
 * Exercises the earning screens reached from the main activity's menu against a local backend
 * whose answers the test swaps between steps. The backend routes by parameters: any request with a
 * title is a bonus and gets "Bonus added", a level parameter gets the team answer, and everything
 * else gets the current answer. Helpers open a screen and wait until its view exists, flatten a
 * list's visible texts into "a|b|" form, poll for toasts and count bonus requests by title. Timing
 * tests advance the main looper's clock and sleep briefly so requests from background threads can
 * land before counting.
 */
package com.belnotix.king.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import add.Native.com.admodule.TestBackend;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnotix.king.app.R;
import com.belnotix.king.app.activity.CashKingMainActivity;
import com.belnotix.king.app.activity.CashKingTeamByLevelActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Offers, videos, daily check-in, notifications and my team, each opened from the main screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class CashKingEarningTest {
    /** Answer (JSON, ' for ") to parameterless requests: what the screen under test asks; home's balance gets it too. */
    private volatile String answer;
    /** Answer to the team-by-level request. */
    private volatile String team = "{'data':[{'name':'Asha','created_date':'2024-05-01'},"
            + "{'name':'Ravi','created_date':'2024-05-03'}]}";
    private TestBackend backend;
    private CashKingMainActivity activity;

    @Before
    public void start() {
        // Answers are written with single quotes for readability and converted to JSON double
        // quotes here. A null answer stays null.
        backend = TestBackend.start(r -> {
            String json = r.params.containsKey("title") ? "{'status':'1','msg':'Bonus added'}"
                    : r.params.containsKey("level") ? team : answer;
            return json == null ? null : json.replace('\'', '"');
        });
        // The backend is started first so home's balance request on launch already reaches it.
        activity = Robolectric.buildActivity(CashKingMainActivity.class).setup().get();
    }

    @After
    public void close() {
        backend.close();
    }

    /**
     * The one-slot array lets the polling lambda keep the fragment it found. The wait ends only
     * once the fragment has the right type and its view is created.
     */
    private <T extends Fragment> T open(int menuId, Class<T> type) {
        shadowOf(activity).clickMenuItem(menuId);
        Fragment[] screen = new Fragment[1];
        TestBackend.idleUntil(() -> type.isInstance(screen[0] = activity.getSupportFragmentManager()
                .findFragmentById(R.id.frame_container)) && screen[0].getView() != null);
        return type.cast(screen[0]);
    }

    /** The texts of each row shown, in order. */
    private static String rows(View view) {
        // Depth-first: each TextView adds its text plus "|" and other leaves add nothing, so a row
        // showing "Clip A" and "2" becomes "Clip A|2|".
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(rows(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    private static void assertRows(String expected, RecyclerView list) {
        // Waits for the expected text, then asserts, so a timeout still reports the actual rows.
        TestBackend.idleUntil(() -> rows(list).equals(expected));
        assertEquals(expected, rows(list));
    }

    private static void assertToast(String expected) {
        TestBackend.idleUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    private long bonuses(String title) {
        return backend.requests.stream().filter(r -> title.equals(r.params.get("title"))).count();
    }

    /** Waits for the reward request with that title and returns its amount. */
    private String bonus(String title) {
        // Polls because bonus requests arrive from a background thread. Only the first matching
        // request's amount is returned.
        TestBackend.idleUntil(() -> bonuses(title) > 0);
        return backend.requests.stream().filter(r -> title.equals(r.params.get("title")))
                .findFirst().get().params.get("amount");
    }

    /** Taps a level card and opens the screen it starts. */
    private CashKingTeamByLevelActivity openLevel(View card) {
        card.performClick();
        // Peeks without consuming, then takes the intent and builds the activity by hand, because
        // starting it is only recorded, not performed.
        assertTrue(TestBackend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CashKingTeamByLevelActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CashKingTeamByLevelActivity.class, intent).setup().get();
    }

    private static int resId(View row, int id) {
        // Compares the resource the ImageView's drawable was created from, not its pixels.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void offersAreListedAndATapOpensTheLink() {
        answer = "{'status':'1','data':[{'id':'1','name':'Install Foo','detail':'Open it once','url':'http://localhost/foo',"
                + "'amount':'5','created_date':'2024-05-01','image':'http://localhost/foo.png'},{'id':'2','name':'Play Bar',"
                + "'detail':'Reach level 3','url':'http://localhost/bar','amount':'12','created_date':'2024-05-02',"
                + "'image':'http://localhost/bar.png'}]}";
        RecyclerView list = open(R.id.menu_offers, CashKingFragmentEarn.class).binding.recOffers;
        // Each offer row shows the name, the detail and the amount prefixed with "+".
        assertRows("Install Foo|Open it once|+5|Play Bar|Reach level 3|+12|", list);
        // Row 1 is the second offer, so its link is opened.
        list.getChildAt(1).performClick();
        assertEquals(Uri.parse("http://localhost/bar"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void offersAnswerWithoutOffersIsToldToTheUser() {
        // A status of "0" toasts the server's msg; status "1" with an empty list toasts a fixed
        // message instead.
        answer = "{'status':'0','msg':'Come back later'}";
        open(R.id.menu_offers, CashKingFragmentEarn.class);
        assertToast("Come back later");
        answer = "{'status':'1','data':[]}";
        open(R.id.menu_offers, CashKingFragmentEarn.class);
        assertToast("No offers Available at this time");
    }

    @Test
    public void videosTakeTheCardColoursInTurnAndATapPaysTenSecondsLater() throws Exception {
        answer = "{'status':'1','data':[{'title':'Clip A','amount':'2','link':'http://localhost/a'},"
                + "{'title':'Clip B','amount':'3','link':'http://localhost/b'},"
                + "{'title':'Clip C','amount':'4','link':'http://localhost/c'}]}";
        RecyclerView list = open(R.id.menu_videos, CashKingFragmentEarning.class).binding.recVideo;
        assertRows("Clip A|2|Clip B|3|Clip C|4|", list);
        // Rows 0, 1 and 2 take color1, color2 and color3 in that order.
        int[] colors = {R.color.color1, R.color.color2, R.color.color3};
        for (int i = 0; i < colors.length; i++) {
            CardView card = list.getChildAt(i).findViewById(R.id.card_item);
            assertEquals(activity.getResources().getColor(colors[i]), card.getCardBackgroundColor().getDefaultColor());
        }

        list.getChildAt(1).performClick();
        assertEquals(Uri.parse("http://localhost/b"), shadowOf(activity).getNextStartedActivity().getData());
        // After 9 seconds no bonus may exist yet. The sleep lets a stray request arrive, and one
        // more second reaches the 10-second mark, where the tapped clip's amount "3" is paid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        Thread.sleep(300);
        assertEquals(0, bonuses("Video Bonus"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("3", bonus("Video Bonus"));
        assertToast("Bonus added");
    }

    @Test
    public void eachTapOnTheRewardedVideoPaysItsRewardOnce() throws Exception {
        answer = "{'status':'1','data':[]}";
        CashKingFragmentEarning screen = open(R.id.menu_videos, CashKingFragmentEarning.class);
        for (int taps = 1; taps <= 2; taps++) {
            // A final copy, so the lambda can capture it.
            int tapped = taps;
            screen.binding.cardVideo.performClick();
            // Waits for this tap's toast, then sleeps and idles so any duplicate request or toast
            // would show up before the counts are checked.
            TestBackend.idleUntil(() -> ShadowToast.shownToastCount() >= tapped);
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            // Each tap adds exactly one "Watch Video Bonus" request and one toast; both requests
            // carry amount "1".
            assertEquals(taps, bonuses("Watch Video Bonus"));
            assertEquals(taps, ShadowToast.shownToastCount());
        }
        assertEquals("1", bonus("Watch Video Bonus"));
        assertEquals("Bonus added", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkInShowsTheAnswerAndHistoryRowsShowDoneOrNot() {
        // msg feeds the tap toast and data feeds the history list.
        answer = "{'status':'1','msg':'Checked in for today','data':[{'date':'2024-05-01','status':'Done'},"
                + "{'date':'2024-05-02','status':'Not Done'}]}";
        CashKingFragmentDailyCheckIn screen = open(R.id.menu_daily_checkin, CashKingFragmentDailyCheckIn.class);
        RecyclerView list = screen.binding.recOffers;
        assertRows("2024-05-01|Done|2024-05-02|Not Done|", list);
        // "Done" gets the check icon and any other status gets the clear icon.
        assertEquals(R.drawable.ic_check_black_24dp, resId(list.getChildAt(0), R.id.sign));
        assertEquals(R.drawable.ic_clear_black_24dp, resId(list.getChildAt(1), R.id.sign));

        screen.binding.cardDailyCheckIn.performClick();
        assertToast("Checked in for today");
        // With a null answer, the tap toasts "Error".
        answer = null;
        screen.binding.cardDailyCheckIn.performClick();
        assertToast("Error");
    }

    @Test
    public void checkInHistoryBuiltAgainShowsTheNewAnswerOnly() {
        answer = "{'status':'1','data':[{'date':'2024-05-01','status':'Done'}]}";
        CashKingFragmentDailyCheckIn screen = open(R.id.menu_daily_checkin, CashKingFragmentDailyCheckIn.class);
        assertRows("2024-05-01|Done|", screen.binding.recOffers);
        answer = answer.replace("05-01", "05-02");
        // Detach and attach rebuild the view. The list must hold only the new answer's row, not
        // the old row plus the new one.
        activity.getSupportFragmentManager().beginTransaction().detach(screen).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(screen).commitNow();
        assertRows("2024-05-02|Done|", screen.binding.recOffers);
    }

    @Test
    public void rewardAnswerAndAdFailureAfterLeavingShowNothing() throws Exception {
        answer = "{'status':'1','data':[]}";
        CashKingFragmentEarning screen = open(R.id.menu_videos, CashKingFragmentEarning.class);
        RewardedVideoAdListener[] ad = new RewardedVideoAdListener[1];
        // A stub ad that keeps its listener and does nothing on loadAd or show, so the test can
        // fire the ad callbacks itself.
        screen.mAd = new RewardedVideoAd() {
            public void loadAd(String adUnitId, AdRequest adRequest) {
            }

            public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
                ad[0] = listener;
            }

            public void show() {
            }
        };
        screen.binding.cardVideo.performClick();
        // The reward arrives while the screen is shown; the screen is then popped, and the load
        // failure comes after that.
        ad[0].onRewarded(new RewardItem(1));
        activity.getSupportFragmentManager().popBackStackImmediate();
        ad[0].onRewardedVideoAdFailedToLoad(3);
        // The bonus request is still made, but after leaving neither its answer nor the failure
        // may show a toast.
        assertEquals("1", bonus("Watch Video Bonus"));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void notificationsAreListedWithTheirDates() {
        // Dates arrive as year-month-day plus a time and are shown as two-digit day, short month
        // name and year.
        answer = "{'status':'1','data':[{'text':'Welcome aboard','created_date':'2024-05-01 10:00:00'},"
                + "{'text':'Bonus week','created_date':'2024-12-24 23:59:59'}]}";
        RecyclerView list = open(R.id.menu_notifications, CashKingFragmentNotification.class).binding.recOffers;
        assertRows("Welcome aboard|01 May 2024|Bonus week|24 Dec 2024|", list);
    }

    @Test
    public void myTeamShowsTheJoiningsAndALevelListsItsMembers() {
        // Seven joining counts fill Level 1 to Level 7 in list order.
        answer = "{'status':'1','data':{'team':[{'joining':'11'},{'joining':'12'},{'joining':'13'},{'joining':'14'},"
                + "{'joining':'15'},{'joining':'16'},{'joining':'17'}]}}";
        CashKingMyTeamFragment screen = open(R.id.menu_my_team, CashKingMyTeamFragment.class);
        // Opened from the menu, the team screen shows its title bar.
        assertEquals(View.VISIBLE, screen.binding.linTitle.getVisibility());
        // Waits for the last level's count, because the levels fill after the answer arrives.
        TestBackend.idleUntil(() -> rows(screen.binding.card0).contains("17"));
        assertEquals("Level 1|11|Level 2|12|Level 3|13|Level 4|14|Level 5|15|Level 6|16|Level 7|17|",
                rows(screen.binding.card0));

        CashKingTeamByLevelActivity level = openLevel(screen.binding.cardLevel3);
        assertEquals("Level 3", ((TextView) level.findViewById(R.id.tv_title)).getText().toString());
        assertRows("Asha|2024-05-01|Ravi|2024-05-03|", level.findViewById(R.id.user));
        // The level sent matches the tapped card's number.
        assertEquals("3", backend.requests.stream().filter(r -> r.params.containsKey("level"))
                .findFirst().get().params.get("level"));
    }

    @Test
    public void failedTeamAnswersAreShown() {
        // Both answers are null, so the team screen and the level screen each toast "Error".
        answer = null;
        team = null;
        CashKingMyTeamFragment screen = open(R.id.menu_my_team, CashKingMyTeamFragment.class);
        assertToast("Error");
        CashKingTeamByLevelActivity level = openLevel(screen.binding.cardLevel2);
        // The second toast comes from the level screen, whose list stays empty.
        assertTrue(TestBackend.idleUntil(() -> ShadowToast.shownToastCount() == 2));
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) level.findViewById(R.id.user)).getAdapter().getItemCount());
    }
}
