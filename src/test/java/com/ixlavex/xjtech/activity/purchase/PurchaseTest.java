/*
 * Drives the purchasing screens under Robolectric against the Backend store, checking both what
 * each list shows and which store rows a submit changes. Each test starts a screen, usually with a
 * lidNeed extra, and follows what the user would do: next turns the intent a screen started into
 * the next activity, rows waits for a list with the given number of rows, open brings up a row's
 * option dialog, and tap picks an option by its label. After a submit the test waits for the form
 * to finish or for a toast before it reads the store, because replies are handled asynchronously.
 * Store fields are read by their column names, such as y07 or y13, exactly as the screens write
 * them.
 */
package com.ixlavex.xjtech.activity.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ixlavex.xjtech.testing.Screens.click;
import static com.ixlavex.xjtech.testing.Screens.idle;
import static com.ixlavex.xjtech.testing.Screens.next;
import static com.ixlavex.xjtech.testing.Screens.open;
import static com.ixlavex.xjtech.testing.Screens.pull;
import static com.ixlavex.xjtech.testing.Screens.rows;
import static com.ixlavex.xjtech.testing.Screens.tap;
import static com.ixlavex.xjtech.testing.Screens.text;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Purchasing (activity.purchase) through its screens against the back-end stand-in: inventory,
 * delivery notes (the shipped purchase orders' arrival notes), and a material order from the
 * material list through confirmation to a purchase order and its delivery note and pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    @Before
    public void setUp() {
        // Resetting before each test is what makes the fixed counts later hold, such as three
        // listingOrder rows and six purchaseOrder rows, and it lets tests edit seed rows freely.
        Backend.reset();
        // Rows the forms create record the signed-in user, so new orders carry P001 in g02 and 张三
        // in g03.
        Backend.signIn("zhangsan");
    }

    @Test
    public void purchasingOpensFromTheDepartmentTabHeader() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AlphaTabsIndicator) main.findViewById(R.id.alphaIndicator)).getTabView(2).performClick();
        // The department tab's header button appears and gets its label only after a reply, so the
        // test polls until buttonV3 exists and reads 采购管理 before it clicks.
        Backend.waitFor(() -> main.findViewById(R.id.buttonV3) != null
                && "采购管理".equals(((TextView) main.findViewById(R.id.buttonV3)).getText().toString()));
        main.findViewById(R.id.buttonV3).performClick();
        PurChaseTotalActivity total = next(main, PurChaseTotalActivity.class);
        assertEquals("采购管理", ((TextView) total.findViewById(R.id.topTitle)).getText().toString());

        click(total.findViewById(R.id.linear_inventory));
        // getNextStartedActivity consumes the intent it returns, so the check after the second
        // click sees only the intent the order tile started.
        assertEquals(InventoryManage1Activity.class.getName(), shadowOf(total).getNextStartedActivity().getComponent().getClassName());
        click(total.findViewById(R.id.linear_order));
        assertEquals(InventoryManage2Activity.class.getName(), shadowOf(total).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void inventoryShowsTheTappedProjectsSiteStockCompanyStockAndApprovals() {
        InventoryManage1Activity projects = Robolectric.buildActivity(InventoryManage1Activity.class).setup().get();
        // The project list expects three rows, and row 0 is the project PRJ001 (信捷科技园一期) that the
        // later options act on.
        RecyclerView list = rows(projects, 3);
        assertTrue(text(list.getChildAt(0)).contains("项目名称：信捷科技园一期"));

        Dialog options = open(list, 0);
        tap(options, "工地库存");
        InventoryManageSite site = next(projects, InventoryManageSite.class);
        // The site stock screen receives the tapped project's lid as lidNeed and lists only that
        // project's stock, which is why a material stocked elsewhere must not appear.
        assertEquals("PRJ001", site.getIntent().getStringExtra("lidNeed"));
        String stock = text(rows(site, 3));
        assertTrue(stock.contains("材料名称：螺纹钢") && stock.contains("数量：15") && !stock.contains("加气砖"));

        // A fresh option dialog is opened on row 0 for each option rather than reusing the earlier
        // one.
        tap(open(list, 0), "公司库存");
        String company = text(rows(next(projects, InventoryManageCompany.class), 3));
        assertTrue(company.contains("摆放位置：一号仓库A区") && company.contains("总价：5400"));

        // the approvals of the project's arrival notes: DH-2019-003 waits for zhangsan and lisi
        tap(open(list, 0), "审核列表");
        String approvals = text(rows(next(projects, InventoryManageAuditList.class), 2));
        assertTrue(approvals.contains("审批人姓名：张三") && approvals.contains("审批人姓名：李四"));
    }

    /** A shipped order's delivery note is its arrival note (DH-2019-003): approving and changing it change that note. */
    @Test
    public void deliveryNotesAreApprovedAndTheirFeesAndMaterialsChanged() {
        // WS003 is a purchaseOrder lid (order("WS003") reads it back), and its one delivery note
        // is arrival note DH-2019-003 with a freight of 200.
        DeliveryNoteActivity notes = start(DeliveryNoteActivity.class, "WS003");
        RecyclerView list = rows(notes, 1);
        assertTrue(text(list).contains("到货单编号：DH-2019-003") && text(list).contains("审批状态：审批中") && text(list).contains("运费：200"));

        Dialog options = open(list, 0);
        tap(options, "送货单审核");
        Backend.waitFor(() -> "审核成功".equals(ShadowToast.getTextOfLatestToast()));
        // Approving writes "1" into both y14 and y15 of approval row WA001, and the order's y50
        // then reads 审核中.
        Map<String, Object> approval = Backend.store().find("orderApproval", "lid", "WA001");
        assertEquals("1", approval.get("y14"));
        assertEquals("1", approval.get("y15"));
        assertEquals("审核中", order("WS003").get("y50"));
        // Approving the same note a second time is refused and shows 请求失败, so an approval can only
        // be given once.
        tap(options, "送货单审核");
        Backend.waitFor(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));

        tap(options, "修改送货单");
        DeliveryNoteChange change = next(notes, DeliveryNoteChange.class);
        EditText freight = change.findViewById(R.id.change_freight);
        assertEquals("200", freight.getText().toString());
        // Only the freight is changed. The stored freight y29 moves from 200 to 950, while the
        // other fee y32 is submitted as it was loaded and stays at 100.
        freight.setText("950");
        click(change.findViewById(R.id.bill_click_submit));
        Backend.waitFor(change::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("950", order("WS003").get("y29"));
        assertEquals("100", order("WS003").get("y32"));

        tap(open(list, 0), "送货单材料");
        DeliveryNoteMaterial materials = next(notes, DeliveryNoteMaterial.class);
        RecyclerView materialList = rows(materials, 1);
        assertTrue(text(materialList).contains("送货数量：10"));
        // Tapping a material row opens its arrival form, which is prefilled from order material
        // WM004 with the delivered count of 10.
        materialList.getChildAt(0).performClick();
        DeliveryNoteMaterialChange arrival = next(materials, DeliveryNoteMaterialChange.class);
        EditText number = arrival.findViewById(R.id.change_arrive_number);
        assertEquals("10", number.getText().toString());
        number.setText("9");
        ((EditText) arrival.findViewById(R.id.change_arrive_tips)).setText("一吨锈蚀退回");
        ((EditText) arrival.findViewById(R.id.change_arrive_total)).setText("37800");
        click(arrival.findViewById(R.id.bill_click_submit));
        Backend.waitFor(arrival::isFinishing);
        // The arrival count is stored in y25 and the arrival remark in y27 of WM004. The total
        // typed into the form is not checked here.
        Map<String, Object> m = Backend.store().find("orderMaterial", "lid", "WM004");
        assertEquals("9", m.get("y25"));
        assertEquals("一吨锈蚀退回", m.get("y27"));

        // Reopening the list for WS003 shows the new freight, so the list reads the stored order
        // rather than the earlier screen's copy.
        assertTrue(text(rows(start(DeliveryNoteActivity.class, "WS003"), 1)).contains("运费：950"));
        // PO001 has no arrival note, so its delivery note list is expected to be empty.
        rows(start(DeliveryNoteActivity.class, "PO001"), 0);
    }

    @Test
    public void aMaterialOrderIsPlacedAndConfirmed() {
        InventoryManage2Activity projects = Robolectric.buildActivity(InventoryManage2Activity.class).setup().get();
        RecyclerView list = rows(projects, 3);
        tap(open(list, 0), "材料清单");
        MaterialListingActivity materials = next(projects, MaterialListingActivity.class);
        RecyclerView materialList = rows(materials, 3);
        // Row 2 is material LM003 (PVC给水管), of which 50 has already been bought before this order.
        assertTrue(text(materialList.getChildAt(2)).contains("名称：PVC给水管"));
        assertTrue(text(materialList.getChildAt(2)).contains("已经采购数量：50"));

        materialList.getChildAt(2).performClick();
        MaterialListingOrderActivity form = next(materials, MaterialListingOrderActivity.class);
        assertEquals("PVC给水管", ((EditText) form.findViewById(R.id.bill_material_name)).getText().toString());
        ((EditText) form.findViewById(R.id.bill_material_number)).setText("30");
        pickDate(form);
        ((EditText) form.findViewById(R.id.bill_choice_tips)).setText("三层卫生间");
        click(form.findViewById(R.id.bill_click_submit));
        Backend.waitFor(form::isFinishing);
        assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
        // LM003 already has one listing order, so the new one is the second of findAll's results.
        Map<String, Object> order = Backend.store().findAll("listingOrder", "y02", "LM003").get(1);
        assertEquals("30", order.get("y07"));
        // A new order starts with y13 at "1"; confirming it later moves it to "2".
        assertEquals("1", order.get("y13"));
        assertEquals("P001", order.get("g02"));
        assertEquals("张三", order.get("g03"));
        assertEquals(today(), order.get("y08"));
        // Ordering adds the quantity to the material's bought count: 50 already bought plus 30
        // ordered gives 80.
        assertEquals("80", Backend.store().find("listingMaterial", "lid", "LM003").get("yicaigou"));

        tap(open(list, 0), "查看下单");
        MaterialLookOrderActivity placed = next(projects, MaterialLookOrderActivity.class);
        RecyclerView placedList = rows(placed, 2);
        // The placed-orders list has two rows, and the new order is row 1, shown by its lid and
        // the adder's name.
        View row = placedList.getChildAt(1);
        assertTrue(text(row).contains("逻辑代码：" + order.get("lid")) && text(row).contains("添加人姓名：张三"));
        row.performClick();
        Backend.waitFor(() -> "确认成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", order.get("y13"));
        // Only the clicked order is confirmed, so LO001 keeps y13 at "1".
        assertEquals("1", Backend.store().find("listingOrder", "lid", "LO001").get("y13"));

        tap(open(list, 0), "确认采购");
        String confirmed = text(rows(next(projects, MaterialSureOrderActivity.class), 3));
        assertTrue(confirmed.contains("逻辑代码：" + order.get("lid")) && confirmed.contains("执行人姓名：张三"));
        // LO001 was never confirmed, so it is missing from the confirmed list, while the order
        // confirmed just above appears with zhangsan as executor.
        assertFalse(confirmed.contains("逻辑代码：LO001"));
    }

    @Test
    public void aConfirmedOrderBecomesAPurchaseOrderWithDeliveryNotesAndPictures() {
        // PRJ001's confirmed list has two orders, and row 1 is LO003, still marked 未采购 (not
        // purchased).
        MaterialSureOrderActivity confirmed = start(MaterialSureOrderActivity.class, "PRJ001");
        RecyclerView list = rows(confirmed, 2);
        assertTrue(text(list.getChildAt(1)).contains("采购状态：未采购"));
        list.getChildAt(1).performClick();
        MaterialAddOrderActivity form = next(confirmed, MaterialAddOrderActivity.class);
        // The executor field is prefilled with the signed-in user's name, so only the arrival date
        // has to be picked.
        assertEquals("张三", ((EditText) form.findViewById(R.id.bill_material_domen)).getText().toString());
        pickDate(form);
        click(form.findViewById(R.id.bill_click_submit));
        Backend.waitFor(form::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The new purchaseOrder row points back to its listing order through y09 = LO003, takes
        // the project name into y04 and the picked date into y08.
        Map<String, Object> bill = Backend.store().find("purchaseOrder", "y09", "LO003");
        assertEquals("信捷科技园一期", bill.get("y04"));
        assertEquals(today(), bill.get("y08"));
        // The link also runs the other way: LO003's y33 holds the new order's number y01. An
        // orderMaterial row keyed by that number carries the material name.
        assertEquals(bill.get("y01"), Backend.store().find("listingOrder", "lid", "LO003").get("y33"));
        assertEquals("商品混凝土", Backend.store().find("orderMaterial", "y02", bill.get("y01")).get("y04"));

        // the project's purchase orders, the new one last; DH-2019-003 is entered and shipped
        MaterialInvoiceOrderActivity bills = start(MaterialInvoiceOrderActivity.class, "PRJ001");
        // PRJ001 now has six purchase orders in the list, and the one just added is last, at index
        // 5.
        RecyclerView billList = rows(bills, 6);
        assertTrue(text(billList.getChildAt(5)).contains("订单编号：" + bill.get("y01")));
        assertTrue(text(billList.getChildAt(5)).contains("供应商名称：江苏建材混凝土有限公司"));
        assertTrue(text(billList.getChildAt(4)).contains("录入状态：已录入") && text(billList.getChildAt(4)).contains("送货单编号：DH-2019-003"));

        // Row 4 is the entered order whose delivery note is DH-2019-003; both of its options are
        // opened from that row.
        tap(open(billList, 4), "查看单据图");
        LookDocImageActivity pictures = next(bills, LookDocImageActivity.class);
        String shown = text(rows(pictures, 3));
        assertTrue(shown.contains("单据名称：验收单") && shown.contains("信捷科技园一期"));

        tap(open(billList, 4), "送货单列表");
        assertTrue(text(rows(next(bills, DeliveryNoteActivity.class), 1)).contains("到货单编号：DH-2019-003"));
    }

    /** The confirmed orders' first load fails; a pull up then shows the second page it brings. */
    @Test
    public void aPullUpAfterAFailedFirstLoadShowsTheNextPage() {
        // Nine copies of LO003 without a lid make new confirmed orders for PRJ001. With the two it
        // already had, that gives eleven, one more than a page of ten.
        for (int i = 0; i < 9; i++) {
            Map<String, Object> copy = new LinkedHashMap<String, Object>(Backend.store().find("listingOrder", "lid", "LO003"));
            copy.remove("lid");
            Backend.store().insert("listingOrder", copy);
        }
        // an order the stand-in cannot read makes it answer HTTP 500
        Map<String, Object> broken = Backend.addUnreadable("listingOrder", "y01");
        MaterialSureOrderActivity confirmed = start(MaterialSureOrderActivity.class, "PRJ001");
        Backend.waitFor(() -> "连接超时".equals(ShadowToast.getTextOfLatestToast()));

        // eleven confirmed orders: the second page holds the last one
        Backend.store().table("listingOrder").remove(broken);
        pull(confirmed, -600);
        // Only the second page is shown: one row, holding the last of the twelve listingOrder rows
        // (three seeded plus nine copies).
        assertTrue(text(rows(confirmed, 1)).contains("逻辑代码：" + Backend.store().table("listingOrder").get(11).get("lid")));
    }

    /** Each list with twelve rows: ten first, the last two on a pull up, the first ten again on a pull down. */
    @Test
    public void inventoryApprovalMaterialAndPictureListsComeAPageAtATime() {
        // Each entry gives: the table, the filter column (null for the whole table), the filter
        // value, the screen, and the lidNeed it is started with.
        Object[][] lists = {{"project", null, null, InventoryManage1Activity.class, null}, {"project", null, null, InventoryManage2Activity.class, null},
                {"siteInventory", "y01", "PRJ001", InventoryManageSite.class, "PRJ001"}, {"companyInventory", null, null, InventoryManageCompany.class, null},
                {"orderApproval", "y01", "WS003", InventoryManageAuditList.class, "PRJ001"},
                {"orderMaterial", "y02", "DH-2019-003", DeliveryNoteMaterial.class, "WS003"}, {"orderPicture", "y03", "WS003", LookDocImageActivity.class, "WS003"}};
        for (Object[] list : lists) {
            String table = (String) list[0];
            List<Map<String, Object>> seeded = list[1] == null ? Backend.store().table(table) : Backend.store().findAll(table, (String) list[1], list[2]);
            // The list is filled up to twelve with copies of its first row, each with the lid
            // removed so the store gives it a new one. A list that already has twelve or more gets
            // no copies, and a list with no rows at all would fail on get(0).
            for (int i = seeded.size(); i < 12; i++) {
                Map<String, Object> copy = new LinkedHashMap<String, Object>(seeded.get(0));
                copy.remove("lid");
                Backend.store().insert(table, copy);
            }
            @SuppressWarnings("unchecked")
            Activity screen = start((Class<Activity>) list[3], (String) list[4]);
            // Pages hold ten rows: the first load shows 10, a pull up brings the other 2 for 12 in
            // all, and a pull down reloads only the first page, back to 10.
            rows(screen, 10);
            pull(screen, -1000);
            rows(screen, 12);
            pull(screen, 1000);
            rows(screen, 10);
        }
    }

    @Test
    public void formsStopAtTheFirstEmptyRequiredField() {
        Intent intent = new Intent().putExtra("lidNeed", "WS003");
        // This is built the same way start builds a screen, so the form loads WS003 with a freight
        // of 200. That value is cleared here by nothing, yet the first submit is still refused on
        // freight.
        DeliveryNoteChange change = Robolectric.buildActivity(DeliveryNoteChange.class, intent).setup().get();
        click(change.findViewById(R.id.bill_click_submit));
        assertEquals("运费不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) change.findViewById(R.id.change_freight)).setText("1");
        click(change.findViewById(R.id.bill_click_submit));
        assertEquals("搬运费不能为空！", ShadowToast.getTextOfLatestToast());

        DeliveryNoteMaterialChange arrival = start(DeliveryNoteMaterialChange.class, "WM004");
        ((EditText) arrival.findViewById(R.id.change_arrive_number)).setText("3");
        click(arrival.findViewById(R.id.bill_click_submit));
        assertEquals("到货说明不能为空！", ShadowToast.getTextOfLatestToast());

        MaterialListingOrderActivity order = start(MaterialListingOrderActivity.class, "LM001");
        ((EditText) order.findViewById(R.id.bill_material_number)).setText("5");
        click(order.findViewById(R.id.bill_click_submit));
        assertEquals("计划进场时间不能为空！", ShadowToast.getTextOfLatestToast());

        // On the purchase form the executor is already filled in, so the arrival date is the first
        // empty required field.
        MaterialAddOrderActivity purchase = start(MaterialAddOrderActivity.class, "LO003");
        click(purchase.findViewById(R.id.bill_click_submit));
        assertEquals("到货时间不能为空！", ShadowToast.getTextOfLatestToast());

        // After the looper runs out of work, no form has closed and the store still has its seed
        // values, so a refused submit sends nothing.
        idle();
        assertFalse(change.isFinishing() || arrival.isFinishing() || order.isFinishing() || purchase.isFinishing());
        assertEquals("200", order("WS003").get("y29"));
        assertEquals(3, Backend.store().table("listingOrder").size());
        assertEquals(6, Backend.store().table("purchaseOrder").size());
    }

    @Test
    public void aRefusedOrderKeepsTheFormOpen() {
        MaterialListingOrderActivity order = start(MaterialListingOrderActivity.class, "LM001");
        ((EditText) order.findViewById(R.id.bill_material_number)).setText("十吨");
        pickDate(order);
        click(order.findViewById(R.id.bill_click_submit));
        Backend.waitFor(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(order.isFinishing());
        assertEquals(3, Backend.store().table("listingOrder").size());
        assertEquals("20", Backend.store().find("listingMaterial", "lid", "LM001").get("yicaigou"));
    }

    private static Map<String, Object> order(String lid) {
        // Looks up a purchase order by its lid, as it is stored at the time of the call.
        return Backend.store().find("purchaseOrder", "lid", lid);
    }

    /** The screen started as the screen before it starts it, with the lid it passes. */
    private static <T extends Activity> T start(Class<T> type, String lidNeed) {
        // setup runs the activity through create, start and resume, so each screen loads its data
        // as it would on the device.
        return Robolectric.buildActivity(type, new Intent().putExtra("lidNeed", lidNeed)).setup().get();
    }

    /** Opens the date field's picker and takes the day it shows (today). */
    private static void pickDate(Activity form) {
        // Clicking the date field opens a picker dialog, and 确定 keeps the day it opens on. The
        // assertion pins that day to the same format today() returns.
        click(form.findViewById(R.id.bill_choice_time));
        tap(ShadowDialog.getLatestDialog(), "确定");
        assertEquals(today(), ((TextView) form.findViewById(R.id.bill_choice_time)).getText().toString());
    }

    private static String today() {
        // Uses the same yyyy-MM-dd format in which the forms write dates into y08.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
