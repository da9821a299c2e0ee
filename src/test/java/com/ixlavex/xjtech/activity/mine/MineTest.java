/*
 * Robolectric tests for the project, partner and contract screens, run as zhangsan after a Backend
 * reset. Each test builds a starting activity, taps through to the next screens with click, tap
 * and next, and reads list text with rows and text. It checks toasts, the selection saved by
 * SpUtils and the changes left in Backend's store. contracts() opens the contract list through the
 * business menu. record() builds store rows from key/value pairs, and row() finds a list row by
 * its contract code.
 */
package com.ixlavex.xjtech.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ixlavex.xjtech.testing.Screens.click;
import static com.ixlavex.xjtech.testing.Screens.next;
import static com.ixlavex.xjtech.testing.Screens.open;
import static com.ixlavex.xjtech.testing.Screens.pull;
import static com.ixlavex.xjtech.testing.Screens.rows;
import static com.ixlavex.xjtech.testing.Screens.tap;
import static com.ixlavex.xjtech.testing.Screens.text;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.MainActivity;
import com.ixlavex.xjtech.activity.business.BusinessTotalActivity;
import com.ixlavex.xjtech.activity.zongbao.TotalBaoActivity;
import com.ixlavex.xjtech.testing.Backend;
import com.ixlavex.xjtech.utils.SpUtils;
import com.yinglan.alphatabs.AlphaTabsIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * My projects and the contract menu (activity.mine) against the back-end stand-in: the Mine tab's
 * 全部项目 lists the person's projects and a tap makes one the current project; the business menu's
 * 合同管理 opens the contract menu, which opens the general contracts and the other contracts, whose
 * two tabs list subcontracts and purchase contracts by project, remove one and submit one for
 * audit; the Partner tab's search lists the partners and a tap chooses one.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Before
    public void setUp() {
        Backend.reset();
        // Signing in after the reset, so every screen opened in a test runs as zhangsan.
        Backend.signIn("zhangsan");
    }

    @Test
    public void theMineTabListsMyProjectsAndATapChoosesOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AlphaTabsIndicator) main.findViewById(R.id.alphaIndicator)).getTabView(5).performClick();
        // Polls until the tapped tab's views hold click_task, which are not there right after the
        // tap.
        Backend.waitFor(() -> main.findViewById(R.id.click_task) != null);
        assertEquals("男", ((TextView) main.findViewById(R.id.mineSex)).getText().toString());
        click(main.findViewById(R.id.click_task));
        AllProjectActivity projects = next(main, AllProjectActivity.class);
        // rows hands back the project list once it shows two rows.
        RecyclerView list = rows(projects, 2);
        String first = text(list.getChildAt(0));
        assertTrue(first, first.contains("项目编号：XM-2019-001\n项目名称：信捷科技园一期"));
        assertTrue(first.contains("城市：南京市\n项目地址：江宁区科创路8号"));
        // inventChoice is visible only on the first project's row and hidden on the second.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.inventChoice).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.inventChoice).getVisibility());
        // 城南物流中心 exists but is not among this person's projects, so it must not appear.
        assertTrue(!text(list).contains("城南物流中心"));

        // Tapping the second project toasts its name, saves PRJ002 under projectCode and finishes
        // the screen.
        list.getChildAt(1).performClick();
        assertEquals("已选择滨江花园住宅", ShadowToast.getTextOfLatestToast());
        assertEquals("PRJ002", SpUtils.getString2(projects, "projectCode"));
        assertTrue(projects.isFinishing());
    }

    @Test
    public void aRefreshThatCannotBeReadKeepsTheProjectsShownAndTappable() {
        AllProjectActivity projects = Robolectric.buildActivity(AllProjectActivity.class).setup().get();
        RecyclerView list = rows(projects, 2);
        // the server leaves out an empty address
        Backend.store().find("project", "lid", "PRJ001").remove("y57");
        // After the pull and settle, the rows from the first load must still answer a tap.
        pull(projects, 500);
        Backend.settle();
        list.getChildAt(1).performClick();
        assertEquals("已选择滨江花园住宅", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBusinessMenusContractManagementOpensTheContractMenu() {
        BusinessTotalActivity business = Robolectric.buildActivity(BusinessTotalActivity.class).setup().get();
        click(business.findViewById(R.id.linear_contract));
        AllContractActivity contracts = next(business, AllContractActivity.class);
        assertEquals("合同管理", ((TextView) contracts.findViewById(R.id.topTitle)).getText().toString());
        click(contracts.findViewById(R.id.contractOne));
        // contractOne opens TotalBaoActivity, which is expected to list three rows.
        rows(next(contracts, TotalBaoActivity.class), 3);
        click(contracts.findViewById(R.id.contractTwo));
        // contractTwo is checked only by the class of the next started activity.
        assertEquals(AllContractTwo.class.getName(), shadowOf(contracts).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePartnerTabsSearchListsThePartnersAndATapChoosesOne() {
        // Both suppliers match 蓝天: the first by name, the second only by its contact in y01.
        for (String[] s : new String[][]{{"MINE-S1", "蓝天建材有限公司", "周蓝"}, {"MINE-S2", "钢材城", "蓝天"}}) {
            Backend.store().insert("supplier", record("lid", s[0], "y02", s[1], "y01", s[2], "y10", "025-1000", "y12", "南京市" + s[1]));
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AlphaTabsIndicator) main.findViewById(R.id.alphaIndicator)).getTabView(4).performClick();
        click(main.findViewById(R.id.topTitleRight));
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.editText_Change)).setText("蓝天");
        search.findViewById(R.id.curSure).performClick();
        AllPartnerActivity partners = next(main, AllPartnerActivity.class);
        RecyclerView list = rows(partners, 2);
        assertEquals("供应商列表", ((TextView) partners.findViewById(R.id.topTitle)).getText().toString());
        // A row shows name, contact, the phone after a full-width space, and the address, one per
        // line.
        assertEquals("供应商名称：蓝天建材有限公司\n联系人：周蓝\n　025-1000\n供应商地址：南京市蓝天建材有限公司\n", text(list.getChildAt(0)));
        assertEquals("供应商名称：钢材城\n联系人：蓝天\n　025-1000\n供应商地址：南京市钢材城\n", text(list.getChildAt(1)));

        list.getChildAt(1).performClick();
        assertEquals("已选择钢材城", ShadowToast.getTextOfLatestToast());
        // The chosen partner is saved under supplyCode.
        assertEquals("MINE-S2", SpUtils.getString2(partners, "supplyCode"));
        assertTrue(partners.isFinishing());
        // A new list built with keyWord 蓝天 then marks the saved second partner, not the first.
        list = rows(Robolectric.buildActivity(AllPartnerActivity.class, new Intent().putExtra("keyWord", "蓝天")).setup().get(), 2);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.inventChoice).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.inventChoice).getVisibility());
    }

    @Test
    public void theSubcontractTabListsByProjectRemovesOneAndSubmitsOneForAudit() {
        for (String[] c : new String[][]{{"MINE01", "0"}, {"MINE02", "0"}, {"MINE03", "2"}}) {
            // y28 is "0" only for contracts whose y19 is "0", so MINE03 (y19 "2") starts at "1".
            Backend.store().insert("subcontract", record("lid", c[0], "y01", "FB-" + c[0], "y02", "滨江花园住宅", "y03", "5000",
                    "y04", "无锡恒信劳务有限公司", "y12", "PRJ002", "y19", c[1], "y27", "0", "y28", "0".equals(c[1]) ? "0" : "1"));
        }
        AllContractTwo screen = contracts();
        View tab = AllContractTwoSingle.instance.getView();
        // all counts every subcontract in the store, not only the three added here.
        int all = Backend.store().table("subcontract").size();
        rows(tab, all);

        // 查询 by project
        click(screen.findViewById(R.id.topTitleRight));
        // The title menu's 查询 shows the search bar on this tab.
        tap(ShadowDialog.getLatestDialog(), "查询");
        assertEquals(View.VISIBLE, tab.findViewById(R.id.linearSearch).getVisibility());
        Spinner projects = tab.findViewById(R.id.expenseInputType);
        // Position 2 of the project spinner is 滨江花园住宅.
        assertEquals("滨江花园住宅", projects.getItemAtPosition(2));
        projects.setSelection(2);
        click(tab.findViewById(R.id.goSearch));
        // The expected row count comes from the store's PRJ002 subcontracts.
        int inProject = Backend.store().findAll("subcontract", "y12", "PRJ002").size();
        RecyclerView list = rows(tab, inProject);
        assertEquals("工程名称：滨江花园住宅\n合同编号：FB-MINE01\n合同金额：5000\n签约状态：未签约\n分包商：无锡恒信劳务有限公司\n审批状态：未审批\n提交状态：未提交\n",
                text(list.getChildAt(row(list, "FB-MINE01"))));

        // an approved contract is not submitted again, and a submitted one is not removed
        tap(open(list, row(list, "FB-MINE03")), "提交审批");
        // MINE03 is refused both a second submit and a delete.
        assertEquals("不可重复审批", ShadowToast.getTextOfLatestToast());
        tap(open(list, row(list, "FB-MINE03")), "删除");
        assertEquals("已提交不可删除", ShadowToast.getTextOfLatestToast());

        tap(open(list, row(list, "FB-MINE01")), "提交审批");
        // The confirm dialog sends the submit. The wait polls until the row shows 审批中 and 已提交.
        tap(ShadowDialog.getLatestDialog(), "确定");
        Backend.waitFor(() -> text(rows(tab, inProject)).contains("FB-MINE01\n合同金额：5000\n签约状态：未签约\n分包商：无锡恒信劳务有限公司\n审批状态：审批中\n提交状态：已提交"));
        // The submit sets the stored y28 to "1".
        assertEquals("1", Backend.store().find("subcontract", "lid", "MINE01").get("y28"));
        // The list is read again because the reload after the submit rebinds its rows.
        list = rows(tab, inProject);
        tap(open(list, row(list, "FB-MINE02")), "删除");
        tap(ShadowDialog.getLatestDialog(), "确定");
        // After the delete, the list has one row fewer and no FB-MINE02 row, and the record leaves
        // the store.
        assertEquals(-1, row(rows(tab, inProject - 1), "FB-MINE02"));
        assertEquals(null, Backend.store().find("subcontract", "lid", "MINE02"));
        assertEquals(all - 1, Backend.store().table("subcontract").size());
    }

    @Test
    public void thePurchaseContractTabListsByProjectAndRemovesOne() {
        for (String lid : new String[]{"MINE04", "MINE05", "MINE06"}) {
            // Only MINE05 is approved (y36 "1"). All three share d01 P001, the value used to count
            // the tab's first load.
            Backend.store().insert("procurementContract", record("lid", lid, "y01", "CG-" + lid, "y02", "蓝天建材有限公司", "y06", "PRJ002",
                    "y07", "滨江花园住宅", "y35", "8000", "y36", "MINE05".equals(lid) ? "1" : "0", "d01", "P001"));
        }
        AllContractTwo screen = contracts();
        ((AlphaTabsIndicator) screen.findViewById(R.id.alphaIndicator)).getTabView(1).performClick();
        View tab = AllContractTwoChase.instance.getView();
        rows(tab, Backend.store().findAll("procurementContract", "d01", "P001").size());

        click(screen.findViewById(R.id.topTitleRight));
        tap(ShadowDialog.getLatestDialog(), "查询");
        assertEquals(View.VISIBLE, tab.findViewById(R.id.linearSearch).getVisibility());
        // The search bar shows only on the purchase tab, not on the subcontract tab.
        assertEquals(View.GONE, AllContractTwoSingle.instance.getView().findViewById(R.id.linearSearch).getVisibility());
        ((Spinner) tab.findViewById(R.id.expenseInputType)).setSelection(2);
        click(tab.findViewById(R.id.goSearch));
        int inProject = Backend.store().findAll("procurementContract", "y06", "PRJ002").size();
        RecyclerView list = rows(tab, inProject);
        String shown = text(list.getChildAt(row(list, "CG-MINE04")));
        assertTrue(shown, shown.startsWith("工程名称：滨江花园住宅\n合同编号：CG-MINE04\n供应商：蓝天建材有限公司\n审批状态：未审批\n合同金额：8000\n"));
        // approved is y36 "1", the value the 已审批 filter sends
        assertTrue(text(list.getChildAt(row(list, "CG-MINE05"))).contains("审批状态：已审批\n"));

        // a contract gone from the server is refused and stays listed; another one goes
        Backend.store().table("procurementContract").remove(Backend.store().find("procurementContract", "lid", "MINE05"));
        tap(open(list, row(list, "CG-MINE05")), "删除");
        tap(ShadowDialog.getLatestDialog(), "确定");
        Backend.waitFor(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
        list = rows(tab, inProject);
        tap(open(list, row(list, "CG-MINE06")), "删除");
        tap(ShadowDialog.getLatestDialog(), "确定");
        Backend.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // inProject was counted while MINE05 was still stored, so the reloaded list has two fewer
        // rows: MINE05 and MINE06.
        assertEquals(-1, row(rows(tab, inProject - 2), "CG-MINE06"));
        assertEquals(null, Backend.store().find("procurementContract", "lid", "MINE06"));
    }

    /** The business menu's 合同管理, then 付款合同. */
    private static AllContractTwo contracts() {
        // Same path as the menu test: the business menu's linear_contract, then contractTwo.
        BusinessTotalActivity business = Robolectric.buildActivity(BusinessTotalActivity.class).setup().get();
        click(business.findViewById(R.id.linear_contract));
        AllContractActivity menu = next(business, AllContractActivity.class);
        click(menu.findViewById(R.id.contractTwo));
        return next(menu, AllContractTwo.class);
    }

    private static Map<String, Object> record(String... fields) {
        // LinkedHashMap keeps the fields in the order given. An odd number of arguments fails on
        // the last key, which has no value.
        Map<String, Object> record = new LinkedHashMap<String, Object>();
        // Arguments are taken in key/value pairs, for example ("lid", "MINE04") puts lid → MINE04.
        for (int i = 0; i < fields.length; i += 2) record.put(fields[i], fields[i + 1]);
        return record;
    }

    /** The row that shows the contract code, or -1. */
    private static int row(RecyclerView list, String code) {
        // Only the row views currently attached to the list are searched.
        for (int i = 0; i < list.getChildCount(); i++) {
            // The trailing newline keeps FB-MINE01 from also matching a longer code such as
            // FB-MINE010.
            if (text(list.getChildAt(i)).contains("合同编号：" + code + "\n")) return i;
        }
        return -1;
    }
}
