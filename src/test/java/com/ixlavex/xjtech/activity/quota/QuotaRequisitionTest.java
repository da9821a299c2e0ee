/*
 * Drives the quota-requisition module end to end under Robolectric: each test starts from a reset
 * Backend store and opens the module from the department grid. Because replies arrive
 * asynchronously, every step polls with Backend.waitFor, then checks both the screen text and the
 * rows the store holds. The not-ordered and ordered lists are reached through the static instance
 * fields of QuotaDownNo and QuotaDownHad, so the module screen must already have created those
 * fragments. The row, column, openModule and allowSubmit helpers come from MaterialRequisitionTest
 * and are shared with its tests.
 */
package com.ixlavex.xjtech.activity.quota;

import static com.ixlavex.xjtech.activity.gobuy.MaterialRequisitionTest.column;
import static com.ixlavex.xjtech.activity.gobuy.MaterialRequisitionTest.openModule;
import static com.ixlavex.xjtech.activity.gobuy.MaterialRequisitionTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ixlavex.xjtech.testing.Screens.click;
import static com.ixlavex.xjtech.testing.Screens.next;
import static com.ixlavex.xjtech.testing.Screens.pull;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.gobuy.MaterialRequisitionTest;
import com.ixlavex.xjtech.testing.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

/**
 * 定额申购 from the department tab: the project's quota items, ordering one, the search by unit
 * work and breakdown, and approving the placed order.
 */
@RunWith(RobolectricTestRunner.class)
public class QuotaRequisitionTest {

    @Before
    public void setUp() throws Exception {
        // The reset comes first and allowSubmit after it, so whatever allowSubmit prepares is
        // applied to the fresh store instead of being wiped by the reset.
        Backend.reset();
        MaterialRequisitionTest.allowSubmit();
    }

    @After
    public void tearDown() {
        // Runs any main-looper work still posted by this test, including delayed callbacks, so it
        // cannot fire while the next test is running.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView notOrdered() {
        // The list exists only once the module screen has created QuotaDownNo and its view, which
        // is why every caller first opens the module and waits on its rows.
        return QuotaDownNo.instance.getView().findViewById(R.id.recycleView);
    }

    private static RecyclerView ordered() {
        // Same rule as notOrdered, for the QuotaDownHad tab holding placed orders.
        return QuotaDownHad.instance.getView().findViewById(R.id.recycleView);
    }

    private static void choose(Spinner spinner, int position) {
        // setSelection only posts the item-selected callback; idling the main looper delivers it,
        // so the spinner's listener has already sent its request when choose returns.
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the spinner's list has stayed the same for 300 ms (a choice may be answered twice). */
    private static void quiet(final Spinner spinner) {
        // Single-element arrays let the polling lambda update the last adapter seen and when it
        // changed, since captured locals must stay effectively final.
        final Object[] last = {spinner.getAdapter()};
        final long[] since = {System.currentTimeMillis()};
        Backend.waitFor(() -> {
            // The comparison is by reference, so a new adapter counts as a change even when it
            // lists the same entries.
            if (spinner.getAdapter() != last[0]) {
                last[0] = spinner.getAdapter();
                since[0] = System.currentTimeMillis();
            }
            // Example: adapters replaced at 0 ms and 200 ms make this true only after 500 ms; one
            // more swap inside the window restarts the count.
            return System.currentTimeMillis() - since[0] > 300;
        });
    }

    @Test
    public void orderAQuotaItemWithinItsQuantity() {
        Activity screen = openModule("zhangsan", R.id.gridV2, "定额申购");
        assertTrue(screen instanceof QuotaDownActivity);
        // The list fills from an asynchronous reply, so the test waits for all three rows;
        // asserting at once would see an empty list.
        Backend.waitFor(() -> column(notOrdered(), R.id.borrowProjectName).size() == 3);
        assertEquals(Arrays.asList("定额名称：现浇混凝土基础", "定额名称：钢筋制作安装", "定额名称：屋面防水"),
                column(notOrdered(), R.id.borrowProjectName));

        row(notOrdered(), R.id.borrowProjectName, "定额名称：现浇混凝土基础").performClick();
        final Activity detail = next(screen);
        final TextView quantity = detail.findViewById(R.id.quotaAmount);
        // The quantity of 120 arrives asynchronously and is the limit the submit check compares
        // against, so the test waits for it before entering an amount.
        Backend.waitFor(() -> "120".equals(quantity.getText().toString()));
        RecyclerView materials = detail.findViewById(R.id.recyclerViewBack);
        assertEquals(Arrays.asList("商品混凝土/C30", "木模板/1830×915"), column(materials, R.id.item_new_1));
        assertEquals("￥420/m³", ((TextView) row(materials, R.id.item_new_1, "商品混凝土/C30").findViewById(R.id.item_new_3)).getText().toString());

        ((EditText) detail.findViewById(R.id.adapterAmount)).setText("120.5");
        // 120.5 exceeds the quantity of 120, so submitting is refused with a toast and the screen
        // stays open.
        click(detail.findViewById(R.id.goSubmit));
        assertEquals("申购数量不能大于工程量", ShadowToast.getTextOfLatestToast());
        // The reduce button subtracts 1, turning 120.5 into 119.5, which the field shows with four
        // decimals.
        click(detail.findViewById(R.id.adapterReduce));
        assertEquals("119.5000", ((EditText) detail.findViewById(R.id.adapterAmount)).getText().toString());
        click(detail.findViewById(R.id.goSubmit));
        // Ordering goes through the back end, so the screen finishes only once the reply is in;
        // the success toast is checked after that.
        Backend.waitFor(detail::isFinishing);
        assertEquals("已下单", ShadowToast.getTextOfLatestToast());

        // the item leaves the not-ordered list and waits for approval among the orders
        Backend.waitFor(() -> column(notOrdered(), R.id.borrowProjectName).size() == 2
                && column(ordered(), R.id.borrowProjectName).equals(Arrays.asList("定额名称：现浇混凝土基础")));
        // The ordered row shows the amount actually ordered, 119.5000, not the item's full
        // quantity of 120.
        assertEquals("工程量：119.5000", column(ordered(), R.id.borrowFormName).get(0));
        // The stored order is found by its yw6lid; a freshly placed order carries y10 "0", the
        // same value the approval test seeds by hand.
        Map<String, Object> order = Backend.store().find("quotaOrder", "yw6lid", "QT01");
        assertEquals("PRJ001", order.get("y01"));
        assertEquals("0", order.get("y10"));
    }

    @Test
    public void aQuotaOrderNeedsAnAmountAboveZero() {
        Activity screen = openModule("zhangsan", R.id.gridV2, "定额申购");
        Backend.waitFor(() -> column(notOrdered(), R.id.borrowProjectName).size() == 3);
        row(notOrdered(), R.id.borrowProjectName, "定额名称：现浇混凝土基础").performClick();
        final Activity detail = next(screen);
        Backend.waitFor(() -> "120".equals(((TextView) detail.findViewById(R.id.quotaAmount)).getText().toString()));
        EditText amount = detail.findViewById(R.id.adapterAmount);
        // a cleared amount neither steps nor orders
        amount.setText("");
        click(detail.findViewById(R.id.adapterAdd));
        // With the field blank, the add button leaves it blank instead of treating it as zero.
        assertEquals("", amount.getText().toString());
        click(detail.findViewById(R.id.goSubmit));
        assertEquals("请输入正确的申购数量", ShadowToast.getTextOfLatestToast());
        amount.setText("1");
        click(detail.findViewById(R.id.adapterReduce));
        // Stepping 1 down by 1 gives 0.0000, which submit rejects with the same toast as a blank
        // field, so zero counts as invalid.
        assertEquals("0.0000", amount.getText().toString());
        click(detail.findViewById(R.id.goSubmit));
        assertEquals("请输入正确的申购数量", ShadowToast.getTextOfLatestToast());
        // settle lets any pending reply land first, so the screen still being open and the missing
        // QT01 row show the order was refused, not merely slow.
        Backend.settle();
        assertFalse(detail.isFinishing());
        assertNull(Backend.store().find("quotaOrder", "yw6lid", "QT01"));
    }

    @Test
    public void leavingWhileTheQuotaItemsRefreshDoesNotCrash() {
        // Signs in directly and builds the screen with setup, skipping the launcher, so the test
        // controls the screen's lifecycle itself.
        Backend.signIn("zhangsan");
        final ActivityController<QuotaDownActivity> screen = Robolectric.buildActivity(QuotaDownActivity.class).setup();
        Backend.waitFor(() -> column(notOrdered(), R.id.borrowProjectName).size() == 3);
        // The destroy is posted 1000 ms ahead on the main looper, so it runs during or after pull
        // rather than before it; the test only needs no exception to escape and the screen to end
        // up destroyed.
        new Handler(Looper.getMainLooper()).postDelayed(() -> screen.pause().stop().destroy(), 1000);
        pull(screen.get(), 300);
        assertTrue(screen.get().isDestroyed());
    }

    @Test
    public void searchByBreakdownListsItsItemsNotYetOrdered() {
        Activity screen = openModule("zhangsan", R.id.gridV2, "定额申购");
        Backend.waitFor(() -> column(notOrdered(), R.id.borrowProjectName).size() == 3);
        // The top-right button opens the search panel, whose three spinners are project, unit work
        // and breakdown.
        click(screen.findViewById(R.id.topTitleRight));
        final Spinner projects = screen.findViewById(R.id.expenseInputType1);
        final Spinner quantities = screen.findViewById(R.id.expenseInputType2);
        final Spinner breakdowns = screen.findViewById(R.id.expenseInputType3);
        // the panel's first choices chain project -> unit works -> breakdowns
        Backend.waitFor(() -> breakdowns.getAdapter() != null);
        // Searching with the panel's first choices is refused until a breakdown is picked.
        click(screen.findViewById(R.id.goSearch));
        assertEquals("请选择分项", ShadowToast.getTextOfLatestToast());

        // the project placeholder stands for the person's own project, whose unit works are listed
        click(screen.findViewById(R.id.topTitleRight));
        assertEquals(3, projects.getCount());
        assertEquals(3, quantities.getCount());
        // Choosing a unit work reloads the breakdowns; quiet waits until that list stops being
        // replaced, because choosing on an adapter that is about to be swapped would be lost.
        choose(quantities, 1);
        Backend.waitFor(() -> breakdowns.getCount() == 3);
        quiet(breakdowns);
        assertEquals("主体结构", breakdowns.getItemAtPosition(2));
        choose(breakdowns, 2);
        click(screen.findViewById(R.id.goSearch));
        // Only the item under that breakdown that has not been ordered yet remains in the list.
        Backend.waitFor(() -> column(notOrdered(), R.id.borrowProjectName).equals(Arrays.asList("定额名称：钢筋制作安装")));
    }

    @Test
    public void approvingAQuotaOrderNeedsTheApproverModule() throws Exception {
        // The test keeps this map and later reads y10 from it, so the check relies on the store
        // keeping and updating this same instance when the order is refused.
        Map<String, Object> order = new java.util.HashMap<String, Object>();
        order.put("yw6lid", "QT02");
        order.put("y01", "PRJ001");
        order.put("y02", "钢筋制作安装");
        order.put("y03", "t");
        order.put("y04", "30");
        order.put("y05", "HRB400");
        order.put("y10", "0");
        Backend.store().insert("quotaOrder", order);
        Activity screen = openModule("zhangsan", R.id.gridV2, "定额申购");
        Backend.waitFor(() -> column(ordered(), R.id.borrowProjectName).size() == 1);
        row(ordered(), R.id.borrowProjectName, "定额名称：钢筋制作安装").performClick();
        final Activity approval = next(screen);
        Backend.waitFor(() -> "30".equals(((TextView) approval.findViewById(R.id.quotaAmount)).getText().toString()));
        // The approval screen lists the order's materials; this column holds a single row with the
        // text 35.7.
        assertEquals(Arrays.asList("35.7"), column(approval.findViewById(R.id.recyclerViewBack), R.id.item_new_2));

        // A modules value without 6g is refused on submit: the toast appears and the screen stays
        // open.
        Backend.store().find("user", "d01", "P001").put("modules", "2b");
        click(approval.findViewById(R.id.radioRefuse));
        click(approval.findViewById(R.id.goSubmit));
        Backend.waitFor(() -> "没有审批权限".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(approval.isFinishing());

        // Adding 6g and calling allowSubmit again lets the same submit, with refuse still chosen,
        // go through.
        Backend.store().find("user", "d01", "P001").put("modules", "2b,6g");
        MaterialRequisitionTest.allowSubmit();
        click(approval.findViewById(R.id.goSubmit));
        Backend.waitFor(approval::isFinishing);
        assertEquals("审核拒绝", ShadowToast.getTextOfLatestToast());
        // Refusing sets y10 to "3" on the stored order, and the ordered tab then shows it in the
        // refused state.
        assertEquals("3", order.get("y10"));
        Backend.waitFor(() -> column(ordered(), R.id.borrowProjectName).equals(Arrays.asList("定额名称：钢筋制作安装")));
        // baoAddTypeState is the ordered tab's state spinner, which now shows the refused order's
        // state.
        assertEquals("不通过", ((Spinner) QuotaDownHad.instance.getView().findViewById(R.id.baoAddTypeState)).getSelectedItem());
    }
}
