package com.ixlavex.xjtech.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.MainActivity;
import com.ixlavex.xjtech.activity.business.BusinessTotalActivity;
import com.ixlavex.xjtech.activity.zongbao.TotalBaoActivity;
import com.ixlavex.xjtech.testing.Backend;
import com.ixlavex.xjtech.utils.SpUtils;
import com.yinglan.alphatabs.AlphaTabsIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * My projects and the contract menu (activity.mine) against the back-end stand-in: the Mine tab's
 * 全部项目 lists the person's projects and a tap makes one the current project; the business menu's
 * 合同管理 opens the contract menu, which opens the general contracts and the other contracts.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Before
    public void setUp() {
        Backend.reset();
        Backend.signIn("zhangsan");
    }

    @Test
    public void theMineTabListsMyProjectsAndATapChoosesOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AlphaTabsIndicator) main.findViewById(R.id.alphaIndicator)).getTabView(3).performClick();
        Backend.waitFor(() -> main.findViewById(R.id.click_task) != null);
        click(main.findViewById(R.id.click_task));
        AllProjectActivity projects = next(main, AllProjectActivity.class);
        RecyclerView list = rows(projects, 2);
        String first = text(list.getChildAt(0));
        assertTrue(first, first.contains("项目编号：XM-2019-001\n项目名称：信捷科技园一期"));
        assertTrue(first.contains("城市：南京市\n项目地址：江宁区科创路8号"));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.inventChoice).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.inventChoice).getVisibility());
        assertTrue(!text(list).contains("城南物流中心"));

        list.getChildAt(1).performClick();
        assertEquals("已选择滨江花园住宅", ShadowToast.getTextOfLatestToast());
        assertEquals("PRJ002", SpUtils.getString2(projects, "projectCode"));
        assertTrue(projects.isFinishing());
    }

    @Test
    public void theBusinessMenusContractManagementOpensTheContractMenu() {
        BusinessTotalActivity business = Robolectric.buildActivity(BusinessTotalActivity.class).setup().get();
        click(business.findViewById(R.id.linear_contract));
        AllContractActivity contracts = next(business, AllContractActivity.class);
        assertEquals("合同管理", ((TextView) contracts.findViewById(R.id.topTitle)).getText().toString());
        click(contracts.findViewById(R.id.contractOne));
        rows(next(contracts, TotalBaoActivity.class), 3);
        click(contracts.findViewById(R.id.contractTwo));
        assertEquals(AllContractTwo.class.getName(), shadowOf(contracts).getNextStartedActivity().getComponent().getClassName());
    }

    /** The screen that the given one started last, created from that intent. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until the screen's list holds n rows, then lays it out tall enough to show them all. */
    private static RecyclerView rows(Activity screen, int n) {
        RecyclerView list = screen.findViewById(R.id.recycleView);
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == n);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        assertEquals(n, list.getChildCount());
        return list;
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
        shadowOf(Looper.getMainLooper()).idle();
    }
}
