/*
 * Each test drives the purchase-contract screens through Robolectric and checks two things: what
 * the screens show and what the Backend store holds afterwards. setUp gives every test a freshly
 * reset store and a signed-in user. A started screen is picked up from the screen that launched it
 * with next, then driven in turn. Backend.waitFor is placed wherever a screen fills in from a
 * reply, so no assertion reads a spinner, field or list before its data has arrived.
 */
package com.ixlavex.xjtech.activity.chasebao;

import static com.ixlavex.xjtech.activity.fenbao.FenbaoTest.shows;
import static com.ixlavex.xjtech.activity.fenbao.FenbaoTest.uploadAPicture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static com.ixlavex.xjtech.testing.Screens.click;
import static com.ixlavex.xjtech.testing.Screens.find;
import static com.ixlavex.xjtech.testing.Screens.next;
import static com.ixlavex.xjtech.testing.Screens.open;
import static com.ixlavex.xjtech.testing.Screens.rows;
import static com.ixlavex.xjtech.testing.Screens.tap;
import static com.ixlavex.xjtech.testing.Screens.text;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.MainActivity;
import com.ixlavex.xjtech.activity.fenbao.PeopleChoicedList;
import com.ixlavex.xjtech.activity.fenbao.SingleBaoIWantAudit;
import com.ixlavex.xjtech.testing.Backend;
import com.yinglan.alphatabs.AlphaTabsIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/**
 * Purchase contracts against the back-end stand-in: from the department tab to the list, adding
 * one for a supplier, editing and removing it, its materials, and approving one.
 */
@RunWith(RobolectricTestRunner.class)
public class ChasebaoTest {

    /**
     * Runs before each test, so rows that one test adds, edits or deletes never reach another
     * test.
     */
    @Before
    public void setUp() {
        Backend.reset();
        // The sign-in has to come before any screen is built, because every test builds its
        // screens after setUp.
        Backend.signIn("zhangsan");
    }

    @Test
    public void theDepartmentTabOpensEntryAndApproval() {
        // setup() takes the activity through create, start and resume, so the tab indicator exists
        // before the click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AlphaTabsIndicator) main.findViewById(R.id.alphaIndicator)).getTabView(2).performClick();
        // Each pair holds a module label and the class name of the screen it must start: first the
        // entry screen, then the approval screen.
        for (String[] item : new String[][]{{"采购合同录入", ChaseBaoActivity.class.getName()}, {"采购合同审批", ChaseBaoSHActivity.class.getName()}}) {
            // The tab's entries may not be present right after the click, so the label is looked
            // up only once waitFor has found it.
            Backend.waitFor(() -> find(main.getWindow().getDecorView(), item[0]) != null);
            // The label's own view may not carry the listener; the loop below climbs parents until
            // it reaches the view that does.
            View view = find(main.getWindow().getDecorView(), item[0]);
            while (!view.hasOnClickListeners()) view = (View) view.getParent();
            click(view);
            // getNextStartedActivity takes the started intent off the queue, so the second pass
            // checks only the second label's intent.
            assertEquals(item[1], shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void addEditAndRemoveAContractForASupplier() {
        // The list opens on the two seeded contracts; row 0 shows the first one with amount
        // 210000.
        ChaseBaoActivity list = Robolectric.buildActivity(ChaseBaoActivity.class).setup().get();
        RecyclerView rows = rows(list, 2);
        shows(rows.getChildAt(0), "工程名称：信捷科技园一期", "合同编号：CG-2019-001", "供应商：南京钢材贸易有限公司", "合同金额：210000");

        click(list.findViewById(R.id.topTitleRight));
        // The title's right button opens a choice dialog, and 添加 picks the add form.
        tap(ShadowDialog.getLatestDialog(), "添加");
        ChaseBaoAddOrEdit form = next(list, ChaseBaoAddOrEdit.class);
        // Both spinners are filled from replies; each must hold three entries before index 2 is
        // selected, or the selection would have nothing to land on.
        Backend.waitFor(() -> ((Spinner) form.findViewById(R.id.baoAddType3)).getCount() == 3
                && ((Spinner) form.findViewById(R.id.baoAddType9)).getCount() == 3);
        ((Spinner) form.findViewById(R.id.baoAddType3)).setSelection(2);
        ((Spinner) form.findViewById(R.id.baoAddType9)).setSelection(2);
        ((EditText) form.findViewById(R.id.baoAddMonSma)).setText("52000");
        ((Spinner) form.findViewById(R.id.baoAddType2)).setSelection(2, false);
        // This button opens the supplier picker, whose rows follow the supplier table in store
        // order.
        click(form.findViewById(R.id.inquirySearch1));
        PeopleChoicedList people = next(form, PeopleChoicedList.class);
        List<Map<String, Object>> suppliers = Backend.store().table("supplier");
        // The table index of GYS102 is also its row in the picker, since the picker lists every
        // supplier in that order.
        int row = suppliers.indexOf(Backend.store().find("supplier", "lid", "GYS102"));
        rows(people, suppliers.size()).getChildAt(row).performClick();
        // the form takes the picked row's 联系人 (y01) as the supplier
        Backend.waitFor(() -> "李建材".equals(((EditText) form.findViewById(R.id.writeInExpenseSend)).getText().toString()));
        // Saving finishes the form and reloads the list, which then holds three rows.
        click(form.findViewById(R.id.carGoPay));
        Backend.waitFor(form::isFinishing);
        rows = rows(list, 3);
        // The new contract is the third record, at index 2, after the two seeded ones.
        Map<String, Object> added = Backend.store().table("procurementContract").get(2);
        assertEquals("李建材", added.get("y02"));
        assertEquals("GYS102", added.get("y19"));
        assertEquals("PRJ002", added.get("y06"));
        assertEquals("钱采购", added.get("y38"));
        // A new contract starts with y36 at "0"; the approval test expects "1" once CG001 has been
        // approved.
        assertEquals("0", added.get("y36"));
        // The contract number is read from the stored y01 rather than written out, because the
        // test never enters one.
        shows(rows.getChildAt(2), "工程名称：滨江花园住宅", "合同编号：" + added.get("y01"), "供应商：李建材", "合同金额：52000");

        // open(rows, 2) brings up the third row's menu, and 编辑 reopens the same form class in edit
        // mode.
        tap(open(rows, 2), "编辑");
        ChaseBaoAddOrEdit edit = next(list, ChaseBaoAddOrEdit.class);
        // The edit form loads the record asynchronously; 52000 in the amount field shows the load
        // is complete.
        Backend.waitFor(() -> "52000".equals(((EditText) edit.findViewById(R.id.baoAddMonSma)).getText().toString()));
        // The 15天 term picked with setSelection(2, false) has to come back from the stored record.
        assertEquals("15天", ((Spinner) edit.findViewById(R.id.baoAddType2)).getSelectedItem());
        ((EditText) edit.findViewById(R.id.baoAddMonSma)).setText("56000");
        click(edit.findViewById(R.id.carGoPay));
        Backend.waitFor(edit::isFinishing);
        // The list reloads after the edit, so its third row must show the new amount of 56000.
        Backend.waitFor(() -> text(rows(list, 3).getChildAt(2)).contains("合同金额：56000"));

        // 删除 asks for confirmation first; 确定 sends the delete.
        tap(open(rows(list, 3), 2), "删除");
        tap(ShadowDialog.getLatestDialog(), "确定");
        // The list has to drop back to two rows before the store is checked for the removed lid.
        rows(list, 2);
        assertNull(Backend.store().find("procurementContract", "lid", added.get("lid")));
    }

    @Test
    public void aContractsMaterialsAreAddedPricedAndRemoved() {
        ChaseBaoActivity contracts = Robolectric.buildActivity(ChaseBaoActivity.class).setup().get();
        // The first contract's row menu leads to its materials list.
        tap(open(rows(contracts, 2), 0), "合同材料管理");
        ChaseBaoMaterList list = next(contracts, ChaseBaoMaterList.class);
        // The seeded material's total is its quantity times its unit price: 50 × 4200 = 210000.
        shows(rows(list, 1).getChildAt(0), "材料编号：CL-001", "材料名称：螺纹钢", "采购数量：50", "单价：4200", "总价：210000");

        click(list.findViewById(R.id.topTitleRight));
        ChaseBaoMaterAddEdit form = next(list, ChaseBaoMaterAddEdit.class);
        Spinner big = form.findViewById(R.id.baoAddType1);
        Spinner little = form.findViewById(R.id.baoAddType2);
        Spinner material = form.findViewById(R.id.baoAddType3);
        // each list's placeholder asks for the next list too: its empty reply must come first
        Backend.waitFor(() -> big.getCount() > 1 && material.getAdapter() != null);
        // The material spinner's first adapter is kept, so the next wait can tell when a new
        // adapter has replaced it.
        Object empty = material.getAdapter();
        // Picking a big category reloads the small-category list and also replaces the material
        // adapter.
        big.setSelection(1);
        Backend.waitFor(() -> little.getCount() == 3 && material.getAdapter() != empty);
        little.setSelection(1);
        // The material list fills only after a small category has been picked, so the picks go
        // big, then small, then material.
        Backend.waitFor(() -> material.getCount() == 3);
        material.setSelection(2);
        ((EditText) form.findViewById(R.id.baoAddBankName)).setText("12");
        ((EditText) form.findViewById(R.id.baoAddBankCode)).setText("4350.5");
        // Quantity 12 and unit price 4350.5 are saved; the list then shows the new row below the
        // seeded one.
        click(form.findViewById(R.id.carGoPay));
        Backend.waitFor(form::isFinishing);
        // The total is derived from the two entries: 12 × 4350.5 = 52206.
        shows(rows(list, 2).getChildAt(1), "材料编号：CL-102", "材料名称：螺纹钢", "材料规格：HRB400 Φ25", "采购数量：12", "总价：52206");

        // Row 0 is the seeded material CM001; after the confirmed delete only the new row remains.
        tap(open(rows(list, 2), 0), "删除");
        tap(ShadowDialog.getLatestDialog(), "确定");
        rows(list, 1);
        assertNull(Backend.store().find("procurementMaterial", "lid", "CM001"));
    }

    @Test
    public void anApprovalApprovesTheContract() {
        ChaseBaoSHActivity list = Robolectric.buildActivity(ChaseBaoSHActivity.class).setup().get();
        // 审批 opens the audit screen shared with the fenbao module, which here approves contract
        // CG001.
        tap(open(rows(list, 2), 0), "审批");
        SingleBaoIWantAudit audit = next(list, SingleBaoIWantAudit.class);
        // The button is pressed again on every check until the screen finishes, so a press made
        // before the detail has loaded does not end the test early.
        Backend.waitFor(() -> { click(audit.findViewById(R.id.carGoPay));
            return audit.isFinishing(); });
        // Approval sets the contract's y36 from "0" to "1".
        Backend.waitFor(() -> "1".equals(Backend.store().find("procurementContract", "lid", "CG001").get("y36")));
        // 未审批 finds none left, 已审批 both, shown so
        for (int status = 1; status <= 2; status++) {
            // On each pass the search panel is reopened from the title button, a status is picked,
            // and the search is run; index 1 must give no rows and index 2 two rows.
            click(list.findViewById(R.id.topTitleRight));
            ((Spinner) list.findViewById(R.id.expenseInputName2)).setSelection(status);
            click(list.findViewById(R.id.goSearch));
            rows(list, status == 1 ? 0 : 2);
        }
        // The text comes from the last search, the approved one; splitting on the approved label
        // and subtracting one counts its occurrences, which must be two.
        assertEquals(2, text(list.findViewById(R.id.recycleView)).split("审批状态：已审批").length - 1);
        // an approved contract has no approver left
        SingleBaoIWantAudit again = Robolectric.buildActivity(SingleBaoIWantAudit.class,
                new android.content.Intent().putExtra("lidNeed", "CG001").putExtra("jumpWhich", "Chase")).setup().get();
        // The screen is built straight from an intent carrying the contract's lid and the Chase
        // jump type, bypassing the list.
        Backend.waitFor(() -> true);
        click(again.findViewById(R.id.carGoPay));
        // CG001 is already approved, so the approve press is refused with this toast.
        assertEquals("审批人不存在,无法审批", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPictureIsUploadedFromTheRowMenu() throws Exception {
        // The shared picture-upload check from FenbaoTest runs against this module's list, upload
        // and detail screens.
        uploadAPicture(Robolectric.buildActivity(ChaseBaoActivity.class).setup().get(), 2, 1, ChaseBaoPhotoUpload.class, ChaseBaoDetail.class);
    }
}
