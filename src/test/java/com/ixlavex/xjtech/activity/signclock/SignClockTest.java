/*
 * Drives the attendance screens under Robolectric with location and storage permissions granted
 * and location mode on, checking what the screens show and which clockIn, clockPhoto and report
 * rows the Backend store ends up holding. Tests seed clockIn and clockPhoto rows through small
 * helpers, open screens through next or attend, and feed GPS readings, picked places and a photo
 * in through helpers that imitate the system. The helpers lay lists out to reach their rows and
 * find a day's cell in the month calendars. Every tap goes through click, which waits for Backend
 * to settle and the main looper to idle, because butterknife debounces clicks across screens. The
 * clock-in and attendance screens are reached through their static instance fields, so they are
 * the ones created most recently.
 */
package com.ixlavex.xjtech.activity.signclock;

import static com.ixlavex.xjtech.testing.Screens.mainFromLauncher;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.testing.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The attendance screens against the back-end stand-in: clock in with a place and a photo, the
 * make-up list, the statistics, everyone's records, the report settings and the place search.
 */
@RunWith(RobolectricTestRunner.class)
public class SignClockTest {

    /**
     * Computed once, when the class loads. It is compared with dates the screens show and with
     * clockIn's y16, so a run that crosses midnight would see two different days.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @Before
    public void setUp() {
        Backend.reset();
        Application app = RuntimeEnvironment.getApplication();
        // With these permissions granted, the screens start locating and the picture picker opens
        // without stopping at a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
    }

    /** Lets the last click's debouncing end, which butterknife keeps across screens. */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the given one started (once the reply that starts it is in), created and shown. */
    static Activity next(final Activity from) {
        // Polls until the screen has started an intent that names a component. Intents without a
        // component, such as permission requests, are consumed and dropped so they don't hide the
        // screen behind them.
        Backend.waitFor(() -> {
            Intent peek = shadowOf(from).peekNextStartedActivity();
            while (peek != null && peek.getComponent() == null) {
                shadowOf(from).getNextStartedActivity(); // a permission request
                peek = shadowOf(from).peekNextStartedActivity();
            }
            return peek != null;
        });
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // The activity is built with the very intent the screen started, so its extras arrive,
            // and setup creates, starts, resumes and shows it.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A fix of the device's GPS at the place (WGS-84), as a receiver gives it. */
    static void gps(double latitude, double longitude) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Time, accuracy and elapsed realtime are all set because Android counts a location
        // without them as incomplete. Altitude and a satellites extra of 8 round it out as a GPS
        // receiver would report it.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAltitude(20);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Bundle extras = new Bundle();
        extras.putInt("satellites", 8);
        fix.setExtras(extras);
        // simulateLocation hands the location to the location listeners registered at that moment.
        shadowOf(manager).simulateLocation(fix);
    }

    /** The text view under root showing the text, or null. */
    static TextView find(View root, String text) {
        // Searches depth first in child order and returns the first TextView whose whole text
        // matches, or null if none does.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The cell of the day of this month in the calendar, which opens on this month with a day of it selected. */
    static View day(ViewGroup calendar, int dayOfMonth) {
        // Idling first lets the calendar build and lay out its month pages.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < calendar.getChildCount(); i++) {
            ViewGroup page = (ViewGroup) calendar.getChildAt(i);
            boolean thisMonth = false;
            int first = -1;
            for (int j = 0; j < page.getChildCount(); j++) {
                // A page counts as this month when any of its cells is selected, since the
                // calendar opens with a day of this month selected.
                thisMonth |= page.getChildAt(j).isSelected();
                // first is the index of the first cell showing 1, that is, the month's first day,
                // after any leading cells of the previous month.
                if (first < 0 && "1".equals(text(page.getChildAt(j), R.id.text))) first = j;
            }
            if (thisMonth) {
                // Days follow the 1st in order, so the cell is first + dayOfMonth − 1. For
                // example, a page with three leading cells has its 1st at index 3, and day 15 is
                // index 17.
                return page.getChildAt(first + dayOfMonth - 1);
            }
        }
        throw new AssertionError("no month page shows this month");
    }

    /** Taps the view once butterknife's debouncing of the last tap has ended. */
    static void click(View view) {
        // Both waits are needed for butterknife's debounce of the previous click to run out.
        // performClick returns true only when a click listener handled the tap, so a view with no
        // listener fails the test here.
        Backend.settle();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.performClick());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A small JPEG in the app's cache, as the system picker would hand it back. */
    static Uri picture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "site.jpg");
        // A 40×30 bitmap compressed as JPEG at quality 90 gives a real file for the photo upload
        // to read.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    /** The row at the position of a laid-out list. */
    static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // The list is measured 1000 wide and at most 4000 tall, then laid out, so that it binds
        // view holders for the positions that fit. A position that is not bound gives a null
        // holder and a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static int count(RecyclerView list) {
        // Returns 0 while no adapter is set, so polling can start before a list has loaded.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Picks the place on the place search, which finds places near the device's fix. */
    static void pickPlace(Activity attend, int position) {
        click(SignFragDaKa.instance.locationPlace);
        final Activity search = next(attend);
        // The place field opens the nearby search, SearchMapActivityB, which lists places near the
        // last location once its reply is in. topTitleRight confirms the clicked place.
        assertTrue(search instanceof SearchMapActivityB);
        final RecyclerView places = search.findViewById(R.id.recycleView);
        Backend.waitFor(() -> count(places) > 0);
        row(places, position).performClick();
        click(search.findViewById(R.id.topTitleRight));
    }

    /** Adds the remark and a photo from the system picker on the remark screen, and confirms. */
    static void addPhoto(Activity attend, String remark) throws Exception {
        click(SignFragDaKa.instance.addTips);
        Activity tips = next(attend);
        ((EditText) tips.findViewById(R.id.signClockTips)).setText(remark);
        // Cell 0 of the photo grid opens the picture selector for a result.
        row((RecyclerView) tips.findViewById(R.id.picRecyclerView), 0).findViewById(R.id.fiv).performClick();
        Intent pick = shadowOf(tips).getNextStartedActivityForResult().intent;
        // The selector is built from the intent the remark screen started. It in turn starts the
        // system picker, whose result is given back as the JPEG from picture().
        Activity relay = Robolectric.buildActivity(com.luck.picture.lib.PictureSelectorActivity.class, pick).setup().get();
        Intent system = shadowOf(relay).getNextStartedActivityForResult().intent;
        shadowOf(relay).receiveResult(system, Activity.RESULT_OK, new Intent().setData(picture()));
        // The selector's own result code and intent are passed back to the remark screen, which
        // completes the chain from the remark screen to the selector to the system and back.
        shadowOf(tips).receiveResult(pick, shadowOf(relay).getResultCode(), shadowOf(relay).getResultIntent());
        // Confirming with a photo attached closes the remark screen; without a photo it is
        // refused, as a later test shows.
        click(tips.findViewById(R.id.topTitleRight));
        assertTrue(tips.isFinishing());
    }

    @Test
    public void clockInWithPlaceAndPhotoShowsInTheDaysList() throws Exception {
        Activity main = mainFromLauncher("zhangsan", "123456");
        main.findViewById(R.id.click_business).performClick();
        final SignAttendActivity attend = (SignAttendActivity) next(main);
        // The attendance tabs are built only after a reply, so the test waits for the pager's
        // adapter and then idles to create the clock-in fragment.
        Backend.waitFor(() -> ((ViewPager) attend.findViewById(R.id.viewPager)).getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        final SignFragDaKa daka = SignFragDaKa.instance;
        gps(39.9031, 116.3976);
        // The loading dialog stays up until the screen has a location, so the GPS reading sent
        // just before is what closes it.
        Backend.waitFor(() -> !attend.loadingDialog2.isShowing());
        assertEquals(TODAY, daka.curDate.getText().toString());

        pickPlace(attend, 0);
        assertEquals("天安门广场", daka.locationPlace.getText().toString());
        assertEquals("北京市东城区东长安街", daka.locationDes.getText().toString());
        addPhoto(attend, "现场巡查");
        assertEquals("现场巡查", daka.hideTips.getText().toString());

        click(attend.findViewById(R.id.arriveLinear));
        // arriveLinear opens a confirmation dialog, and carGoPayLinearL in it sends the on-duty
        // clock-in.
        ShadowDialog.getLatestDialog().findViewById(R.id.carGoPayLinearL).performClick();
        Backend.waitFor(() -> "上班打卡成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> record = Backend.store().find("clockIn", "y16", TODAY);
        assertEquals("P001", record.get("d01"));
        // The stored place y05 joins the place name and its address in parentheses, and the remark
        // is kept in y06.
        assertEquals("天安门广场(北京市东城区东长安街)", record.get("y05"));
        assertEquals("现场巡查", record.get("y06"));
        Map<String, Object> photo = Backend.store().find("clockPhoto", "clockIn", record.get("lid"));
        // The photo row is keyed to the clock-in's lid, and its y01 names a stored file that must
        // not be empty.
        assertTrue(Backend.store().file(String.valueOf(photo.get("y01"))).length > 0);

        // the statistics tab lists who clocked in on the day tapped in its calendar
        final SignFragTongJi tongji = tab(attend, 1);
        ((ViewPager) attend.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Tapping today's cell lists today's clock-ins: one person, with 统计：1, and the screen's
        // title shows the tapped date.
        click(day(tongji.mCalendarDateView, java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH)));
        Backend.waitFor(() -> count(tongji.mRecyclerView) == 1);
        assertEquals("张三", text(row(tongji.mRecyclerView, 0), R.id.home_text));
        assertEquals("统计：1", tongji.tongJiTv.getText().toString());
        assertEquals(TODAY, attend.topTitle.getText().toString());
    }

    /** The attendance screen of the signed-in user, once its tabs are built. */
    static SignAttendActivity attend(String user) {
        Backend.signIn(user);
        // setup creates the screen with the user signed in beforehand, because the screen reads
        // who is signed in when it loads.
        final SignAttendActivity attend = Robolectric.buildActivity(SignAttendActivity.class).setup().get();
        Backend.waitFor(() -> ((ViewPager) attend.findViewById(R.id.viewPager)).getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        return attend;
    }

    /** The clock-in tab's tickers that are running. */
    static Set<Thread> tickers() {
        Set<Thread> tickers = new HashSet<Thread>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Only live ClockTicker threads are counted, so threads left from earlier tests or
            // screens that have ended are not.
            if (thread instanceof SignFragDaKa.ClockTicker && thread.isAlive()) tickers.add(thread);
        }
        return tickers;
    }

    @Test
    public void leavingTheClockInScreenEndsItsClockAndLocating() throws Exception {
        Set<Thread> earlier = tickers();
        Backend.signIn("zhangsan");
        final ActivityController<SignAttendActivity> controller = Robolectric.buildActivity(SignAttendActivity.class).setup();
        Backend.waitFor(() -> ((ViewPager) controller.get().findViewById(R.id.viewPager)).getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        Set<Thread> started = tickers();
        // Tickers started by earlier tests may still be running, so only the one that appeared
        // since the snapshot belongs to this screen, and exactly one is expected.
        started.removeAll(earlier);
        assertEquals(1, started.size());
        controller.pause().stop().destroy();
        Thread ticker = started.iterator().next();
        // After destroy the ticker gets up to three seconds to end, and no location listener may
        // be left registered.
        ticker.join(3000);
        assertTrue(!ticker.isAlive());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
    }

    /** The fragment of the attendance screen's tab. */
    @SuppressWarnings("unchecked")
    static <T> T tab(Activity attend, int position) {
        // Returns whatever the pager adapter's getItem gives for that position, cast to the type
        // the caller expects.
        return (T) ((android.support.v4.app.FragmentPagerAdapter) ((ViewPager) attend.findViewById(R.id.viewPager)).getAdapter()).getItem(position);
    }

    /** Stores a clock-in of the person on the day: on and off duty times (off may be empty) at the place. */
    static Map<String, Object> clockIn(String person, String name, String day, String on, String off, String place) {
        Map<String, Object> record = new java.util.LinkedHashMap<String, Object>();
        record.put("d01", person);
        record.put("y16", day);
        record.put("y02", name);
        record.put("y04", on);
        record.put("y05", place);
        // An empty off time stores only the on-duty clock; y07 and y08 are added only when the
        // off-duty clock is given.
        if (!off.isEmpty()) {
            record.put("y07", off);
            record.put("y08", place);
        }
        // Returns the stored row, whose lid photo() uses to attach a photo.
        return Backend.store().insert("clockIn", record);
    }

    /** This month's day other than today, as yyyy-MM-dd and its day of month. */
    static int otherDay() {
        int today = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);
        // Yesterday, unless today is the 1st, in which case the 2nd, so the day is always in this
        // month and never today. For example, 15 gives 14, and 1 gives 2.
        return today == 1 ? 2 : today - 1;
    }

    static String thisMonth(int dayOfMonth) {
        // TODAY's first eight characters are yyyy-MM-, then a two-digit day is appended. For
        // example, day 5 gives yyyy-MM-05.
        return TODAY.substring(0, 8) + String.format("%02d", dayOfMonth);
    }

    @Test
    public void makeUpListShowsTheDaysRecordsAndTheTabListsSuppliers() {
        clockIn("P001", "张三", TODAY, "08:55:00", "18:02:00", "科创路(江宁区科创路8号)");
        clockIn("P001", "张三", thisMonth(otherDay()), "09:20:00", "", "滨江大道(建邺区滨江大道66号)");
        Activity main = mainFromLauncher("zhangsan", "123456");
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        click(main.findViewById(R.id.job_sign));
        final SignBuKaActivity buka = (SignBuKaActivity) next(main);
        // The make-up list opens on today and shows one row for zhangsan: two clocks, 08:55 on and
        // 18:02 off, so 打卡次数：2.
        Backend.waitFor(() -> count(buka.mRecyclerView) == 1);
        View record = row(buka.mRecyclerView, 0);
        assertEquals("人员姓名：张三", text(record, R.id.signPersonName));
        assertEquals("打卡时间：08:55:00", text(record, R.id.signAttendTime1));
        assertEquals("打卡时间：18:02:00", text(record, R.id.signAttendTime2));
        assertEquals("打卡次数：2", text(record, R.id.signTotalNumbers));

        // The other day's record has only its on-duty clock, so the row shows 09:20:00 at 滨江大道 and
        // a count of 1.
        click(day(buka.mCalendarDateView, otherDay()));
        Backend.waitFor(() -> text(row(buka.mRecyclerView, 0), R.id.signAttendTime1).equals("打卡时间：09:20:00"));
        assertEquals("打卡地点：滨江大道(建邺区滨江大道66号)", text(row(buka.mRecyclerView, 0), R.id.signAttendPlace1));
        assertEquals("打卡次数：1", text(row(buka.mRecyclerView, 0), R.id.signTotalNumbers));

        // the attendance screen's make-up tab lists the suppliers of the contact it asks for
        click(main.findViewById(R.id.job_clock));
        final SignAttendActivity attend = (SignAttendActivity) next(main);
        Backend.waitFor(() -> ((ViewPager) attend.findViewById(R.id.viewPager)).getAdapter() != null);
        ((ViewPager) attend.findViewById(R.id.viewPager)).setCurrentItem(2);
        assertEquals("考勤补卡", attend.topTitle.getText().toString());
        final SignFragBuKa suppliers = tab(attend, 2);
        Backend.waitFor(() -> count(suppliers.mRecyclerView) == 2);
        View supplier = row(suppliers.mRecyclerView, 1);
        assertEquals("供应商名称：苏州钢材贸易公司", text(supplier, R.id.inquirySName));
        assertEquals("联系人：傻傻", text(supplier, R.id.inquirySCall));
    }

    @Test
    public void statisticsCountTheDayAndLeadToEveryonesRecords() {
        clockIn("P001", "张三", TODAY, "09:30:00", "18:10:00", "科创路(江宁区科创路8号)");
        clockIn("P002", "李四", TODAY, "08:50:00", "", "滨江大道(建邺区滨江大道66号)");
        // users counts every person in the store, and everyone who is not checked by name falls
        // into the abnormal and missing counts.
        final int users = Backend.store().table("user").size();
        final SignAttendActivity attend = attend("zhangsan");
        final SignFragTongJi tongji = tab(attend, 1);
        Backend.waitFor(() -> count(tongji.mRecyclerView) == 2 && tongji.lateNum.getText().length() > 0);
        // zhangsan came late, lisi has not left, the others have not come
        assertEquals("正常0人", tongji.normalTv.getText().toString());
        // With N users and zhangsan and lisi seeded today, the figures are: normal 0, abnormal N,
        // late 1, leaving early 0, missing N − 1.
        assertEquals("异常" + users + "人", tongji.unNormalTv.getText().toString());
        assertEquals("1", tongji.lateNum.getText().toString());
        assertEquals("0", tongji.backNum.getText().toString());
        assertEquals(String.valueOf(users - 1), tongji.loseNum.getText().toString());
        // a day nobody clocked in
        click(day(tongji.mCalendarDateView, otherDay()));
        Backend.waitFor(() -> "统计：0".equals(tongji.tongJiTv.getText().toString()));
        assertEquals(View.VISIBLE, tongji.empty_IV.getVisibility());
        // On a day with no records the list is empty, the empty image shows, late is 0 and missing
        // rises to N.
        Backend.waitFor(() -> String.valueOf(users).equals(tongji.loseNum.getText().toString()));
        assertEquals("0", tongji.lateNum.getText().toString());

        click(day(tongji.mCalendarDateView, java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH)));
        Backend.waitFor(() -> tongji.mRecyclerView.getVisibility() == View.VISIBLE && count(tongji.mRecyclerView) == 2);
        click(row(tongji.mRecyclerView, 0));
        final AllSignListActivity all = (AllSignListActivity) next(attend);
        Backend.waitFor(() -> count(all.mRecyclerView) == users);
        Backend.settle();
        assertEquals("外出明细(" + TODAY + ")", all.topTitle.getText().toString());
        // The department spinner has one entry more than there are departments; entry 0 brings
        // back the whole list, as the reselect below shows.
        assertEquals(Backend.store().table("department").size() + 1, all.expenseInputDep.getAdapter().getCount());
        assertEquals("打卡2次", text(row(all.mRecyclerView, 0), R.id.inquirySCall));
        assertEquals("财务部", text(row(all.mRecyclerView, 1), R.id.inquirySPeople));
        // Entry 1 is department D01, so the list narrows to its members, and the last row shows
        // 工程部.
        all.expenseInputDep.setSelection(1);
        final int engineers = Backend.store().findAll("user", "departmentLid", "D01").size();
        Backend.waitFor(() -> count(all.mRecyclerView) == engineers);
        assertEquals("工程部", text(row(all.mRecyclerView, engineers - 1), R.id.inquirySPeople));
        // Settling between selections lets each list reply land before the next filter is chosen.
        Backend.settle();
        all.expenseInputDep.setSelection(0);
        Backend.waitFor(() -> count(all.mRecyclerView) == users);
        Backend.settle();
        // The second spinner's entries 1 and 2 each narrow the list to one person: lisi, then
        // zhangsan.
        all.expenseInputNum.setSelection(1);
        Backend.waitFor(() -> count(all.mRecyclerView) == 1 && text(row(all.mRecyclerView, 0), R.id.inquirySName).equals("李四"));
        Backend.settle();
        all.expenseInputNum.setSelection(2);
        Backend.waitFor(() -> count(all.mRecyclerView) == 1 && text(row(all.mRecyclerView, 0), R.id.inquirySName).equals("张三"));
        Backend.settle();

        click(row(all.mRecyclerView, 0));
        final AllSignListDetail detail = (AllSignListDetail) next(all);
        assertEquals("张三的打卡明细", detail.topTitle.getText().toString());
        // Opening zhangsan's detail lists the day's two clocks in order, on then off, with the
        // place shown on the off-duty row.
        Backend.waitFor(() -> count(detail.recycleView) == 2);
        assertEquals("09:30:00", text(row(detail.recycleView, 0), R.id.signTime));
        assertEquals("18:10:00", text(row(detail.recycleView, 1), R.id.signTime));
        assertEquals("科创路(江宁区科创路8号)", text(row(detail.recycleView, 1), R.id.signPlaceDescribe));
        // today carries the mark of a day clocked in
        assertEquals(View.VISIBLE, day(detail.mCalendarDateView, java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH))
                .findViewById(R.id.chinaTextGray).getVisibility());
    }

    @Test
    public void everyonesRecordsOfAnotherDayLeadToThatDayOfAPerson() {
        // The photo is attached to a clock-in on the other day, so the detail screen for that day
        // must show it on both rows.
        photo(clockIn("P001", "张三", thisMonth(otherDay()), "09:20:00", "18:05:00", "滨江大道(建邺区滨江大道66号)"));
        final SignAttendActivity attend = attend("zhangsan");
        final SignFragTongJi tongji = tab(attend, 1);
        click(day(tongji.mCalendarDateView, otherDay()));
        Backend.waitFor(() -> tongji.mRecyclerView.getVisibility() == View.VISIBLE && count(tongji.mRecyclerView) == 1);
        click(row(tongji.mRecyclerView, 0));
        final AllSignListActivity all = (AllSignListActivity) next(attend);
        final int users = Backend.store().table("user").size();
        Backend.waitFor(() -> count(all.mRecyclerView) == users);
        Backend.settle();
        assertEquals("打卡2次", text(row(all.mRecyclerView, 0), R.id.inquirySCall));

        click(row(all.mRecyclerView, 0));
        final AllSignListDetail detail = (AllSignListDetail) next(all);
        // The detail opens on the day tapped in the statistics calendar, not on today.
        assertEquals(thisMonth(otherDay()), detail.showChoiceDate.getText().toString());
        Backend.waitFor(() -> count(detail.recycleView) == 2);
        assertEquals("09:20:00", text(row(detail.recycleView, 0), R.id.signTime));
        assertEquals("18:05:00", text(row(detail.recycleView, 1), R.id.signTime));
        eachRowShowsThePhoto(detail.recycleView);
    }

    /** A photo taken at the on-duty clock of the record. */
    static void photo(Map<String, Object> record) {
        // Puts a three-byte file at clock/p.jpg and a clockPhoto row that links it to the record's
        // lid, with sign set to "1".
        Backend.store().putFile("clock/p.jpg", new byte[]{1, 2, 3});
        Map<String, Object> photo = new java.util.LinkedHashMap<String, Object>();
        photo.put("y01", "clock/p.jpg");
        photo.put("clockIn", record.get("lid"));
        photo.put("sign", "1");
        Backend.store().insert("clockPhoto", photo);
    }

    /**
     * Both rows bound before their photo replies come, as on a screen tall enough for both: each
     * row's grid shows the day's one photo, not only the grid of the row bound last.
     */
    static void eachRowShowsThePhoto(RecyclerView rows) {
        // Holding the store's lock while rebinding and laying out both rows is how both rows get
        // bound before their photo replies come back. The replies are let through by settle once
        // the lock is released.
        synchronized (Backend.store()) {
            rows.getAdapter().notifyDataSetChanged();
            row(rows, 1);
        }
        Backend.settle();
        for (int r = 0; r < 2; r++) {
            // Each row's picture grid must hold exactly the one photo.
            assertEquals(1, count(row(rows, r).<RecyclerView>findViewById(R.id.picRecyclerView)));
        }
    }

    @Test
    public void onePersonsDayShowsTheClocksAndTheirPhotos() {
        photo(clockIn("P002", "李四", TODAY, "08:50:00", "17:40:00", "滨江大道(建邺区滨江大道66号)"));
        // lisi has no right to everyone's records: her statistics tab shows her own days
        final SignFragTongSingle single = tab(attend("lisi"), 1);
        Backend.waitFor(() -> count(single.recycleView) == 2);
        View on = row(single.recycleView, 0);
        assertEquals("08:50:00", text(on, R.id.signTime));
        assertEquals("李四", text(on, R.id.signPersonName));
        assertEquals("17:40:00", text(row(single.recycleView, 1), R.id.signTime));
        eachRowShowsThePhoto(single.recycleView);

        click(day(single.mCalendarDateView, otherDay()));
        Backend.waitFor(() -> single.empty_IV.getVisibility() == View.VISIBLE);
        // Tapping a day with no records shows the empty image, and the attendance screen's title
        // takes the tapped date.
        assertEquals(thisMonth(otherDay()), SignAttendActivity.instance.topTitle.getText().toString());
    }

    @Test
    public void reportSettingsPickPeopleByDepartment() {
        SignAttendActivity attend = attend("zhangsan");
        click(attend.topTitleRight);
        final SignFragDaKaSetting setting = (SignFragDaKaSetting) next(attend);
        // The settings screen first shows the people already in the report, 李四等1人, once its reply
        // is in.
        Backend.waitFor(() -> "李四等1人".equals(setting.conPutAddress.getText().toString()));
        click(setting.conPutAddress);
        final SignFragDaKaDep deps = (SignFragDaKaDep) next(setting);
        Backend.waitFor(() -> count(deps.mRecyclerView) == Backend.store().table("department").size());
        assertEquals("工程部", text(row(deps.mRecyclerView, 0), R.id.depName));
        click(row(deps.mRecyclerView, 0));
        final SignFragDaKaDepPerson people = (SignFragDaKaDepPerson) next(deps);
        Backend.waitFor(() -> count(people.mRecyclerView) == Backend.store().findAll("user", "departmentLid", "D01").size());
        assertEquals("工程部人员列表", people.topTitle.getText().toString());
        // item_BBB selects a person. Selected names are joined, each followed by a comma, so one
        // pick shows 张三,.
        click(row(people.mRecyclerView, 0).findViewById(R.id.item_BBB));
        assertEquals("张三,", people.finalNames.getText().toString());
        // item_bot_3 closes the person list and hands the names back to the department screen.
        click(people.item_bot_3);
        assertTrue(people.isFinishing());
        assertEquals("张三,", deps.finalNames.getText().toString());

        click(deps.item_bot_3);
        Backend.waitFor(deps::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // Confirming the departments saves the report, which shows 设置成功. The settings then read
        // 张三等1人, and the report row for P001 has y02 = P001.
        Backend.waitFor(() -> "张三等1人".equals(setting.conPutAddress.getText().toString()));
        assertEquals("P001", Backend.store().find("report", "d01", "P001").get("y02"));
    }

    @Test
    public void selectAllPicksEveryoneOfEachDepartment() {
        SignAttendActivity attend = attend("zhangsan");
        click(attend.topTitleRight);
        final SignFragDaKaSetting setting = (SignFragDaKaSetting) next(attend);
        click(setting.conPutAddress);
        final SignFragDaKaDep deps = (SignFragDaKaDep) next(setting);
        Backend.waitFor(() -> count(deps.mRecyclerView) == Backend.store().table("department").size());
        String all = "";
        String[] departments = {"D01", "D02"};
        for (int d = 0; d < departments.length; d++) {
            String names = "";
            for (Map<String, Object> user : Backend.store().findAll("user", "departmentLid", departments[d])) {
                // Expected names follow the store's order of D01's and D02's users, each followed
                // by a comma, which matches the screen's format.
                names += user.get("name") + ",";
            }
            click(row(deps.mRecyclerView, d));
            final SignFragDaKaDepPerson people = (SignFragDaKaDepPerson) next(deps);
            // split drops the trailing empty string, so size equals the department's user count,
            // provided the department has any users.
            final int size = names.split(",").length;
            Backend.waitFor(() -> count(people.mRecyclerView) == size);
            // topTitleRight selects everyone listed, and the department screen then shows each
            // department's names one after another.
            click(people.topTitleRight);
            assertEquals(names, people.finalNames.getText().toString());
            click(people.item_bot_3);
            assertTrue(people.isFinishing());
            all += names;
        }
        assertEquals(all, deps.finalNames.getText().toString());
    }

    @Test
    public void clockInNeedsAPhotoAndOnlyOneOnDutyClockADay() throws Exception {
        SignAttendActivity attend = attend("zhangsan");
        // Clocking in before a photo is added is refused with 尚未拍照, and so is confirming the
        // remark screen without one, which stays open until finished by hand.
        click(attend.findViewById(R.id.arriveLinear));
        assertEquals("尚未拍照", ShadowToast.getTextOfLatestToast());
        click(SignFragDaKa.instance.addTips);
        Activity tips = next(attend);
        click(tips.findViewById(R.id.topTitleRight));
        assertEquals("尚未拍照", ShadowToast.getTextOfLatestToast());
        assertTrue(!tips.isFinishing());
        tips.finish();

        // An on-duty clock already stored for today makes the next on-duty clock-in refused with
        // 今天已经打完上班卡. The stored time stays 08:30:00, and no photo row is written.
        clockIn("P001", "张三", TODAY, "08:30:00", "", "科创路(江宁区科创路8号)");
        addPhoto(attend, "");
        click(attend.findViewById(R.id.arriveLinear));
        ShadowDialog.getLatestDialog().findViewById(R.id.carGoPayLinearL).performClick();
        Backend.waitFor(() -> "今天已经打完上班卡".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("08:30:00", Backend.store().find("clockIn", "y16", TODAY).get("y04"));
        assertTrue(Backend.store().table("clockPhoto").isEmpty());
    }

    @Test
    public void aPlaceFarFromTheFixIsRefused() {
        SignAttendActivity attend = attend("zhangsan");
        // At 39.95, 116.35 the nearest result is 中关村广场, but confirming it is refused with
        // 所选地址已超过定位地址. The search stays open, and the place field stays empty.
        gps(39.95, 116.35);
        click(SignFragDaKa.instance.locationPlace);
        final Activity search = next(attend);
        final RecyclerView places = search.findViewById(R.id.recycleView);
        Backend.waitFor(() -> count(places) > 0);
        assertEquals("中关村广场", text(row(places, 0), R.id.conName));
        click(row(places, 0));
        assertEquals(View.VISIBLE, row(places, 0).findViewById(R.id.hadChoice).getVisibility());
        click(search.findViewById(R.id.topTitleRight));
        assertEquals("所选地址已超过定位地址", ShadowToast.getTextOfLatestToast());
        assertTrue(!search.isFinishing());
        assertEquals("", SignFragDaKa.instance.locationPlace.getText().toString());
    }

    @Test
    public void confirmingThePlaceSearchWithoutPickingTakesTheFixsStreet() {
        SignAttendActivity attend = attend("zhangsan");
        // Confirming without clicking a place takes the street and full address of the current
        // location.
        gps(39.9142, 116.4108);
        click(SignFragDaKa.instance.locationPlace);
        final Activity search = next(attend);
        final RecyclerView places = search.findViewById(R.id.recycleView);
        Backend.waitFor(() -> count(places) > 0);
        click(search.findViewById(R.id.topTitleRight));
        assertTrue(search.isFinishing());
        assertEquals("王府井大街", SignFragDaKa.instance.locationPlace.getText().toString());
        assertEquals("北京市东城区王府井大街255号", SignFragDaKa.instance.locationDes.getText().toString());
    }

    @Test
    public void aPickedPlaceOutlastsTheNextFix() {
        SignAttendActivity attend = attend("zhangsan");
        gps(39.9035, 116.3980);
        click(SignFragDaKa.instance.locationPlace);
        final Activity search = next(attend);
        final RecyclerView places = search.findViewById(R.id.recycleView);
        Backend.waitFor(() -> count(places) == 3);
        assertEquals("王府井百货大楼", text(row(places, 1), R.id.conName));
        click(row(places, 1));
        // A second GPS reading arrives after the pick. The pick, row 1, is still marked and is the
        // place that confirming returns.
        gps(39.9040, 116.3990);
        Backend.settle();
        assertEquals(View.VISIBLE, row(places, 1).findViewById(R.id.hadChoice).getVisibility());
        click(search.findViewById(R.id.topTitleRight));
        assertTrue(search.isFinishing());
        assertEquals("王府井百货大楼", SignFragDaKa.instance.locationPlace.getText().toString());
        assertEquals("北京市东城区王府井大街255号", SignFragDaKa.instance.locationDes.getText().toString());
    }

    @Test
    public void theMapIconsSearchFindsAPlaceByKeywordAndPicksIt() {
        // a device up a while, as the launcher's splash leaves it: the AMap location client hands
        // on no GPS fix just after boot
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        SignAttendActivity attend = attend("zhangsan");
        click(SignFragDaKa.instance.getView().findViewById(R.id.iconMap));
        final Activity search = next(attend);
        assertTrue(search instanceof SearchMapActivity);
        // the fix's search is by its place name, which a fix without an address lacks: refused
        gps(39.9031, 116.3976);
        Backend.waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        final EditText keyword = search.findViewById(R.id.search_box);
        final RecyclerView places = search.findViewById(R.id.recycleView);
        keyword.setText("不存在的地方");
        click(search.findViewById(R.id.search_tv));
        // A keyword with no match shows the empty image and leaves the list with no rows; 天安门
        // gives exactly one row and hides the image.
        Backend.waitFor(() -> search.findViewById(R.id.empty_IV).getVisibility() == View.VISIBLE);
        assertEquals(0, count(places));

        keyword.setText("天安门");
        click(search.findViewById(R.id.search_tv));
        Backend.waitFor(() -> count(places) == 1);
        assertEquals(View.GONE, search.findViewById(R.id.empty_IV).getVisibility());
        assertEquals("北京市东城区东长安街", text(row(places, 0), R.id.conStart));
        click(row(places, 0));
        assertEquals(View.VISIBLE, row(places, 0).findViewById(R.id.hadChoice).getVisibility());
        click(search.findViewById(R.id.topTitleRight));
        assertTrue(search.isFinishing());
        assertEquals("天安门广场", SignFragDaKa.instance.locationPlace.getText().toString());
        assertEquals("北京市东城区东长安街", SignFragDaKa.instance.locationDes.getText().toString());
    }
}
