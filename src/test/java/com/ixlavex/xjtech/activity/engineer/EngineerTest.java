/*
 * These tests cover the engineering hub and its list and detail screens, most reached by chaining
 * tap, open and choose from the hub that setUp builds. rows waits for a list's adapter, lays the
 * list out large enough to create every row, and returns each row's texts joined by new lines;
 * assertRow then matches labels within those texts. copies and the loop in
 * engineeringListsComeAPageAtATime add records to the store before a list is opened, which is how
 * paging is tested. pull with a negative distance pulls up to load the next page, and a positive
 * distance pulls down to reload the first page. The failure tests make the back end answer with an
 * error and check the timeout toast, and that nothing is added.
 */
package com.ixlavex.xjtech.activity.engineer;

import static com.ixlavex.xjtech.testing.Screens.mainFromLauncher;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.ixlavex.xjtech.testing.Screens.next;
import static com.ixlavex.xjtech.testing.Screens.pull;
import static com.ixlavex.xjtech.testing.Screens.texts;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.testing.Backend;
import com.ixlavex.xjtech.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Engineering management from its hub (工程管理): completion, odd-job payrolls, repairs and the work
 * site, each list and detail as the stand-in holds them, and the list screens' empty and failed
 * replies.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineerTest {

    /**
     * The hub is built anew for each test after the reset and sign-in, and every other screen is
     * reached from it.
     */
    private EngineerTotalActivity hub;

    @Before
    public void setUp() {
        Backend.reset();
        Backend.signIn("zhangsan");
        hub = Robolectric.buildActivity(EngineerTotalActivity.class).setup().get();
    }

    @Test
    public void theDepartmentTabsEngineeringHeaderOpensTheHub() {
        // from the launcher: splash, sign-in, the main screen's department tab
        Activity main = mainFromLauncher("zhangsan", "123456");

        // The header's label is set after the screen starts, so the click waits until it reads
        // 工程管理.
        final TextView header = main.findViewById(R.id.buttonV5);
        Backend.waitFor(() -> "工程管理".equals(header.getText().toString()));
        header.performClick();
        Activity engineering = next(main);
        assertTrue(engineering instanceof EngineerTotalActivity);
        assertEquals("工程管理", ((TextView) engineering.findViewById(R.id.topTitle)).getText().toString());
    }

    /** Taps the view and opens the screen it started. */
    private static Activity tap(Activity from, int id) {
        // Each screen is reached by a click and then built through next, so the tests walk from
        // the hub screen by screen, as a user would.
        from.findViewById(id).performClick();
        return next(from);
    }

    /** The list's rows once the reply is shown, each row's texts joined by new lines. */
    private static List<String> rows(Activity screen) {
        final RecyclerView list = screen.findViewById(R.id.recycleView);
        // The adapter is set only when the reply has been handled, so a non-null adapter means the
        // rows are in.
        Backend.waitFor(() -> list.getAdapter() != null);
        // The width is fixed and the height is capped at 40000, so the list can grow to hold every
        // loaded row instead of just those that would fit on a screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 40000);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only children created by the layout are read, which is why the measure and layout
            // above are needed.
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    /** Taps the row and opens the screen it started. */
    private static Activity open(Activity screen, int row) {
        // rows lays the list out first, so the child at that index exists when it is tapped.
        rows(screen);
        ((RecyclerView) screen.findViewById(R.id.recycleView)).getChildAt(row).performClick();
        // next builds the screen that the row tap started.
        return next(screen);
    }

    /** Taps the row, then the dialog's choice, and opens the screen it started. */
    private static Activity choose(Activity screen, int row, int choice) {
        // The row tap opens a dialog instead of a screen; the choice's id picks which screen
        // follows.
        rows(screen);
        ((RecyclerView) screen.findViewById(R.id.recycleView)).getChildAt(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.getWindow().findViewById(choice).performClick();
        return next(screen);
    }

    private static void assertRow(String row, String... texts) {
        for (String text : texts) {
            // The new line required after each text means a text must end where a row line ends,
            // so 金额：4600 does not match a line reading 金额：46000.
            assertTrue(row + " lacks " + text, row.contains(text + "\n"));
        }
    }

    @Test
    public void projectSummariesAreThePersonsOwn() {
        Activity complete = tap(hub, R.id.linear_complete);
        // The summaries list shows the two seeded summaries, in seeded order.
        List<String> rows = rows(tap(complete, R.id.complete_conclusion));
        assertEquals(2, rows.size());
        assertRow(rows.get(0), "添加人姓名：张三", "工程名称：信捷科技园一期", "项目行政：王行政");
        assertRow(rows.get(1), "工程名称：滨江花园住宅");
    }

    @Test
    public void deliveryTrainingsShowTheirWayAndOpenTheirItems() {
        Activity trainings = tap(tap(hub, R.id.linear_complete), R.id.complete_delivery);
        List<String> rows = rows(trainings);
        assertEquals(3, rows.size());
        assertRow(rows.get(0), "建设单位名称：南京信捷置业有限公司", "培训方式：授课");
        assertRow(rows.get(1), "培训方式：实操");
        assertRow(rows.get(2), "培训方式：其他");

        List<String> items = rows(open(trainings, 0));
        assertEquals(2, items.size());
        assertRow(items.get(0), "项目交付培训模板培训项目：空调系统操作", "使用规范：按季度清洗滤网");
        assertRow(items.get(1), "项目交付培训模板培训项目：消防系统操作");
    }

    @Test
    public void articleHandoverOpensItsArticlesOrItsDetail() {
        Activity handovers = tap(tap(hub, R.id.linear_complete), R.id.complete_goods);
        assertEquals(2, rows(handovers).size());

        // In the handover dialog, open_from_camera leads to the articles and open_album to the
        // handover's detail.
        List<String> articles = rows(choose(handovers, 0, R.id.open_from_camera));
        assertEquals(2, articles.size());
        assertRow(articles.get(0), "物品名称：配电房钥匙", "备注：共3把");
        assertRow(articles.get(1), "物品名称：竣工图纸");

        List<String> detail = rows(choose(handovers, 1, R.id.open_album));
        assertEquals(1, detail.size());
        assertRow(detail.get(0), "项目名称：滨江花园住宅", "接收人姓名：吴甲方", "审核状态：未审核", "移交时间：2019-06-05");
    }

    /** The list's first page of ten rows, then its rows after a pull-up, none shown twice. */
    private static List<String> pullUp(Activity screen) {
        // The first page holds ten rows; the pull-up must add rows without repeating any, which
        // the HashSet size check proves.
        assertEquals(10, rows(screen).size());
        pull(screen, -600);
        List<String> rows = rows(screen);
        assertEquals(rows.size(), new HashSet<String>(rows).size());
        return rows;
    }

    @Test
    public void completionListsLoadTheirNextPageOnPullUp() {
        // Ten numbered copies each are added; the differing lids and field texts keep the rows
        // distinct for the duplicate check.
        copies("deliveryTraining", "DT01", "y04", 10);
        copies("deliveryTrainingItem", "DTI01", "y02", 10);
        copies("articleHandover", "AH01", "y02", 10);
        copies("article", "AR01", "y01", 10);
        Activity complete = tap(hub, R.id.linear_complete);
        Activity trainings = tap(complete, R.id.complete_delivery);
        // The three seeded trainings plus ten copies give 13: ten on the first page and three
        // after the pull-up.
        assertEquals(13, pullUp(trainings).size());
        // The first training's two items plus ten copies give 12.
        assertEquals(12, pullUp(open(trainings, 0)).size());

        Activity handovers = tap(complete, R.id.complete_goods);
        assertEquals(12, pullUp(handovers).size());
        assertEquals(12, pullUp(choose(handovers, 0, R.id.open_from_camera)).size());
        // a handover's detail is its one record, which a pull-up keeps
        Activity detail = choose(handovers, 1, R.id.open_album);
        assertEquals(1, rows(detail).size());
        pull(detail, -600);
        assertEquals(1, rows(detail).size());
    }

    @Test
    public void aFailedPullUpAsksForTheSamePageAgain() {
        copies("deliveryTraining", "DT01", "y04", 10);
        Activity trainings = tap(tap(hub, R.id.linear_complete), R.id.complete_delivery);
        assertEquals(10, rows(trainings).size());
        // addUnreadable adds a record under g02 that the back end cannot read, so the next page's
        // request fails.
        Map<String, Object> broken = Backend.addUnreadable("deliveryTraining", "g02");
        pull(trainings, -600);
        Backend.waitFor(() -> "连接超时".equals(ShadowToast.getTextOfLatestToast()));
        // After the failed pull-up the list still holds its first ten rows.
        assertEquals(10, rows(trainings).size());

        // With the record removed, the next pull-up asks for the same page again and reaches all
        // 13 rows; had the page number moved on, rows 11 to 13 would have been skipped.
        Backend.store().table("deliveryTraining").remove(broken);
        pull(trainings, -600);
        assertEquals(13, rows(trainings).size());
    }

    @Test
    public void acceptanceMaterialsAreListedByTheMembersProjects() {
        Activity projects = tap(tap(hub, R.id.linear_complete), R.id.complete_material);
        List<String> rows = rows(projects);
        // Only the two projects the signed-in user belongs to are listed.
        assertEquals(2, rows.size());
        assertRow(rows.get(0), "项目编号：XM-2019-001", "项目地址：江宁区科创路8号");
        assertRow(rows.get(1), "项目名称：滨江花园住宅");

        List<String> catalogue = rows(open(projects, 0));
        assertEquals(2, catalogue.size());
        assertRow(catalogue.get(0), "资料名称：竣工验收报告", "页数：12", "份数：3", "备注：原件");
        assertRow(catalogue.get(1), "资料名称：隐蔽工程验收记录");
    }

    @Test
    public void payrollsShowTheStateTheirAuditsGive() {
        Activity projects = tap(hub, R.id.linear_settle);
        assertEquals(2, rows(projects).size());

        Activity payrolls = open(projects, 0);
        List<String> rows = rows(payrolls);
        assertEquals(2, rows.size());
        // The payroll's approval state is shown as a name that its audits decide.
        assertRow(rows.get(0), "姓名：陈杂工", "金额：4600", "提交状态：已提交", "审批状态：已通过");
        assertRow(rows.get(1), "姓名：林杂工", "审批状态：未通过");

        List<String> audits = rows(open(payrolls, 0));
        assertEquals(2, audits.size());
        assertRow(audits.get(0), "杂工工资单lid：BP01", "审批人姓名：张三", "是否通过：是", "审批状态：通过");
        assertRow(audits.get(1), "审批人部门名称：财务部", "审批意见：金额无误");

        // The second project's payroll has no audit yet, so it reads 未审批.
        assertRow(rows(open(projects, 1)).get(0), "姓名：何杂工", "审批状态：未审批");
    }

    @Test
    public void repairsOpenTheirDetailOrTheirAudits() {
        Activity repairs = tap(hub, R.id.linear_repair);
        assertEquals(3, rows(repairs).size());

        // In a repair's dialog, open_from_camera shows the repair's detail and open_album its
        // audits.
        List<String> detail = rows(choose(repairs, 0, R.id.open_from_camera));
        assertEquals(1, detail.size());
        assertRow(detail.get(0), "逻辑代码：RP01", "维修内容：更换漏水水管", "维修状态：待维修", "审批状态：已审批",
                "本次维修是否是本工程最后一次维修：否");

        List<String> audits = rows(choose(repairs, 0, R.id.open_album));
        assertEquals(1, audits.size());
        assertRow(audits.get(0), "维修单lid：RP01", "审批意见：同意维修", "审批状态：通过");
        // The second repair's audit failed, and its state reads 没通过.
        assertRow(rows(choose(repairs, 1, R.id.open_album)).get(0), "审批意见：请补充照片", "审批状态：没通过");
    }

    @Test
    public void myRepairsAreTheOnesIAdded() {
        // The title's right button lists only the repairs the signed-in user added: RP01 and RP03
        // out of the three.
        Activity mine = tap(tap(hub, R.id.linear_repair), R.id.topTitleRight);
        List<String> rows = rows(mine);
        assertEquals(2, rows.size());
        assertRow(rows.get(0), "逻辑代码：RP01");
        assertRow(rows.get(1), "逻辑代码：RP03");

        List<String> detail = rows(open(mine, 1));
        assertEquals(1, detail.size());
        assertRow(detail.get(0), "工程部位：地下车库", "维修状态：已完成", "审批状态：未审批", "提交状态：已提交");
    }

    @Test
    public void engineeringListsComeAPageAtATime() {
        // ten copies of a row that each list shows (eleven of the audit): twelve rows, thirteen repairs in all
        for (String[] row : new String[][]{{"projectSummary", "SUM01"}, {"project", "PRJ002"}, {"articleUse", "AU01"},
                {"meetingSummary", "MS01"}, {"safetyEducation", "SE01"}, {"repair", "RP01"}, {"repairAudit", "RA01"}}) {
            // Ten copies are made of each row, but repairAudit starts at 0 and so gets eleven,
            // because its list holds one seeded audit instead of two; every list then reaches 12
            // rows, except the repairs list, which reaches 3 + 10 = 13.
            for (int i = row[0].equals("repairAudit") ? 0 : 1; i <= 10; i++) {
                Map<String, Object> copy = new LinkedHashMap<String, Object>(Backend.store().find(row[0], "lid", row[1]));
                // Dropping the lid leaves insert to give each copy a lid of its own.
                copy.remove("lid");
                Backend.store().insert(row[0], copy);
            }
        }
        Activity complete = tap(hub, R.id.linear_complete);
        Activity site = tap(hub, R.id.linear_approach);
        Activity repairs = tap(hub, R.id.linear_repair);
        Activity uses = tap(site, R.id.complete_material);
        // The array holds every paged list: the completion lists, the work-site lists with one
        // article-use detail, and the repairs with their audits and the user's own repairs.
        Activity[] lists = {tap(complete, R.id.complete_conclusion), tap(complete, R.id.complete_material), uses, open(uses, 0),
                tap(site, R.id.complete_goods), tap(site, R.id.complete_conclusion), repairs, choose(repairs, 0, R.id.open_album),
                tap(repairs, R.id.topTitleRight)};
        for (Activity list : lists) {
            // Each list's first page holds ten rows, whatever the list's total.
            Screens.rows(list, 10);
            pull(list, -1000);
            Screens.rows(list, list == repairs ? 13 : 12);
            // a pull-down reloads the first page
            pull(list, 1000);
            Screens.rows(list, 10);
        }
    }

    @Test
    public void workSiteContactLettersAndMeetingSummaries() {
        Activity site = tap(hub, R.id.linear_approach);
        assertEquals("工程联系函", ((TextView) site.findViewById(R.id.com_title2)).getText().toString());

        Activity letters = tap(site, R.id.complete_delivery);
        assertEquals(2, rows(letters).size());
        List<String> letter = rows(open(letters, 0));
        assertEquals(1, letter.size());
        assertRow(letter.get(0), "联系函内容：三层楼板开洞位置变更", "联系函回复内容：同意变更");

        Activity meetings = tap(site, R.id.complete_goods);
        assertRow(rows(meetings).get(1), "工程名称：滨江花园住宅", "日期：2019-06-10");
        assertRow(rows(open(meetings, 1)).get(0), "会议内容：外墙施工交底", "参会人员签字：张三、吴甲方");
    }

    @Test
    public void workSiteArticleUseAndSafetyEducation() {
        Activity site = tap(hub, R.id.linear_approach);
        List<String> uses = rows(open(tap(site, R.id.complete_material), 0));
        assertEquals(2, uses.size());
        assertRow(uses.get(0), "物品名称：安全帽", "领用人：陈杂工", "是否归还：是");
        assertRow(uses.get(1), "物品名称：电钻", "备注：尚在使用");

        Activity educations = tap(site, R.id.complete_conclusion);
        assertRow(rows(educations).get(0), "教育内容：进场三级安全教育", "被教育人签字：陈杂工、林杂工");
        List<String> contents = rows(open(educations, 0));
        assertEquals(2, contents.size());
        assertRow(contents.get(0), "教育内容名称：安全帽佩戴", "序号：1");
        assertRow(contents.get(1), "教育内容：不得私拉乱接电线");
    }

    @Test
    public void anEmptyListShowsTheEmptyView() {
        Backend.store().table("repair").clear();
        Activity mine = tap(tap(hub, R.id.linear_repair), R.id.topTitleRight);
        assertEquals(0, rows(mine).size());
        // With no rows, the list shows its empty image instead.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.empty_IV).getVisibility());
    }

    @Test
    public void aFailedReplyIsReportedAsATimeout() {
        // a record the stand-in cannot read makes it answer HTTP 500
        Map<String, Object> broken = Backend.addUnreadable("repair", "lid");
        // The failing reply comes back as the 连接超时 toast, and the list is left without an adapter.
        Activity repairs = tap(hub, R.id.linear_repair);
        Backend.waitFor(() -> "连接超时".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, ((RecyclerView) repairs.findViewById(R.id.recycleView)).getAdapter());

        // pulls after it load the list, once each
        Backend.store().table("repair").remove(broken);
        // A pull-down after the failure loads all three repairs; a second pull-down must reload
        // the same three rather than add them again.
        pull(repairs, 600);
        assertEquals(3, rows(repairs).size());
        pull(repairs, 600);
        assertEquals(3, rows(repairs).size());
    }

    /** Adds to the table n copies of its record with the lid, each under lid-i, with the field's text numbered. */
    private static void copies(String table, String lid, String field, int n) {
        for (int i = 1; i <= n; i++) {
            // Each copy takes lid-i and field-text-i, for example DT01-1 and then DT01-2, so no
            // two copies show the same row.
            Map<String, Object> copy = new LinkedHashMap<String, Object>(Backend.store().find(table, "lid", lid));
            copy.put("lid", lid + "-" + i);
            copy.put(field, copy.get(field) + "-" + i);
            Backend.store().table(table).add(copy);
        }
    }

    /** A list of twelve shows its first ten; a pull up adds the other two, a pull down shows the first ten again. */
    private static void pages(Activity screen) {
        // pullUp checks the first page of ten, then pulls up; a list built on twelve records must
        // then show all twelve.
        List<String> all = pullUp(screen);
        assertEquals(12, all.size());
        // The pull-down reloads the first page, so the rows must match the first ten seen before.
        pull(screen, 600);
        assertEquals(all.subList(0, 10), rows(screen));
    }

    @Test
    public void pullingUpLoadsTheNextPageOfTheCompletionPayrollAndWorkSiteLists() {
        // Ten copies, added to each list's seeded rows, give twelve rows for pages to check.
        copies("project", "PRJ001", "y02", 10);
        copies("materialCatalogue", "MC01", "y02", 10);
        copies("backmanPayroll", "BP01", "y04", 10);
        copies("contactLetter", "CL01", "y02", 10);
        // Meeting summaries get eleven copies of MS02 instead of ten; the list that pages checks
        // is opened from row 1.
        copies("meetingSummary", "MS02", "y04", 11);
        copies("safetyEducationContent", "ECC01", "y02", 10);

        // The acceptance catalogue of the first project, and then the payroll projects and their
        // payrolls, each page to twelve rows.
        pages(open(tap(tap(hub, R.id.linear_complete), R.id.complete_material), 0));
        Activity projects = tap(hub, R.id.linear_settle);
        pages(projects);
        pages(open(projects, 0));
        Activity site = tap(hub, R.id.linear_approach);
        // The work site's contact letters, a meeting's detail list and the first safety
        // education's contents are paged last.
        pages(tap(site, R.id.complete_delivery));
        pages(open(tap(site, R.id.complete_goods), 1));
        pages(open(tap(site, R.id.complete_conclusion), 0));
    }
}
