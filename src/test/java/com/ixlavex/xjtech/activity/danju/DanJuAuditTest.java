/*
 * These tests drive the document-approval list and the screens it opens, sometimes from the list
 * and sometimes from intents built by hand. Every test resets the store. openList signs a user in
 * and builds the list, and the helpers codes, rowText, openRow and openDetail all read that list
 * field, so they work only after openList. A started screen is built from nextStarted's intent,
 * and each new screen is waited on with Backend.waitFor before any field is read. Checks go both
 * ways: fields of the DanJuGoToAudit and DanJuAuditDetail screens are read directly, and store
 * rows are read back after approving or refusing.
 */
package com.ixlavex.xjtech.activity.danju;

import static com.ixlavex.xjtech.testing.Screens.mainFromLauncher;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ixlavex.xjtech.testing.Screens.click;
import static com.ixlavex.xjtech.testing.Screens.nextStarted;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.audit.InquiryAuditActivity;
import com.ixlavex.xjtech.testing.Backend;
import com.ixlavex.xjtech.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 单据审核 as lisi sees it (seed/danju.json: JK002 a borrow form, DJE01 an expense claim past its
 * first step, DJF01 and DJF02 payment requests, all waiting for lisi; seed/expense.json's E002 waits for lisi too): the list, a form's detail,
 * approving and refusing, the refusal's reason and who may approve.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class DanJuAuditTest {

    /**
     * The list screen, set only by openList and read by every row helper.
     */
    private DanJuAuditActivity list;

    @Before
    public void reset() {
        // Each test starts from the seeded documents, so the list and its approvals look the same
        // from one test to the next.
        Backend.reset();
    }

    private void openList(String user) {
        // The user is signed in before the screen is built, so the screen is created under that
        // user.
        Backend.signIn(user);
        list = Robolectric.buildActivity(DanJuAuditActivity.class).setup().get();
    }

    @Test
    public void departmentTabOpensDocumentAndInquiryApproval() {
        // mainFromLauncher goes through the launcher and sign-in, landing on the main screen.
        Activity main = mainFromLauncher("zhangsan", "123456");
        assertTrue(tapModule(main, "单据审核") instanceof DanJuAuditActivity);
        // The main looper is idled between the two taps so that work queued by the first screen is
        // finished before the second tap.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tapModule(main, "询价审批") instanceof InquiryAuditActivity);
    }

    @Test
    public void approveBorrowFormMovesItToApproved() {
        openList("lisi");
        // Five pending documents must load, in this order: a borrow form, two expense claims and
        // two payment requests.
        assertEquals(5, waitForRows().size());
        assertEquals("[JK20190315002, BX20190401101, BX20190312002, FK20190402101, FK20190405102]", codes().toString());
        DanJuGoToAudit audit = openRow(0);
        // The detail fills in from a reply; a non-empty code field shows the fields have been set.
        Backend.waitFor(() -> audit.documentsCodingTv.getText().length() > 0);
        assertEquals("JK20190315002", audit.documentsCodingTv.getText().toString());
        assertEquals("借款单", audit.documentsTypeTv.getText().toString());
        assertEquals("待审核", audit.stateTv.getText().toString());
        assertEquals("1200.5", audit.borrowingAmountTv.getText().toString());

        // carGoPayA approves, while carGoPay is the refusal button used in the next test.
        click(audit.findViewById(R.id.carGoPayA));
        Backend.waitFor(audit::isFinishing);
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
        // Approving the borrow form sets its y08 to "3".
        assertEquals("3", Backend.store().find("loanBill", "lid", "JK002").get("y08"));
        // the list now shows what lisi approved: JK004 and seed/expense.json's claims before, JK002 now
        // the pending list held JK20190315002 too, so the wait is for a code that only the approved list holds
        Backend.waitFor(() -> list.radioADHad.isChecked() && codes().contains("JK20190322004"));
        // containsAll checks both the newly approved form and one that was approved earlier.
        assertTrue(codes().containsAll(java.util.Arrays.asList("JK20190315002", "JK20190322004")));
    }

    @Test
    public void refusingAnExpenseClaimNeedsAReason() {
        openList("lisi");
        waitForRows();
        DanJuGoToAudit audit = openRow(1);
        // The outstanding amount is filled last, so once it is non-empty the other fields can be
        // asserted.
        Backend.waitFor(() -> audit.outstandingAmountTv.getText().length() > 0);
        assertEquals("报销单", audit.documentsTypeTv.getText().toString());
        assertEquals("审批中", audit.stateTv.getText().toString());
        assertEquals("2300", audit.reimbursementAmountTv.getText().toString());
        // The claim shows two lines of its own and two approval steps.
        assertEquals(2, audit.recyclerViewBack.getAdapter().getItemCount());
        assertEquals(2, audit.auditRecyclerView.getAdapter().getItemCount());

        // Refusing without a reason only shows a toast; y08 stays at "4", which proves nothing was
        // sent.
        click(audit.findViewById(R.id.carGoPay));
        assertEquals("拒绝原因不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("4", Backend.store().find("expense", "lid", "DJE01").get("y08"));
        audit.lineTips.setText("票据不全");
        click(audit.findViewById(R.id.carGoPay));
        Backend.waitFor(audit::isFinishing);
        // With a reason given, the refusal moves the claim's y08 from "4" to "2" and stores the
        // reason on its approval step DJP04.
        assertEquals("2", Backend.store().find("expense", "lid", "DJE01").get("y08"));
        assertEquals("票据不全", Backend.store().find("approveProcess", "lid", "DJP04").get("y15"));
        // Pending work is settled before the pending tab is checked, so the list reloads after the
        // refusal and still shows the claim's code.
        Backend.settle();
        list.radioADNo.setChecked(true);
        Backend.waitFor(() -> codes().contains("BX20190401101"));
    }

    @Test
    public void paymentRequestDetailAndOnlyTheCurrentApproverMayApprove() {
        // This user is not the request's current approver, so the approve press must be turned
        // away.
        Backend.signIn("zhangsan");
        // These extras stand in for the list's tap on DJF01: its lid, request type, screen kind,
        // project and supplier.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DanJuGoToAudit.class)
                .putExtra("lidNeed", "DJF01").putExtra("lidNeedType", "1").putExtra("showWhich", "10")
                .putExtra("borrowPNameLid", "PRJ001").putExtra("borrowSuppLid", "S001");
        DanJuGoToAudit audit = Robolectric.buildActivity(DanJuGoToAudit.class, intent).setup().get();
        // Both the net amount and the approver's name arrive from replies; the wait covers both
        // before anything is asserted.
        Backend.waitFor(() -> audit.netAmountTv.getText().length() > 0 && audit.expenseInputShow.getText().length() > 0);
        assertEquals("付款申请单", audit.documentsTypeTv.getText().toString());
        assertEquals("材料", audit.materialTv.getText().toString());
        assertEquals("预付", audit.paymentTv.getText().toString());
        assertEquals("6000", audit.payAmountTv.getText().toString());
        assertEquals("20000", audit.totalContractAmountTv.getText().toString());
        assertEquals("6000", audit.netAmountTv.getText().toString());
        assertEquals(2, audit.recyclerViewBackMat.getAdapter().getItemCount());
        assertEquals("李四", audit.expenseInputShow.getText().toString());

        // The press is refused with a toast, and the request's y08 stays at "1".
        click(audit.findViewById(R.id.carGoPayA));
        assertEquals("不是当前审批人,无法审批", ShadowToast.getTextOfLatestToast());
        assertEquals("1", Backend.store().find("payment", "lid", "DJF01").get("y08"));
    }

    @Test
    public void aPaymentRequestOfADecimalAmountOpensWithItsFigures() {
        // zhangsan's request of 876.5 beside DJF01's 6000, both waiting for lisi
        Map<String, Object> request = new HashMap<>(Backend.store().find("payment", "lid", "DJF01"));
        // The copy of DJF01 takes a new lid, code, person and amount, so it lists as a sixth
        // document.
        request.put("lid", "DJF04");
        request.put("y05", "FK20190410104");
        request.put("d01", "P001");
        request.put("y37", "876.5");
        Backend.store().insert("payment", request);
        // A copy of approval step DJP05 is pointed at the new request through y01, so the new
        // request waits on the same approver as DJF01.
        Map<String, Object> step = new HashMap<>(Backend.store().find("approveProcess", "lid", "DJP05"));
        step.put("lid", "DJP08");
        step.put("y01", "DJF04");
        Backend.store().insert("approveProcess", step);
        openList("lisi");
        // The inserted request comes after the five seeded documents, at index 5.
        assertEquals("FK20190410104", waitForRows().get(5));
        DanJuGoToAudit audit = openRow(5);
        Backend.waitFor(() -> audit.unapprovedAmountTv.getText().length() > 0);
        assertEquals("876.5", audit.payAmountTv.getText().toString());
        // The unapproved figure is the two requests taken together, 6000 + 876.5 = 6876.5, and the
        // screen must show it as 6877.
        assertEquals("6877", audit.unapprovedAmountTv.getText().toString());
        assertEquals("20000", audit.totalContractAmountTv.getText().toString());
    }

    @Test
    public void searchByBillType() {
        openList("lisi");
        waitForRows();
        click(list.findViewById(R.id.topTitleRight));
        // Bill type index 1 keeps only the payment requests, leaving the two FK codes.
        list.expenseInputName2.setSelection(1);
        click(list.findViewById(R.id.goSearch));
        Backend.waitFor(() -> codes().size() == 2);
        assertEquals("[FK20190402101, FK20190405102]", codes().toString());
    }

    @Test
    public void rowsShowTheAuditStateByName() {
        openList("lisi");
        waitForRows();
        // The row shows its state as a name, here 待审核, rather than as the stored code.
        assertEquals("审核状态：待审核", ((TextView) list.mRecyclerView.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.borrowFormState)).getText().toString());
    }

    @Test
    public void longPressOpensTheRowMenuAndTheDocumentDetail() {
        openList("lisi");
        waitForRows();
        // Row 3 is the payment request DJF01, with one row of its own and two material rows.
        DanJuAuditDetail detail = openDetail(3);
        Backend.waitFor(() -> detail.recyclerViewBackMat.getAdapter() != null && detail.danJuGiveMoney1.getText().length() > 0);
        assertEquals(1, detail.recyclerViewMa.getAdapter().getItemCount());
        assertEquals(2, detail.recyclerViewBackMat.getAdapter().getItemCount());
        // Money fields in the detail are shown with four decimal places.
        assertEquals("20000.0000", detail.danJuGiveMoney1.getText().toString());
        assertEquals("6000.0000", detail.danJuGiveMoney5.getText().toString());

        // a claim (seed/expense.json's E002) as its claimant entered it: claimant, amount and fee name
        DanJuAuditDetail claim = openDetail(2);
        // Row 2 is claim BX20190312002; its single fee line carries the claimant, the amount and
        // the fee name.
        Backend.waitFor(() -> claim.recyclerViewBack.getAdapter() != null);
        assertEquals(1, claim.recyclerViewBack.getAdapter().getItemCount());
        assertTrue(shown(claim.recyclerViewMa).contains("报销人：张三"));
        assertTrue(shown(claim.recyclerViewBack).contains("报销人：张三\n报销金额：320\n费用名称：打印耗材"));

        // a 材料费 claim (E003): a row for each material bill it took up, with the bill's total
        DanJuAuditDetail bills = Robolectric.buildActivity(DanJuAuditDetail.class, new Intent(RuntimeEnvironment.getApplication(),
                DanJuAuditDetail.class).putExtra("lidNeed", "E003").putExtra("showWhich", "5")).setup().get();
        // This screen is built straight from an intent with showWhich "5", so it opens claim E003
        // without the list.
        Backend.waitFor(() -> bills.recyclerViewBack.getAdapter() != null);
        assertTrue(shown(bills.recyclerViewBack).contains("单据名称：CL20190310001\n报销人：张三\n报销金额：3000\n费用名称：材料费\n说明：钢筋进场"));

        // a form withdrawn after the list was loaded: its particulars come back refused
        Backend.settle();
        // The list still holds JK002's row, but the record itself is gone, so the detail's request
        // fails.
        Backend.store().table("loanBill").remove(Backend.store().find("loanBill", "lid", "JK002"));
        DanJuAuditDetail gone = openDetail(0);
        Backend.waitFor(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed reply leaves the detail without an adapter, and the toast reads 请求失败.
        assertEquals(null, gone.recyclerViewMa.getAdapter());
    }

    @Test
    public void aPaymentRequestWithNothingPaidYetShowsItsRows() {
        // DJF02, a type 2 request: nothing paid on its project and supplier, so that total comes back empty
        Backend.signIn("lisi");
        // The detail is opened for DJF02 with its request type 2 and its own project and supplier.
        DanJuAuditDetail detail = Robolectric.buildActivity(DanJuAuditDetail.class, new Intent(RuntimeEnvironment.getApplication(),
                DanJuAuditDetail.class).putExtra("lidNeed", "DJF02").putExtra("lidNeedType", "2").putExtra("showWhich", "10")
                .putExtra("borrowPNameLid", "PRJ002").putExtra("borrowSuppLid", "S002")).setup().get();
        Backend.waitFor(() -> detail.recyclerViewMa.getAdapter() != null);
        assertTrue(shown(detail.recyclerViewMa).contains("支付金额：45600"));
        // Nothing has been paid on that project and supplier, so the paid-total field stays empty
        // while the contract total still shows.
        assertEquals("", detail.danJuGiveMoney2.getText().toString());
        assertEquals("50000.0000", detail.danJuGiveMoney1.getText().toString());
    }

    @Test
    public void paymentAmountsOpenTheirMaterialBillsAndLines() {
        Backend.signIn("zhangsan");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DanJuGoToAudit.class)
                .putExtra("lidNeed", "DJF01").putExtra("lidNeedType", "1").putExtra("showWhich", "10")
                .putExtra("borrowPNameLid", "PRJ001").putExtra("borrowSuppLid", "S001");
        DanJuGoToAudit audit = Robolectric.buildActivity(DanJuGoToAudit.class, intent).setup().get();
        // The amount becomes clickable only once the figures have loaded, so the wait checks for
        // its listener.
        Backend.waitFor(() -> audit.unapprovedAmountTv.hasOnClickListeners());
        click(audit.unapprovedAmountTv);
        // Robolectric records the started intent without building the screen, so nextStarted's
        // intent is used to build the bill list here.
        DanJuMaterialList bills = Robolectric.buildActivity(DanJuMaterialList.class, nextStarted(audit)).setup().get();
        Backend.waitFor(() -> bills.mRecyclerView.getAdapter() != null);
        assertEquals(2, bills.mRecyclerView.getAdapter().getItemCount());
        // Measure and layout create the row views, without which findViewHolderForAdapterPosition
        // would find nothing.
        bills.mRecyclerView.measure(0, 0);
        bills.mRecyclerView.layout(0, 0, 1000, 4000);
        View bill = bills.mRecyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("单据金额：3600", ((TextView) bill.findViewById(R.id.totalLid)).getText().toString());
        // Tapping a bill opens its lines; the first bill, worth 3600, has one line.
        bill.performClick();
        DanJuMaterialListMore lines = Robolectric.buildActivity(DanJuMaterialListMore.class, nextStarted(bills)).setup().get();
        Backend.waitFor(() -> lines.mRecyclerView.getAdapter() != null);
        assertEquals(1, lines.mRecyclerView.getAdapter().getItemCount());

        // The approved amount on the same request opens an empty list, which shows the empty image
        // instead.
        click(audit.approvedAmountTv);
        DanJuMaterialList approved = Robolectric.buildActivity(DanJuMaterialList.class, nextStarted(audit)).setup().get();
        Backend.waitFor(() -> approved.mRecyclerView.getAdapter() != null);
        assertEquals(0, approved.mRecyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, approved.mEmpty_IV.getVisibility());
    }

    /** The shown texts of the list's rows, laid out. */
    private static String shown(RecyclerView rows) {
        // The rows are laid out before the read; rows that were never laid out would give no text.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        return Screens.text(rows);
    }

    /** Long-presses a row of the list and picks 单据详情 in its menu. */
    private DanJuAuditDetail openDetail(int position) {
        // rowText lays out the list so that a view holder exists at the position before the long
        // press.
        rowText(position);
        list.mRecyclerView.findViewHolderForAdapterPosition(position).itemView.performLongClick();
        // In the row's menu, the item with id open_from_camera is the document-detail choice.
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.open_from_camera).performClick();
        return Robolectric.buildActivity(DanJuAuditDetail.class, nextStarted(list)).setup().get();
    }

    private List<String> codes() {
        List<String> out = new ArrayList<>();
        // A list with no adapter yet gives an empty result, because the loop condition checks the
        // adapter first.
        for (int i = 0; list.mRecyclerView.getAdapter() != null && i < list.mRecyclerView.getAdapter().getItemCount(); i++) {
            // The label is stripped, so each entry is the bare document code.
            out.add(rowText(i).replace("单据编号：", ""));
        }
        return out;
    }

    private String rowText(int position) {
        list.mRecyclerView.measure(0, 0);
        // A 1000×4000 layout is tall enough to create a view for every row these tests read.
        list.mRecyclerView.layout(0, 0, 1000, 4000);
        return ((TextView) list.mRecyclerView.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.borrowFormCode)).getText().toString();
    }

    private List<String> waitForRows() {
        // The wait needs at least one row, so it returns only once the list has been filled.
        Backend.waitFor(() -> list.mRecyclerView.getAdapter() != null && list.mRecyclerView.getAdapter().getItemCount() > 0);
        return codes();
    }

    private DanJuGoToAudit openRow(int position) {
        // A plain tap opens the audit screen, while the long press in openDetail opens the menu
        // instead.
        list.mRecyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        return Robolectric.buildActivity(DanJuGoToAudit.class, nextStarted(list)).setup().get();
    }

    private static Activity tapModule(Activity main, String label) {
        // The module labels sit in the main screen's grid with id gridV6.
        return Screens.tapModule(main, R.id.gridV6, label);
    }
}
