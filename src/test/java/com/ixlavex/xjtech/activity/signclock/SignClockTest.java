package com.ixlavex.xjtech.activity.signclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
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
import com.ixlavex.xjtech.activity.BeforeLoginActivity;
import com.ixlavex.xjtech.activity.MainActivity;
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

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Map;

/**
 * The attendance screens against the back-end stand-in: clock in with a place and a photo, the
 * make-up list, the statistics, everyone's records, the report settings and the place search.
 */
@RunWith(RobolectricTestRunner.class)
public class SignClockTest {

    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @Before
    public void setUp() {
        Backend.reset();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
    }

    /** Lets the last click's debouncing end, which butterknife keeps across screens. */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the given one started, created and shown (permission requests aside). */
    static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull(from.getClass().getSimpleName() + " started no screen", intent);
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The main screen: the launcher, then the sign-in screen with the seeded user's password. */
    static Activity main(String user, String password) {
        RuntimeEnvironment.getApplication().getSharedPreferences(BeforeLoginActivity.PREF_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean("isFirstIn", false).commit();
        Activity splash = Robolectric.buildActivity(BeforeLoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        final Activity login = next(splash);
        ((EditText) login.findViewById(R.id.userName)).setText(user);
        ((EditText) login.findViewById(R.id.passWord)).setText(password);
        login.findViewById(R.id.login_tv).performClick();
        Backend.waitFor(login::isFinishing);
        Activity main = next(login);
        assertTrue(main instanceof MainActivity);
        return main;
    }

    /** A fix of the device's GPS at the place (WGS-84), as a receiver gives it. */
    static void gps(double latitude, double longitude) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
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
        shadowOf(manager).simulateLocation(fix);
    }

    /** The text view under root showing the text, or null. */
    static TextView find(View root, String text) {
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

    /** The cell of the day of this month in the calendar, which opens on this month with today selected. */
    static View day(ViewGroup calendar, int dayOfMonth) {
        shadowOf(Looper.getMainLooper()).idle();
        int today = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);
        for (int i = 0; i < calendar.getChildCount(); i++) {
            ViewGroup page = (ViewGroup) calendar.getChildAt(i);
            for (int j = 0; j < page.getChildCount(); j++) {
                if (page.getChildAt(j).isSelected()) {
                    return page.getChildAt(j - today + dayOfMonth);
                }
            }
        }
        throw new AssertionError("no month page shows today");
    }

    /** Taps the view once butterknife's debouncing of the last tap has ended. */
    static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.performClick());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A small JPEG in the app's cache, as the system picker would hand it back. */
    static Uri picture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "site.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    /** The row at the position of a laid-out list. */
    static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Picks the place on the place search, which finds places near the device's fix. */
    static void pickPlace(Activity attend, int position) {
        click(SignFragDaKa.instance.locationPlace);
        final Activity search = next(attend);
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
        row((RecyclerView) tips.findViewById(R.id.picRecyclerView), 0).findViewById(R.id.fiv).performClick();
        Intent pick = shadowOf(tips).getNextStartedActivityForResult().intent;
        Activity relay = Robolectric.buildActivity(com.luck.picture.lib.PictureSelectorActivity.class, pick).setup().get();
        Intent system = shadowOf(relay).getNextStartedActivityForResult().intent;
        shadowOf(relay).receiveResult(system, Activity.RESULT_OK, new Intent().setData(picture()));
        shadowOf(tips).receiveResult(pick, shadowOf(relay).getResultCode(), shadowOf(relay).getResultIntent());
        click(tips.findViewById(R.id.topTitleRight));
        assertTrue(tips.isFinishing());
    }

    @Test
    public void clockInWithPlaceAndPhotoShowsInTheDaysList() throws Exception {
        Activity main = main("zhangsan", "123456");
        main.findViewById(R.id.click_business).performClick();
        final SignAttendActivity attend = (SignAttendActivity) next(main);
        Backend.waitFor(() -> ((ViewPager) attend.findViewById(R.id.viewPager)).getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        final SignFragDaKa daka = SignFragDaKa.instance;
        gps(39.9031, 116.3976);
        Backend.waitFor(() -> !attend.loadingDialog2.isShowing());
        assertEquals(TODAY, daka.curDate.getText().toString());

        pickPlace(attend, 0);
        assertEquals("天安门广场", daka.locationPlace.getText().toString());
        assertEquals("北京市东城区东长安街", daka.locationDes.getText().toString());
        addPhoto(attend, "现场巡查");
        assertEquals("现场巡查", daka.hideTips.getText().toString());

        click(attend.findViewById(R.id.arriveLinear));
        ShadowDialog.getLatestDialog().findViewById(R.id.carGoPayLinearL).performClick();
        Backend.waitFor(() -> "上班打卡成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> record = Backend.store().find("clockIn", "y16", TODAY);
        assertEquals("P001", record.get("d01"));
        assertEquals("天安门广场(北京市东城区东长安街)", record.get("y05"));
        assertEquals("现场巡查", record.get("y06"));
        Map<String, Object> photo = Backend.store().find("clockPhoto", "clockIn", record.get("lid"));
        assertTrue(Backend.store().file(String.valueOf(photo.get("y01"))).length > 0);

        // the statistics tab lists who clocked in on the day tapped in its calendar
        final SignFragTongJi tongji = SignFragTongJi.instance;
        ((ViewPager) attend.findViewById(R.id.viewPager)).setCurrentItem(1);
        click(day(tongji.mCalendarDateView, java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH)));
        Backend.waitFor(() -> count(tongji.mRecyclerView) == 1);
        assertEquals("张三", text(row(tongji.mRecyclerView, 0), R.id.home_text));
        assertEquals("统计：1", tongji.tongJiTv.getText().toString());
        assertEquals(TODAY, attend.topTitle.getText().toString());
    }
}
