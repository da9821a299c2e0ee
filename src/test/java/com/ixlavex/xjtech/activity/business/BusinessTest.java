/*
 * Walks the business-management screens reached from BusinessTotalActivity's menu and from the Job
 * tab's customer-file page, under Robolectric, reading every list back as the text its rows show.
 * setUp resets Backend, signs in and builds the menu. openFromMenu clicks a menu row and builds
 * the screen it started with Screens.open, since Robolectric does not launch it. rows binds each
 * adapter position into a fresh view holder and joins the visible TextViews. clickRow lays the
 * list out so the tapped row has a view, and copyFirst with assertPages fills a table to twelve
 * rows to check the ten-row first page, the pull-up and the pull-down.
 */
package com.ixlavex.xjtech.activity.business;

import static com.ixlavex.xjtech.testing.Screens.drag;
import static com.ixlavex.xjtech.testing.Screens.mainFromLauncher;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ixlavex.xjtech.testing.Screens.open;
import static com.ixlavex.xjtech.testing.Screens.pull;
import static com.ixlavex.xjtech.testing.Screens.text;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.MainActivity;
import com.ixlavex.xjtech.fragment.FragmentJob;
import com.ixlavex.xjtech.fragment.JobArchives;
import com.ixlavex.xjtech.testing.Backend;
import com.ixlavex.xjtech.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Business management against the back-end stand-in: from the 经营管理 menu to the customers (with
 * their projects, general contracts and visits), channels (projects and costs), exhibitions (their
 * customers), tasks, salesmen and the three qualification lists.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessTest {

    /**
     * Built in setUp for each test; openFromMenu clicks its rows and reads the activity that each
     * click starts.
     */
    private BusinessTotalActivity menu;

    @Before
    public void setUp() {
        Backend.reset();
        Backend.signIn("zhangsan");
        menu = Robolectric.buildActivity(BusinessTotalActivity.class).setup().get();
    }

    @Test
    public void theDepartmentTabsFirstHeaderOpensTheMenuFromTheLauncher() {
        // The main screen comes through the launcher with a user name and password; the header
        // shows its text only after the department tabs have loaded.
        Activity main = mainFromLauncher("zhangsan", "123456");
        TextView header = main.findViewById(R.id.buttonV1);
        Backend.waitFor(() -> "经营管理".equals(header.getText().toString()));
        header.performClick();
        // Only the started intent is checked here; the menu screen is not built from it.
        assertEquals(BusinessTotalActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the Job tab's 客户档案 page opens a customer's file too
        Fragment archives = FragmentJob.instance.getChildFragmentManager().getFragments().get(3);
        assertTrue(archives instanceof JobArchives);
        RecyclerView customers = archives.getView().findViewById(R.id.recycleView);
        assertEquals("编号：KH002 客户名称：陈美华 公司名称：苏州园林置业 手机号：13900000102", rows(customers).get(1));
        // The row click starts its activity from the main screen, so the intent is read from main.
        Activity file = open(clickRow(main, customers, 1));
        assertTrue(file instanceof CustomerDetailActivity);
        Backend.waitFor(() -> text(file, R.id.customerName).length() > 0);
        assertEquals("公司名称：苏州园林置业", text(file, R.id.companyName));
    }

    @Test
    public void leavingTheMainScreenRightAfterPullingTheCustomerFilesDoesNotCrash() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Fragment archives = FragmentJob.instance.getChildFragmentManager().getFragments().get(3);
        Backend.waitFor(() -> ((RecyclerView) archives.getView().findViewById(R.id.recycleView)).getAdapter() != null);
        // A 500-pixel drag on refreshLayout pulls the list down; the screen is destroyed before
        // the reload it schedules can run.
        drag(archives.getView().findViewById(R.id.refreshLayout), 500);
        main.pause().stop().destroy();
        // the pull's delayed reload comes after the page is gone
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(archives.getActivity());
    }

    @Test
    public void customersOpenTheirFileProjectsContractsAndVisits() {
        Map<String, Object> added = new LinkedHashMap<String, Object>();
        added.put("y01", "镇江港务公司");
        added.put("y08", "钱多多");
        added.put("y10", "13900000199");
        Backend.store().insert("client", added);

        Activity customers = openFromMenu(R.id.linear_customer);
        List<String> rows = rows(customers);
        // The inserted customer is the sixth row, index 5, after the five that were already there.
        assertEquals(6, rows.size());
        assertEquals("编号：KH001 客户名称：王建国 公司名称：南京建工集团 手机号：13900000101", rows.get(0));
        assertEquals("编号：" + added.get("lid") + " 客户名称：钱多多 公司名称：镇江港务公司 手机号：13900000199", rows.get(5));

        Activity file = open(clickRow(customers, 0));
        Backend.waitFor(() -> text(file, R.id.customerName).length() > 0);
        assertEquals("客户姓名：王建国", text(file, R.id.customerName));
        assertEquals("公司名称：南京建工集团", text(file, R.id.companyName));
        assertEquals("公司性质：国有企业", text(file, R.id.companyNature));
        assertEquals("审核状态：已审核", text(file, R.id.customerAuditState));
        assertEquals("添加人：张三", text(file, R.id.addPerson));

        // Each of the three buttons on the customer's file starts its own list screen, which is
        // built from the recorded intent.
        file.findViewById(R.id.customerProject).performClick();
        Activity projects = open(shadowOf(file).getNextStartedActivity());
        assertEquals(2, rows(projects).size());
        assertEquals("项目编号：XM-2019-001 项目名称：信捷科技园一期 项目地址：江宁区科创路8号", rows(projects).get(0));

        file.findViewById(R.id.customerContract).performClick();
        Activity contracts = open(shadowOf(file).getNextStartedActivity());
        assertEquals(2, rows(contracts).size());
        assertTrue(rows(contracts).get(0).contains("开工日期：2019-01-10 竣工日期：2020-01-10"));
        Activity contract = open(clickRow(contracts, 0));
        Backend.waitFor(() -> text(contract, R.id.conPutAddress).length() > 0);
        assertEquals("项目名称：信捷科技园一期", text(contract, R.id.conName));
        assertEquals("发包单位（甲方）代码：KH001", text(contract, R.id.conSenderCode));
        assertEquals("存放位置：档案室A柜", text(contract, R.id.conPutAddress));

        file.findViewById(R.id.customerRecord).performClick();
        Activity visits = open(shadowOf(file).getNextStartedActivity());
        assertEquals(2, rows(visits).size());
        assertEquals("业务员：张三 跟进日期：2019-03-02 跟进记录：洽谈科技园二期 备注：对方有意向", rows(visits).get(0));
    }

    @Test
    public void aCustomerWithoutContractsOrVisitsShowsTheEmptyView() {
        // These lists are checked for an adapter rather than through rows(), because rows() waits
        // for at least one item and an empty list never has one.
        for (Class<? extends Activity> screen : Arrays.<Class<? extends Activity>>asList(CustomerDetailContract.class,
                CustomerDetailRecord.class)) {
            Activity list = Robolectric.buildActivity(screen, new Intent().putExtra("lidNeed", "KH005")).setup().get();
            Backend.waitFor(() -> ((RecyclerView) list.findViewById(R.id.recycleView)).getAdapter() != null);
            assertEquals(View.VISIBLE, list.findViewById(R.id.empty_IV).getVisibility());
        }
    }

    @Test
    public void aCustomerGoneSinceTheListShowsAnEmptyFile() {
        Activity customers = openFromMenu(R.id.linear_customer);
        // Reading the rows first binds the list, so KH001 is still shown after it is removed from
        // the store.
        rows(customers);
        Backend.store().table("client").remove(Backend.store().find("client", "lid", "KH001"));
        Activity file = open(clickRow(customers, 0));
        // The file is checked only once the latest dialog has closed, which ends the load for the
        // missing customer.
        Backend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", text(file, R.id.customerName));
        assertEquals(View.VISIBLE, file.findViewById(R.id.bottom_gone).getVisibility());
    }

    @Test
    public void channelsOpenTheirProjectsOrCostsFromTheDialog() {
        Activity channels = openFromMenu(R.id.linear_channel);
        assertEquals(3, rows(channels).size());
        assertEquals("逻辑代码：QD001 渠道名称：江苏建筑商会 业务范围：公建、住宅 合作品牌：宁建 贡献业绩：两个项目 合作时间：2017-01-01 备注：重点渠道",
                rows(channels).get(0));

        // A channel row opens a dialog instead of starting a screen, so clickRow returns no intent
        // here.
        clickRow(channels, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.cancel).getVisibility());
        // In this dialog open_from_camera starts the channel's project list and open_album starts
        // its cost list; either choice closes the dialog.
        dialog.findViewById(R.id.open_from_camera).performClick();
        assertFalse(dialog.isShowing());
        Activity output = open(shadowOf(channels).getNextStartedActivity());
        List<String> projects = rows(output);
        assertEquals(2, projects.size());
        assertTrue(projects.get(0).startsWith("项目编号：XM-2019-001 项目名称：信捷科技园一期 项目创建人姓名：张三"));
        assertTrue(projects.get(1).contains("甲方联系人：陈美华"));

        clickRow(channels, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.open_album).performClick();
        Activity input = open(shadowOf(channels).getNextStartedActivity());
        assertEquals(2, rows(input).size());
        assertEquals("逻辑代码：CB001 添加人姓名：张三 添加时间：2019-01-05 成本名目：会员费 成本金额：20000 发生时间：2019-01-01 备注：",
                rows(input).get(0));
    }

    @Test
    public void pullingTheChannelListShowsEachChannelOnce() {
        Activity channels = openFromMenu(R.id.linear_channel);
        assertEquals(3, rows(channels).size());
        // With only three rows, less than a page, a pull-down (1000) reloads them and a pull-up
        // (-1000) adds nothing, so no channel appears twice.
        pull(channels, 1000);
        assertEquals(3, rows(channels).size());
        pull(channels, -1000);
        assertEquals(3, rows(channels).size());
    }

    @Test
    public void customerContractExhibitionAndAffiliateListsComeAPageAtATime() {
        // A null menu row means the contract screen is opened directly for customer KH001.
        Object[][] lists = {{"client", R.id.linear_customer}, {"clientContract", null}, {"exhibition", R.id.linear_exhibition},
                {"companyQualify", R.id.linear_affiliated}};
        for (Object[] list : lists) {
            // twelve rows: the seeded ones and copies of the first, told apart by y01
            String table = (String) list[0];
            // Contracts are selected by y03 "KH001", so the copies keep that value and show on
            // KH001's list; the other tables are copied whole.
            copyFirst(table, list[1] == null ? Backend.store().findAll(table, "y03", "KH001") : Backend.store().table(table), "y01", 12);
            Activity screen = list[1] == null
                    ? Robolectric.buildActivity(CustomerDetailContract.class, new Intent().putExtra("lidNeed", "KH001")).setup().get()
                    : openFromMenu((Integer) list[1]);
            assertPages(table, screen);
        }
        // the Job tab's customer files page the same twelve customers
        Robolectric.buildActivity(MainActivity.class).setup();
        View archives = FragmentJob.instance.getChildFragmentManager().getFragments().get(3).getView();
        Screens.rows(archives, 10);
        // A drag of -1000 (pull-up) loads the second page, giving twelve rows; +1000 (pull-down)
        // reloads the first ten. The three-second idle lets each delayed reload run.
        for (int dy : new int[]{-1000, 1000}) {
            drag(archives.findViewById(R.id.refreshLayout), dy);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Screens.rows(archives, dy < 0 ? 12 : 10);
        }
    }

    @Test
    public void theOtherBusinessListsComeAPageAtATimeToo() {
        // table, the field and value that pick its rows, and the menu row or the screen opened for that value
        Object[][] lists = {{"channel", null, null, R.id.linear_channel}, {"channelCost", "y01", "QD001", ChannelDetailInput.class},
                {"project", "y63", "QD001", ChannelDetailOutput.class}, {"project", "client", "KH001", CustomerDetailProject.class},
                {"clientCall", "y03", "KH001", CustomerDetailRecord.class}, {"client", "y31", "ZH001", ExhibitionDetail.class},
                {"mission", null, null, R.id.linear_mission}, {"affiliate", null, null, R.id.linear_qualify_info},
                {"personQualify", null, null, R.id.linear_qualification}, {"salesman", null, null, R.id.linear_salesman}};
        // Each list gets twelve rows: the selecting field and value keep the copies on the same
        // screen, and y02 tells them apart.
        for (Object[] list : lists) {
            // twelve rows: the seeded ones and copies of the first, told apart by y02
            String table = (String) list[0];
            copyFirst(table, list[1] == null ? Backend.store().table(table) : Backend.store().findAll(table, (String) list[1], list[2]), "y02", 12);
            // Screens not reached from the menu are built with lidNeed set to the selecting value,
            // for example QD001 for a channel's costs.
            Activity screen = list[1] == null ? openFromMenu((Integer) list[3])
                    : Robolectric.buildActivity((Class<? extends Activity>) list[3], new Intent().putExtra("lidNeed", (String) list[2])).setup().get();
            // The screen's class name labels the failures, because a table name such as "project"
            // appears twice.
            assertPages(screen.getClass().getSimpleName(), screen);
        }
    }

    /** Adds copies of the first of the rows to the table, told apart by the field, until there are count rows. */
    private static void copyFirst(String table, List<Map<String, Object>> rows, String field, int count) {
        // rows must not be empty. With two rows and count 12, the loop adds ten copies whose field
        // holds 第2行 to 第11行; with count rows or more, it adds nothing.
        Map<String, Object> first = rows.get(0);
        for (int i = rows.size(); i < count; i++) {
            Map<String, Object> copy = new LinkedHashMap<String, Object>(first);
            // Dropping lid lets insert assign each copy its own lid, as it does for any row
            // inserted without one.
            copy.remove("lid");
            copy.put(field, "第" + i + "行");
            Backend.store().insert(table, copy);
        }
    }

    /** A list of twelve shows its first ten; a pull-up shows all twelve once each, a pull-down the first ten again. */
    private static void assertPages(String name, Activity screen) {
        assertEquals(name, 10, rows(screen).size());
        Screens.rows(screen, 10);
        // A pull of -1000 is a pull-up, which asks for the next page.
        pull(screen, -1000);
        Screens.rows(screen, 12);
        List<String> all = rows(screen);
        // Twelve distinct row texts mean no row was repeated; the copies differ in the field that
        // copyFirst set.
        assertEquals(name, 12, new HashSet<String>(all).size());
        // a pull-down reloads the first page
        pull(screen, 1000);
        Screens.rows(screen, 10);
        // After the pull-down, the first ten rows come back in the same order.
        assertEquals(name, all.subList(0, 10), rows(screen));
    }

    @Test
    public void aFailedPullUpAsksForTheSamePageAgain() {
        // a channel's costs: the two seeded and eleven copies of the first
        copyFirst("channelCost", Backend.store().findAll("channelCost", "y01", "QD001"), "y02", 13);
        Activity costs = Robolectric.buildActivity(ChannelDetailInput.class, new Intent().putExtra("lidNeed", "QD001")).setup().get();
        Screens.rows(costs, 10);
        // The unreadable row with y01 makes the next page's request fail; the list stays at ten
        // rows and the timeout toast is shown.
        Map<String, Object> broken = Backend.addUnreadable("channelCost", "y01");
        pull(costs, -1000);
        Backend.waitFor(() -> "连接超时".equals(ShadowToast.getTextOfLatestToast()));
        Screens.rows(costs, 10);

        Backend.store().table("channelCost").remove(broken);
        // After the row is removed, the same pull-up loads the three remaining rows (13 in all),
        // so the failed page was not skipped.
        pull(costs, -1000);
        Screens.rows(costs, 13);
    }

    @Test
    public void exhibitionsListTheCustomersMetThere() {
        Activity exhibitions = openFromMenu(R.id.linear_exhibition);
        assertEquals(3, rows(exhibitions).size());
        assertTrue(rows(exhibitions).get(0).startsWith("逻辑代码：ZH001 展会/活动名称：南京建博会"));

        Activity met = open(clickRow(exhibitions, 0));
        List<String> customers = rows(met);
        assertEquals(2, customers.size());
        assertEquals("逻辑代码：KH003 公司名称：无锡智能家居 姓名：刘强 手机：13900000103 微信：liuq 邮箱：liuq@wxzn.cn "
                + "地址：无锡市滨湖区太湖大道9号 客户类型：意向客户 意向程度：高", customers.get(0));

        // The second customer's detail, opened from an exhibition, shows a score and hides
        // bottom_gone and companyNature.
        Activity detail = open(clickRow(met, 1));
        Backend.waitFor(() -> text(detail, R.id.customerName).length() > 0);
        assertEquals("姓名：赵敏", text(detail, R.id.customerName));
        assertEquals("评分：65", text(detail, R.id.companyScore));
        assertEquals(View.GONE, detail.findViewById(R.id.bottom_gone).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.companyNature).getVisibility());
    }

    @Test
    public void tasksListAndDetail() {
        Activity tasks = openFromMenu(R.id.linear_mission);
        assertEquals(3, rows(tasks).size());
        assertEquals("逻辑代码：RW001 部门代码：D01 部门名称：工程部 发布人代码：P002 发布人名称：李四 执行人代码：P001 执行人名称：张三",
                rows(tasks).get(0));
        Activity task = open(clickRow(tasks, 0));
        // The wait is on the audit-state text; the test reads the other fields only after it is
        // set.
        Backend.waitFor(() -> text(task, R.id.missionAuditState).length() > 0);
        assertEquals("任务描述：走访南京建工集团", text(task, R.id.missionMissionDesc));
        assertEquals("完成进度：50%", text(task, R.id.missionProgress));
        assertEquals("审核状态：已审核", text(task, R.id.missionAuditState));
    }

    @Test
    public void salesmenListAndDetail() {
        Activity salesmen = openFromMenu(R.id.linear_salesman);
        assertEquals(3, rows(salesmen).size());
        assertTrue(rows(salesmen).get(1).startsWith("逻辑代码：YW002 工号：XS002 姓名：吴芳 部门名称：经营部 岗位名称：营销专员"));
        Activity salesman = open(clickRow(salesmen, 1));
        Backend.waitFor(() -> text(salesman, R.id.saleIfPic).length() > 0);
        assertEquals("姓名：吴芳", text(salesman, R.id.saleName));
        assertEquals("身份证号码：320502199108210066", text(salesman, R.id.saleIdentity));
        assertEquals("是否上传照片：否", text(salesman, R.id.saleIfPic));
    }

    @Test
    public void qualificationListsShowEachColumnUnderItsLabel() {
        assertEquals("逻辑代码：GK001 人员名称：钱进 身份证号：320102198202020088 性别：男 资质级别id：JB01 资质级别名称：一级建造师 存放位置：档案室E柜",
                rows(openFromMenu(R.id.linear_qualify_info)).get(0));
        // Each qualification list is opened from its own menu row, and the assertions check the
        // text of its first row.
        List<String> persons = rows(openFromMenu(R.id.linear_qualification));
        assertEquals(3, persons.size());
        assertTrue(persons.get(0).startsWith("逻辑代码：RZ001 部门id：D01 部门名称：工程部 岗位名称：项目经理 人员姓名：张三 级别名称：一级建造师"));
        List<String> companies = rows(openFromMenu(R.id.linear_affiliated));
        assertEquals(3, companies.size());
        assertTrue(companies.get(0).contains("资质级别名称：建筑工程施工总承包二级 挂靠说明：借用资质投标 挂靠费用：50000 挂靠方向：挂入"));
    }

    // --- helpers ---

    private Activity openFromMenu(int row) {
        // The click starts the screen through the menu activity, which Robolectric only records;
        // open builds it from that intent.
        menu.findViewById(row).performClick();
        return open(shadowOf(menu).getNextStartedActivity());
    }

    /** Each row of the screen's list as its views show it, once the reply has filled the list. */
    private static List<String> rows(Activity screen) {
        return rows((RecyclerView) screen.findViewById(R.id.recycleView));
    }

    private static List<String> rows(RecyclerView list) {
        // The wait holds until the list has at least one item, so this helper cannot be used on a
        // list that stays empty.
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder is bound for each position, independent of layout, so rows that lie
            // off screen are read too.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            // trim drops the space that texts() adds after the last TextView.
            rows.add(texts(holder.itemView).trim());
        }
        return rows;
    }

    private static String texts(View view) {
        // Hidden and gone views contribute nothing, so a label that a row hides is not in its
        // text.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // TextView is checked before ViewGroup, so a TextView subclass counts as a single text
        // followed by one space.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Taps the row as the user does and returns the screen it started, if any. */
    private static Intent clickRow(Activity screen, int position) {
        return clickRow(screen, (RecyclerView) screen.findViewById(R.id.recycleView), position);
    }

    private static Intent clickRow(Activity screen, RecyclerView list, int position) {
        // Reading the rows first waits until the list is filled.
        rows(list);
        list.scrollToPosition(position);
        // Scrolling, then an exact 480 by 4000 measure and layout, make the list create a holder
        // for the row; without them findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The intent is null when the row starts nothing, as with the channel rows that open a
        // dialog.
        return shadowOf(screen).getNextStartedActivity();
    }
}
