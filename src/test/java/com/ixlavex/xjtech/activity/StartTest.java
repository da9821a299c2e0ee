/*
 * Runs the app's start under Robolectric. Each test builds the splash, advances the paused main
 * looper past its delay, and follows the screen it starts through Screens.next. The helpers chain
 * in order: notFirstRun marks the welcome screen as seen, launch reaches the first real screen,
 * signIn types the credentials and waits until the login either finishes or shows a toast, and
 * mainAsLisi combines all three. The tests then inspect views, adapters and the fragments' static
 * instance fields, using Backend.waitFor and Backend.settle to wait for results that arrive
 * asynchronously. Preferences written by one launch are read by a later launch in the same test,
 * which is how the second-start cases work.
 */
package com.ixlavex.xjtech.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ixlavex.xjtech.testing.Screens.next;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.borrow.BorrowFormActivity;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ActivityObserver;
import com.ixlavex.xjtech.activity.mine.AllPartnerActivity;
import com.ixlavex.xjtech.bean.GroupBean;
import com.ixlavex.xjtech.fragment.FragmentDepLeft;
import com.ixlavex.xjtech.fragment.FragmentDepRight;
import com.ixlavex.xjtech.fragment.FragmentJob;
import com.ixlavex.xjtech.fragment.FragmentWork;
import com.ixlavex.xjtech.testing.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The start path from the launcher against the back-end stand-in: splash, welcome on the first
 * run, sign-in, the main screen's tabs, logout, and a second start with the saved login.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        // Runs before every test, so each test begins from the same Backend data. The tests count
        // on lisi signing in with 654321 and seeing three groups.
        Backend.reset();
    }

    /** Lets the last click's debouncing end, which butterknife keeps across screens. */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The launcher's splash, then the screen it opens after its two seconds. */
    static Activity launch() {
        // setup() takes the splash through create, start and resume. idleFor then moves the paused
        // main looper's clock forward so the splash's delayed start of the next screen runs.
        Activity splash = Robolectric.buildActivity(BeforeLoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return next(splash);
    }

    static void notFirstRun() {
        // Writes to the splash's own preferences file, named by BeforeLoginActivity.PREF_NAME.
        // commit, unlike apply, finishes the write before returning, so the next launch already
        // reads isFirstIn as false.
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(BeforeLoginActivity.PREF_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean("isFirstIn", false).commit();
    }

    /** Types the user and password on the login screen and taps 登录; the screen reached. */
    static Activity signIn(final Activity login, String user, String password) {
        ((EditText) login.findViewById(R.id.userName)).setText(user);
        ((EditText) login.findViewById(R.id.passWord)).setText(password);
        login.findViewById(R.id.login_tv).performClick();
        // A successful login finishes the login screen after starting the next one, while a
        // refusal shows a toast and stays. Waiting for either outcome lets signIn return the login
        // activity itself when the login fails.
        Backend.waitFor(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        return login.isFinishing() ? next(login) : login;
    }

    /** The labels a department grid shows. */
    static List<String> labels(Adapter adapter) {
        List<String> out = new ArrayList<String>();
        // Checking adapter != null in the loop condition makes a grid without an adapter read as
        // an empty list instead of throwing, so waitFor conditions can compare labels before the
        // data arrives. String.valueOf turns an item with no "text" entry into "null".
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            out.add(String.valueOf(((Map<?, ?>) adapter.getItem(i)).get("text")));
        }
        return out;
    }

    /** The main screen, signed in as lisi from the launcher. */
    static Activity mainAsLisi() {
        // notFirstRun must come before launch; otherwise the splash opens the welcome screen and
        // signIn finds no login fields.
        notFirstRun();
        Activity main = signIn(launch(), "lisi", "654321");
        assertTrue(main instanceof MainActivity);
        return main;
    }

    /** The text view with the given id and text under root. */
    static View find(View root, int id, String text) {
        // Depth-first search: the root matches only when its id, its TextView type and its exact
        // text all agree. Otherwise the children are searched in order, and the first match wins;
        // the result is null if nothing matches.
        if (root.getId() == id && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), id, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void firstRunShowsWelcomeThenLogin() {
        // With no isFirstIn saved, the splash routes to WelcomeActivity; the second launch below
        // shows that tapping start saves the flag.
        Activity welcome = launch();
        assertTrue(welcome instanceof WelcomeActivity);
        welcome.findViewById(R.id.welcome_start).performClick();
        assertTrue(next(welcome) instanceof LoginDeadActivity);
        // the welcome screen shows once
        assertTrue(launch() instanceof LoginDeadActivity);
    }

    @Test
    public void signInShowsTheUsersModulesAndASecondStartSkipsLogin() {
        notFirstRun();
        Activity login = launch();
        assertTrue(login instanceof LoginDeadActivity);
        final Activity main = signIn(login, "lisi", "654321");
        assertTrue(main instanceof MainActivity);

        // the department tab: lisi's groups only, by the labels the grid routes on
        final GridView documents = main.findViewById(R.id.gridV4);
        // The department data arrives asynchronously, so visibility and labels are read only once
        // the documents grid has an adapter.
        Backend.waitFor(() -> documents.getAdapter() != null);
        assertEquals(View.GONE, main.findViewById(R.id.gridV1).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.gridV2).getVisibility());
        assertEquals(Arrays.asList("报销单录入", "借款单录入", "预结算录入"), labels(documents.getAdapter()));
        assertEquals(Arrays.asList("添加发票"), labels(((GridView) main.findViewById(R.id.gridV7)).getAdapter()));
        // Item 1 is 借款单录入, so its click must start BorrowFormActivity. getNextStartedActivity
        // reads the recorded intent without running that screen.
        documents.getAdapter().getView(1, null, documents).findViewById(R.id.linearTotal).performClick();
        assertEquals(BorrowFormActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // This second launch, in the same test, reads the signed-in flag saved by the first login,
        // so the splash goes straight to MainActivity.
        assertTrue(launch() instanceof MainActivity);
        // the saved start keeps no password in the app's preferences
        Context context = RuntimeEnvironment.getApplication();
        for (SharedPreferences prefs : new SharedPreferences[]{PreferenceManager.getDefaultSharedPreferences(context),
                context.getSharedPreferences("loginInfo", Context.MODE_PRIVATE)}) {
            // Both the default preferences, where XjApplication keeps the user name and the
            // signed-in flag, and the loginInfo file are scanned for the password as a stored
            // value.
            assertFalse(prefs.getAll().containsValue("654321"));
        }
    }

    @Test
    public void wrongPasswordStaysOnLogin() {
        notFirstRun();
        Activity login = signIn(launch(), "lisi", "wrong");
        assertTrue(login instanceof LoginDeadActivity);
        // The refusal toast, and isLoggedIn staying false, both follow from signIn returning the
        // login screen unfinished.
        assertEquals("用户名或口令有误！", ShadowToast.getTextOfLatestToast());
        assertFalse(ActivityObserver.getInstance().isLoggedIn());
    }

    @Test
    public void emptyUserNameOrPasswordIsRefused() {
        notFirstRun();
        Activity login = launch();
        login.findViewById(R.id.login_tv).performClick();
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        // Clicking with both fields empty reports the user name first. This idle lets the click
        // debouncing end; without it, the second click would be ignored.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) login.findViewById(R.id.userName)).setText("lisi");
        login.findViewById(R.id.login_tv).performClick();
        assertEquals("口令不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void logoutFromMineReturnsToLogin() {
        Activity main = mainAsLisi();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(5);
        // Page 5 is the mine tab; the idle lets the page switch and build its views before
        // mineName is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("李四", ((TextView) main.findViewById(R.id.mineName)).getText().toString());
        main.findViewById(R.id.login_tv_out).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(next(main) instanceof LoginDeadActivity);
        assertTrue(main.isFinishing());
        // logout clears the saved signed-in flag, so a fresh launch lands on the login screen
        // rather than MainActivity.
        assertTrue(launch() instanceof LoginDeadActivity);
    }

    @Test
    public void workTabQueriesTodaysClockIn() {
        Map<String, Object> clockIn = new HashMap<String, Object>();
        clockIn.put("d01", "P002");
        // y16 is set to today's date in yyyy-MM-dd form, so the inserted row matches on whatever
        // day the test runs.
        clockIn.put("y16", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        Backend.store().insert("clockIn", clockIn);
        mainAsLisi();
        // dates stays null until the query's answer is stored, which makes it the wait condition.
        Backend.waitFor(() -> FragmentWork.instance.dates != null);
        assertEquals(Arrays.asList(clockIn.get("y16")), Arrays.asList(FragmentWork.instance.dates));
    }

    @Test
    public void jobTabShowsTheCalendarAndTheMeetings() {
        Activity main = mainAsLisi();
        // a day tapped in the schedule's calendar becomes the tab's title
        View day = find(main.findViewById(R.id.calendarDateView), R.id.text, "15");
        ((View) day.getParent()).performClick();
        // The click goes to the calendar cell's parent, and the tab title must then end with /15.
        assertTrue(FragmentJob.instance.getView().<TextView>findViewById(R.id.topTitle).getText().toString().endsWith("/15"));

        final RecyclerView sections = main.findViewById(R.id.main_left_rv);
        RecyclerView groups = main.findViewById(R.id.main_right_rv);
        Backend.waitFor(() -> sections.getAdapter().getItemCount() == 2);
        assertEquals("信捷科技园一期", ((GroupBean) ((BaseQuickAdapter) groups.getAdapter()).getData().get(0)).getName());
        // The 100 ms idle lets the recycler lay out its rows; before layout,
        // findViewHolderForAdapterPosition(1) returns null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        sections.findViewHolderForAdapterPosition(1).itemView.performClick();
        List<?> shown = ((BaseQuickAdapter) groups.getAdapter()).getData();
        assertEquals(1, shown.size());
        assertEquals("每月1日 08:30", ((GroupBean) shown.get(0)).getItems().get(0).getTitle());
    }

    @Test
    public void appsTabListsTheUsersGroupsAndEachGroupsModules() {
        Activity main = mainAsLisi();
        final ListView groups = main.findViewById(R.id.classificationlableList);
        Backend.waitFor(() -> groups.getAdapter() != null && FragmentDepRight.instance.getView().<GridView>findViewById(R.id.gridV1).getAdapter() != null);
        assertEquals(3, groups.getAdapter().getCount());
        GridView modules = FragmentDepRight.instance.getView().findViewById(R.id.gridV1);
        assertEquals(Arrays.asList("报销单录入", "借款单录入", "预结算录入"), labels(modules.getAdapter()));

        // Choosing row 1 makes the right grid reload, and waitFor compares the whole label list.
        // It passes only once the second group's four approval modules have replaced the first
        // group's three.
        groups.performItemClick(groups.getAdapter().getView(1, null, groups), 1, 1);
        Backend.waitFor(() -> labels(FragmentDepRight.instance.getView().<GridView>findViewById(R.id.gridV1).getAdapter())
                .equals(Arrays.asList("询价审批", "单据审核", "总包合同审批", "分包合同审批")));
        GridView approvals = FragmentDepRight.instance.getView().findViewById(R.id.gridV1);
        // the forms whose current step is lisi's (DanJuAuditTest's five)
        TextView badge = approvals.getAdapter().getView(1, null, approvals).findViewById(R.id.tv_jiaoBiao);
        assertEquals("5", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
    }

    @Test
    public void aRefreshWithFewerGroupsThanTheChosenRowShowsTheFirstGroup() {
        Activity main = mainAsLisi();
        final ListView groups = main.findViewById(R.id.classificationlableList);
        Backend.waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 3);
        groups.performItemClick(groups.getAdapter().getView(2, null, groups), 2, 2);
        Backend.settle();
        // Row 2 was chosen, then lisi's modules are cut to 4b,4c,4d, which leaves one group. After
        // the refresh, index 2 is past the end of a one-row list, so the right grid must fall back
        // to the first group's modules.
        Backend.store().find("user", "y14", "lisi").put("modules", "4b,4c,4d");
        FragmentDepLeft.instance.refresh();
        Backend.waitFor(() -> groups.getAdapter().getCount() == 1 && labels(FragmentDepRight.instance.getView().<GridView>findViewById(R.id.gridV1).getAdapter())
                .equals(Arrays.asList("报销单录入", "借款单录入", "预结算录入")));
    }

    @Test
    public void aRefreshWithNoGroupsLeftEmptiesTheModules() {
        Activity main = mainAsLisi();
        final ListView groups = main.findViewById(R.id.classificationlableList);
        // This GridView is captured before the refresh, so the last check is that this same grid
        // reports zero items.
        final GridView modules = FragmentDepRight.instance.getView().findViewById(R.id.gridV1);
        Backend.waitFor(() -> groups.getAdapter() != null && labels(modules.getAdapter()).size() == 3);
        Backend.store().find("user", "y14", "lisi").put("modules", "");
        FragmentDepLeft.instance.refresh();
        Backend.waitFor(() -> groups.getAdapter().getCount() == 0);
        assertEquals(0, modules.getAdapter().getCount());
    }

    @Test
    public void comingBackToTheAppsTabShowsTheChosenGroupsModulesAgain() {
        Activity main = mainAsLisi();
        final ListView groups = main.findViewById(R.id.classificationlableList);
        Backend.waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 3);
        groups.performItemClick(groups.getAdapter().getView(1, null, groups), 1, 1);
        Backend.settle();
        // Pausing and resuming the main activity reproduces a return to the tab; the chosen
        // group's four approval modules must still be shown, not the first group's three.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        Backend.settle();
        assertEquals(Arrays.asList("询价审批", "单据审核", "总包合同审批", "分包合同审批"),
                labels(FragmentDepRight.instance.getView().<GridView>findViewById(R.id.gridV1).getAdapter()));
    }

    @Test
    public void partnerTabSearchesByKeyword() {
        Activity main = mainAsLisi();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        // topTitleRight opens the keyword dialog, and curSure starts AllPartnerActivity with the
        // typed text as the keyWord extra.
        main.findViewById(R.id.topTitleRight).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText_Change)).setText("华东");
        dialog.findViewById(R.id.curSure).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(AllPartnerActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("华东", search.getStringExtra("keyWord"));
    }
}

