/*
 * Robolectric tests that drive the purchase-order, supplier delivery and buyer shipping screens by
 * taps, dialogs and list rows, then check both the latest toast and the records in
 * Backend.store(). Robolectric does not launch the activities a screen starts, so each hop reads
 * the intent the previous screen fired and builds that activity from it with next. Helpers find
 * views by their exact text, search shown dialogs from newest to oldest, and force a fixed
 * 1080×1920 layout so that list children exist before a row is tapped. setUp runs before every
 * test and gives each one fresh store data and a cleared save debounce. The first test fetches an
 * order Map once and reads it again after later steps, so it relies on the store handing back the
 * stored map itself rather than a copy.
 */
package com.ixlavex.xjtech.activity.purchar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ixlavex.xjtech.testing.Screens.drag;
import static com.ixlavex.xjtech.testing.Screens.idle;
import static com.ixlavex.xjtech.testing.Screens.rows;
import static com.ixlavex.xjtech.testing.Screens.submit;
import static com.ixlavex.xjtech.testing.Screens.tapModule;
import static com.ixlavex.xjtech.testing.Screens.text;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.MainActivity;
import com.ixlavex.xjtech.activity.buysend.BuySendActivity;
import com.ixlavex.xjtech.activity.buysend.BuySendDetailNo;
import com.ixlavex.xjtech.activity.delivery.DeliverySendActivity;
import com.ixlavex.xjtech.activity.delivery.DeliverySendDetail;
import com.ixlavex.xjtech.activity.delivery.DeliverySendDetailNo;
import com.ixlavex.xjtech.activity.delivery.MaterialList;
import com.ixlavex.xjtech.activity.goodaudit.FragGoodAuditNo;
import com.ixlavex.xjtech.activity.goodaudit.GoodAuditActivity;
import com.ixlavex.xjtech.activity.goodaudit.GoodAuditDetail;
import com.ixlavex.xjtech.activity.goodaudit.IWantAuditActivity;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.activity.writein.FragWriteInHad;
import com.ixlavex.xjtech.activity.writein.FragWriteInNo;
import com.ixlavex.xjtech.activity.writein.WriteInActivity;
import com.ixlavex.xjtech.activity.writein.WriteInDetailNo;
import com.ixlavex.xjtech.fragment.FragmentPartner;
import com.ixlavex.xjtech.testing.Backend;
import com.ixlavex.xjtech.utils.UtilsNetwork;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.yinglan.alphatabs.AlphaTabsIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Purchase orders (activity.purchar), the supplier's delivery (activity.delivery) and the buyer's
 * shipping (activity.buysend) through their screens against the back-end stand-in, and one order's
 * way from an approved material order to its arrival audit (到货单录入, 到货单审核).
 */
@RunWith(RobolectricTestRunner.class)
public class PurcharTest {

    @Before
    public void setUp() throws Exception {
        // Tests change the store by cancelling orders, adding purchase orders and flipping flags.
        // Later counts, such as the six purchase orders asserted after a refused order, only hold
        // against freshly reset data.
        Backend.reset();
        Backend.signIn("zhangsan");
        // a save tapped in an earlier test must not count as a repeated tap (3 s debounce)
        Field lastCheck = UtilsNetwork.class.getDeclaredField("lastCheckTime");
        // setLong(null, ...) shows that lastCheckTime is a static long. It therefore outlives a
        // single activity and carries over from one test to the next in the same JVM.
        lastCheck.setAccessible(true);
        lastCheck.setLong(null, 0L);
    }

    /**
     * One order from requisition to arrival audit: an approved material order (PL001) confirmed in
     * 采购订单管理, shipped by its supplier from 伙伴 → 送货, entered in 到货单录入 and approved in 到货单审核 by
     * the project's one holder of that module, which ends it: approved, and 已到货 in 到货单录入.
     */
    @Test
    public void anApprovedMaterialOrderIsConfirmedShippedEnteredAndAudited() throws Exception {
        // setup() takes MainActivity through create, start and resume. Its tabs and module grids
        // are the only way into the screens this test needs.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // openFromDepartment returns the intent MainActivity fired. next asserts that the intent
        // targets PurchaseOrderActivity and then builds that screen from it.
        PurchaseOrderActivity orders = next(main, openFromDepartment(main, "采购订单管理"), PurchaseOrderActivity.class);
        // Tab 0 holds the open lines, five in the reset data. After the confirm, rows(orders, 0,
        // 4) expects four, which shows that the confirmed line leaves this list.
        RecyclerView site = rows(orders, 0, 5);
        // item_BBB is the row's check box. carGoPayLinearR then turns the checked lines into
        // orders with their supplier.
        row(site, "螺纹钢/HRB400 Φ16").findViewById(R.id.item_BBB).performClick();
        click(orders.findViewById(R.id.carGoPayLinearR));
        // The confirm is answered asynchronously, so the test polls until the toast reads 已通过
        // before it touches the store.
        Backend.waitFor(() -> "已通过".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", Backend.store().find("materialOrder", "lid", "PL001").get("y29"));
        // The new purchase order is reached through the orderMaterial row whose oid is PL001; that
        // row's y02 holds the order's y01 code.
        Map<String, Object> order = Backend.store().find("purchaseOrder", "y01", Backend.store().find("orderMaterial", "oid", "PL001").get("y02"));
        // The code picks out this order's row on the delivery, entry and audit lists, which also
        // hold orders from the reset data.
        String code = (String) order.get("y01");
        assertEquals("南京钢材贸易有限公司", order.get("y11"));
        // 49800 equals 12 × 4150, the count and price that the cart test gives PL001. The material
        // dialog later shows the same 12.
        assertEquals("49800", order.get("y52"));
        rows(orders, 0, 4);

        ((AlphaTabsIndicator) main.findViewById(R.id.alphaIndicator)).getTabView(4).performClick();
        // idle runs the tab switch's fragment transaction, so FragmentPartner is attached before
        // the fragments are searched.
        idle();
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof FragmentPartner) click(tab.getView().findViewById(R.id.click_engineer));
        }
        DeliverySendActivity delivery = next(main, DeliverySendActivity.class);
        // The supplier's open list held two orders in the reset data (see the shipping test). The
        // order confirmed above makes it three.
        row(rows(delivery, 0, 3), "订单编号：" + code).performClick();
        DeliverySendDetailNo ship = next(delivery, DeliverySendDetailNo.class);
        // The detail loads asynchronously, so the test waits until deliveryCode shows this order's
        // code before filling the form.
        Backend.waitFor(() -> code.equals(((TextView) ship.findViewById(R.id.deliveryCode)).getText().toString()));
        // The save refuses to proceed without both a sending time and a picture, so both are
        // supplied before topTitleRight is tapped.
        click(ship.findViewById(R.id.deliverySendTime));
        tap(ShadowDialog.getLatestDialog(), "确定");
        pickPicture(ship);
        ((TextView) ship.findViewById(R.id.deliverySendMoney)).setText("260");
        click(ship.findViewById(R.id.topTitleRight));
        // The screen finishes only when the save succeeds, so isFinishing is the signal that the
        // shipment was accepted.
        Backend.waitFor(ship::isFinishing);
        // y20 reads "0" on an unshipped order, as the shipping test asserts, so this "1" comes
        // from the save just made.
        assertEquals("1", order.get("y20"));

        WriteInActivity notes = (WriteInActivity) tapModule(main, R.id.gridV4, "到货单录入");
        // FragWriteInNo.instance is a static reference to the list fragment of notes not yet
        // entered. The shipped order joins it there as the third row.
        RecyclerView toEnter = rows((RecyclerView) FragWriteInNo.instance.getView().findViewById(R.id.recycleView), 3);
        row(toEnter, "单据编号：" + code).performClick();
        WriteInDetailNo entry = next(notes, WriteInDetailNo.class);
        Backend.waitFor(() -> "王五".equals(((TextView) entry.findViewById(R.id.writeInSupplyName)).getText().toString()));
        // The 260 typed as deliverySendMoney on the supplier's screen comes back here as
        // writeInMoneySend.
        assertEquals("260", ((TextView) entry.findViewById(R.id.writeInMoneySend)).getText().toString());
        RecyclerView materials = rows((RecyclerView) entry.findViewById(R.id.recycleViewCL), 1);
        // Tapping the only material opens a dialog. The test waits for its queryNumDown to load
        // the count 12 before submitting it.
        materials.getChildAt(0).performClick();
        Dialog material = dialogWith(R.id.goSubmit);
        Backend.waitFor(() -> "12".equals(((TextView) material.findViewById(R.id.queryNumDown)).getText().toString()));
        material.findViewById(R.id.goSubmit).performClick();
        Backend.waitFor(() -> "螺纹钢材料已提交".equals(ShadowToast.getTextOfLatestToast()));
        // submit comes from Screens rather than the local click helper.
        submit(entry.findViewById(R.id.topTitleRight));
        Backend.waitFor(entry::isFinishing);
        assertEquals("1", order.get("y36"));

        GoodAuditActivity audit = (GoodAuditActivity) tapModule(main, R.id.gridV6, "到货单审核");
        // Two arrival notes wait for audit; the one shipped and entered above is picked out by its
        // code.
        RecyclerView pending = rows((RecyclerView) FragGoodAuditNo.instance.getView().findViewById(R.id.recycleView), 2);
        row(pending, "单据编号：" + code).performClick();
        GoodAuditDetail detail = next(audit, GoodAuditDetail.class);
        click(detail.findViewById(R.id.topTitleRight));
        // topTitleRight on the detail does not approve at once; it opens IWantAuditActivity, which
        // lists one approver row before goSubmit.
        IWantAuditActivity approvers = next(detail, IWantAuditActivity.class);
        rows((RecyclerView) approvers.findViewById(R.id.recycleView), 1);
        click(approvers.findViewById(R.id.goSubmit));
        Backend.waitFor(approvers::isFinishing);
        assertEquals("已审核", ShadowToast.getTextOfLatestToast());
        // orderApproval rows point to the order through y01 = the order's lid. The first row
        // belongs to P001 and is marked with y15 "1".
        Map<String, Object> mine = Backend.store().findAll("orderApproval", "y01", order.get("lid")).get(0);
        assertEquals("P001", mine.get("y21"));
        assertEquals("1", mine.get("y15"));
        assertEquals("审核通过", order.get("y50"));
        // Reopening 到货单录入 rebuilds its fragments, so FragWriteInHad.instance now lists the entered
        // notes, this order among them.
        tapModule(main, R.id.gridV4, "到货单录入");
        RecyclerView entered = rows((RecyclerView) FragWriteInHad.instance.getView().findViewById(R.id.recycleView), 2);
        assertTrue(text(row(entered, "单据编号：" + code)).contains("验收状态：已到货"));
    }

    @Test
    public void anOpenLineAndAPurchaseOrderShowTheirDetails() {
        // PurchaseOrderActivity is built directly here, since no check in this test depends on
        // MainActivity.
        PurchaseOrderActivity orders = Robolectric.buildActivity(PurchaseOrderActivity.class).setup().get();
        // Tapping an open line shows its details in a dialog rather than a new screen, so shown()
        // reads from the newest showing dialog.
        row(rows(orders, 0, 5), "商品混凝土/C30").performClick();
        Backend.waitFor(() -> "江苏建材混凝土有限公司".equals(shown(R.id.querySupplyName).getText().toString()));
        assertEquals("信捷科技园一期", shown(R.id.queryProjectName).getText().toString());

        // Tab 1 lists placed purchase orders. Tapping one starts PurchaseOrderDetail, unlike the
        // dialog used for open lines.
        row(rows(orders, 1, 5), "订单编号：CG-2019-101").performClick();
        PurchaseOrderDetail detail = next(orders, PurchaseOrderDetail.class);
        Backend.waitFor(() -> "CG-2019-101".equals(((TextView) detail.findViewById(R.id.purCode)).getText().toString()));
        assertEquals("已提交", ((TextView) detail.findViewById(R.id.purSendState)).getText().toString());
        RecyclerView materials = detail.findViewById(R.id.recyclerViewBack);
        // The material list fills asynchronously. layout() is needed after the count reaches 1 so
        // that the row has a child view to click.
        Backend.waitFor(() -> materials.getAdapter() != null && materials.getAdapter().getItemCount() == 1);
        layout(detail);
        materials.getChildAt(0).performClick();
        Backend.waitFor(() -> "HRB400 Φ20".equals(shown(R.id.queryRule).getText().toString()));
        assertEquals("王五", shown(R.id.querySupplyPeo).getText().toString());
    }

    @Test
    public void selectionRulesAndAZeroPurchaseOfAllOpenLines() {
        PurchaseOrderActivity orders = Robolectric.buildActivity(PurchaseOrderActivity.class).setup().get();
        RecyclerView site = rows(orders, 0, 5);
        // The left button with nothing checked only toasts 尚未选择, so no order is made.
        click(orders.findViewById(R.id.carGoPayLinearL));
        assertEquals("尚未选择", ShadowToast.getTextOfLatestToast());
        // 镀锌铁丝/8# is a 零购 line. Sending it through the supplier button is refused, and the
        // purchase order count stays at the reset six.
        row(site, "镀锌铁丝/8#").findViewById(R.id.item_BBB).performClick();
        click(orders.findViewById(R.id.carGoPayLinearR));
        assertEquals("供应商无法下单零购材料", ShadowToast.getTextOfLatestToast());
        assertEquals(6, Backend.store().table("purchaseOrder").size());

        // Tapping item_BBB again unchecks the line before every line is checked at once.
        row(site, "镀锌铁丝/8#").findViewById(R.id.item_BBB).performClick();
        // topTitleRight checks all five open lines. The left button then makes them one 零购 order
        // carrying five orderMaterial rows.
        click(orders.findViewById(R.id.topTitleRight));
        click(orders.findViewById(R.id.carGoPayLinearL));
        Backend.waitFor(() -> "已通过".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> order = Backend.store().find("purchaseOrder", "y64", "零购");
        assertEquals("零星采购", order.get("y11"));
        assertEquals(5, Backend.store().findAll("orderMaterial", "y02", order.get("y01")).size());
        // Every open line is now ordered, so the open list is empty and the placed list grows from
        // five orders to six.
        rows(orders, 0, 0);
        rows(orders, 1, 6);
    }

    @Test
    public void anUnshippedOrderIsCancelledAndAShippedOneRefused() {
        PurchaseOrderActivity orders = Robolectric.buildActivity(PurchaseOrderActivity.class).setup().get();
        // Tab 1 holds the five placed orders; purReduce on a row asks for confirmation with a 是
        // button.
        RecyclerView had = rows(orders, 1, 5);
        // CG-2019-102 has already shipped (the delivery test shows it under 已发货), so the cancel
        // fails and PO002 stays in the store.
        row(had, "订单编号：CG-2019-102").findViewById(R.id.purReduce).performClick();
        answer("是");
        Backend.waitFor(() -> "取消失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(Backend.store().find("purchaseOrder", "lid", "PO002"));

        // CG-2019-101 has not shipped. Cancelling it deletes PO001 and its material row PM001, and
        // resets PL005's y29 to "0".
        row(had, "订单编号：CG-2019-101").findViewById(R.id.purReduce).performClick();
        answer("是");
        Backend.waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, Backend.store().find("purchaseOrder", "lid", "PO001"));
        assertEquals(null, Backend.store().find("orderMaterial", "lid", "PM001"));
        assertEquals("0", Backend.store().find("materialOrder", "lid", "PL005").get("y29"));
        // With PL005 back to "0", its line returns to the open list (five to six rows) and the
        // placed list drops to four.
        rows(orders, 1, 4);
        assertTrue(text(rows(orders, 0, 6)).contains("螺纹钢/HRB400 Φ20"));
    }

    /** Leaving the screen within the three seconds that a pull on either list waits. */
    @Test
    public void theOrdersScreenIsLeftRightAfterAPull() {
        for (int tab = 0; tab < 2; tab++) {
            ActivityController<PurchaseOrderActivity> screen = Robolectric.buildActivity(PurchaseOrderActivity.class).setup();
            rows(screen.get(), tab, 5);
            // Dragging refreshLayout by 600 starts a refresh; the screen is destroyed while that
            // refresh's delay is still pending.
            drag(screen.get().getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.refreshLayout), 600);
            screen.pause().stop().destroy();
            // Running the main looper three seconds on fires the delayed refresh after destroy.
            // Backend.settle then lets pending requests end, and the test passes if nothing
            // throws.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Backend.settle();
        }
    }

    @Test
    public void shippingNeedsATimeAndAPictureAndAShippedOrderShowsItsPictures() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AlphaTabsIndicator) main.findViewById(R.id.alphaIndicator)).getTabView(4).performClick();
        idle();
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof FragmentPartner) click(tab.getView().findViewById(R.id.click_engineer));
        }
        DeliverySendActivity delivery = next(main, DeliverySendActivity.class);
        // The supplier's open tab lists two orders in the reset data, CG-2019-101 first.
        RecyclerView open = rows(delivery, 0, 2);
        assertTrue(text(open.getChildAt(0)).contains("订单编号：CG-2019-101") && text(open.getChildAt(1)).contains("项目名称：滨江花园住宅"));

        // A long click opens an options dialog; its 材料列表 item starts MaterialList for that order.
        open.getChildAt(0).performLongClick();
        tap(ShadowDialog.getLatestDialog(), "材料列表");
        MaterialList materials = next(delivery, MaterialList.class);
        RecyclerView materialRows = materials.findViewById(R.id.recycleView);
        Backend.waitFor(() -> materialRows.getAdapter() != null && materialRows.getAdapter().getItemCount() == 1);

        open.getChildAt(0).performClick();
        DeliverySendDetailNo ship = next(delivery, DeliverySendDetailNo.class);
        Backend.waitFor(() -> "CG-2019-101".equals(((TextView) ship.findViewById(R.id.deliveryCode)).getText().toString()));
        assertEquals("未发货", ((TextView) ship.findViewById(R.id.deliveryIfOut)).getText().toString());
        // The first save without a sending time only toasts, and the screen stays open for the
        // next attempt.
        click(ship.findViewById(R.id.topTitleRight));
        assertEquals("请选择发货时间！", ShadowToast.getTextOfLatestToast());
        click(ship.findViewById(R.id.deliverySendTime));
        tap(ShadowDialog.getLatestDialog(), "确定");
        click(ship.findViewById(R.id.topTitleRight));
        assertEquals("未选择图片!", ShadowToast.getTextOfLatestToast());
        // After both refused saves, PO001 is still unshipped in the store.
        assertEquals("0", Backend.store().find("purchaseOrder", "lid", "PO001").get("y20"));

        // Tab 1 lists shipped orders; tapping one opens the read-only DeliverySendDetail instead
        // of the shipping form.
        row(rows(delivery, 1, 3), "订单编号：CG-2019-102").performClick();
        DeliverySendDetail detail = next(delivery, DeliverySendDetail.class);
        Backend.waitFor(() -> "顺达物流".equals(((TextView) detail.findViewById(R.id.deliveryBusName)).getText().toString()));
        assertEquals("已发货", ((TextView) detail.findViewById(R.id.deliveryIfOut)).getText().toString());
        RecyclerView pictures = detail.findViewById(R.id.picRecyclerView);
        // The wait covers both the picture count and the first item's view type, since the
        // pictures arrive after the screen is built.
        Backend.waitFor(() -> pictures.getAdapter().getItemCount() == 2 && pictures.getAdapter().getItemViewType(0) == 2);
    }

    @Test
    public void theBuyerFiltersOrdersAndShipsOne() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BuySendActivity list = next(main, openFromDepartment(main, "采购发货"), BuySendActivity.class);
        // The buyer's list shows five orders with their shipping state, shipped and unshipped
        // together.
        RecyclerView orders = rows(list, 5);
        assertTrue(text(orders.getChildAt(1)).contains("订单号：CG-2019-102") && text(orders.getChildAt(1)).contains("发货状态：已发货"));
        assertTrue(text(orders.getChildAt(2)).contains("供应商：江苏建材混凝土有限公司") && text(orders.getChildAt(2)).contains("发货状态：未发货"));

        // topTitleRight reveals the filter. Spinner choice 1 with the text 103 narrows the list to
        // the single order CG-2019-103.
        click(list.findViewById(R.id.topTitleRight));
        ((Spinner) list.findViewById(R.id.expenseInputName2)).setSelection(1);
        ((TextView) list.findViewById(R.id.eIEt1)).setText("103");
        click(list.findViewById(R.id.goSearch));
        orders = rows(list, 1);
        assertTrue(text(orders).contains("订单号：CG-2019-103"));

        orders.getChildAt(0).performClick();
        BuySendDetailNo ship = next(list, BuySendDetailNo.class);
        Backend.waitFor(() -> "江苏建材混凝土有限公司".equals(((TextView) ship.findViewById(R.id.deliverySupName)).getText().toString()));
        RecyclerView materials = ship.findViewById(R.id.recyclerViewBack);
        Backend.waitFor(() -> materials.getAdapter() != null && materials.getAdapter().getItemCount() == 1);
        layout(ship);
        assertTrue(text(materials).contains("规格：C35") && text(materials).contains("加工费：0"));
        // Tapping a material row shows its details in a dialog, which is read through shown().
        materials.getChildAt(0).performClick();
        Backend.waitFor(() -> "商品混凝土".equals(shown(R.id.queryName).getText().toString()));
        assertEquals("2019-05-25", shown(R.id.queryPlanTime).getText().toString());

        // The buyer's form refuses in the same order as the supplier's: first the missing time,
        // then the missing picture.
        click(ship.findViewById(R.id.topTitleRight));
        assertEquals("请选择发货时间！", ShadowToast.getTextOfLatestToast());
        click(ship.findViewById(R.id.deliverySendTime));
        tap(ShadowDialog.getLatestDialog(), "确定");
        click(ship.findViewById(R.id.topTitleRight));
        assertEquals("未选择图片!", ShadowToast.getTextOfLatestToast());
        pickPicture(ship);
        ((TextView) ship.findViewById(R.id.deliverySendMoney)).setText("16600");
        click(ship.findViewById(R.id.topTitleRight));
        Backend.waitFor(ship::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // One save sets PO003's y20 to "1", stores the typed 16600 in y29, and adds an
        // orderPicture row keyed by y03.
        assertEquals("1", Backend.store().find("purchaseOrder", "lid", "PO003").get("y20"));
        assertEquals("16600", Backend.store().find("purchaseOrder", "lid", "PO003").get("y29"));
        assertNotNull(Backend.store().find("orderPicture", "y03", "PO003"));
        rows(list, 0);
    }

    /** The upload's progress dialog closes with the shipping screen instead of staying on. */
    @Test
    public void shippingClosesItsProgressDialog() throws Exception {
        // BuySendActivity is built first, and the detail is then opened directly with the
        // supplyLid extra it would receive.
        Robolectric.buildActivity(BuySendActivity.class).setup();
        BuySendDetailNo ship = Robolectric.buildActivity(BuySendDetailNo.class, new Intent().putExtra("supplyLid", "PO003")).setup().get();
        Backend.waitFor(() -> "CG-2019-103".equals(((TextView) ship.findViewById(R.id.deliveryCode)).getText().toString()));
        click(ship.findViewById(R.id.deliverySendTime));
        tap(ShadowDialog.getLatestDialog(), "确定");
        pickPicture(ship);
        click(ship.findViewById(R.id.topTitleRight));
        Backend.waitFor(ship::isFinishing);
        // Every dialog ever shown is checked, so a ProgressDialog left showing after the screen
        // finishes fails the test.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
    }

    /** Nothing in the first commit fills ApiUrls.cartItems, the cart's rows; the test puts two there. */
    @Test
    public void theCartConfirmsItsCheckedRows() {
        // ApiUrls.cartItems is static and holds HashMap rows shaped like cartRow's.
        ApiUrls.cartItems.add(cartRow("1", "PL001", "12", "4150"));
        ApiUrls.cartItems.add(cartRow("2", "PL002", "80", "415"));
        PurchaseOrderActivity orders = Robolectric.buildActivity(PurchaseOrderActivity.class).setup().get();
        rows(orders, 1, 5);
        click(orders.findViewById(R.id.goOrder));
        PurchaseShopCar cart = next(orders, PurchaseShopCar.class);
        ListView rows = cart.findViewById(R.id.carListView);
        // Both rows reach the ListView's adapter; layout() must run before getChildAt returns row
        // views.
        assertEquals(2, rows.getAdapter().getCount());
        layout(cart);
        assertTrue(text(rows.getChildAt(0)).contains("螺纹钢") && text(rows.getChildAt(1)).contains("￥ 415"));
        // With no row checked, carGoPay only toasts and nothing is ordered.
        click(cart.findViewById(R.id.carGoPay));
        assertEquals("请选择要下单的材料", ShadowToast.getTextOfLatestToast());

        click(cart.findViewById(R.id.carAllChoice));
        // Checking all rows totals 12 × 4150 + 80 × 415 = 49800 + 33200 = 83000, shown with four
        // decimals.
        assertEquals("￥ 83000.0000", ((TextView) cart.findViewById(R.id.carAllMoney)).getText().toString());
        click(cart.findViewById(R.id.carGoPay));
        Backend.waitFor(cart::isFinishing);
        assertEquals("已确认", ShadowToast.getTextOfLatestToast());
        // A successful confirm empties cartItems and adds one purchase order per row, so the store
        // goes from 6 to 8 and the placed list from 5 to 7.
        assertTrue(ApiUrls.cartItems.isEmpty());
        assertEquals(8, Backend.store().table("purchaseOrder").size());
        rows(orders, 1, 7);
    }

    @Test
    public void anOrdersMaterialListShowsEachMaterialsDetail() {
        // PurMaterialList loads the materials of the order given by the purCode extra.
        PurMaterialList list = Robolectric.buildActivity(PurMaterialList.class,
                new Intent().putExtra("purCode", "CG-2019-101")).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycleView);
        Backend.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        layout(list);
        assertTrue(text(rows).contains("规格：HRB400 Φ20") && text(rows).contains("询价：4250"));
        rows.getChildAt(0).performClick();
        Backend.waitFor(() -> "信捷科技园一期".equals(shown(R.id.queryProjectName).getText().toString()));
        assertEquals("王五", shown(R.id.querySupplyPeo).getText().toString());
    }

    /** Opens the department tab and taps the grid item with the label; returns the screen it started. */
    private static Intent openFromDepartment(MainActivity main, String label) {
        ((AlphaTabsIndicator) main.findViewById(R.id.alphaIndicator)).getTabView(2).performClick();
        // Each poll forces a layout, because the grid is filled asynchronously and its labels only
        // appear in the view tree after measuring.
        Backend.waitFor(() -> find(layout(main), label) != null);
        ((View) find(main.getWindow().getDecorView(), label).getParent()).performClick();
        // getNextStartedActivity takes the intent off the queue, so a later call sees only intents
        // fired afterwards.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private static HashMap<String, String> cartRow(String id, String lid, String count, String price) {
        HashMap<String, String> row = new HashMap<String, String>();
        row.put("id", id);
        row.put("lid", lid);
        row.put("count", count);
        row.put("price", price);
        // The name comes from the materialOrder row with the same lid, so the cart shows the same
        // material names as the store.
        row.put("name", Backend.store().find("materialOrder", "lid", lid).get("y03").toString());
        row.put("picture", "");
        return row;
    }

    /** Taps the add tile of the screen's picture grid and hands back a picture as the picker would. */
    private static void pickPicture(Activity screen) throws Exception {
        // The picture grid has no children until it is laid out, so the add tile can only be found
        // after this.
        layout(screen);
        RecyclerView grid = screen.findViewById(R.id.picRecyclerView);
        // The add tile is the grid's last child. Its fiv view starts the picker for a result.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.fiv).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // A real 8×8 JPEG is written to the app's files dir, so the picked path points to a
        // readable image for the upload.
        File file = new File(screen.getFilesDir(), "pick.jpg");
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(image, "jpg", file);
        ArrayList<LocalMedia> picked = new ArrayList<LocalMedia>();
        picked.add(new LocalMedia(file.getPath(), 0, 1, "image/jpeg"));
        // receiveResult delivers the list under PictureSelectorActivity.EXTRA_RESULT to the screen
        // as that request's result.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(PictureSelectorActivity.EXTRA_RESULT, picked));
    }

    /** The view with the id in the latest dialog showing it. */
    private static TextView shown(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // The search runs newest first and skips dismissed dialogs, so a detail dialog shown
        // earlier and since closed is never read.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) return dialogs.get(i).findViewById(id);
        }
        // The failure message carries the numeric resource id, not the view's name.
        throw new AssertionError("no dialog shows " + id);
    }

    /** The last dialog showing that holds the view. */
    private static Dialog dialogWith(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // This uses the same newest-first search as shown(), but returns the dialog, so its other
        // views can be read from one place.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) return dialogs.get(i);
        }
        throw new AssertionError("no dialog shows " + id);
    }

    /** The list's row that shows the text. */
    private static View row(RecyclerView list, String text) {
        // Only laid-out children are searched, and the first row whose text contains the string
        // wins, so a string that matches two rows picks the upper one.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Taps the button with the label in the latest dialog. */
    private static void answer(String label) {
        // The click that asks for confirmation may only post its dialog, so idle runs it before
        // getLatestDialog is read.
        idle();
        tap(ShadowDialog.getLatestDialog(), label);
    }

    private static void tap(Dialog dialog, String label) {
        // The search runs over the dialog's own window. A label must match a TextView's whole
        // text, not just part of it.
        View view = find(dialog.getWindow().getDecorView(), label);
        assertNotNull("no " + label, view);
        view.performClick();
        idle();
    }

    private static View layout(Activity screen) {
        View root = screen.getWindow().getDecorView();
        // Exact 1080×1920 measure specs give the RecyclerViews and ListViews room to create their
        // row views, which the tests then read by index.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    private static <T extends Activity> T next(Activity from, Intent intent, Class<T> type) {
        // The intent's target class must be the expected screen, or the test fails here rather
        // than on a wrong cast.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen that the given one started last, created from that intent. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // The intent is taken off from's queue, so calling next twice for one start fails with the
        // message below.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        return next(from, intent, type);
    }

    private static View find(View view, String label) {
        // The match is on the whole text, and the depth-first search in child order returns the
        // first match.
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

    /** Clicks a view bound by ButterKnife, whose debounce is lifted by a post to the main looper. */
    private static void click(View view) {
        view.performClick();
        // Without idle, the debounce stays in place and a second click on the same view in one
        // test would be ignored.
        idle();
    }
}
