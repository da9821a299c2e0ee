package com.ixlavex.xjtech.activity.writein;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.MainActivity;
import com.ixlavex.xjtech.activity.goodaudit.GoodAuditActivity;
import com.ixlavex.xjtech.activity.goodaudit.GoodAuditDetail;
import com.ixlavex.xjtech.activity.goodaudit.IWantAuditActivity;
import com.ixlavex.xjtech.testing.Backend;
import com.ixlavex.xjtech.utils.UtilsNetwork;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Arrival notes (到货单录入) and their audit (到货单审核) as zhangsan sees them on project PRJ001
 * (seed: DH-2019-001 and -002 to enter, DH-2019-003 entered and waiting for zhangsan and lisi).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class WriteInTest {

    @Before
    public void setUp() {
        Backend.reset();
        Backend.signIn("zhangsan");
    }

    @Test
    public void departmentTabOpensArrivalNotesAndTheirAudit() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(tapModule(main, R.id.gridV4, "到货单录入") instanceof WriteInActivity);
        assertTrue(tapModule(main, R.id.gridV6, "到货单审核") instanceof GoodAuditActivity);
    }

    @Test
    public void anArrivalNoteIsEnteredWithItsReceivedQuantitiesAndFees() {
        WriteInActivity notes = Robolectric.buildActivity(WriteInActivity.class).setup().get();
        RecyclerView toEnter = rows(FragWriteInNo.instance.mRecyclerView, 2);
        assertTrue(text(toEnter.getChildAt(0)).contains("单据编号：DH-2019-001"));
        assertTrue(text(toEnter.getChildAt(1)).contains("验收状态：已发货"));
        rows(FragWriteInHad.instance.mRecyclerView, 1);

        toEnter.getChildAt(0).performClick();
        WriteInDetailNo detail = next(notes, WriteInDetailNo.class);
        Backend.waitFor(() -> "南京钢材贸易有限公司".equals(detail.writeInSupply.getText().toString()));
        assertEquals("DH-2019-001", detail.writeInCode.getText().toString());
        assertEquals("信捷科技园一期", detail.writeInProjectName.getText().toString());
        assertEquals("赵经理", detail.writeInSupplyName.getText().toString());
        RecyclerView materials = rows(detail.mRecyclerViewCL, 2);
        assertTrue(text(materials.getChildAt(0)).contains("螺纹钢/HRB400 Φ16"));

        detail.writeInMoneySend.setText("");
        save(detail);
        assertEquals("请输入运费！", ShadowToast.getTextOfLatestToast());
        detail.writeInMoneySend.setText("300");
        detail.writeInMoneyMove.setText("120");
        save(detail);
        Backend.waitFor(() -> "还有材料未保存".equals(ShadowToast.getTextOfLatestToast()));

        // the first material: more than ordered is refused, then 9 of 10 arrive and 1 goes back
        Dialog dialog = openMaterial(detail, materials, 0, "10");
        ((EditText) dialog.findViewById(R.id.queryNumArrive)).setText("11");
        dialog.findViewById(R.id.goSubmit).performClick();
        assertEquals("到货数量不能大于下单数量", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.queryNumArrive)).setText("9");
        ((EditText) dialog.findViewById(R.id.queryNumBack)).setText("1");
        ((EditText) dialog.findViewById(R.id.queryTips)).setText("一吨锈蚀退回");
        dialog.findViewById(R.id.goSubmit).performClick();
        Backend.waitFor(() -> "螺纹钢材料已提交".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> m = Backend.store().find("writeInMaterial", "lid", "WM001");
        assertEquals("9", m.get("y25"));
        assertEquals("1", m.get("y28"));
        assertEquals("0.03", m.get("y23"));
        assertEquals("37800", m.get("y26"));

        Dialog second = openMaterial(detail, materials, 1, "5");
        second.findViewById(R.id.goSubmit).performClick();
        Backend.waitFor(() -> "圆钢材料已提交".equals(ShadowToast.getTextOfLatestToast()));

        save(detail);
        Backend.waitFor(detail::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> slip = Backend.store().find("writeInSlip", "lid", "WS001");
        assertEquals("1", slip.get("y36"));
        assertEquals("300", slip.get("y29"));
        assertEquals(2, Backend.store().findAll("writeInApproval", "y01", "WS001").size());
        rows(FragWriteInNo.instance.mRecyclerView, 1);
        RecyclerView entered = rows(FragWriteInHad.instance.mRecyclerView, 2);
        assertEquals(1, notes.mViewPager.getCurrentItem());

        entered.getChildAt(0).performClick();
        WriteInDetail done = next(notes, WriteInDetail.class);
        Backend.waitFor(() -> "300".equals(done.writeInMoneySend.getText().toString()));
        assertEquals("DH-2019-001", done.writeInCode.getText().toString());
    }

    @Test
    public void anApproverAuditsAnEnteredNote() {
        GoodAuditActivity audit = Robolectric.buildActivity(GoodAuditActivity.class).setup().get();
        RecyclerView pending = rows(list(com.ixlavex.xjtech.activity.goodaudit.FragGoodAuditNo.instance.getView()), 1);
        assertTrue(text(pending).contains("单据编号：DH-2019-003") && text(pending).contains("单据状态：审核中"));

        pending.getChildAt(0).performClick();
        GoodAuditDetail detail = next(audit, GoodAuditDetail.class);
        click(detail.findViewById(R.id.topTitleRight));
        IWantAuditActivity approvers = next(detail, IWantAuditActivity.class);
        RecyclerView timeline = rows(list(approvers.getWindow().getDecorView()), 2);
        ((EditText) timeline.getChildAt(0).findViewById(R.id.lineTips)).setText("数量无误");
        click(approvers.findViewById(R.id.goSubmit));
        Backend.waitFor(approvers::isFinishing);
        assertEquals("已审核", ShadowToast.getTextOfLatestToast());
        Map<String, Object> row = Backend.store().find("writeInApproval", "lid", "WA001");
        assertEquals("1", row.get("y14"));
        assertEquals("1", row.get("y15"));
        assertEquals("数量无误", row.get("y16"));
        assertEquals(1, ((android.support.v4.view.ViewPager) audit.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(text(rows(list(com.ixlavex.xjtech.activity.goodaudit.FragGoodAuditHad.instance.getView()), 1)).contains("DH-2019-003"));

        // the second approver refuses: the note is refused
        Backend.signIn("lisi");
        IWantAuditActivity lisi = Robolectric.buildActivity(IWantAuditActivity.class,
                new Intent().putExtra("indent15Lid", "WS003")).setup().get();
        RecyclerView lines = rows(list(lisi.getWindow().getDecorView()), 2);
        lines.getChildAt(1).findViewById(R.id.radioRefuse).performClick();
        click(lisi.findViewById(R.id.goSubmit));
        Backend.waitFor(() -> "审核未通过".equals(Backend.store().find("writeInSlip", "lid", "WS003").get("y50")));
    }

    @Test
    public void onlyAnApproverOfTheNoteMaySubmit() {
        Backend.store().table("writeInApproval").remove(Backend.store().find("writeInApproval", "lid", "WA001"));
        IWantAuditActivity approvers = Robolectric.buildActivity(IWantAuditActivity.class,
                new Intent().putExtra("indent15Lid", "WS003")).setup().get();
        rows(list(approvers.getWindow().getDecorView()), 1);
        click(approvers.findViewById(R.id.goSubmit));
        assertEquals("不是当前审批人！", ShadowToast.getTextOfLatestToast());
        assertEquals("0", Backend.store().find("writeInApproval", "lid", "WA002").get("y14"));
    }

    /** Opens the material row's dialog and waits for its detail and tax point. */
    private static Dialog openMaterial(WriteInDetailNo detail, RecyclerView materials, int row, String ordered) {
        materials.getChildAt(row).performClick();
        Dialog dialog = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.goSubmit) != null) dialog = d;
        }
        assertNotNull(dialog);
        Dialog shown = dialog;
        Backend.waitFor(() -> ordered.equals(((EditText) shown.findViewById(R.id.queryNumDown)).getText().toString())
                && "0.03".equals(((TextView) shown.findViewById(R.id.queryShui)).getText().toString()));
        return dialog;
    }

    /** The save button, past the app's guard against repeated taps. */
    private static void save(WriteInDetailNo detail) {
        try {
            Field last = UtilsNetwork.class.getDeclaredField("lastCheckTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        click(detail.topTitleRight);
    }

    /** A tap; the main looper then runs the task that lets ButterKnife take the next tap. */
    private static void click(View view) {
        Backend.settle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity tapModule(Activity main, int gridId, String label) {
        GridView grid = main.findViewById(gridId);
        Backend.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (label.equals(((Map<?, ?>) grid.getAdapter().getItem(i)).get("text"))) {
                while (shadowOf(main).getNextStartedActivity() != null) {
                    // screens the main screen started before are not asked for here
                }
                grid.getAdapter().getView(i, null, grid).findViewById(R.id.linearTotal).performClick();
                return next(main, Activity.class);
            }
        }
        throw new AssertionError("no module " + label);
    }

    /** The screen that the activity started, created with the intent it was given. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(type), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static RecyclerView list(View root) {
        return root.findViewById(R.id.recycleView);
    }

    /** Waits until the list shows n rows. */
    private static RecyclerView rows(RecyclerView list, int n) {
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == n
                && (n == 0 || list.findViewHolderForAdapterPosition(n - 1) != null));
        return list;
    }

    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(text(((ViewGroup) view).getChildAt(i))).append('\n');
            }
        }
        return sb.toString();
    }
}
