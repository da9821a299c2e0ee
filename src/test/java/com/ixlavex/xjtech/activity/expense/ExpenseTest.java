/*
 * Drives the expense-claim screens under Robolectric against the Backend store: each test resets
 * the store, signs in, opens the claim list and waits for its three seeded rows. Tests reach other
 * screens by tapping a row, its long-press menu or the toolbar, then build the started activity
 * from nextStarted(list), so the list instance stays the shared anchor. Most steps poll with
 * Backend.waitFor because rows, spinners and totals fill in asynchronously. Each test then checks
 * both the visible text and the stored rows in Backend.store().
 */
package com.ixlavex.xjtech.activity.expense;

import static com.ixlavex.xjtech.testing.Screens.mainFromLauncher;
import static com.ixlavex.xjtech.testing.Screens.tapModule;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ixlavex.xjtech.testing.Screens.nextStarted;
import static com.ixlavex.xjtech.testing.Screens.pickPicture;
import static com.ixlavex.xjtech.testing.Screens.submit;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/**
 * Expense claims as 报销单录入 shows them to zhangsan (seed: E001 差旅费 paid, E002 办公费 and E003
 * 材料费 unpaid): the list with its totals, adding a claim with a picture, deleting one, adding
 * pictures, the approval trail, the cost rows of each kind of claim, and the add screen's checks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ExpenseTest {

    /**
     * The claim list opened before each test; helpers read its rows and summary fields, and every
     * child screen is built from the intent this list started.
     */
    private ExpenseInputActivity list;

    @Before
    public void openList() {
        // Reset comes before sign-in and before the activity is built, so the list loads the
        // seeded tables as the signed-in user and nothing left by an earlier test.
        Backend.reset();
        Backend.signIn("zhangsan");
        list = Robolectric.buildActivity(ExpenseInputActivity.class).setup().get();
        // The seed holds three claims, so no test body runs until all three rows are bound.
        waitForRows(3);
    }

    @Test
    public void departmentTabOpensExpenseClaims() {
        // Goes through the launcher and login with the seeded account instead of building the list
        // directly, then taps the module by its label in the department grid.
        Activity main = mainFromLauncher("zhangsan", "123456");
        assertTrue(tapModule(main, R.id.gridV4, "报销单录入") instanceof ExpenseInputActivity);
    }

    @Test
    public void listShowsClaimsAndTotals() {
        // Rows keep the seed order E001, E002, E003, so positions 0 to 2 stand for those claims
        // throughout the file.
        assertEquals("项目名称：信捷科技园一期", rowText(0, R.id.borrowProjectName));
        assertEquals("单据编号：BX20190312002", rowText(1, R.id.borrowFormCode));
        assertEquals("费用类型：材料费", rowText(2, R.id.borrowFormName));
        assertEquals("单据状态：已付款", rowText(0, R.id.borrowFormState));
        assertEquals("单据状态：未报销", rowText(1, R.id.borrowFormState));
        assertEquals("单据金额：4500", rowText(2, R.id.borrowMoneyGive));
        // The three summary fields fill after the rows, so this waits for the last one. The totals
        // add up as 1860.5 paid for E001, plus 320 for E002 and 4500 for E003 unpaid: 4820 unpaid
        // and 6680.5 in all.
        Backend.waitFor(() -> list.item_bot_3.getText().length() > 0);
        assertEquals("总金额：6680.500", list.item_bot_1.getText().toString());
        assertEquals("已报销：1860.500", list.item_bot_2.getText().toString());
        assertEquals("未报销：4820.000", list.item_bot_3.getText().toString());
    }

    @Test
    public void addClaimWithPictureShowsInListAndTotal() throws Exception {
        ExpenseInputSave add = openAdd();
        // Position 4 of the six-entry type spinner is 办公费, which loads two cost names; position 1
        // of those ends up as the cost row's y02 checked below.
        add.expenseInputType.setSelection(4);
        Backend.waitFor(() -> add.expenseInputName.getCount() == 2);
        add.expenseInputName.setSelection(1);
        add.expenseInputEt.setText("256");
        add.expenseInputTips.setText("硒鼓两只");
        pickPicture(add, add.picRecyclerView);
        // A picture is picked before submitting because the add screen refuses a claim without
        // one, as addNeedsATypeAPictureAndCheckedBills shows.
        submit(add.carGoPay);
        Backend.waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        waitForRows(4);
        assertEquals("费用类型：办公费", rowText(3, R.id.borrowFormName));
        assertEquals("单据金额：256", rowText(3, R.id.borrowMoneyGive));
        // The grand total should move by the new amount, 6680.5 + 256 = 6936.5; it is polled
        // because the totals refresh separately from the rows.
        Backend.waitFor(() -> list.item_bot_1.getText().toString().equals("总金额：6936.500"));

        // The new claim is found by its remark in y33. Its lid then links the cost row through y01
        // and the picture rows through yw24lid, and the picture's y01 names a stored file that
        // must not be empty.
        Map<String, Object> claim = Backend.store().find("expense", "y33", "硒鼓两只");
        assertEquals("PRJ001", claim.get("y01"));
        Map<String, Object> cost = Backend.store().find("expenseCost", "y01", claim.get("lid"));
        assertEquals("打印耗材", cost.get("y02"));
        List<Map<String, Object>> pictures = Backend.store().findAll("expenseImg", "yw24lid", claim.get("lid"));
        assertEquals(1, pictures.size());
        assertTrue(Backend.store().file((String) pictures.get(0).get("y01")).length > 0);
    }

    @Test
    public void addMaterialClaimTakesUpTheCheckedBills() throws Exception {
        ExpenseInputSave add = openAdd();
        // Position 2 is 材料费, which brings up carListView with the two open material bills instead
        // of cost names.
        add.expenseInputType.setSelection(2);
        Backend.waitFor(() -> add.carListView.getAdapter() != null && add.carListView.getAdapter().getCount() == 2);
        // Checking all bills sums them into the amount field: 2230.0 for the first bill plus 870.5
        // for the second gives 3100.5.
        submit(add.carAllChoice);
        assertEquals("3100.5", add.expenseInputEt.getText().toString());
        pickPicture(add, add.picRecyclerView);
        submit(add.carGoPay);
        Backend.waitFor(add::isFinishing);
        waitForRows(4);
        assertEquals("单据金额：3100.5", rowText(3, R.id.borrowMoneyGive));
        // Taking a bill into a claim sets that bill's y46 flag to "1" in the store.
        assertEquals("1", Backend.store().find("expenseMaterial", "lid", "MB11").get("y46"));
    }

    @Test
    public void addTransportClaimTakesUpTheCheckedFees() throws Exception {
        ExpenseInputSave add = openAdd();
        // Position 3 is 运输费, whose fee list carListViewTe has its own select-all button; the two
        // fees sum to 750.0 in the field, and the list later shows 750.
        add.expenseInputType.setSelection(3);
        Backend.waitFor(() -> add.carListViewTe.getAdapter() != null && add.carListViewTe.getAdapter().getCount() == 2);
        submit(add.carAllChoiceTe);
        assertEquals("750.0", add.expenseInputEt.getText().toString());
        pickPicture(add, add.picRecyclerView);
        submit(add.carGoPay);
        Backend.waitFor(add::isFinishing);
        waitForRows(4);
        assertEquals("单据金额：750", rowText(3, R.id.borrowMoneyGive));
    }

    @Test
    public void materialBillsCanBeTickedAfterTheirTypeIsPickedAgain() {
        ExpenseInputSave add = openAdd();
        add.expenseInputType.setSelection(2);
        Backend.waitFor(() -> add.carListView.getAdapter() != null && add.carListView.getAdapter().getCount() == 2);
        // Switching to 办公费 and back reloads the bill list; the tick below checks that a bill's
        // checkbox still updates the amount after that round trip.
        add.expenseInputType.setSelection(4);
        Backend.settle();
        add.expenseInputType.setSelection(2);
        Backend.settle();
        // getView is called on the adapter directly to get a bound row view and click its
        // checkbox, giving the first bill's 2230.0 alone.
        add.carListView.getAdapter().getView(0, null, add.carListView).findViewById(R.id.adapterCB).performClick();
        assertEquals("2230.0", add.expenseInputEt.getText().toString());
    }

    @Test
    public void addNeedsATypeAPictureAndCheckedBills() throws Exception {
        // Counts stored claims first so the end can prove that none of the refused submits wrote a
        // row.
        int stored = Backend.store().table("expense").size();
        ExpenseInputSave add = openAdd();
        // The toasts come in this order as each gap is filled: a type first, then a picture, then
        // checked bills for the chosen type.
        submit(add.carGoPay);
        assertEquals("请选择费用类型", ShadowToast.getTextOfLatestToast());
        add.expenseInputType.setSelection(4);
        Backend.waitFor(() -> add.expenseInputName.getCount() == 2);
        submit(add.carGoPay);
        assertEquals("未选择图片!", ShadowToast.getTextOfLatestToast());
        add.expenseInputType.setSelection(2);
        Backend.waitFor(() -> add.carListView.getAdapter() != null);
        pickPicture(add, add.picRecyclerView);
        submit(add.carGoPay);
        assertEquals("请选择要报销的材料单", ShadowToast.getTextOfLatestToast());
        // bills checked under 材料费 are not a 运输费 claim's fees
        submit(add.carAllChoice);
        add.expenseInputType.setSelection(3);
        Backend.waitFor(() -> add.carListViewTe.getAdapter() != null);
        submit(add.carGoPay);
        assertEquals("请选择要报销的单据", ShadowToast.getTextOfLatestToast());
        assertEquals(stored, Backend.store().table("expense").size());
    }

    @Test
    public void deleteClaim() {
        // Row 1 is E002; the menu's open_album entry asks for confirmation in an AlertDialog, and
        // its positive button deletes.
        openMenu(1).findViewById(R.id.open_album).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForRows(2);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Both the claim and its cost rows must be gone from the store.
        assertNull(Backend.store().find("expense", "lid", "E002"));
        assertNull(Backend.store().find("expenseCost", "y01", "E002"));
    }

    @Test
    public void addPicturesToAClaimAndLookAtThem() throws Exception {
        // open_Three on row E002 starts the picture screen in its add mode, titled 添加图片.
        openMenu(1).findViewById(R.id.open_Three).performClick();
        ExpensePhotoAddOrLook photos = Robolectric.buildActivity(ExpensePhotoAddOrLook.class, nextStarted(list)).setup().get();
        assertEquals("添加图片", photos.topTitle.getText().toString());
        // Submitting with nothing picked is refused with a toast and keeps the screen open.
        submit(photos.topTitleRight);
        assertEquals("未选择图片!", ShadowToast.getTextOfLatestToast());
        pickPicture(photos, photos.picRecyclerView);
        submit(photos.topTitleRight);
        Backend.waitFor(photos::isFinishing);
        assertEquals(1, Backend.store().findAll("expenseImg", "yw24lid", "E002").size());

        // Built from an intent that carries only lidNeed, the same screen comes up titled 查看图片 and
        // loads the one picture just stored.
        Intent look = new Intent(list, ExpensePhotoAddOrLook.class).putExtra("lidNeed", "E002");
        ExpensePhotoAddOrLook shown = Robolectric.buildActivity(ExpensePhotoAddOrLook.class, look).setup().get();
        assertEquals("查看图片", shown.topTitle.getText().toString());
        Backend.waitFor(() -> shown.picRecyclerView.getAdapter() != null && shown.picRecyclerView.getAdapter().getItemCount() == 1);
    }

    @Test
    public void approvalTrail() {
        // Row 0 is the paid claim E001, whose trail has two steps; the second step's holder must
        // be laid out before its text is read.
        openMenu(0).findViewById(R.id.open_Four).performClick();
        ExLookAudit audit = Robolectric.buildActivity(ExLookAudit.class, nextStarted(list)).setup().get();
        RecyclerView steps = audit.mRecyclerView;
        Backend.waitFor(() -> steps.getAdapter() != null && steps.getAdapter().getItemCount() == 2
                && steps.findViewHolderForAdapterPosition(1) != null);
        assertEquals("审核人：李四", text(steps, 1, R.id.totalLid));
        assertEquals("审核状态：已审核", text(steps, 1, R.id.totalApplyDate));
        assertEquals("审核结果：通过", text(steps, 1, R.id.totalNotes));
    }

    @Test
    public void costRowsOfEachKindOfClaim() {
        // Each kind of claim opens its own detail screen: the travel claim in row 0 opens
        // ExpenseInputListC and the office claim in row 1 opens ExpenseInputListEElse, each with
        // one cost row.
        list.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        ExpenseInputListC travel = Robolectric.buildActivity(ExpenseInputListC.class, nextStarted(list)).setup().get();
        Backend.waitFor(() -> travel.mRecyclerView.getAdapter() != null && travel.mRecyclerView.getAdapter().getItemCount() == 1);
        list.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        ExpenseInputListEElse other = Robolectric.buildActivity(ExpenseInputListEElse.class, nextStarted(list)).setup().get();
        Backend.waitFor(() -> other.mRecyclerView.getAdapter() != null && other.mRecyclerView.getAdapter().getItemCount() == 1
                && other.mRecyclerView.findViewHolderForAdapterPosition(0) != null);
        assertEquals("说明：项目部打印纸", other.tipsShow.getText().toString());
    }

    @Test
    public void materialClaimRowsOpenTheirBillAndCanBeDeleted() {
        // Row 2 is the material claim E003; its screen lists the claim's two bills in
        // mRecyclerViewCL.
        list.mRecyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        ExpenseInputListMElse material = Robolectric.buildActivity(ExpenseInputListMElse.class, nextStarted(list)).setup().get();
        RecyclerView rows = material.mRecyclerViewCL;
        Backend.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2 && rows.findViewHolderForAdapterPosition(1) != null);
        assertEquals("CL20190311002", text(rows, 1, R.id.item_new_1));

        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The bill detail is built from the intent the material screen started, not the list.
        ExpenseInputListMatDetail bill = Robolectric.buildActivity(ExpenseInputListMatDetail.class, nextStarted(material)).setup().get();
        Backend.waitFor(() -> bill.goodSupply.getText().length() > 0);
        assertEquals("CL20190310001", bill.goodCode.getText().toString());
        assertEquals("金陵建材", bill.goodSupply.getText().toString());

        // Long-pressing a bill opens a menu whose open_from_camera entry deletes it without a
        // confirmation step; the stored claim's y29 then reads 3000.
        rows.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.open_from_camera).performClick();
        Backend.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("3000", Backend.store().find("expense", "lid", "E003").get("y29"));
    }

    @Test
    public void deletingTheLastCostRowsEmptiesTheMaterialClaim() {
        list.mRecyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        ExpenseInputListMElse material = Robolectric.buildActivity(ExpenseInputListMElse.class, nextStarted(list)).setup().get();
        RecyclerView rows = material.mRecyclerViewCL;
        // Always deletes row 0 and waits each time for the count to drop; n copies left because
        // the lambda needs an effectively final value.
        for (int left = 2; left > 0; left--) {
            int n = left;
            Backend.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == n && rows.findViewHolderForAdapterPosition(0) != null);
            rows.findViewHolderForAdapterPosition(0).itemView.performLongClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.open_from_camera).performClick();
        }
        // With no bills left, the claim's other list in mRecyclerView must empty too.
        Backend.waitFor(() -> rows.getAdapter().getItemCount() == 0 && material.mRecyclerView.getAdapter().getItemCount() == 0);
    }

    private ExpenseInputSave openAdd() {
        // The toolbar's add button opens a choice dialog; the main looper is idled so the dialog
        // is shown before its first entry is clicked.
        list.topTitleRight.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.open_from_camera).performClick();
        ExpenseInputSave add = Robolectric.buildActivity(ExpenseInputSave.class, nextStarted(list)).setup().get();
        assertEquals("添加报销单", add.topTitle.getText().toString());
        // Waiting for six types makes sure the type list has arrived before any test selects a
        // position in it.
        Backend.waitFor(() -> add.expenseInputType.getCount() == 6);
        Backend.settle();
        return add;
    }

    /** Long-presses a row for its menu. */
    private Dialog openMenu(int position) {
        list.mRecyclerView.findViewHolderForAdapterPosition(position).itemView.performLongClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // Checking the first entry's label makes sure the right dialog was caught, since
        // ShadowDialog returns whichever dialog was shown last.
        assertEquals("报销单详情", ((TextView) menu.findViewById(R.id.open_from_camera)).getText().toString());
        return menu;
    }

    /**
     * n must be at least 1. findViewHolderForAdapterPosition gives null for rows that are not laid
     * out, so the wait also needs the last row's holder; the h1000dp qualifier leaves room for all
     * rows.
     */
    private void waitForRows(int n) {
        Backend.waitFor(() -> {
            RecyclerView.Adapter<?> adapter = list.mRecyclerView.getAdapter();
            return adapter != null && adapter.getItemCount() == n && list.mRecyclerView.findViewHolderForAdapterPosition(n - 1) != null;
        });
    }

    private String rowText(int position, int id) {
        return text(list.mRecyclerView, position, id);
    }

    private static String text(RecyclerView rows, int position, int id) {
        // Expects the row to be laid out already; callers wait for its holder first, because a
        // null holder would throw NullPointerException here.
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
