/*
 * Drives the 材料零购 module end to end under Robolectric: picking a big kind and a little kind,
 * joining materials with a count into ApiUrls.urgentOrderList, ordering from the cart, and
 * cancelling, inspecting and approving placed orders. Shared helpers come from
 * MaterialRequisitionTest and Screens: openModule opens a module from the department grid, row and
 * column find list rows by their texts, and next builds the activity a click started. The
 * materials and placed-order lists are read through static instance fields of BigListRightGo and
 * FragPlaceHad, so they are only usable after openModule has shown the screen. urgentOrderList is
 * static and outlives each test, so cartOfTwoRows clears it first and the cart tests clear it
 * again at the end.
 */
package com.ixlavex.xjtech.activity.materialgt1;

import static com.ixlavex.xjtech.activity.gobuy.MaterialRequisitionTest.alert;
import static com.ixlavex.xjtech.activity.gobuy.MaterialRequisitionTest.allowSubmit;
import static com.ixlavex.xjtech.activity.gobuy.MaterialRequisitionTest.answerAfterLeaving;
import static com.ixlavex.xjtech.activity.gobuy.MaterialRequisitionTest.clickDialogButton;
import static com.ixlavex.xjtech.activity.gobuy.MaterialRequisitionTest.column;
import static com.ixlavex.xjtech.activity.gobuy.MaterialRequisitionTest.openModule;
import static com.ixlavex.xjtech.activity.gobuy.MaterialRequisitionTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ixlavex.xjtech.testing.Screens.click;
import static com.ixlavex.xjtech.testing.Screens.next;
import static com.ixlavex.xjtech.testing.Screens.pull;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.activity.inquiry.InquiryBean;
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

/** 材料零购 from the department tab: kinds, materials, the cart, ordering, the placed orders with their cancel and approval. */
@RunWith(RobolectricTestRunner.class)
public class SmallBuyTest {

    @Before
    public void setUp() throws Exception {
        // Tests edit store tables and rows directly, so every test starts from Backend's reset
        // state.
        Backend.reset();
        allowSubmit();
    }

    @After
    public void tearDown() {
        // Idling after each test runs main-looper work the test left posted before the next test's
        // setUp resets the Backend.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView materials() {
        return BigListRightGo.instance.getView().findViewById(R.id.recycleView);
    }

    private static RecyclerView orders() {
        return FragPlaceHad.instance.getView().findViewById(R.id.recycleView);
    }

    /** Taps the little kind in the left list once it is shown, then waits for that many materials. */
    private static void pickLittleKind(String title, int materialCount) {
        final ListView littleKinds = BigListLeftGo.instance.getView().findViewById(R.id.classificationlableList);
        // at is a one-element array so the lambda, which can only capture effectively final
        // locals, can record the index it finds.
        final int[] at = {-1};
        Backend.waitFor(() -> {
            // Each poll rescans the whole adapter. The last row with the title wins, and a list
            // that has not arrived yet simply gives no match.
            for (int i = 0; littleKinds.getAdapter() != null && i < littleKinds.getAdapter().getCount(); i++) {
                if (title.equals(((InquiryBean) littleKinds.getAdapter().getItem(i)).getTitleTwo())) at[0] = i;
            }
            return at[0] >= 0;
        });
        // performItemClick with a null view reaches the list's item click listener by position
        // alone, so the list needs no layout first.
        littleKinds.performItemClick(null, at[0], at[0]);
        // column gathers each shown row's adapterRule text. Waiting for the exact count keeps
        // callers from reading the previous kind's rows.
        Backend.waitFor(() -> column(materials(), R.id.adapterRule).size() == materialCount);
    }

    /** Opens the small-buy cart after joining Φ12 ×2 and Φ16 ×3 to an emptied order list. */
    private static Activity cartOfTwoRows() {
        // Clearing first makes the cart hold exactly the two rows joined below, whatever earlier
        // tests left in the static list.
        ApiUrls.urgentOrderList.clear();
        Activity screen = openModule("zhangsan", R.id.gridV2, "材料零购");
        pickLittleKind("螺纹钢", 2);
        join("规格：HRB400 Φ12", "2");
        join("规格：HRB400 Φ16", "3");
        click(screen.findViewById(R.id.goOrder));
        Activity cart = next(screen);
        return cart;
    }

    private static void join(String rule, String count) {
        View row = row(materials(), R.id.adapterRule, rule);
        ((EditText) row.findViewById(R.id.adapterXPrice)).setText(count);
        // Join reads the count from adapterXPrice in the same row;
        // joinTakesTheCountTypedInItsOwnRow relies on this.
        row.findViewById(R.id.adapterJoin).performClick();
    }

    @Test
    public void pickMaterialsByKindOrderThemAndCancelTheOrder() {
        Activity screen = openModule("zhangsan", R.id.gridV2, "材料零购");
        assertTrue(screen instanceof PlaceGBMainActivity);
        final LinearLayout kinds = screen.findViewById(R.id.classificationHSV);
        // The kinds strip fills after its reply, with one child per bigKind row in the store.
        Backend.waitFor(() -> kinds.getChildCount() == Backend.store().table("bigKind").size());
        pickLittleKind("螺纹钢", 2);
        assertEquals("[规格：HRB400 Φ12, 规格：HRB400 Φ16]", column(materials(), R.id.adapterRule).toString());

        // 水泥: the big kind's little kinds, then its material
        kinds.getChildAt(1).performClick();
        final ListView littleKinds = BigListLeftGo.instance.getView().findViewById(R.id.classificationlableList);
        Backend.waitFor(() -> littleKinds.getAdapter().getCount() == Backend.store().findAll("littleKind", "bigKind", "BK02").size());
        pickLittleKind("硅酸盐水泥", 1);
        // Remaining stock prints with four decimals. The 15 joined next later totals 6900.0000 in
        // the cart, which is 460 per unit.
        assertEquals("剩余：200.0000", ((TextView) row(materials(), R.id.adapterRule, "规格：P.O 42.5").findViewById(R.id.adapterRemain)).getText().toString());
        join("规格：P.O 42.5", "15");
        assertEquals("已加入下单清单", ShadowToast.getTextOfLatestToast());

        // the cart shows what was joined: select all, order
        click(screen.findViewById(R.id.goOrder));
        Activity cart = next(screen);
        assertEquals(1, ((ListView) cart.findViewById(R.id.carListView)).getAdapter().getCount());
        click(cart.findViewById(R.id.carAllChoice));
        assertEquals("￥ 6900.0000", ((TextView) cart.findViewById(R.id.carAllMoney)).getText().toString());
        click(cart.findViewById(R.id.carGoPay));
        Backend.waitFor(cart::isFinishing);
        assertEquals("已下单", ShadowToast.getTextOfLatestToast());
        // Ordering 15 lowers MAT004's y33 from 200 to 185, and the ordered rows leave
        // urgentOrderList.
        assertEquals("185", Backend.store().find("material", "lid", "MAT004").get("y33"));
        assertTrue(ApiUrls.urgentOrderList.isEmpty());

        // the placed small buys (channel 0) not yet approved: the new one beside the seeded one
        Backend.waitFor(() -> column(orders(), R.id.adapterDPrice).contains("下单数量：15"));
        assertEquals(Arrays.asList("名称：盘圆", "名称：硅酸盐水泥"), column(orders(), R.id.adapterName));
        assertEquals(1, ((android.support.v4.view.ViewPager) screen.findViewById(R.id.viewPager)).getCurrentItem());

        // On a placed order, adapterJoin is the cancel button. Confirming the dialog removes the
        // order and returns the 15, bringing y33 from 185 back to 200.
        row(orders(), R.id.adapterDPrice, "下单数量：15").findViewById(R.id.adapterJoin).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        Backend.waitFor(() -> column(orders(), R.id.adapterName).equals(Arrays.asList("名称：盘圆")));
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());
        assertEquals("200", Backend.store().find("material", "lid", "MAT004").get("y33"));
    }

    @Test
    public void joinChecksTheCountTheSearchFillsTheSameCartAndOrderingNeedsASelection() {
        Activity screen = openModule("zhangsan", R.id.gridV2, "材料零购");
        pickLittleKind("螺纹钢", 2);
        // An empty count is refused first. 31 is refused against the 30 remaining for Φ16, and 30,
        // equal to the remainder, is accepted.
        row(materials(), R.id.adapterRule, "规格：HRB400 Φ16").findViewById(R.id.adapterJoin).performClick();
        assertEquals("下单数量不能为空", ShadowToast.getTextOfLatestToast());
        join("规格：HRB400 Φ16", "31");
        assertEquals("下单数量不能大于剩余数量", ShadowToast.getTextOfLatestToast());
        join("规格：HRB400 Φ16", "30");

        // the search (查询) puts its material into the same cart
        click(screen.findViewById(R.id.topTitleRight));
        Activity search = next(screen);
        ((EditText) search.findViewById(R.id.search_box)).setText("水泥");
        click(search.findViewById(R.id.search_tv));
        final RecyclerView found = search.findViewById(R.id.recycleView);
        Backend.waitFor(() -> column(found, R.id.adapterRule).size() == 1);
        View row = found.getChildAt(0);
        ((EditText) row.findViewById(R.id.adapterXPrice)).setText("3");
        row.findViewById(R.id.adapterJoin).performClick();
        assertEquals("已加入清单", ShadowToast.getTextOfLatestToast());

        click(screen.findViewById(R.id.goOrder));
        Activity cart = next(screen);
        assertEquals(2, ((ListView) cart.findViewById(R.id.carListView)).getAdapter().getCount());
        // Counting materialOrder rows before and after the tap shows that ordering with nothing
        // ticked writes nothing.
        int placed = Backend.store().table("materialOrder").size();
        click(cart.findViewById(R.id.carGoPay));
        assertEquals("请选择要下单的材料~", ShadowToast.getTextOfLatestToast());
        assertEquals(placed, Backend.store().table("materialOrder").size());
    }

    /** 水泥 without little kinds. */
    @Test
    public void aTopCategoryWithoutLittleKindsEmptiesTheShownList() {
        Activity screen = openModule("zhangsan", R.id.gridV2, "材料零购");
        pickLittleKind("螺纹钢", 2);
        // BK02's little kinds are removed only after 螺纹钢's materials are shown. Tapping 水泥 must
        // then clear both lists instead of leaving the old rows.
        Backend.store().table("littleKind").removeIf(kind -> "BK02".equals(kind.get("bigKind")));
        View cement = ((LinearLayout) screen.findViewById(R.id.classificationHSV)).getChildAt(1);
        click(cement);
        // settle lets the little kind reply arrive before both counts are read.
        Backend.settle();
        assertEquals(0, BigListLeftGo.instance.getView().<ListView>findViewById(R.id.classificationlableList).getAdapter().getCount());
        assertEquals(0, materials().getAdapter().getItemCount());
    }

    @Test
    public void leavingWhileTheMaterialsRefreshDoesNotCrash() {
        Backend.signIn("zhangsan");
        final ActivityController<PlaceGBMainActivity> screen = Robolectric.buildActivity(PlaceGBMainActivity.class).setup();
        // settle delivers the screen's first replies, so the pull below starts a fresh refresh.
        Backend.settle();
        // The destroy is posted to run 1000 ms later on the main looper while pull is still
        // running. The assertion confirms the destroy really happened during the test, so it
        // covered leaving in the middle of a refresh.
        new Handler(Looper.getMainLooper()).postDelayed(() -> screen.pause().stop().destroy(), 1000);
        pull(screen.get(), 300);
        assertTrue(screen.get().isDestroyed());
    }

    @Test
    public void anAnswerAfterLeavingTheScreenDoesNotCrash() throws Exception {
        // The shared helper runs with both values of its last argument for this screen and its
        // FragPlaceNo fragment.
        answerAfterLeaving(PlaceGBMainActivity.class, FragPlaceNo.class, false);
        answerAfterLeaving(PlaceGBMainActivity.class, FragPlaceNo.class, true);
    }

    @Test
    public void joinTakesTheCountTypedInItsOwnRow() {
        openModule("zhangsan", R.id.gridV2, "材料零购");
        pickLittleKind("螺纹钢", 2);
        // A count typed into Φ12's row must not count for Φ16's join button. A lone "." is refused
        // like an empty count, and urgentOrderList keeps its size.
        int joined = ApiUrls.urgentOrderList.size();
        ((EditText) row(materials(), R.id.adapterRule, "规格：HRB400 Φ12").findViewById(R.id.adapterXPrice)).setText("5");
        row(materials(), R.id.adapterRule, "规格：HRB400 Φ16").findViewById(R.id.adapterJoin).performClick();
        assertEquals("下单数量不能为空", ShadowToast.getTextOfLatestToast());
        join("规格：HRB400 Φ16", ".");
        assertEquals("下单数量不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(joined, ApiUrls.urgentOrderList.size());
    }

    @Test
    public void orderingSomeCartRowsKeepsTheOthersInTheCart() {
        Activity cart = cartOfTwoRows();
        ListView rows = cart.findViewById(R.id.carListView);
        // getView with a null convertView builds a row view bound to position 0. Ticking only that
        // row, Φ12, orders it and leaves Φ16, MAT002, as the one row in urgentOrderList.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.adapterCB).performClick();
        click(cart.findViewById(R.id.carGoPay));
        Backend.waitFor(cart::isFinishing);
        assertEquals(1, ApiUrls.urgentOrderList.size());
        assertEquals("MAT002", ApiUrls.urgentOrderList.get(0).get("lid"));
        // Cleared again because the list is static and would otherwise carry into later tests.
        ApiUrls.urgentOrderList.clear();
    }

    @Test
    public void aCartRowWithAnEmptiedCountCanStillBeTicked() {
        Activity cart = cartOfTwoRows();
        ListView rows = cart.findViewById(R.id.carListView);
        View second = rows.getAdapter().getView(1, null, rows);
        ((EditText) second.findViewById(R.id.adapterAmount)).setText("");
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.adapterCB).performClick();
        second.findViewById(R.id.adapterCB).performClick();
        assertEquals("￥ 8300.0000", ((TextView) cart.findViewById(R.id.carAllMoney)).getText().toString());
        ApiUrls.urgentOrderList.clear();
    }

    @Test
    public void anotherApprovalStateDropsTheSelection() {
        Activity screen = openModule("zhangsan", R.id.gridV2, "材料零购");
        Backend.waitFor(() -> column(orders(), R.id.adapterName).equals(Arrays.asList("名称：盘圆")));
        // item_BBB ticks the 盘圆 order. Switching the approval state spinner to position 2 reloads
        // the list without that selection, so approval again reports 尚未选择.
        row(orders(), R.id.adapterName, "名称：盘圆").findViewById(R.id.item_BBB).performClick();
        ((Spinner) FragPlaceHad.instance.getView().findViewById(R.id.baoAddTypeState)).setSelection(2, false);
        Backend.settle();
        click(screen.findViewById(R.id.goSearch));
        assertEquals("尚未选择", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailsOfAMaterialAndOfAPlacedOrderAndTheirApproval() {
        Activity screen = openModule("zhangsan", R.id.gridV2, "材料零购");
        pickLittleKind("螺纹钢", 2);
        row(materials(), R.id.adapterRule, "规格：HRB400 Φ12").performClick();
        final AlertDialog material = alert();
        // A material row opens a dialog whose fields are filled by a later reply, so the price is
        // polled before the texts are read.
        Backend.waitFor(() -> ((TextView) material.findViewById(R.id.queryPrice)).getText().length() > 0);
        assertEquals("4150", ((TextView) material.findViewById(R.id.queryPrice)).getText().toString());
        assertEquals("南京钢铁贸易有限公司", ((TextView) material.findViewById(R.id.querySupplyName)).getText().toString());
        material.dismiss();

        Backend.waitFor(() -> column(orders(), R.id.adapterName).equals(Arrays.asList("名称：盘圆")));
        // A placed order's dialog reuses the query fields: queryPrice shows the ordered count 2
        // and queryUnit1 shows the channel 零购渠道.
        orders().getChildAt(0).performClick();
        final AlertDialog order = alert();
        Backend.waitFor(() -> ((TextView) order.findViewById(R.id.queryName)).getText().length() > 0);
        assertEquals("盘圆", ((TextView) order.findViewById(R.id.queryName)).getText().toString());
        assertEquals("2", ((TextView) order.findViewById(R.id.queryPrice)).getText().toString());
        assertEquals("零购渠道", ((TextView) order.findViewById(R.id.queryUnit1)).getText().toString());
        assertEquals("信捷科技园一期", ((TextView) order.findViewById(R.id.queryProjectName)).getText().toString());
        order.dismiss();

        // approval: a selection, then the 材料审批 module
        click(screen.findViewById(R.id.goSearch));
        assertEquals("尚未选择", ShadowToast.getTextOfLatestToast());

        Map<String, Object> user = Backend.store().find("user", "d01", "P001");
        String modules = (String) user.get("modules");
        // After the 6g entry is stripped from P001's modules, the server answers 没有审批权限 and
        // ORD101's y21 stays 0.
        user.put("modules", modules.replace("6g", ""));
        row(orders(), R.id.adapterName, "名称：盘圆").findViewById(R.id.item_BBB).performClick();
        click(screen.findViewById(R.id.goSearch));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        Backend.waitFor(() -> "没有审批权限".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", Backend.store().find("materialOrder", "lid", "ORD101").get("y21"));

        // With the modules restored, the tick from the failed attempt is still there, so goSearch
        // is tapped again without reselecting. The negative button refuses the order and sets y21
        // to 3.
        user.put("modules", modules);
        click(screen.findViewById(R.id.goSearch));
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        Backend.waitFor(() -> "拒绝通过".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3", Backend.store().find("materialOrder", "lid", "ORD101").get("y21"));
        Backend.waitFor(() -> column(orders(), R.id.adapterName).equals(Arrays.asList("名称：盘圆")));
    }
}
