/*
 * Exercises the VAT invoice list and the add/edit, detail and query screens it opens, under
 * Robolectric on a 1600dp-high screen so that the rows get laid out. Robolectric does not launch
 * activities that another activity starts. So each test builds the started screen from the
 * recorded intent and hands its result back to the list with receiveResult; only then does the
 * list reload. Backend.waitFor drains pending replies before the test asserts on the list
 * adapter's data or on the rows in Backend's store. openList leaves the three seeded invoices
 * bound, and the helpers reach title-bar actions by child index and rows by adapter position.
 */
package com.ixlavex.xjtech.activity.borrow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static com.ixlavex.xjtech.testing.Screens.submit;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.fenbao.PeopleChoicedList;
import com.ixlavex.xjtech.adapter.InvoiceAdapter;
import com.ixlavex.xjtech.testing.Backend;
import com.ixlavex.xjtech.view.calender.tipdialog.widget.TipLoadDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/**
 * VAT invoices as 添加发票 shows them (seed: FP001 audited, FP002 and FP003 not): the list, adding
 * one for a supplier (its settlement numbers and tax rate looked up), the detail and editing from
 * it, deleting, and the query screen's filter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class InvoiceTest {

    /**
     * Rebuilt by openList for each test; every helper below reads this list.
     */
    private InvoiceListActivity list;

    @Before
    public void openList() {
        Backend.reset();
        Backend.signIn("zhangsan");
        list = Robolectric.buildActivity(InvoiceListActivity.class).setup().get();
        // The three seeded invoices must be bound before row(0) to row(2) can be used.
        waitForRows(3);
    }

    @Test
    public void addInvoiceForSupplier() {
        // The title bar's second action starts the add screen for a result.
        titleAction(1).performClick();
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        InvoiceListAddOrEdit add = Robolectric.buildActivity(InvoiceListAddOrEdit.class, started.intent).setup().get();
        assertEquals("添加增值税发票", add.topTitle.getText().toString());
        // Both spinners hold four entries only once their option lists have loaded.
        Backend.waitFor(() -> add.invoiceDetail1.getCount() == 4 && add.invoiceDetail18.getCount() == 4);
        add.invoiceDetail1.setSelection(1);
        add.invoiceDetail2.setText("3200181130");
        add.invoiceDetail3.setText("04417870");
        add.invoiceDetail4.setText("南京恒通建材有限公司");
        add.invoiceDetail5.setText("91320115MA1X8K2L3P");
        add.invoiceDetail6.setSelection(1);
        add.invoiceDetail7.setText("电线电缆");
        // Invalid numeric text ("." here, "-" below) must not break the total: with invoiceDetail9
        // at "-", invoiceDetail11 shows 2000.0, and with 260 it shows 2000 + 260 = 2260.0.
        add.invoiceDetail8.setText(".");
        add.invoiceDetail8.setText("2000");
        add.invoiceDetail9.setText("-");
        assertEquals("2000.0", add.invoiceDetail11.getText().toString());
        add.invoiceDetail9.setText("260");
        assertEquals("2260.0", add.invoiceDetail11.getText().toString());
        add.invoiceDetail16.setSelection(1);
        add.invoiceDetail18.setSelection(2);
        // A condition that is always true just drains the replies triggered by the selections
        // above.
        Backend.waitFor(() -> true);

        add.findViewById(R.id.inquirySearch1).performClick();
        ShadowActivity.IntentForResult choose = shadowOf(add).getNextStartedActivityForResult();
        PeopleChoicedList suppliers = Robolectric.buildActivity(PeopleChoicedList.class, choose.intent).setup().get();
        RecyclerView rows = (RecyclerView) suppliers.findViewById(R.id.recycleView);
        Backend.waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(add).receiveResult(choose.intent, shadowOf(suppliers).getResultCode(), shadowOf(suppliers).getResultIntent());
        assertEquals("南京恒通建材有限公司", add.invoiceDetail13.getText().toString());
        // Choosing the supplier sets its name and starts two lookups: three settlement-number
        // entries for invoiceDetail14 and the tax rate "13" for invoiceDetail10.
        Backend.waitFor(() -> add.invoiceDetail14.getCount() == 3 && add.invoiceDetail10.getText().length() > 0);
        assertEquals("13", add.invoiceDetail10.getText().toString());
        add.invoiceDetail14.setSelection(2);
        Backend.waitFor(() -> true);

        submit(add.findViewById(R.id.save));
        Backend.waitFor(add::isFinishing);
        // Only after the add screen's result reaches the list does the list reload and show four
        // rows.
        shadowOf(list).receiveResult(started.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        waitForRows(4);
        // The invoice number typed into invoiceDetail3 is stored under y02. None of the fields
        // asserted below was typed, so they show what was saved from the selections and the
        // lookups.
        Map<String, Object> stored = Backend.store().find("invoice", "y02", "04417870");
        assertEquals("PRJ001", stored.get("y09"));
        assertEquals("S001", stored.get("y16"));
        assertEquals("JS201903003", stored.get("y21"));
        assertEquals("赵六", stored.get("y19"));
        assertEquals("1", stored.get("y29"));
        assertEquals("水电工", stored.get("y07"));
        // The new invoice comes last, at index 3, after the three seeded ones.
        assertEquals("04417870", ((InvoiceAdapter) list.mRecyclerView.getAdapter()).getData().get(3).y02);
    }

    @Test
    public void detailAndEdit() {
        // Row 1 is FP002, the invoice that is edited below; the detail screen prefixes each value
        // with its label.
        row(1).findViewById(R.id.clickCardView).performClick();
        ActivityController<InvoiceListDetail> controller =
                Robolectric.buildActivity(InvoiceListDetail.class, shadowOf(list).getNextStartedActivity()).setup();
        InvoiceListDetail detail = controller.get();
        Backend.waitFor(() -> detail.invoiceDetail3.getText().length() > 0);
        assertEquals("发票号码：04417864", detail.invoiceDetail3.getText().toString());
        assertEquals("供应商：江苏宏达钢构有限公司", detail.invoiceDetail13.getText().toString());
        assertEquals("专票/普票：2", detail.invoiceDetail16.getText().toString());

        // The title's right-hand button starts the edit screen with a plain start, so there is no
        // result to hand back here.
        detail.topTitleRight.performClick();
        Intent editIntent = shadowOf(detail).getNextStartedActivity();
        assertNotNull(editIntent);
        InvoiceListAddOrEdit edit = Robolectric.buildActivity(InvoiceListAddOrEdit.class, editIntent).setup().get();
        assertEquals("编辑发票信息", edit.topTitle.getText().toString());
        // The wait needs both the invoice's own fields and the spinner options loaded before the
        // values are read.
        Backend.waitFor(() -> edit.invoiceDetail3.getText().length() > 0 && edit.invoiceDetail1.getCount() > 1);
        assertEquals("镀锌方管", edit.invoiceDetail7.getText().toString());
        edit.invoiceDetail7.setText("热镀锌方管");
        Backend.waitFor(() -> true);
        submit(edit.findViewById(R.id.save));
        Backend.waitFor(edit::isFinishing);
        assertEquals("热镀锌方管", Backend.store().find("invoice", "lid", "FP002").get("y08"));

        // Pausing and resuming the detail screen makes it show the edited y08 from the store.
        controller.pause().resume();
        Backend.waitFor(() -> detail.invoiceDetail7.getText().toString().equals("材料名称：热镀锌方管"));
    }

    @Test
    public void editingAnInvoiceWhoseSupplierIsGoneKeepsItsDetail() {
        Backend.store().table("invoiceSupplier").remove(Backend.store().find("invoiceSupplier", "lid", "S002"));
        // These extras open the edit screen for FP002 directly, without going through the detail
        // screen.
        Intent intent = new Intent(list, InvoiceListAddOrEdit.class).putExtra("goWhich", "BoEdit").putExtra("lidNeed", "FP002");
        InvoiceListAddOrEdit edit = Robolectric.buildActivity(InvoiceListAddOrEdit.class, intent).setup().get();
        // the project list is refused for the unknown supplier, and the screen stays with the detail
        Backend.waitFor(() -> edit.invoiceDetail3.getText().length() > 0 && edit.invoiceDetail18.getCount() > 1);
        assertEquals("镀锌方管", edit.invoiceDetail7.getText().toString());
        // Because the project list is refused, invoiceDetail1 keeps no entries, while the invoice
        // fields still load.
        assertEquals(0, edit.invoiceDetail1.getCount());
    }

    @Test
    public void deleteUnauditedInvoiceOnly() {
        // Row 0 is FP001, which is audited, so its delete button is hidden.
        assertEquals(View.INVISIBLE, row(0).findViewById(R.id.delete).getVisibility());
        row(1).findViewById(R.id.delete).performClick();
        // Deleting takes a confirmation: the dialog's determine button sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.determine).performClick();
        Backend.waitFor(() -> adapter().getData().size() == 2);
        assertNull(Backend.store().find("invoice", "lid", "FP002"));

        // one that is gone from the server meanwhile stays in the list
        Backend.store().table("invoice").remove(Backend.store().find("invoice", "lid", "FP003"));
        row(1).findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.determine).performClick();
        // The failure is shown in a TipLoadDialog whose content view's first child holds the
        // message.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof TipLoadDialog);
        ViewGroup tip = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        assertEquals("\u2716 记录不存在", ((TextView) tip.getChildAt(0)).getText().toString());
        assertEquals(2, adapter().getData().size());
    }

    @Test
    public void deletingASecondRowBeforeTheFirstReplyRemovesBoth() {
        row(1).findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.determine).performClick();
        // The second delete is confirmed before waiting, so both requests are outstanding at once;
        // the list must lose both rows, leaving only FP001.
        row(2).findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.determine).performClick();
        Backend.waitFor(() -> adapter().getData().size() == 1);
        assertEquals("FP001", adapter().getData().get(0).lid);
    }

    @Test
    public void queryByProject() {
        // The title bar's first action opens the query screen for a result.
        titleAction(0).performClick();
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        QueryInvoiteActivity query = Robolectric.buildActivity(QueryInvoiteActivity.class, started.intent).setup().get();
        // The project spinner has three entries once loaded; entry 2 matches exactly one invoice.
        Backend.waitFor(() -> query.invoiceProName.getCount() == 3);
        query.invoiceProName.setSelection(2);
        query.goSearch.performClick();
        shadowOf(list).receiveResult(started.intent, shadowOf(query).getResultCode(), shadowOf(query).getResultIntent());
        Backend.waitFor(() -> adapter().getData().size() == 1);
        assertEquals("滨江花园住宅", adapter().getData().get(0).y10);
    }

    @Test
    public void searchPanelFiltersBySellerAndDate() {
        // The list's own search panel filters on seller and date together, which leaves only
        // FP003.
        list.invoiceSellName.setText("南京恒通建材有限公司");
        list.inventAddTime1.setText("2019-03-18");
        list.findViewById(R.id.goSearch).performClick();
        Backend.waitFor(() -> adapter().getData().size() == 1);
        assertEquals("FP003", adapter().getData().get(0).lid);
    }

    @Test
    public void choosingASupplierBeforeAnyProjectListCameKeepsTheScreen() {
        // The unreadable project row stays in place while the add screen opens and settles, so no
        // project list has arrived when the supplier is chosen. The row is removed before the
        // choice so that the later project load can succeed.
        Map<String, Object> broken = Backend.addUnreadable("project", "lid");
        titleAction(1).performClick();
        InvoiceListAddOrEdit add = Robolectric.buildActivity(InvoiceListAddOrEdit.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        Backend.settle();
        Backend.store().table("project").remove(broken);
        add.findViewById(R.id.inquirySearch1).performClick();
        ShadowActivity.IntentForResult choose = shadowOf(add).getNextStartedActivityForResult();
        // The chooser's result is delivered directly with result code 2 and its two extras,
        // without building the chooser screen.
        shadowOf(add).receiveResult(choose.intent, 2, new Intent().putExtra("yw60lid", "S001").putExtra("y16", "南京恒通建材有限公司"));
        Backend.waitFor(() -> add.invoiceDetail1.getCount() > 1);
        // The spinner fills from the supplier's lookup, and its first entry, the prompt, stays
        // selected.
        assertEquals("请选择", add.invoiceDetail1.getSelectedItem());
    }

    private View titleAction(int index) {
        // The title bar's third child is the group holding the action views, indexed from 0.
        return ((ViewGroup) list.mTitleBar.getChildAt(2)).getChildAt(index);
    }

    private InvoiceAdapter adapter() {
        return (InvoiceAdapter) list.mRecyclerView.getAdapter();
    }

    private View row(int position) {
        return list.mRecyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private void waitForRows(int n) {
        // Waiting for the holder at n - 1 as well as the data size guarantees that row(i) works
        // for every i below n.
        Backend.waitFor(() -> adapter().getData().size() == n && list.mRecyclerView.findViewHolderForAdapterPosition(n - 1) != null);
    }
}
