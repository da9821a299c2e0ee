/*
 * Drives app screens in Robolectric tests. Taps go through click or submit: both call
 * Backend.settle first, then run the main looper or Backend.waitFor so the work the tap posts has
 * run before the test goes on. Screens that a tap starts are taken from the shadow's queue of
 * started intents and built with Robolectric. Lists are waited for and then measured and laid out
 * by hand, so that their rows exist as children. The text helpers walk view trees depth first. The
 * picture picker and pull-to-refresh are imitated by feeding results and touch events straight to
 * the screen. The state these helpers share is the main looper, each screen's started-intent queue
 * and UtilsNetwork's static lastCheckTime.
 */
package com.ixlavex.xjtech.testing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ixlavex.xjtech.activity.MainActivity;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.BeforeLoginActivity;
import com.ixlavex.xjtech.activity.LoginDeadActivity;
import com.ixlavex.xjtech.utils.UtilsNetwork;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the parts' tests do on screens: taps, the screens that taps start, and what lists and views
 * show. Helpers that only one part's tests use, or whose steps differ by part, stay in that test.
 */
public final class Screens {

    /**
     * Holds static helpers only, so nothing makes an instance.
     */
    private Screens() {
    }

    /** Runs what is posted to the main looper. */
    public static void idle() {
        // Runs only the tasks due at the looper's current time; delayed tasks need idleFor, as
        // pull and mainFromLauncher use.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view bound by ButterKnife, whose debounce is lifted by a post to the main looper. */
    public static void click(View view) {
        // Backend.settle comes first and idle comes after, so whatever the click posts, such as
        // the debounce reset, has run by the time click returns.
        Backend.settle();
        view.performClick();
        idle();
    }

    /** A tap on a submit button, past the app's three-second guard against repeated taps, then the main looper run. */
    public static void submit(View button) {
        Backend.settle();
        try {
            // lastCheckTime is static, so setLong takes a null target. At 0 the guard sees the
            // last tap as long past, and a tap right after an earlier one is still taken. If the
            // field is renamed, the test fails with an AssertionError rather than tapping into the
            // guard.
            Field last = UtilsNetwork.class.getDeclaredField("lastCheckTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        button.performClick();
        // The condition is already true, so this returns at its first check; only the work waitFor
        // does around that check is wanted here, in place of idle.
        Backend.waitFor(() -> true);
    }

    /** The shown text view under the view with the label, or null. */
    public static View find(View view, String label) {
        // Searches depth first and the first match wins. Visibility is checked only on the view
        // itself, so a shown label inside a hidden group is still found.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the shown text with the label in the dialog. */
    public static void tap(Dialog dialog, String label) {
        // The decor view covers the whole dialog window, so any text in the dialog can be matched.
        View view = find(dialog.getWindow().getDecorView(), label);
        assertNotNull("no " + label, view);
        click(view);
    }

    /** The intent of the screen that the given one started last; it must have started one. */
    public static Intent nextStarted(Activity activity) {
        // getNextStartedActivity takes the most recently started intent off the queue, so a second
        // call gives an earlier one, or null once the queue is empty.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /** The screen that the intent names, created from it and shown. */
    public static Activity start(Intent intent) {
        try {
            // The intent must name its class as a component, because an intent carrying only an
            // action has none to look up. setup takes the screen through create, start and resume,
            // so it is shown when returned.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen that the intent names, created and shown; the intent must be there. */
    public static Activity open(Intent intent) {
        // The assertion gives a readable failure for a null intent, which start would otherwise
        // meet as a null pointer.
        assertNotNull("no screen was started", intent);
        return start(intent);
    }

    /** The screen the given one started, created and shown. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The message names the screen that was expected to start one, so a failing chain of
        // screens shows where it stopped.
        assertNotNull(from.getClass().getSimpleName() + " started no screen", intent);
        return start(intent);
    }

    /** The screen that the given one started last, which must be of the type, created from that intent. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        // Class names are compared before building, so a wrong screen fails here rather than being
        // built as the given type.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The main screen reached from the launcher on a later run: the splash, then the sign-in
     * screen with the user's password unless a saved sign-in skips it.
     */
    public static Activity mainFromLauncher(String user, String password) {
        // Marks the app as run before, so that the launcher path of a later run is taken.
        RuntimeEnvironment.getApplication().getSharedPreferences(BeforeLoginActivity.PREF_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean("isFirstIn", false).commit();
        Activity splash = Robolectric.buildActivity(BeforeLoginActivity.class).setup().get();
        // Moves the looper's clock on two seconds and runs the tasks due within that time; the
        // splash must start its next screen inside this window, or next fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity main = next(splash);
        // The sign-in screen appears only when no saved sign-in let the splash go straight to the
        // main screen.
        if (main instanceof LoginDeadActivity) {
            Activity login = main;
            ((EditText) login.findViewById(R.id.userName)).setText(user);
            ((EditText) login.findViewById(R.id.passWord)).setText(password);
            login.findViewById(R.id.login_tv).performClick();
            // Waits until the sign-in screen is finishing; it then has to have started the main
            // screen, which next takes.
            Backend.waitFor(login::isFinishing);
            main = next(login);
        }
        // Holds on both paths: whether straight from the splash or after signing in, the screen
        // reached must be the main one.
        assertTrue(main instanceof MainActivity);
        return main;
    }

    /** Taps the department grid's module with the label; the screen it opens. */
    public static Activity tapModule(Activity main, int gridId, String label) {
        GridView grid = main.findViewById(gridId);
        // The grid's adapter is filled later than the screen is built, so it is waited for before
        // its items are read.
        Backend.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each item is a Map whose "text" entry is the module's label; an item of another type
            // fails with a ClassCastException.
            if (label.equals(((Map<?, ?>) grid.getAdapter().getItem(i)).get("text"))) {
                // Empties the queue, so that an intent left from earlier cannot pass as the
                // click's intent; if the click starts nothing, nextStarted then fails.
                while (shadowOf(main).getNextStartedActivity() != null) {
                    // screens the main screen started before are not asked for here
                }
                // The adapter builds a fresh row for the click, with no convert view, so this
                // needs the adapter to set the click listener in getView.
                grid.getAdapter().getView(i, null, grid).findViewById(R.id.linearTotal).performClick();
                return start(nextStarted(main));
            }
        }
        throw new AssertionError("no module " + label);
    }

    /** Waits until the screen's list holds n rows, then lays it out tall enough to show them all. */
    public static RecyclerView rows(Activity screen, int n) {
        return rows((RecyclerView) screen.findViewById(R.id.recycleView), n);
    }

    /** Waits until the list under the view holds n rows, then lays it out tall enough to show them all. */
    public static RecyclerView rows(View root, int n) {
        return rows((RecyclerView) root.findViewById(R.id.recycleView), n);
    }

    /** Waits until the list of the tab's fragment holds n rows, then lays it out tall enough to show them all. */
    public static RecyclerView rows(FragmentActivity screen, int tab, int n) {
        // tab is an index into the fragment manager's list, so it matches the tab only while the
        // fragments are held in tab order. The fragment's view must already exist.
        return rows((RecyclerView) screen.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.recycleView), n);
    }

    /** Waits until the list holds n rows, then lays it out tall enough to show them all. */
    public static RecyclerView rows(RecyclerView list, int n) {
        // Waits for exactly n rows, so a list that grows past n never matches and Backend.waitFor
        // decides the outcome.
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == n);
        // An exact 1080 by 20000 pixel size gives room for every row to be bound as a child. For
        // example, 50 rows of 400 px fill it exactly; the count check fails if the rows do not
        // fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        assertEquals(n, list.getChildCount());
        return list;
    }

    /** Taps the row and returns the options dialog it opens. */
    public static Dialog open(RecyclerView list, int row) {
        // The row is a child index, so this is valid only after rows has laid the list out. If the
        // tap opens no dialog, the latest dialog shown earlier comes back.
        list.getChildAt(row).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** The text of the screen's text view with the id. */
    public static String text(Activity screen, int id) {
        // The view with the id must be a TextView, or the cast fails.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The texts of the shown TextViews under the view, one a line. */
    public static String text(View view) {
        // A hidden view gives "" and its whole subtree is skipped, unlike in find. For example, a
        // shown group holding a shown "A" and a hidden "B" gives "A\n". EditTexts and Buttons
        // count, since they are TextViews.
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The texts of all TextViews under the view, shown or not, one a line. */
    public static String texts(View view) {
        // Visibility is ignored, so hidden fields show up too; useful where a test checks text
        // bound into views that stay hidden.
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** Taps the add tile of the picture grid and hands back a picture as the picker does. */
    public static void pickPicture(Activity screen, RecyclerView grid) throws Exception {
        // Position 0 is the add tile, and its holder exists only once the grid is laid out, hence
        // the wait.
        Backend.waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fiv).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // The screen must start the picker for its result under request code 188.
        assertEquals(188, pick.requestCode);
        // A real 40 by 30 JPEG is written to the cache, so the screen finds an actual image at the
        // returned path.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "receipt.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<LocalMedia> media = new ArrayList<LocalMedia>();
        media.add(new LocalMedia(file.getPath(), 0, 1, "image/jpeg"));
        // Delivers the result to the screen's onActivityResult as the picker would, with the list
        // of pictures under EXTRA_RESULT.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra(PictureSelectorActivity.EXTRA_RESULT, media));
    }

    /**
     * Drags the screen's refresh layout down by dy (dy > 0: refresh) or up (dy < 0: load more) and
     * lets the screens' three-second delay pass.
     */
    public static void pull(Activity screen, int dy) {
        drag(screen.findViewById(R.id.refreshLayout), dy);
        // The three seconds are needed because the refresh and load-more work is delayed; with
        // idle alone it would not have run yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Drags a refresh layout as pull does, leaving its delay to run. */
    public static void drag(View layout, int dy) {
        long t = SystemClock.uptimeMillis();
        // A pull down starts near the top at y 100, and a pull up starts lower at y 1500, so that
        // both drags stay on the layout.
        int y = dy > 0 ? 100 : 1500;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        // The finger moves in two steps to y + dy, the first a tenth of the way, 10 ms apart. For
        // example, dy 600 goes 100, 160, 700 and lifts at 700; dy -600 goes 1500, 1440, 900.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, y + dy / 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, y + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, y + dy, 0));
    }
}
