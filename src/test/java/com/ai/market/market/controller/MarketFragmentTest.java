/*
 * Robolectric tests of the market home tab against a local HTTP server that serves files from
 * stubs/data. The server starts once and its URL goes into the market.api property. Before each
 * test, login and config are reset, a config load is awaited, and the home activity is started and
 * given time to show its list. Helpers pump the main looper while background fetches finish, click
 * views, and build the last started activity to check its title. The tests cover shortcuts,
 * pull-to-refresh with its login prompt and a failure, product and tip rows, banners and topics,
 * and headers that depend on login.
 */
package com.ai.market.market.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import api.StubServer;
import com.ai.market.R;
import com.ai.market.home.controller.HomeActivity;
import com.ai.market.market.service.ProductManager;
import com.ai.market.me.service.UserManager;
import com.ai.market.sys.model.Config;
import com.ai.market.sys.service.SysManager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MarketFragmentTest {

    private HomeActivity home;

    private PullToRefreshListView refresh;

    private ListView list;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and the chosen port goes into the base URL that
        // Api reads on every request.
        System.setProperty("market.api", "http://localhost:" + StubServer.start(0).getAddress().getPort() + "/");
    }

    // Paused frames let the looper idle despite the endless tip animations.
    @Before
    public void setUp() throws Exception {
        ShadowChoreographer.setPaused(true);
        // The singletons outlive each test, so login and config are reset before every test.
        UserManager.getInstance().loggedIn = false;
        SysManager.getInstance().config = new Config();
        // Waits until a config fetch replaces the blank config with one that has topics.
        waitFor(() -> SysManager.getInstance().config.getTopics() != null);
        start();
    }

    private void start() throws Exception {
        home = Robolectric.setupActivity(HomeActivity.class);
        refresh = (PullToRefreshListView) view(R.id.refreshListView);
        list = refresh.getRefreshableView();
        // Readiness is judged by this row appearing in the list.
        waitFor(() -> find(list, "All products") != null);
    }

    private View view(int id) {
        return home.findViewById(id);
    }

    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    private static void waitFor(BooleanSupplier condition) throws Exception {
        // Polls up to 500 times. Each round sleeps 10 ms so background threads can progress, then
        // idles 20 ms of looper time to run posted callbacks; that is about 5 s of sleep at most
        // before the assertion fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static View find(View root, String text) {
        ArrayList<View> views = new ArrayList<>();
        // findViewsWithText matches text case-insensitively and by containment, so a longer label
        // holding the text also matches.
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views.isEmpty() ? null : views.get(0);
    }

    private static void click(View view) {
        view.performClick();
        // Idles 100 ms so that work posted by the click runs before the next check.
        idle(100);
    }

    // Asserts the title of the screen started last; returns its content.
    private static View opened(String title) throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The activity is created, started and resumed so that its title and content exist before
        // they are read.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        assertEquals(title, activity.getTitle().toString());
        // The first child of the content frame is the view passed to setContentView.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    // Lets scrolls end, pulls the list from its top and confirms the tip if shown.
    private void pull() throws Exception {
        ShadowAlertDialog.reset();
        idle(1000);
        // Any scroll-back from an earlier pull must settle at zero before the next pull starts.
        waitFor(() -> refresh.getScrollY() == 0);
        list.setSelection(0);
        idle(100);
        // Down, moves past the header, up.
        int[] actions = {0, 2, 2, 2, 1};
        // Jumping from 70 to 800 drags far past the pull threshold, so the release has to leave
        // the list refreshing.
        int[] ys = {10, 60, 70, 800, 800};
        for (int i = 0; i < ys.length; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i], 100, ys[i], 0));
        }
        assertTrue(refresh.isRefreshing());
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        // The tip dialog may or may not appear; when it does, its message must equal tip_refresh
        // and it is confirmed with OK.
        if (tip != null) {
            assertEquals(home.getString(R.string.tip_refresh), shadowOf(tip).getMessage().toString());
            click(tip.getButton(AlertDialog.BUTTON_POSITIVE));
        }
    }

    @Test
    public void startShowsTheTabWhoseShortcutsOpenTitledScreens() throws Exception {
        for (String text : new String[]{"Market", "Credit check", "Easy Credit"}) {
            assertTrue(text, find(view(android.R.id.content), text) != null);
        }
        int[] ids = {R.id.rightTextButton, R.id.cheatLayout, R.id.appLayout, R.id.renhangLayout};
        String[] titles = {"Cheats", "Cheats", "APP check", "Credit report check"};
        for (int i = 0; i < ids.length; i++) {
            click(view(ids[i]));
            opened(titles[i]);
        }
    }

    @Test
    public void pullsReloadAndOnlyTheFirstAsksToLogIn() throws Exception {
        // The shared groom list outlives tests, so it is emptied before this test.
        ProductManager.getInstance().grooms.items.clear();
        pull();
        // While logged out, the first pull is expected to open the login screen.
        opened("Log in");
        waitFor(() -> !refresh.isRefreshing() && find(list, "Easy Credit") != null);

        String api = System.getProperty("market.api");
        System.setProperty("market.api", api + "missing/");
        // The second pull requests paths under missing/. The test then expects no dialog and the
        // rows from the first load to remain.
        pull();
        waitFor(() -> !refresh.isRefreshing());
        // Restored before the asserts so that a failing assert doesn't leave later tests on the
        // changed URL.
        System.setProperty("market.api", api);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        // Two headers, three rows and two footers.
        assertEquals(7, list.getCount());
    }

    @Test
    public void productsFooterAndTipRowsOpenTheirScreens() throws Exception {
        click(find(list, "Easy Credit"));
        opened("Easy Credit");
        // Scrolls to the last position so the footer row is laid out and can be found.
        list.setSelection(list.getCount() - 1);
        idle(100);
        click(find(list, "All products"));
        View products = opened("All products");
        waitFor(() -> find(products, "Home Loan") != null);
        click(find(products, "Home Loan"));
        opened("Home Loan");

        List<CharSequence> shown = new ArrayList<>();
        // 160 steps of 50 ms alternate between the two tip rows, about 8 s of looper time, which
        // is long enough to see several names.
        for (int i = 0; i < 160; i++) {
            View row = view(i % 2 == 0 ? R.id.tip1Layout : R.id.tip2Layout);
            idle(50);
            // Robolectric draws no frames, so the test steps each animation.
            row.getAnimation().getTransformation(SystemClock.uptimeMillis(), new Transformation());
            shown.add(((TextView) row.findViewById(R.id.tip1TextView)).getText());
        }
        // Only presence is checked, not order.
        assertTrue(shown.toString(), shown.containsAll(List.of("Li", "Wang", "Zhao")));
        click(view(R.id.tip2Layout));
        opened("All products");
        // A gone view's tips stay still.
        View tip = view(R.id.tip1Layout);
        // Calling onDestroyView directly unregisters the receiver, and the checks below expect the
        // tip animation to stop changing.
        home.getSupportFragmentManager().findFragmentById(android.R.id.content).onDestroyView();
        idle(100);
        Object last = tip.getAnimation();
        // Waits 2.6 s; a restarted animation would replace the object, so identity shows that none
        // started.
        Thread.sleep(2600);
        idle(100);
        assertTrue(last == tip.getAnimation());
    }

    @Test
    public void bannersAndTopicsFollowTheConfigAndOpenTheirScreens() throws Exception {
        ViewPager pager = (ViewPager) view(R.id.BannerViewPager);
        int page = pager.getCurrentItem();
        idle(3000);
        // With two banners, the 3000 ms auto-page step flips page 0 to 1 or page 1 to 0.
        assertEquals(1 - page, pager.getCurrentItem());
        click(find(pager, "Fast approval"));
        assertEquals("https://example.com/fast", shadowOf((WebView) opened("AI Market")).getLastLoadedUrl());

        assertEquals(View.VISIBLE, view(R.id.dividerLine).getVisibility());
        click(find(view(R.id.topicBarLayout), "Small loans"));
        View products = opened("Small loans");
        waitFor(() -> find(products, "Pocket Loan") != null);

        // Restarting with a blank config checks the state with no topics or banners: the divider
        // is gone and there are no dots.
        SysManager.getInstance().config = new Config();
        start();
        assertEquals(View.GONE, view(R.id.dividerLine).getVisibility());
        ViewGroup points = (ViewGroup) view(R.id.BannerPointGroup);
        assertEquals(0, points.getChildCount());
        // Reloading broadcasts the ready action, and the screen is expected to rebuild two banner
        // dots and pages.
        SysManager.getInstance().loadConfig();
        waitFor(() -> points.getChildCount() == 2 && find(view(R.id.BannerViewPager), "Fast approval") != null);
    }

    @Test
    public void creditCheckLogsInAndTheAiTipFollowsTheUser() throws Exception {
        click(view(R.id.creditLayout));
        click(opened("Log in"));
        // Expected headers: two while logged in without a name, three after a name is saved, and
        // two again after logout.
        assertEquals(2, list.getHeaderViewsCount());
        pull();
        // While logged in, a pull must not start any screen.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        click(view(R.id.creditLayout));
        View info = opened("My info");
        ((TextView) info.findViewById(R.id.nameEditText)).setText("Li");
        click(find(info, "Save"));
        assertEquals(3, list.getHeaderViewsCount());
        click(view(R.id.creditLayout));
        click(find(opened("My info"), "Log out"));
        assertEquals(2, list.getHeaderViewsCount());
    }
}
