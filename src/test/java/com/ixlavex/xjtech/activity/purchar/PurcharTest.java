package com.ixlavex.xjtech.activity.purchar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.MainActivity;
import com.ixlavex.xjtech.testing.Backend;
import com.yinglan.alphatabs.AlphaTabsIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/**
 * Purchase orders (activity.purchar), the supplier's delivery (activity.delivery) and the buyer's
 * shipping (activity.buysend) through their screens against the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PurcharTest {

    @Before
    public void setUp() {
        Backend.reset();
        Backend.signIn("zhangsan");
    }

    @Test
    public void openLinesAreConfirmedIntoASupplierOrderWithItsDetail() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PurchaseOrderActivity orders = next(main, openFromDepartment(main, "采购订单管理"), PurchaseOrderActivity.class);
        RecyclerView site = rows(orders, 0, 3);
        assertTrue(text(site.getChildAt(0)).contains("螺纹钢/HRB400 Φ16") && text(site.getChildAt(2)).contains("50.000(零)"));
        RecyclerView had = rows(orders, 1, 3);

        site.getChildAt(0).findViewById(R.id.item_BBB).performClick();
        click(orders.findViewById(R.id.carGoPayLinearR));
        Backend.waitFor(() -> "已通过".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> order = Backend.store().find("poOrder", "y01", Backend.store().find("poMaterial", "oid", "PL001").get("number"));
        assertEquals("49800", order.get("y52"));
        assertEquals("南京钢材贸易有限公司", order.get("y11"));
        rows(orders, 0, 2);
        had = rows(orders, 1, 4);
        assertTrue(text(had.getChildAt(3)).contains("订单编号：" + order.get("y01")));

        had.getChildAt(3).performClick();
        PurchaseOrderDetail detail = next(orders, PurchaseOrderDetail.class);
        Backend.waitFor(() -> order.get("y01").equals(((TextView) detail.findViewById(R.id.purCode)).getText().toString()));
        assertEquals("已提交", ((TextView) detail.findViewById(R.id.purSendState)).getText().toString());
        RecyclerView materials = detail.findViewById(R.id.recyclerViewBack);
        Backend.waitFor(() -> materials.getAdapter() != null && materials.getAdapter().getItemCount() == 1);
    }

    /** Opens the department tab and taps the grid item with the label; returns the screen it started. */
    private static Intent openFromDepartment(MainActivity main, String label) {
        ((AlphaTabsIndicator) main.findViewById(R.id.alphaIndicator)).getTabView(2).performClick();
        Backend.waitFor(() -> find(layout(main), label) != null);
        ((View) find(main.getWindow().getDecorView(), label).getParent()).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private static View layout(Activity screen) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    private static <T extends Activity> T next(Activity from, Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen that the given one started last, created from that intent. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        return next(from, intent, type);
    }

    /** Waits until the list of the tab's fragment holds n rows, then lays it out tall enough to show them all. */
    private static RecyclerView rows(FragmentActivity screen, int tab, int n) {
        View page = screen.getSupportFragmentManager().getFragments().get(tab).getView();
        RecyclerView list = page.findViewById(R.id.recycleView);
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == n);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        assertEquals(n, list.getChildCount());
        return list;
    }

    private static View find(View view, String label) {
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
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

    /** The texts of the shown TextViews under the view, one a line. */
    private static String text(View view) {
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

    /** Clicks a view bound by ButterKnife, whose debounce is lifted by a post to the main looper. */
    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
