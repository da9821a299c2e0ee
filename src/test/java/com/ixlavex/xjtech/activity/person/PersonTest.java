/*
 * Robolectric tests drive the supplier and construction-worker screens against a Backend whose
 * store is reset before each test, then check both the rendered rows and the records
 * Backend.store() holds. Each test enters by signing in, tapping grid entries, popup menus and
 * list rows, or filling forms, and waits on Backend for asynchronous replies. The private helpers
 * share one order of work: tap settles Backend and idles the main looper, menu and item open a
 * popup and follow the activity it started, and rows lays a RecyclerView out before reading its
 * children's texts. Each expected fragment is matched with its trailing new line, so it cannot
 * match only the start of a longer text.
 */
package com.ixlavex.xjtech.activity.person;

import static com.ixlavex.xjtech.testing.Screens.mainFromLauncher;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ixlavex.xjtech.testing.Screens.next;
import static com.ixlavex.xjtech.testing.Screens.text;
import static com.ixlavex.xjtech.testing.Screens.texts;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.inquiry.MarketInquiryActivity;
import com.ixlavex.xjtech.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The department tab's 市场询价, 供应商管理 and 施工人员管理 (market inquiry: InquiryTest); suppliers and
 * construction workers: add one, see it, edit it, remove it, search; and the checks and refused
 * replies on the way.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonTest {

    @Before
    public void setUp() {
        // Counts such as three seeded workers, and the index seeded at which a new supplier
        // appears, hold only because every test starts from the same reset store.
        Backend.reset();
    }

    @Test
    public void fromTheDepartmentTabASupplierIsAddedSeenEditedAndRemoved() {
        Activity main = mainFromLauncher("zhangsan", "123456");
        final GridView works = main.findViewById(R.id.gridV5);
        // The department grids are filled by a reply, so reading item 1 before the adapter exists
        // would throw.
        Backend.waitFor(() -> works.getAdapter() != null);
        assertEquals("施工人员管理", ((Map<?, ?>) works.getAdapter().getItem(1)).get("text"));
        tap(works.getAdapter().getView(1, null, works).findViewById(R.id.linearTotal));
        // getNextStartedActivity takes the intent off the shadow's queue, so the worker and
        // inquiry screens are only checked by class name here and never built.
        assertEquals(WorkPersonActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        GridView purchasing = main.findViewById(R.id.gridV3);
        assertEquals("市场询价", ((Map<?, ?>) purchasing.getAdapter().getItem(0)).get("text"));
        tap(purchasing.getAdapter().getView(0, null, purchasing).findViewById(R.id.linearTotal));
        assertEquals(MarketInquiryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("供应商管理", ((Map<?, ?>) purchasing.getAdapter().getItem(2)).get("text"));
        tap(purchasing.getAdapter().getView(2, null, purchasing).findViewById(R.id.linearTotal));
        // Only the third purchasing entry, supplier management, is followed into a running screen.
        Activity suppliers = next(main);

        // other parts' suppliers may be listed too
        final int seeded = rows(suppliers).size();
        // The seeded list may hold other parts' suppliers, so this row is found by its name rather
        // than by its index.
        assertRow(row(rows(suppliers), "供应商：南京钢铁贸易有限公司"), "地区：华东江苏省南京市", "联系人：王经理", "联系电话：025-86001234");

        // add: the form refuses to send without a region, then the region, province and city are picked
        Activity add = menu(suppliers, R.id.open_from_camera);
        assertEquals("添加供应商", text(add, R.id.topTitle));
        // The order of values follows the field ids baoAddMonSma1 to baoAddMonSma11; index 1, the
        // company name, is the key the store is searched by (y02), and index 7, the private
        // account, later reads back as y16.
        String[] values = {"周经理", "合肥木业有限公司", "徽商银行", "建设银行", "合肥木业有限公司", "周强", "6200001", "6200002",
                "0551-63001234", "合肥市蜀山区木材市场1号", "新供应商"};
        for (int i = 0; i < values.length; i++) {
            ((EditText) add.findViewById(new int[]{R.id.baoAddMonSma1, R.id.baoAddMonSma2, R.id.baoAddMonSma3, R.id.baoAddMonSma4,
                    R.id.baoAddMonSma5, R.id.baoAddMonSma6, R.id.baoAddMonSma7, R.id.baoAddMonSma8, R.id.baoAddMonSma9,
                    R.id.baoAddMonSma10, R.id.baoAddMonSma11}[i])).setText(values[i]);
        }
        ((Spinner) add.findViewById(R.id.baoAddType5)).setSelection(2);
        tap(add.findViewById(R.id.carGoPay));
        // Saving without a region shows a dialog with 请选择地区, and the store check on the next line
        // proves nothing was sent.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请选择地区"));
        assertNull(Backend.store().find("supplier", "y02", "合肥木业有限公司"));
        // Picks the first area, the first province and the second city, which the address field
        // shows as 华东江苏省苏州市.
        pickArea(add, 0, 0, 1);
        assertEquals("华东江苏省苏州市", text(add, R.id.address));
        tap(add.findViewById(R.id.carGoPay));
        Backend.waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The test keeps this map and reads it again after the edit, so it relies on the edit
        // updating the same stored record in place.
        Map<String, Object> added = Backend.store().find("supplier", "y02", "合肥木业有限公司");
        assertEquals("周经理", added.get("y01"));
        // y05 holds the city alone, not the whole address text.
        assertEquals("苏州市", added.get("y05"));
        assertEquals("R112", added.get("y20"));
        assertEquals("mg", added.get("y11"));
        assertEquals("6200002", added.get("y16"));
        // The new supplier is appended after the seeded rows, so it sits at index seeded.
        Backend.waitFor(() -> rows(suppliers).size() == seeded + 1);
        assertRow(rows(suppliers).get(seeded), "供应商：合肥木业有限公司", "地区：华东江苏省苏州市", "联系人：周经理");

        // see it
        List<String> detail = rows(item(suppliers, seeded, R.id.open_from_camera), R.id.recyclerViewMa);
        assertEquals(1, detail.size());
        assertRow(detail.get(0), "公司名称：合肥木业有限公司", "地区：华东江苏省苏州市", "银行(私)：建设银行", "账号(私)：6200002",
                "联系电话：0551-63001234", "供应材料：木工材料", "备注：新供应商");

        // edit it: the form shows what is stored; the region is picked again
        final Activity edit = item(suppliers, seeded, R.id.open_Three);
        assertEquals("编辑供应商信息", text(edit, R.id.topTitle));
        // The edit form is filled by a reply, so the test waits until the first field holds the
        // stored contact before reading the others.
        Backend.waitFor(() -> "周经理".equals(text(edit, R.id.baoAddMonSma1)));
        assertEquals("6200002", text(edit, R.id.baoAddMonSma8));
        assertEquals("木工材料", ((Spinner) edit.findViewById(R.id.baoAddType5)).getSelectedItem());
        ((EditText) edit.findViewById(R.id.baoAddMonSma9)).setText("0551-63009999");
        // First area, second province, first city; the store's y04 then becomes 浙江省.
        pickArea(edit, 0, 1, 0);
        tap(edit.findViewById(R.id.carGoPay));
        Backend.waitFor(edit::isFinishing);
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0551-63009999", added.get("y10"));
        assertEquals("浙江省", added.get("y04"));
        // The list reloads after the edit, so the test waits for the new phone to appear in the
        // row at the same index.
        Backend.waitFor(() -> rows(suppliers).get(seeded).contains("联系电话：0551-63009999\n"));

        // remove it
        removeRow(suppliers, seeded);
        Backend.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Backend.store().find("supplier", "y02", "合肥木业有限公司"));
        // Once the list is back to the seeded count, the removed supplier is gone from the screen
        // as well as from the store.
        Backend.waitFor(() -> rows(suppliers).size() == seeded);
    }

    @Test
    public void suppliersAreSearchedByNameAndMaterial() {
        Backend.signIn("zhangsan");
        // Building the list screen directly after signIn skips the launcher and the department
        // grid.
        Activity suppliers = Robolectric.buildActivity(ManageSupplyActivity.class).setup().get();
        // Waits for the first reply before the search, so the later size checks compare against a
        // filled list.
        rows(suppliers);
        // open_album starts no screen; it only reveals the search bar, so menu returns null here.
        menu(suppliers, R.id.open_album);
        assertEquals(View.VISIBLE, suppliers.findViewById(R.id.linearSearch).getVisibility());
        ((EditText) suppliers.findViewById(R.id.expenseInputEtName)).setText("有限公司");
        ((Spinner) suppliers.findViewById(R.id.expenseInputType)).setSelection(6);
        // With name 有限公司 and type selection 6, only 苏州电缆有限公司 matches.
        tap(suppliers.findViewById(R.id.goSearch));
        Backend.waitFor(() -> rows(suppliers).size() == 1);
        assertRow(rows(suppliers).get(0), "供应商：苏州电缆有限公司");

        ((EditText) suppliers.findViewById(R.id.expenseInputEtNamePlace)).setText("浙江");
        ((Spinner) suppliers.findViewById(R.id.expenseInputType)).setSelection(0);
        tap(suppliers.findViewById(R.id.goSearch));
        // The list already had one row, so the test waits on the row's content, not on its size,
        // or it could pass before the new reply.
        Backend.waitFor(() -> rows(suppliers).get(0).contains("供应商：杭州建材有限公司\n"));
        assertEquals(1, rows(suppliers).size());
    }

    @Test
    public void aWorkerIsAddedSeenEditedAndRemoved() {
        Backend.signIn("zhangsan");
        Activity workers = Robolectric.buildActivity(WorkPersonActivity.class).setup().get();
        List<String> rows = rows(workers);
        // The three seeded workers; the first is checked field by field.
        assertEquals(3, rows.size());
        assertRow(rows.get(0), "姓名：赵大勇", "身份证号：320102198001011234", "手机：13900000001", "工种：木工");

        // add one on the person's project
        final Activity add = menu(workers, R.id.open_from_camera);
        assertEquals("添加施工人员", text(add, R.id.topTitle));
        final Spinner projects = add.findViewById(R.id.baoAddType2);
        // The project spinner is filled by a reply; the three entries it then holds are what
        // selection 1 below chooses from.
        Backend.waitFor(() -> projects.getAdapter() != null);
        assertEquals(3, projects.getCount());
        String[] values = {"周木匠", "320104199205056789", "13900000009", "6222020099990009", "工商银行", "电工证", "电工", "江苏南京", "新进场"};
        int[] ids = {R.id.baoAddMonSma1, R.id.baoAddMonSma2, R.id.baoAddMonSma3, R.id.baoAddMonSma4, R.id.baoAddMonSma5,
                R.id.baoAddMonSma6, R.id.baoAddMonSma7, R.id.baoAddMonSma8, R.id.baoAddMonSma9};
        for (int i = 0; i < ids.length; i++) ((EditText) add.findViewById(ids[i])).setText(values[i]);
        ((Spinner) add.findViewById(R.id.baoAddType1)).setSelection(5);
        // Project selection 1 stores the project name in y12 and its id PRJ001 in yw10lid.
        projects.setSelection(1);
        ((Spinner) add.findViewById(R.id.baoAddType3)).setSelection(6);
        tap(add.findViewById(R.id.carGoPay));
        Backend.waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> added = Backend.store().find("builder", "y01", "周木匠");
        assertEquals("5", added.get("y03"));
        assertEquals("sd", added.get("y11"));
        assertEquals("信捷科技园一期", added.get("y12"));
        assertEquals("PRJ001", added.get("yw10lid"));
        // The new worker is appended as the fourth row, index 3.
        Backend.waitFor(() -> rows(workers).size() == 4);
        assertRow(rows(workers).get(3), "姓名：周木匠", "工种：水电工", "手机：13900000009");

        // see it
        List<String> detail = rows(item(workers, 3, R.id.open_from_camera), R.id.recyclerViewMa);
        assertEquals(1, detail.size());
        assertRow(detail.get(0), "姓名：周木匠", "户口性质：本地城镇(主城区)", "联系电话：13900000009", "银行账户：6222020099990009",
                "开户银行：工商银行", "持有证书：电工证", "所在职务：电工", "当前所在项目：信捷科技园一期", "地区：江苏南京", "工种：水电工", "备注：新进场");

        // edit it
        final Activity edit = item(workers, 3, R.id.open_Three);
        Backend.waitFor(() -> "周木匠".equals(text(edit, R.id.baoAddMonSma1)));
        assertEquals("本地城镇(主城区)", ((Spinner) edit.findViewById(R.id.baoAddType1)).getSelectedItem());
        assertEquals("水电工", ((Spinner) edit.findViewById(R.id.baoAddType3)).getSelectedItem());
        // the project is shown only when the project list came before the worker; the user picks it
        final Spinner editProjects = edit.findViewById(R.id.baoAddType2);
        // Waits for the project list to arrive before picking, since the form shows the worker's
        // project only if the list came first.
        Backend.waitFor(() -> editProjects.getCount() == 3);
        editProjects.setSelection(1);
        ((EditText) edit.findViewById(R.id.baoAddMonSma3)).setText("13900000010");
        tap(edit.findViewById(R.id.carGoPay));
        Backend.waitFor(edit::isFinishing);
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
        // Reads the same map kept from the add, so the edit is seen to update the stored record in
        // place.
        assertEquals("13900000010", added.get("y10"));
        Backend.waitFor(() -> rows(workers).get(3).contains("手机：13900000010\n"));

        // remove it; a second removal of the same row is refused
        removeRow(workers, 3);
        Backend.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Backend.store().find("builder", "y01", "周木匠"));
        Backend.waitFor(() -> rows(workers).size() == 3);
        // The record is taken out of the store while the screen still lists it, so the next
        // deletion of row 2 reaches a record that no longer exists.
        Backend.store().table("builder").remove(Backend.store().find("builder", "y01", "孙师傅"));
        removeRow(workers, 2);
        // That deletion is answered with the toast 请求失败 rather than 删除成功.
        Backend.waitFor(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void workersAreSearchedByHouseholdTypeAndName() {
        Backend.signIn("zhangsan");
        Activity workers = Robolectric.buildActivity(WorkPersonActivity.class).setup().get();
        assertEquals(3, rows(workers).size());
        menu(workers, R.id.open_album);
        ((Spinner) workers.findViewById(R.id.expenseInputPlace)).setSelection(2);
        tap(workers.findViewById(R.id.goSearch));
        Backend.waitFor(() -> rows(workers).size() == 1);
        assertRow(rows(workers).get(0), "姓名：钱小二");

        ((Spinner) workers.findViewById(R.id.expenseInputPlace)).setSelection(0);
        ((EditText) workers.findViewById(R.id.expenseInputEtName)).setText("孙");
        tap(workers.findViewById(R.id.goSearch));
        // As with suppliers, the list may already have one row, so the wait is on the row's text.
        Backend.waitFor(() -> rows(workers).get(0).contains("姓名：孙师傅\n"));
        assertEquals(1, rows(workers).size());
    }

    /** A save tapped while the form's own list (regions, projects) failed to load is refused, not a crash. */
    @Test
    public void formsWhoseListFailedToLoadRefuseToSave() {
        Backend.signIn("zhangsan");
        // These records make the region and project lists fail to load when their fields are read.
        Backend.store().table("region").add(unreadable("parent"));
        Backend.store().table("project").add(unreadable("members"));
        Intent add = new Intent().putExtra("goWhich", "BoAdd");
        Activity supplier = Robolectric.buildActivity(ManageSupplyAddEdit.class, add).setup().get();
        Activity worker = Robolectric.buildActivity(WorkPersonAddEdit.class, add).setup().get();
        // Both forms load their lists on start, and the failed replies show 连接超时.
        Backend.waitFor(() -> "连接超时".equals(ShadowToast.getTextOfLatestToast()));
        tap(supplier.findViewById(R.id.carGoPay));
        // With no regions loaded none can be picked, so the supplier form still refuses with
        // 请选择地区.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请选择地区"));
        // The builder count before the tap shows afterwards that the worker form sent nothing.
        int builders = Backend.store().table("builder").size();
        tap(worker.findViewById(R.id.carGoPay));
        // settle lets any request the tap might have sent finish before the toast and the count
        // are read.
        Backend.settle();
        assertEquals("请选择", ShadowToast.getTextOfLatestToast());
        assertEquals(builders, Backend.store().table("builder").size());
    }

    /** A record the stand-in cannot read, so that it answers HTTP 500 to a list that reads the field. */
    private static Map<String, Object> unreadable(String field) {
        Map<String, Object> record = new HashMap<String, Object>();
        // Any code that turns the field into text gets an IllegalStateException from this
        // anonymous object's toString.
        record.put(field, new Object() {
            @Override
            public String toString() {
                throw new IllegalStateException("unreadable record");
            }
        });
        return record;
    }

    /** Picks the area, province and city rows of the address dialog that the form's address opens. */
    private static void pickArea(Activity form, int area, int province, int city) {
        // The address field opens the area dialog, which holds three lists filled one after
        // another.
        tap(form.findViewById(R.id.address));
        final Dialog dialog = ShadowDialog.getLatestDialog();
        int[] lists = {R.id.areaRv, R.id.provinceRv, R.id.cityRv};
        int[] picks = {area, province, city};
        for (int i = 0; i < lists.length; i++) {
            final RecyclerView list = dialog.findViewById(lists[i]);
            // Each list is filled by a reply after the previous pick, so the test waits for items
            // and for laid-out children before tapping.
            Backend.waitFor(() -> list.getAdapter().getItemCount() > 0 && rows(list).size() > 0);
            // getChildAt needs the row already laid out, which the rows call in the wait above has
            // done.
            tap(list.getChildAt(picks[i]).findViewById(R.id.text));
        }
        // Picking the city closes the dialog by itself; a dialog still showing means a pick was
        // missed.
        assertFalse(dialog.isShowing());
    }

    /** Taps the list screen's "+" and then the popup menu's entry; the screen it started, if any. */
    private static Activity menu(Activity list, int entry) {
        tap(list.findViewById(R.id.topTitleRight));
        tap(ShadowDialog.getLatestDialog().findViewById(entry));
        // peekNextStartedActivity leaves the intent queued, so next can still take it.
        Intent intent = shadowOf(list).peekNextStartedActivity();
        // Returns null when the entry only changed this screen, as the search entry does.
        return intent == null ? null : next(list);
    }

    /** Taps the list's row and then the row menu's entry; the screen it started. */
    private static Activity item(Activity list, int row, int entry) {
        // Lays the list out first, so that getChildAt(row) finds a child and not null.
        rows(list);
        tap(((RecyclerView) list.findViewById(R.id.recycleView)).getChildAt(row));
        tap(ShadowDialog.getLatestDialog().findViewById(entry));
        return next(list);
    }

    /** Taps the row's 删除 and confirms. */
    private static void removeRow(Activity list, int row) {
        rows(list);
        tap(((RecyclerView) list.findViewById(R.id.recycleView)).getChildAt(row));
        // open_Four is the row menu's delete entry, which asks for confirmation in an AlertDialog.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.open_Four));
        // The positive button confirms, and that sends the delete request.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Taps the view and runs what the tap posted (ButterKnife takes one click per frame). */
    private static void tap(View view) {
        // settle runs pending replies before the click, so the click lands on a screen in its
        // latest state.
        Backend.settle();
        view.performClick();
        // Idling the main looper runs what the click posted, such as started dialogs, before the
        // caller reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen's list rows once a reply has filled it. */
    private static List<String> rows(Activity screen) {
        return rows(screen, R.id.recycleView);
    }

    private static List<String> rows(Activity screen, int id) {
        // The list is found by id on the given screen, so detail screens can pass recyclerViewMa.
        final RecyclerView list = screen.findViewById(id);
        // The adapter is set only once the first reply arrives.
        Backend.waitFor(() -> list.getAdapter() != null);
        return rows(list);
    }

    /** The list's rows, each row's texts joined by new lines. */
    private static List<String> rows(RecyclerView list) {
        // A width of 1080 exactly and a height of at most 40000 let the list lay out every row as
        // a child, not just the rows that fit one screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 40000);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each child's texts come joined by new lines, the form that row and assertRow match
            // against.
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    /** The row that shows the text. */
    private static String row(List<String> rows, String text) {
        for (String row : rows) {
            // The trailing new line keeps a name from matching a longer name that starts with it.
            if (row.contains(text + "\n")) return row;
        }
        // No matching row fails the test with the rows it had, so the message shows what the
        // screen held.
        throw new AssertionError(rows + " lack " + text);
    }

    /**
     * Each fragment must appear followed by a new line; one missing fragment fails with the whole
     * row in the message.
     */
    private static void assertRow(String row, String... texts) {
        for (String text : texts) {
            assertTrue(row + " lacks " + text, row.contains(text + "\n"));
        }
    }
}
