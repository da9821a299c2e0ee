/*
 * Robolectric tests of the material approval flow and of the Mine tab's 项目收支统计 screen, run against
 * the test Backend reset before each test. openPendingOrder opens the approval list as zhangsan,
 * filters it to the pending order, and opens that order's approval screen through the row's option
 * dialog. The approval tests then set a remark or a radio choice, submit, and check the toast,
 * whether the screen finished, and the materialOrder and materialApproveStep records. The last
 * test reads the yearly totals and pie chart and switches to the previous year.
 */
package com.ixlavex.xjtech.activity.newma;

import static com.ixlavex.xjtech.activity.gobuy.MaterialRequisitionTest.alert;
import static com.ixlavex.xjtech.activity.gobuy.MaterialRequisitionTest.column;
import static com.ixlavex.xjtech.activity.gobuy.MaterialRequisitionTest.openModule;
import static com.ixlavex.xjtech.activity.gobuy.MaterialRequisitionTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ixlavex.xjtech.testing.Screens.click;
import static com.ixlavex.xjtech.testing.Screens.next;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.MainActivity;
import com.ixlavex.xjtech.testing.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 材料审批 from the department tab (the approver's orders, their details and approval) and the
 * Mine tab's 项目收支统计.
 */
@RunWith(RobolectricTestRunner.class)
public class MaterialApprovalTest {

    @Before
    public void setUp() throws Exception {
        Backend.reset();
    }

    @After
    public void tearDown() {
        // Runs whatever is still posted to the main looper, so work a test left pending does not
        // leak into the next one.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The approval screen of the pending cement order, opened from the list's 审批 option. */
    private static Activity openPendingOrder() {
        // Opens 材料审批 from gridV6 as zhangsan; the screen it opens must be the NewMaSHActivity
        // list.
        final Activity list = openModule("zhangsan", R.id.gridV6, "材料审批");
        assertTrue(list instanceof NewMaSHActivity);
        final RecyclerView orders = list.findViewById(R.id.recycleView);
        // Two orders are listed before filtering.
        Backend.waitFor(() -> column(orders, R.id.deliveryName).size() == 2);
        // only the orders not yet approved
        click(list.findViewById(R.id.topTitleRight));
        ((Spinner) list.findViewById(R.id.expenseInputName2)).setSelection(1);
        // Spinner position 1 with goSearch leaves only the cement order, from project 信捷科技园一期.
        click(list.findViewById(R.id.goSearch));
        Backend.waitFor(() -> column(orders, R.id.deliveryName).equals(Arrays.asList("材料：硅酸盐水泥")));
        assertEquals("项目：信捷科技园一期", column(orders, R.id.deliveryCode).get(0));
        orders.getChildAt(0).performClick();
        // Tapping the row opens an alert; its open_album view is the 审批 option that starts the
        // detail screen.
        alert().findViewById(R.id.open_album).performClick();
        final Activity detail = next(list);
        // The detail is returned only once its single approval step is listed, so callers can use
        // the steps right away.
        Backend.waitFor(() -> column(detail.findViewById(R.id.recyclerViewBack), R.id.expenseInputShow).size() == 1);
        return detail;
    }

    @Test
    public void approveAnOrderWithARemark() {
        Activity detail = openPendingOrder();
        RecyclerView material = detail.findViewById(R.id.recyclerViewMa);
        assertEquals(Arrays.asList("材料：硅酸盐水泥"), column(material, R.id.readRepairLid));
        assertEquals("采购数量：20", column(material, R.id.readAuditDepartId).get(0));
        RecyclerView steps = detail.findViewById(R.id.recyclerViewBack);
        assertEquals("未审批", column(steps, R.id.expenseInputState).get(0));
        ((EditText) steps.getChildAt(0).findViewById(R.id.lineTips)).setText("同意采购");

        // Submitting with the remark typed in the first step's lineTips finishes the screen and
        // shows 审核成功.
        click(detail.findViewById(R.id.topTitleRight));
        Backend.waitFor(detail::isFinishing);
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> order = Backend.store().find("materialOrder", "lid", "ORD001");
        // After the approval the order's y45 and y46 are both "1".
        assertEquals("1", order.get("y45"));
        assertEquals("1", order.get("y46"));
        Map<String, Object> step = Backend.store().find("materialApproveStep", "order", "ORD001");
        // The step for ORD001 gets y14 "1" and y16 holds the remark exactly as typed.
        assertEquals("1", step.get("y14"));
        assertEquals("同意采购", step.get("y16"));
    }

    @Test
    public void theRemarkSentIsTheCurrentApproversOwn() {
        // an earlier approver's step with its remark, listed after this approver's
        Backend.store().find("materialOrder", "lid", "ORD001").put("y47", "P002,P001");
        // Map.of is immutable, so it is copied into a LinkedHashMap that the store can change
        // later. MAS009 belongs to P002 and already holds the remark 价格偏高.
        Backend.store().insert("materialApproveStep", new LinkedHashMap<String, Object>(Map.of("lid", "MAS009", "order", "ORD001",
                "y14", "1", "y15", "1", "y16", "价格偏高", "y17", "李四", "y21", "P002", "y22", "材料审批")));
        // setUp only resets, so this test signs in itself before opening the detail directly with
        // the order's lid and jumpWhich "Audit".
        Backend.signIn("zhangsan");
        Activity detail = Robolectric.buildActivity(NewMaSHDetail.class,
                new Intent().putExtra("lidNeed", "ORD001").putExtra("jumpWhich", "Audit")).setup().get();
        // Both steps, this approver's and P002's, must be listed before submitting.
        Backend.waitFor(() -> column(detail.findViewById(R.id.recyclerViewBack), R.id.expenseInputShow).size() == 2);

        click(detail.findViewById(R.id.topTitleRight));
        Backend.waitFor(detail::isFinishing);
        // No remark was typed, so MAS001's y16 must be empty and must not take P002's 价格偏高 from
        // the other listed step.
        assertEquals("", Backend.store().find("materialApproveStep", "lid", "MAS001").get("y16"));
    }

    @Test
    public void anotherSupplierMustBeChosenAndOnlyTheCurrentApproverSubmits() {
        // With y47 set to "P001,P002", zhangsan's submit is refused below as 不是当前审批人.
        Backend.store().find("materialOrder", "lid", "ORD001").put("y47", "P001,P002");
        NewMaSHDetail detail = (NewMaSHDetail) openPendingOrder();
        // the screen's own choice (the approval steps' rows have radio buttons of the same ids)
        click(detail.radioRefuse);
        // 拒绝 without a chosen supplier is refused with 尚未选择供应商 before anything is sent.
        click(detail.findViewById(R.id.topTitleRight));
        assertEquals("尚未选择供应商", ShadowToast.getTextOfLatestToast());

        click(detail.radioAgree);
        // 同意 gets past the supplier check but is refused as 不是当前审批人; the screen stays open and y45
        // keeps "0".
        click(detail.findViewById(R.id.topTitleRight));
        assertEquals("不是当前审批人", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
        assertEquals("0", Backend.store().find("materialOrder", "lid", "ORD001").get("y45"));
    }

    @Test
    public void projectIncomeAndPaymentByYear() {
        Backend.signIn("zhangsan");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(5);
        // Selecting page 5 only posts the change; idling the looper shows the Mine page so
        // jump_sage can be found.
        shadowOf(Looper.getMainLooper()).idle();
        click(main.findViewById(R.id.jump_sage));
        final Activity total = next(main);
        assertTrue(total instanceof ProjectPayTotal);
        // zhangsan's projects in 2019: 信捷科技园一期 and 滨江花园住宅
        final TextView payment = total.findViewById(R.id.contract_payment);
        // The totals arrive asynchronously, so the test waits for contract_payment; 2000000 is the
        // 2019 figure for zhangsan's two projects.
        Backend.waitFor(() -> "2000000".equals(payment.getText().toString()));
        assertEquals("2450000", ((TextView) total.findViewById(R.id.credi_contract)).getText().toString());
        // One pie entry per project counted in 2019.
        assertEquals(2, ((com.github.mikephil.charting.charts.PieChart) total.findViewById(R.id.pieChartTotal))
                .getData().getDataSets().get(0).getEntryCount());

        // ona steps back a year: the title becomes 2018年 and the totals reload to 300000 and
        // 500000.
        click(total.findViewById(R.id.ona));
        assertEquals("2018年", ((TextView) total.findViewById(R.id.title)).getText().toString());
        Backend.waitFor(() -> "300000".equals(payment.getText().toString()));
        assertEquals("500000", ((TextView) total.findViewById(R.id.credi_contract)).getText().toString());
    }
}
