/*
 * Robolectric tests that drive the payment-request screens through their views and check both the
 * text they show and the records in Backend.store(). Before each test, openList resets Backend,
 * signs zhangsan in, counts the seeded payment records of P001, builds GiveMoneyActivity and waits
 * until its list shows that many rows. Tests that use the add form go through openAdd. Each
 * look-up screen (suppliers, bills, teams, refunds) is built from the intent that its caller last
 * started. Tapping a row in a look-up writes the choice back into the add form's fields. Row
 * counts are checked against the count saved at the start.
 */
package com.ixlavex.xjtech.activity.givem;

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
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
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
 * Payment requests as 预结算录入 shows them to zhangsan (seed: GM01 material, approved and paid;
 * GM02 labour, pending; GM03 personal, refused): the list with its sums and filters, adding a
 * material request with a supplier and a bill, adding a personal one after the form's checks,
 * deleting, adding pictures, the details, and the look-ups of teams, refund orders and materials.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class GiveMoneyTest {

    /**
     * The list screen built in openList; every test and the rowText and waitForRows helpers read
     * its views.
     */
    private GiveMoneyActivity list;
    /**
     * The number of seeded payment records for P001, read before the screen opens. Tests expect
     * rows + 1 after an add and rows - 1 after a delete, and an added request appears at index
     * rows, after the seeded ones.
     */
    private int rows;

    @Before
    public void openList() {
        // The reset comes before sign-in and counting, so requests added by an earlier test never
        // change this test's count.
        Backend.reset();
        Backend.signIn("zhangsan");
        // The count is read from the store rather than written into the test, so the expectations
        // follow whatever the seed holds.
        rows = Backend.store().findAll("payment", "d01", "P001").size();
        list = Robolectric.buildActivity(GiveMoneyActivity.class).setup().get();
        // Waits until the adapter holds every row and the last row has a view holder, since
        // rowText reads bound holders.
        waitForRows(rows);
    }

    @Test
    public void departmentTabOpensPaymentRequests() {
        Activity main = mainFromLauncher("zhangsan", "123456");
        // tapModule returns the screen that the tap started; the assertion checks that it is the
        // payment list.
        assertTrue(tapModule(main, R.id.gridV4, "预结算录入") instanceof GiveMoneyActivity);
    }

    @Test
    public void listShowsRequestsSumsAndFilters() {
        // Row 0 is the paid request and row 1 the pending one, as the state lines below show.
        assertEquals("项目名称：信捷科技园一期", rowText(0, R.id.borrowProjectName));
        assertEquals("单据编号：20190408001", rowText(0, R.id.borrowFormCode));
        assertEquals("付款类型：结算", rowText(1, R.id.borrowFormName));
        assertEquals("支付金额：800", rowText(2, R.id.borrowFormState));
        assertEquals("单据状态：已付款", rowText(0, R.id.borrowMoneyGive));
        assertEquals("单据状态：待审核", rowText(1, R.id.borrowMoneyGive));
        assertEquals("结算人：王明", rowText(2, R.id.borrowPeoShow));
        // The bottom sums arrive apart from the rows, so the test waits for two of them before
        // reading any of the four.
        Backend.waitFor(() -> list.item_bot_6.getText().length() > 0 && list.item_bot_3.getText().length() > 0);
        // The sums are shown with three decimals. 12000 unpaid plus 6000 paid makes 18000, which
        // equals the labour total plus the material total, so the 800 request is not in these
        // sums.
        assertEquals("总人工款：12000.000", list.item_bot_1.getText().toString());
        assertEquals("未付款：12000.000", list.item_bot_3.getText().toString());
        assertEquals("总材料款：6000.000", list.item_bot_4.getText().toString());
        assertEquals("已付款：6000.000", list.item_bot_5.getText().toString());

        // The top-right button opens a dialog. Idling the main looper lets it show. Its open_album
        // entry reveals the search panel, while its open_from_camera entry opens the add form in
        // openAdd.
        list.topTitleRight.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.open_album).performClick();
        assertEquals(View.VISIBLE, list.linearSearch.getVisibility());
        // Index 2 of this filter leaves one row, a 结算 request.
        list.expenseInputName2.setSelection(2);
        submit(list.findViewById(R.id.goSearch));
        waitForRows(1);
        assertEquals("付款类型：结算", rowText(0, R.id.borrowFormName));
        // This resets the first filter, so only the two new selections decide the second search,
        // which leaves the 800 request.
        list.expenseInputName2.setSelection(0);
        list.expenseInputType.setSelection(1);
        list.expenseInputName.setSelection(2);
        submit(list.findViewById(R.id.goSearch));
        waitForRows(1);
        assertEquals("支付金额：800", rowText(0, R.id.borrowFormState));
    }

    @Test
    public void addMaterialRequestForASupplierAndItsBill() throws Exception {
        GiveMoneyAddOrEdit add = openAdd();
        // Choosing the project at index 1 starts a load that fills expenseInputDBack, so the test
        // waits for "2021" before going on.
        add.expenseInputType.setSelection(1);
        Backend.waitFor(() -> "2021".equals(add.expenseInputDBack.getText().toString()));
        // Index 1 of the type spinner is the material kind; after the looper runs, the material
        // section hideCai is visible.
        add.expenseInputType1.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, add.hideCai.getVisibility());

        submit(add.findViewById(R.id.expenseInputSearchPerson));
        // nextStarted(add) supplies the intent the form started, so the look-up screen gets the
        // same extras it would get on a device.
        GiveMoneyQueryPerson people = Robolectric.buildActivity(GiveMoneyQueryPerson.class, nextStarted(add)).setup().get();
        waitForRows(people.mRecyclerView, 2);
        assertEquals("公司名字：华东管业", text(people.mRecyclerView, 1, R.id.meetAddPersonName));
        // Picking row 0 finishes the look-up and writes the contact and the contract total 20000
        // at once. The paid, settled and prepaid amounts load later, hence the wait that follows.
        people.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(people.isFinishing());
        assertEquals("陈工", add.personGiveM.getText().toString());
        assertEquals("20000", add.expenseInputMH.getText().toString());
        Backend.waitFor(() -> add.expenseInputMDG.getText().length() > 0 && add.expenseInputMJS.getText().length() > 0
                && add.expenseInputMYF.getText().length() > 0);
        assertEquals("6000", add.expenseInputMDG.getText().toString());
        assertEquals("19500", add.expenseInputMJS.getText().toString());
        // Index 1 is a payment type the form accepts; the personal test shows that index 3 is
        // refused for material requests.
        add.expenseInputType2.setSelection(1);

        submit(add.findViewById(R.id.expenseInputSearchCai));
        GiveMoneyQueryMa bills = Robolectric.buildActivity(GiveMoneyQueryMa.class, nextStarted(add)).setup().get();
        waitForRows(bills.mRecyclerView, 2);
        assertEquals("订单编号：CG20190409002", text(bills.mRecyclerView, 1, R.id.expenseProjectName));
        // This selects the second bill, CG20190409002, and carGoPayLinear confirms it, writing its
        // amount of 3500.0 into the form.
        bills.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        submit(bills.carGoPayLinear);
        assertEquals("3500.0", add.expenseInputMBC.getText().toString());

        // A picture is required before the form saves.
        pickPicture(add, add.picRecyclerView);
        submit(add.findViewById(R.id.carGoPay));
        // The form finishes only after a successful save. The list then reloads with one more row,
        // and the new request sits last, at index rows.
        Backend.waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        waitForRows(rows + 1);
        assertEquals("支付金额：3500.0", rowText(rows, R.id.borrowFormState));
        assertEquals("结算人：陈工", rowText(rows, R.id.borrowPeoShow));
        // The material total grows from 6000 to 6000 + 3500 = 9500.
        Backend.waitFor(() -> list.item_bot_4.getText().toString().equals("总材料款：9500.000"));

        // The saved request is found by its generated code, y05, which equals the text of
        // expenseInputName. Its lid links the bill record, the stored picture and the approval
        // record whose y06 holds the approver.
        Map<String, Object> request = Backend.store().find("payment", "y05", add.expenseInputName.getText().toString());
        assertEquals("PRJ001", request.get("y01"));
        assertEquals("金陵建材", request.get("y35"));
        assertEquals("GB02", Backend.store().find("paymentMaterial", "y01", request.get("lid")).get("bill"));
        List<Map<String, Object>> pictures = Backend.store().findAll("paymentImg", "yw24lid", request.get("lid"));
        assertEquals(1, pictures.size());
        assertTrue(Backend.store().file((String) pictures.get(0).get("y01")).length > 0);
        assertEquals("李四", Backend.store().find("approveProcess", "y01", request.get("lid")).get("y06"));
    }

    @Test
    public void aSupplierWithoutContractTotalLeavesThePaymentRateEmpty() {
        // Row 0 of the supplier look-up is GS01, since in the previous test row 0 gave 20000. With
        // its contract set to "0" before the form opens, the form shows 0, and typing an amount
        // leaves the rate field expenseInputRZF empty.
        Backend.store().find("paymentSupplier", "lid", "GS01").put("contract", "0");
        GiveMoneyAddOrEdit add = openAdd();
        add.expenseInputType.setSelection(1);
        submit(add.findViewById(R.id.expenseInputSearchPerson));
        GiveMoneyQueryPerson people = Robolectric.buildActivity(GiveMoneyQueryPerson.class, nextStarted(add)).setup().get();
        waitForRows(people.mRecyclerView, 2);
        people.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Backend.waitFor(() -> add.expenseInputMYF.getText().length() > 0);
        assertEquals("0", add.expenseInputMH.getText().toString());
        add.expenseInputMBC.setText("100");
        assertEquals("", add.expenseInputRZF.getText().toString());
    }

    @Test
    public void addPersonalRequestAfterTheFormsChecks() throws Exception {
        // Each submit with a field missing shows one toast and saves nothing. The checks come in a
        // fixed order: project, document type, picture, account type and payee, and then the
        // amount.
        GiveMoneyAddOrEdit add = openAdd();
        // The generated request code starts with YJS; later tests use it to find the saved record.
        assertTrue(add.expenseInputName.getText().toString().startsWith("YJS"));
        submit(add.findViewById(R.id.carGoPay));
        assertEquals("请选中一个项目", ShadowToast.getTextOfLatestToast());
        add.expenseInputType.setSelection(1);
        submit(add.findViewById(R.id.carGoPay));
        assertEquals("请选择单据类型", ShadowToast.getTextOfLatestToast());
        add.expenseInputType1.setSelection(3);
        submit(add.findViewById(R.id.carGoPay));
        assertEquals("未选择单据图片!", ShadowToast.getTextOfLatestToast());
        pickPicture(add, add.picRecyclerView);
        submit(add.findViewById(R.id.carGoPay));
        assertEquals("请选择账户类型", ShadowToast.getTextOfLatestToast());
        add.expenseInputType3.setSelection(1);
        submit(add.findViewById(R.id.carGoPay));
        assertEquals("请选择收款人", ShadowToast.getTextOfLatestToast());
        // Payee index 2 fills the bank and account fields from a later load, hence the wait.
        add.expenseInputShow.setSelection(2);
        Backend.waitFor(() -> add.expenseInputBank.getText().length() > 0);
        assertEquals("南京银行河西支行", add.expenseInputBank.getText().toString());
        assertEquals("3201000088889999(南京丽华装饰有限公司)", add.expenseInputBankCode.getText().toString());
        submit(add.findViewById(R.id.carGoPay));
        assertEquals("请输入付款金额", ShadowToast.getTextOfLatestToast());
        // Switching to the material type with an amount brings checks of its own: a contact, a
        // payment type of 预付 or 结算 (index 3 is refused), and a bill or refund order. The team type
        // at index 2 then needs team members.
        add.expenseInputType1.setSelection(1);
        add.expenseInputMBC.setText("100");
        submit(add.findViewById(R.id.carGoPay));
        assertEquals("请选择联系人", ShadowToast.getTextOfLatestToast());
        add.personGiveM.setText("陈工");
        add.expenseInputType2.setSelection(3);
        submit(add.findViewById(R.id.carGoPay));
        assertEquals("付款类型请选择预付或结算", ShadowToast.getTextOfLatestToast());
        add.expenseInputType2.setSelection(1);
        submit(add.findViewById(R.id.carGoPay));
        assertEquals("请选择材料单或退货单", ShadowToast.getTextOfLatestToast());
        add.expenseInputType1.setSelection(2);
        submit(add.findViewById(R.id.carGoPay));
        assertEquals("暂无班组人员", ShadowToast.getTextOfLatestToast());
        // None of the refused submits added a record.
        assertEquals(rows, Backend.store().findAll("payment", "d01", "P001").size());

        // Back on the personal type, with 1200, the form passes every check. The store keeps the
        // amount y37 as the string "1200" and the bank as y18.
        add.expenseInputType1.setSelection(3);
        add.expenseInputMBC.setText("1200");
        submit(add.findViewById(R.id.carGoPay));
        Backend.waitFor(add::isFinishing);
        waitForRows(rows + 1);
        assertEquals("结算人：赵丽", rowText(rows, R.id.borrowPeoShow));
        Map<String, Object> request = Backend.store().find("payment", "y05", add.expenseInputName.getText().toString());
        assertEquals("1200", request.get("y37"));
        assertEquals("南京银行河西支行", request.get("y18"));
    }

    @Test
    public void teamRequestFillsFromTheChosenTeam() {
        GiveMoneyAddOrEdit add = openAdd();
        add.expenseInputType.setSelection(1);
        // Index 2 of the type spinner is the team kind, which enables the team look-up.
        add.expenseInputType1.setSelection(2);
        submit(add.findViewById(R.id.expenseInputSearchBanZ));
        GiveMoneyQueryBanZ teams = Robolectric.buildActivity(GiveMoneyQueryBanZ.class, nextStarted(add)).setup().get();
        waitForRows(teams.mRecyclerView, 2);
        // Picking the first team fills its leader's name at once and the settlement amount of
        // 48000 after a load.
        teams.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("周师傅", add.banZGiveM.getText().toString());
        Backend.waitFor(() -> add.expenseInputMJS.getText().length() > 0 && add.expenseInputMYF.getText().length() > 0);
        assertEquals("48000", add.expenseInputMJS.getText().toString());
    }

    @Test
    public void refundOrdersAndBillMaterials() {
        GiveMoneyAddOrEdit add = openAdd();
        add.expenseInputType.setSelection(1);
        // The refund look-up filters by supplyLid, which the test sets directly here instead of
        // picking a supplier.
        add.supplyLid = "金陵建材";
        submit(add.findViewById(R.id.expenseInputSearchBack));
        GiveMoneyQueryBack refunds = Robolectric.buildActivity(GiveMoneyQueryBack.class, nextStarted(add)).setup().get();
        waitForRows(refunds.mRecyclerView, 1);
        assertEquals("订单编号：TH20190406001", text(refunds.mRecyclerView, 0, R.id.expenseProjectName));
        refunds.topTitleRight.performClick();
        // Passing false to setSelection selects without animation. A state filter at index 3 with
        // the end date 2019-04-05 leaves no refund; moving the end date to 2019-04-30 brings
        // TH20190406001 back.
        refunds.expenseSendState.setSelection(3, false);
        refunds.expenseEndTime.setText("2019-04-05");
        submit(refunds.findViewById(R.id.goSearch));
        waitForRows(refunds.mRecyclerView, 0);
        refunds.expenseEndTime.setText("2019-04-30");
        submit(refunds.findViewById(R.id.goSearch));
        waitForRows(refunds.mRecyclerView, 1);
        refunds.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Confirming writes the chosen lids as JSON to yw15Data and the refund as the negative
        // amount -450.0.
        submit(refunds.carGoPayLinear);
        assertEquals("[{\"lid\":\"GR01\"}]", add.yw15Data);
        assertEquals("-450.0", add.expenseInputMBC.getText().toString());

        submit(add.findViewById(R.id.expenseInputSearchCai));
        GiveMoneyQueryMa bills = Robolectric.buildActivity(GiveMoneyQueryMa.class, nextStarted(add)).setup().get();
        waitForRows(bills.mRecyclerView, 2);
        bills.topTitleRight.performClick();
        // State index 1 leaves only CG20190409002. State 0 with the dates 2019-04-01 to 2019-04-05
        // leaves only CG20190402001.
        bills.expenseSendState.setSelection(1, false);
        submit(bills.findViewById(R.id.goSearch));
        waitForRows(bills.mRecyclerView, 1);
        assertEquals("订单编号：CG20190409002", text(bills.mRecyclerView, 0, R.id.expenseProjectName));
        bills.expenseSendState.setSelection(0, false);
        bills.expenseStartTime.setText("2019-04-01");
        bills.expenseEndTime.setText("2019-04-05");
        submit(bills.findViewById(R.id.goSearch));
        waitForRows(bills.mRecyclerView, 1);
        assertEquals("订单编号：CG20190402001", text(bills.mRecyclerView, 0, R.id.expenseProjectName));
        // The row's lookDetails button, not the row itself, opens the bill's material lines; the
        // second of its two lines is PPR弯头.
        bills.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lookDetails).performClick();
        BillMaterialsDetailsActivity lines = Robolectric.buildActivity(BillMaterialsDetailsActivity.class, nextStarted(bills)).setup().get();
        waitForRows(lines.recycleView, 2);
        assertEquals("PPR弯头", text(lines.recycleView, 1, R.id.y02));
    }

    @Test
    public void deleteRequest() {
        // Row 1 is GM02. open_Four is the menu's delete entry, and the positive button of the
        // alert confirms it.
        openMenu(1).findViewById(R.id.open_Four).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForRows(rows - 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(Backend.store().find("payment", "lid", "GM02"));
    }

    @Test
    public void addPicturesToARequest() throws Exception {
        // On the row menu, open_album opens the picture screen for that request. A submit with no
        // picture is refused; after one picture, GM02 has exactly one stored image.
        openMenu(1).findViewById(R.id.open_album).performClick();
        GiveMPhotoAddOrLook photos = Robolectric.buildActivity(GiveMPhotoAddOrLook.class, nextStarted(list)).setup().get();
        assertEquals("添加图片", photos.topTitle.getText().toString());
        submit(photos.topTitleRight);
        assertEquals("未选择图片!", ShadowToast.getTextOfLatestToast());
        pickPicture(photos, photos.picRecyclerView);
        submit(photos.topTitleRight);
        Backend.waitFor(photos::isFinishing);
        assertEquals(1, Backend.store().findAll("paymentImg", "yw24lid", "GM02").size());
    }

    @Test
    public void detailsOfARequest() {
        // Tapping row 0 opens the new detail screen. The test waits for itemDN91, the last field
        // it checks, before reading the others; the share is shown with four decimals.
        list.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        GiveMoneyDetailNew detail = Robolectric.buildActivity(GiveMoneyDetailNew.class, nextStarted(list)).setup().get();
        Backend.waitFor(() -> detail.itemDN91.getText().length() > 0);
        assertEquals("工程名称：信捷科技园一期", detail.itemDN11.getText().toString());
        assertEquals("材料款：6000", detail.itemDN22.getText().toString());
        assertEquals("占比：30.0000%", detail.itemDN41.getText().toString());
        assertEquals("发票：已上传", detail.itemDN81.getText().toString());
        assertEquals(1, detail.mRecyclerViewCL.getAdapter().getItemCount());

        // The menu entry labelled 预结算详情 opens the older detail form for row 1, whose list holds
        // one entry.
        openMenu(1).findViewById(R.id.open_from_camera).performClick();
        GiveMoneyDetail form = Robolectric.buildActivity(GiveMoneyDetail.class, nextStarted(list)).setup().get();
        Backend.waitFor(() -> form.recyclerViewXX.getAdapter() != null && form.recyclerViewXX.getAdapter().getItemCount() == 1);
    }

    private GiveMoneyAddOrEdit openAdd() {
        // The same dialog as the search uses; its open_from_camera entry starts the add form.
        list.topTitleRight.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.open_from_camera).performClick();
        GiveMoneyAddOrEdit add = Robolectric.buildActivity(GiveMoneyAddOrEdit.class, nextStarted(list)).setup().get();
        assertEquals("添加预结算", add.topTitle.getText().toString());
        // The wait ends only when both spinners hold 3 entries and the code has been generated, so
        // callers can call setSelection straight away.
        Backend.waitFor(() -> add.expenseInputType.getCount() == 3 && add.expenseInputShow.getCount() == 3
                && add.expenseInputName.getText().length() > 0);
        return add;
    }

    /** Long-presses a row for its menu. */
    private Dialog openMenu(int position) {
        // A long press needs a bound view holder, so this is only called after waitForRows.
        list.mRecyclerView.findViewHolderForAdapterPosition(position).itemView.performLongClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals("预结算详情", ((TextView) menu.findViewById(R.id.open_from_camera)).getText().toString());
        return menu;
    }

    private void waitForRows(int n) {
        waitForRows(list.mRecyclerView, n);
    }

    /**
     * Waits for the item count first, then scrolls to the last row so that it is laid out, then
     * waits for its holder. With n = 0, Math.max keeps the scroll at 0 and the second wait passes
     * at once.
     */
    private static void waitForRows(RecyclerView view, int n) {
        Backend.waitFor(() -> view.getAdapter() != null && view.getAdapter().getItemCount() == n);
        view.scrollToPosition(Math.max(0, n - 1));
        Backend.waitFor(() -> n == 0 || view.findViewHolderForAdapterPosition(n - 1) != null);
    }

    private String rowText(int position, int id) {
        return text(list.mRecyclerView, position, id);
    }

    /**
     * The position must have a bound view holder; otherwise the call throws a
     * NullPointerException.
     */
    private static String text(RecyclerView rows, int position, int id) {
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
