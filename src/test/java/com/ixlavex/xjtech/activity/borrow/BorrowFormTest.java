/*
 * Exercises BorrowFormActivity's list of loan bills as zhangsan, together with the screens it
 * starts: BorrowFormAddOrEdit for adding and editing, BorrowFormDetail, and the long-press menu's
 * delete. openList resets Backend, signs in and waits for the three seeded rows to be bound.
 * Started screens are built by hand from the list's next started intent, because Robolectric only
 * records a started activity. Results are checked both on screen through rowText and in Backend's
 * loanBill and loanBillImg tables.
 */
package com.ixlavex.xjtech.activity.borrow;

import static com.ixlavex.xjtech.testing.Screens.mainFromLauncher;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.ixlavex.xjtech.testing.Screens.nextStarted;
import static com.ixlavex.xjtech.testing.Screens.pickPicture;
import static com.ixlavex.xjtech.testing.Screens.rows;
import static com.ixlavex.xjtech.testing.Screens.text;
import static com.ixlavex.xjtech.testing.Screens.submit;
import static com.ixlavex.xjtech.testing.Screens.tapModule;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.danju.DanJuAuditActivity;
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
 * Borrow forms as 借款单录入 shows them to zhangsan (seed: JK001 paid, JK002 pending, JK003
 * rejected): the list with its totals, adding a form with a picture, its detail, editing, deleting,
 * searching by state, and the add screen's checks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class BorrowFormTest {

    private BorrowFormActivity list;

    @Before
    public void openList() {
        Backend.reset();
        Backend.signIn("zhangsan");
        list = Robolectric.buildActivity(BorrowFormActivity.class).setup().get();
        waitForRows(3);
    }

    @Test
    public void departmentTabOpensBorrowFormsAndInvoices() {
        // from the launcher, signed in as zhangsan: the department tab's 单据录入 and 财务管理 groups
        Activity main = mainFromLauncher("zhangsan", "123456");
        // tapModule returns the screen started by the named grid item, so each class check shows
        // where that label leads.
        assertTrue(tapModule(main, R.id.gridV4, "借款单录入") instanceof BorrowFormActivity);
        assertTrue(tapModule(main, R.id.gridV7, "添加发票") instanceof InvoiceListActivity);
    }

    @Test
    public void listShowsTheFormsAndTotals() {
        // Each row shows a field behind a label prefix, and the rows keep seed order: JK001 paid,
        // JK002 pending, JK003 rejected.
        assertEquals("项目名称：信捷科技园一期", rowText(0, R.id.conName));
        assertEquals("借款金额：1200.5", rowText(1, R.id.conAddress));
        assertEquals("单据状态：未通过", rowText(2, R.id.conEnd));
        // The totals fill after the rows, so the wait on the last one covers all three. They keep
        // three decimals, and 7000.500 borrowed less 2000.000 repaid leaves the 5000.500 still
        // owed.
        Backend.waitFor(() -> list.item_bot_3.getText().length() > 0);
        assertEquals("总借款：7000.500", list.item_bot_1.getText().toString());
        assertEquals("已还款：2000.000", list.item_bot_2.getText().toString());
        assertEquals("未还款：5000.500", list.item_bot_3.getText().toString());
    }

    @Test
    public void addFormWithPictureShowsInListTotalAndDetail() throws Exception {
        BorrowFormAddOrEdit add = openAdd();
        // Position 0 of the project spinner counts as no project, as addNeedsAProjectAndAPicture
        // shows, so position 1 is the first real project.
        add.expenseInputType.setSelection(1);
        add.expenseInputName.setText("1500");
        add.expenseInputEtName.setText("购买劳保用品");
        pickPicture(add, add.picRecyclerView);
        submit(add.findViewById(R.id.carGoPay));
        Backend.waitFor(add::isFinishing);
        waitForRows(4);
        assertEquals("借款金额：1500", rowText(3, R.id.conAddress));
        // The total grows by the new amount: 7000.500 + 1500 = 8500.500.
        Backend.waitFor(() -> list.item_bot_1.getText().toString().equals("总借款：8500.500"));

        // The new bill is found by its description. Its pictures are loanBillImg rows linked
        // through yw24lid to the bill's lid, and each row names its stored file in y01.
        Map<String, Object> bill = Backend.store().find("loanBill", "y45", "购买劳保用品");
        assertEquals("PRJ001", bill.get("y01"));
        List<Map<String, Object>> pictures = Backend.store().findAll("loanBillImg", "yw24lid", bill.get("lid"));
        assertEquals(1, pictures.size());
        assertTrue(Backend.store().file((String) pictures.get(0).get("y01")).length > 0);

        // Row 3 is the new bill. Its detail shows it pending, with the full 1500 still to repay.
        list.mRecyclerView.findViewHolderForAdapterPosition(3).itemView.performClick();
        BorrowFormDetail detail = Robolectric.buildActivity(BorrowFormDetail.class, nextStarted(list)).setup().get();
        Backend.waitFor(() -> detail.borrowMoneyGive.getText().length() > 0);
        assertEquals("信捷科技园一期", detail.borrowPName.getText().toString());
        assertEquals("1500", detail.borrowMoneyGive.getText().toString());
        assertEquals("待审核", detail.borrowFormState.getText().toString());
        assertEquals("张三", detail.borrowAddP.getText().toString());
        assertEquals("1500", detail.borrowMoneyRemain.getText().toString());
        Backend.waitFor(() -> detail.picRecyclerView.getAdapter().getItemCount() == 1);

        // its approver, lisi, finds it in 单据审核 beside the five seeded forms
        Backend.signIn("lisi");
        Activity approvals = Robolectric.buildActivity(DanJuAuditActivity.class).setup().get();
        // The bill is matched by the generated number stored in its y05, which the approval list
        // prefixes with 单据编号：.
        assertTrue(text(rows(approvals, 6)).contains("单据编号：" + bill.get("y05")));
    }

    @Test
    public void editPendingForm() {
        // Row 1 is the pending JK002, and open_Three is the menu's edit entry.
        Dialog menu = openMenu(1);
        menu.findViewById(R.id.open_Three).performClick();
        BorrowFormAddOrEdit edit = Robolectric.buildActivity(BorrowFormAddOrEdit.class, nextStarted(list)).setup().get();
        assertEquals("编辑借款单", edit.topTitle.getText().toString());
        assertEquals("1200.5", edit.expenseInputName.getText().toString());
        // The project spinner is set only after its entries load, so waiting for position 2
        // confirms the form's own project is selected.
        Backend.waitFor(() -> edit.expenseInputType.getSelectedItemPosition() == 2);
        edit.expenseInputName.setText("1300");
        edit.expenseInputEtName.setText("现场临时用工费（补）");
        submit(edit.findViewById(R.id.carGoPay));
        Backend.waitFor(edit::isFinishing);
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
        // The list reloads after the edit, so the wait is on the row's new amount rather than on a
        // fixed delay.
        Backend.waitFor(() -> rowText(1, R.id.conAddress).equals("借款金额：1300"));
        assertEquals("现场临时用工费（补）", Backend.store().find("loanBill", "lid", "JK002").get("y45"));
    }

    @Test
    public void onlyPendingOrRejectedFormsCanBeEdited() {
        // Row 0 is the paid JK001, whose menu hides editing; row 2, the rejected JK003, shows it.
        assertEquals(View.GONE, openMenu(0).findViewById(R.id.open_Three).getVisibility());
        assertEquals(View.VISIBLE, openMenu(2).findViewById(R.id.open_Three).getVisibility());
    }

    @Test
    public void deleteForm() {
        // In the row menu, open_album is the delete entry, and the confirmation's positive button
        // sends the delete.
        openMenu(2).findViewById(R.id.open_album).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForRows(2);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(Backend.store().find("loanBill", "lid", "JK003"));
    }

    @Test
    public void searchByState() {
        // In the title menu, open_album opens the search bar. State position 4 matches only the
        // bill numbered JK20190301001.
        list.topTitleRight.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.open_album).performClick();
        assertEquals(View.VISIBLE, list.linearSearch.getVisibility());
        list.expenseInputName.setSelection(4);
        // An always-true wait is used only to let queued work run, so the spinner's selection is
        // applied before the search is clicked.
        Backend.waitFor(() -> true);
        list.findViewById(R.id.goSearch).performClick();
        waitForRows(1);
        assertEquals("单据编号：JK20190301001", rowText(0, R.id.conStart));
    }

    @Test
    public void addNeedsAProjectAndAPicture() {
        BorrowFormAddOrEdit add = openAdd();
        add.expenseInputName.setText("100");
        // The checks run in order. With the spinner still on its leading entry the project toast
        // comes first, and once a project is chosen the missing picture is refused.
        submit(add.findViewById(R.id.carGoPay));
        assertEquals("请选中一个项目", ShadowToast.getTextOfLatestToast());
        add.expenseInputType.setSelection(1);
        submit(add.findViewById(R.id.carGoPay));
        assertEquals("未选择图片!", ShadowToast.getTextOfLatestToast());
        // The table's seeded row count is unchanged, so neither refusal stored a bill.
        assertEquals(4, Backend.store().table("loanBill").size());
    }

    private BorrowFormAddOrEdit openAdd() {
        list.topTitleRight.performClick();
        // In the title menu, open_from_camera is the add entry. The add screen is ready only once
        // its project spinner holds three entries.
        ShadowDialog.getLatestDialog().findViewById(R.id.open_from_camera).performClick();
        BorrowFormAddOrEdit add = Robolectric.buildActivity(BorrowFormAddOrEdit.class, nextStarted(list)).setup().get();
        assertEquals("添加借款单", add.topTitle.getText().toString());
        Backend.waitFor(() -> add.expenseInputType.getCount() == 3);
        return add;
    }

    /** Long-presses a row for its menu. */
    private Dialog openMenu(int position) {
        list.mRecyclerView.findViewHolderForAdapterPosition(position).itemView.performLongClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // Every row's menu has the same first entry, so this check only confirms that the latest
        // dialog is the row menu.
        assertEquals("借款单详情", ((TextView) menu.findViewById(R.id.open_from_camera)).getText().toString());
        return menu;
    }

    private void waitForRows(int n) {
        Backend.waitFor(() -> {
            RecyclerView.Adapter<?> adapter = list.mRecyclerView.getAdapter();
            // Besides the count, the last row must have a view holder, so rowText and clicks can
            // reach every row; this relies on the tall h1000dp window.
            return adapter != null && adapter.getItemCount() == n && list.mRecyclerView.findViewHolderForAdapterPosition(n - 1) != null;
        });
    }

    private String rowText(int position, int id) {
        // Throws when the row is not bound, so callers wait for the rows first.
        return ((TextView) list.mRecyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
