/*
 * Robolectric tests of the announcements feature run against the test Backend, signed in as
 * zhangsan: reading the list, a notice's detail, its read and unread receivers and a downloaded
 * attachment; sending a notice to staff picked in the department tree; the order in which a send
 * is refused; the server refusing an unknown person; paging with pull-up load more; and searching
 * the sent notices. Screens are linked the way the app links them, by opening the intent a screen
 * started and feeding results back with receiveResult, and every check is made against both the
 * rendered texts and the records in Backend.store(). The private helpers read rows by binding
 * fresh view holders, flatten view texts into one space-separated string, and wait until loading
 * dialogs have closed before reading data.
 */
package com.ixlavex.xjtech.activity.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ixlavex.xjtech.testing.Screens.click;
import static com.ixlavex.xjtech.testing.Screens.open;
import static com.ixlavex.xjtech.testing.Screens.pull;
import static com.ixlavex.xjtech.testing.Screens.text;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.MainActivity;
import com.ixlavex.xjtech.adapter.AnnouncementsAdapter;
import com.ixlavex.xjtech.bean.NotifiListBean;
import com.ixlavex.xjtech.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Announcements against the back-end stand-in: reading them (list, detail, receivers, attachment),
 * sending one to staff chosen in the department tree, and the checks and refusals on the way.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    @Before
    public void setUp() {
        // Every test begins from the seeded store with zhangsan signed in.
        Backend.reset();
        Backend.signIn("zhangsan");
    }

    @Test
    public void readAnnouncementItsReceiversAndAttachment() throws Exception {
        AnnouncementsActivity list = openAnnouncements();
        List<NotifiListBean.DataBean> notices = notices(list);
        assertEquals(3, notices.size());
        // Rows are newest first (10-08, 09-25, 06-01). Each row's visible texts are joined by
        // spaces: title, content, date, then date with time.
        assertEquals("九月份考勤统计说明 考勤统计 2019-10-08 2019-10-08 20:00:00", row(list, 0));
        assertEquals("关于国庆节放假的通知 国庆节放假时间为10月1日至7日，请各部门做好值班安排。 2019-09-25 2019-09-25 20:00:00", row(list, 1));
        assertEquals("安全生产月活动安排 六月为安全生产月，各项目部组织一次安全教育和应急演练。 2019-06-01 2019-06-01 20:00:00", row(list, 2));

        // Tapping the third row's view opens the detail of 安全生产月活动安排, whose record is N001.
        Activity detail = open(clickIn(list, R.id.recycleView, 2, R.id.view));
        // The detail is filled asynchronously; a non-empty read count means the reply has been
        // shown.
        Backend.waitFor(() -> text(detail, R.id.num).length() > 0);
        assertEquals("安全生产月活动安排", text(detail, R.id.title));
        assertEquals("2019-06-01", text(detail, R.id.time));
        assertTrue(text(detail, R.id.content).contains("六月为安全生产月"));
        assertEquals("2人阅读", text(detail, R.id.num));
        // Once the detail has loaded, N001's read field lists two person codes, ending with P001,
        // which agrees with 2人阅读.
        assertEquals("P101,P001", Backend.store().find("notification", "lid", "N001").get("read"));
        // The second attachment row shows name and size; the " 查看" label is stripped before
        // comparing.
        assertEquals("应急演练签到表.txt 51B", row(detail, R.id.recyclerView, 1).replace(" 查看", ""));

        click(detail.findViewById(R.id.num));
        MessageReceiverActivity receivers = (MessageReceiverActivity) open(shadowOf(detail).getNextStartedActivity());
        ViewPager pager = (ViewPager) receivers.findViewById(R.id.vp);
        // The receiver screen is measured and laid out at 480×1600 so the pager's page fragments
        // have views to read.
        layout(receivers.getWindow().getDecorView(), 1600);
        // Page titles carry the counts: one unread receiver and two who have read it.
        assertEquals("未读1人", pager.getAdapter().getPageTitle(0));
        assertEquals("已读2人", pager.getAdapter().getPageTitle(1));
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals("赵六", row(pages.getItem(0).getView(), 0));
        assertEquals("张三", row(pages.getItem(1).getView(), 0));
        assertEquals("王五", row(pages.getItem(1).getView(), 1));

        // the attachment: a tap asks for storage, a refusal says so; granted, the tapped file is fetched
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "安全生产月活动方案.txt");
        // The target file is deleted first, so reading it at the end proves this download wrote
        // it.
        file.delete();
        clickIn(detail, R.id.recyclerView, 0, R.id.view);
        // The first tap only requests WRITE_EXTERNAL_STORAGE; the result is delivered by hand with
        // request code 1.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(detail).getLastRequestedPermission().requestedPermissions[0]);
        // A denial shows the warning toast and starts no download.
        detail.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("你拒绝了权限申请，可能无法下载文件到本地哟！", ShadowToast.getTextOfLatestToast());
        clickIn(detail, R.id.recyclerView, 0, R.id.view);
        // The permission is granted on the application as well as through the callback, so checks
        // made after the callback also see it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        detail.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The grant goes on with the tapped first attachment: a file screen opens and shows 文件：
        // once fetched.
        Activity shown = open(shadowOf(detail).getNextStartedActivity());
        Backend.waitFor(() -> text(shown, R.id.fileInfo).startsWith("文件："));
        assertEquals("安全生产月活动方案.txt", text(shown, R.id.topTitle));
        // The file on disk holds the attachment's text, decoded as UTF-8.
        assertEquals("安全生产月活动方案：一、安全教育；二、应急演练；三、隐患排查。", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
    }

    @Test
    public void sendAnnouncementToStaffChosenInTheTree() {
        AnnouncementsActivity list = openAnnouncements();
        // Waits for the first load to finish so the send button acts on a settled list.
        notices(list);
        click(list.findViewById(R.id.send));
        // Kept so the send screen's result can later be fed back to the list with the same intent.
        ShadowActivity.IntentForResult toSend = shadowOf(list).getNextStartedActivityForResult();
        SendAnnouncementsActivity send = (SendAnnouncementsActivity) open(toSend.intent);

        click(send.findViewById(R.id.select_members));
        ShadowActivity.IntentForResult toSelect = shadowOf(send).getNextStartedActivityForResult();
        SelectContactActivity select = (SelectContactActivity) open(toSelect.intent);
        RecyclerView tree = (RecyclerView) select.findViewById(R.id.rv_content);
        // The tree starts collapsed: one row per department.
        Backend.waitFor(() -> tree.getAdapter().getItemCount() > 0);
        int departments = Backend.store().table("department").size();
        assertEquals(departments, tree.getAdapter().getItemCount());
        // 财务部 opens to its staff; 李四 is ticked, then all of 采购部 by its box
        clickIn(select, R.id.rv_content, rowOf(select, "财务部"), 0);
        // Expanding 财务部 (D02) adds one row per D02 user under it.
        assertEquals(departments + Backend.store().findAll("user", "departmentLid", "D02").size(), tree.getAdapter().getItemCount());
        // Ticking 李四 gives one chosen person.
        clickIn(select, R.id.rv_content, rowOf(select, "李四"), 0);
        assertEquals("已选择李四等1人", text(select, R.id.seleteNum));
        // Ticking 采购部's own checkbox selects every D03 user at once; the count becomes 李四 plus the
        // purchasers.
        clickIn(select, R.id.rv_content, rowOf(select, "采购部"), R.id.cb_ischeck);
        List<String> codes = new ArrayList<String>();
        List<String> names = new ArrayList<String>();
        for (Map<String, Object> purchaser : Backend.store().findAll("user", "departmentLid", "D03")) {
            // Each purchaser's code and name gets a leading comma, because the stored lists join
            // entries with commas after 李四's.
            codes.add(",".concat(String.valueOf(purchaser.get("d01"))));
            names.add(",".concat(String.valueOf(purchaser.get("name"))));
        }
        assertEquals("已选择李四等" + (1 + codes.size()) + "人", text(select, R.id.seleteNum));
        click(select.findViewById(R.id.tv_next));
        assertTrue(select.isFinishing());
        shadowOf(send).receiveResult(toSelect.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        // The selection screen's result text is copied into the send screen's members field.
        assertEquals("已选择李四等" + (1 + codes.size()) + "人", text(send, R.id.select_members));

        click(send.findViewById(R.id.select_application));
        // openContract2 is the 公告 choice and is stored as y15 "2".
        click(ShadowDialog.getLatestDialog().findViewById(R.id.openContract2));
        assertEquals("公告", text(send, R.id.select_application));
        ((EditText) send.findViewById(R.id.title)).setText("十月安全检查");
        ((EditText) send.findViewById(R.id.name)).setText("张三");
        ((EditText) send.findViewById(R.id.content)).setText("十月十五日全面安全检查");
        // The name field is typed but is not among the checks made before sending.
        click(sendAction(send));
        Backend.waitFor(() -> dialogText().contains("发布成功"));
        Map<String, Object> stored = Backend.store().find("notification", "y05", "十月安全检查");
        // Worked example: with purchasers Pa and Pb, y17 is "P002,Pa,Pb": 李四's code first, then
        // the purchasers in store order. y18 lists the names the same way.
        assertEquals("P002" + String.join("", codes), stored.get("y17"));
        assertEquals("李四" + String.join("", names), stored.get("y18"));
        assertEquals("2", stored.get("y15"));
        // The sender is recorded as P001 in userID_GV.
        assertEquals("P001", stored.get("userID_GV"));
        // The send screen finishes only after its success dialog has stayed up for a while, so the
        // looper is advanced one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(send.isFinishing());

        // Feeding the result back makes the list reload; the new notice is listed first of four.
        shadowOf(list).receiveResult(toSend.intent, shadowOf(send).getResultCode(), shadowOf(send).getResultIntent());
        Backend.waitFor(() -> notices(list).size() == 4);
        assertTrue(row(list, 0).startsWith("十月安全检查 十月十五日全面安全检查 "));
    }

    @Test
    public void sendingChecksStaffApplicationTitleAndContentInTurn() {
        SendAnnouncementsActivity send = Robolectric.buildActivity(SendAnnouncementsActivity.class).setup().get();
        int before = Backend.store().table("notification").size();
        click(sendAction(send));
        // Checks run in order: members, then application, then title, then content; each refusal
        // shows one dialog line starting with ✖.
        assertEquals("✖ 请选择部门或成员", dialogText());

        // The members result is built by hand with code 2, the code the selection screen returns;
        // "types" is an empty list.
        Intent chosen = new Intent().putExtra("text", "已选择孙七等1人").putExtra("types", new ArrayList<Object>());
        ArrayList<com.ixlavex.xjtech.bean.ContactBean.DataBean.StaffBean> staff = new ArrayList<>();
        staff.add(new com.ixlavex.xjtech.bean.ContactBean.DataBean.StaffBean());
        staff.get(0).setY02("孙七");
        staff.get(0).setD01("P103");
        click(send.findViewById(R.id.select_members));
        shadowOf(send).receiveResult(shadowOf(send).getNextStartedActivityForResult().intent, 2, chosen.putExtra("myList", staff));
        click(sendAction(send));
        assertEquals("✖ 请选择应用", dialogText());

        click(send.findViewById(R.id.select_application));
        // openContract1 is the other application choice; any choice passes the application check.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.openContract1));
        click(sendAction(send));
        assertEquals("✖ 请输入标题", dialogText());

        ((EditText) send.findViewById(R.id.title)).setText("通知");
        click(sendAction(send));
        assertEquals("✖ 请输入公告内容", dialogText());
        // None of the refused sends stored a notice or closed the screen.
        assertEquals(before, Backend.store().table("notification").size());
        assertFalse(send.isFinishing());
    }

    @Test
    public void theServerRefusesAPersonItDoesNotKnow() {
        // Without the P001 user, loading the list fails with 发布失败 and the list stays empty.
        Backend.store().table("user").remove(Backend.store().find("user", "d01", "P001"));
        AnnouncementsActivity list = openAnnouncements();
        Backend.waitFor(() -> "发布失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(notices(list).isEmpty());

        SendAnnouncementsActivity send = Robolectric.buildActivity(SendAnnouncementsActivity.class).setup().get();
        ArrayList<com.ixlavex.xjtech.bean.ContactBean.DataBean.StaffBean> staff = new ArrayList<>();
        staff.add(new com.ixlavex.xjtech.bean.ContactBean.DataBean.StaffBean());
        staff.get(0).setY02("李四");
        staff.get(0).setD01("P002");
        click(send.findViewById(R.id.select_members));
        // The chosen person 李四 (P002) is still known; the send is refused only because the
        // signed-in sender is not.
        shadowOf(send).receiveResult(shadowOf(send).getNextStartedActivityForResult().intent, 2,
                new Intent().putExtra("text", "已选择李四等1人").putExtra("myList", staff));
        click(send.findViewById(R.id.select_application));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.openContract1));
        ((EditText) send.findViewById(R.id.title)).setText("停电通知");
        ((EditText) send.findViewById(R.id.content)).setText("周六停电");
        click(sendAction(send));
        Backend.waitFor(() -> dialogText().contains("发布失败"));
        // A failed send keeps the screen open and stores nothing under the title 停电通知.
        assertFalse(send.isFinishing());
        assertNull(Backend.store().find("notification", "y05", "停电通知"));
    }

    @Test
    public void loadingMoreAppendsTheNextPage() {
        seedRoutineNotices();
        AnnouncementsActivity list = openAnnouncements();
        // 3 seeded plus 20 routine notices make 23, but the first page shows 20.
        Backend.waitFor(() -> notices(list).size() == 20);
        assertEquals("九月份考勤统计说明", notices(list).get(0).getY05());

        MaterialRefreshLayout refresh = (MaterialRefreshLayout) list.findViewById(R.id.refreshLayout);
        // all rows fit, so the list cannot scroll further and a pull up loads more
        layout(list.getWindow().getDecorView(), 20000);
        // A hand-made drag: down at y 19000, a small move to 18950, then up to 18400, 600 px
        // upward in all, and release. With every row visible, that pull loads the next page.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 19000, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 18950, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 18400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 18400, 0));
        // The three remaining rows are appended: the first row is unchanged and the last is 例行通知1,
        // the routine notice with the smallest g04.
        Backend.waitFor(() -> notices(list).size() == 23);
        assertEquals("九月份考勤统计说明", notices(list).get(0).getY05());
        assertEquals("例行通知1", notices(list).get(22).getY05());
    }

    @Test
    public void aLoadMoreThatFailedIsLoadedByTheNextPull() {
        seedRoutineNotices();
        AnnouncementsActivity list = openAnnouncements();
        Backend.waitFor(() -> notices(list).size() == 20);
        layout(list.getWindow().getDecorView(), 20000);
        // a record the stand-in cannot read makes it answer HTTP 500
        Map<String, Object> broken = Backend.addUnreadable("notification", "y17");
        // A negative distance pulls upward to load more; this request meets the HTTP 500 and shows
        // 连接超时.
        pull(list, -600);
        Backend.waitFor(() -> "连接超时".equals(ShadowToast.getTextOfLatestToast()));

        // With the broken record gone, the list is laid out again and pulled once more; the page
        // that failed is loaded now, again giving 23 rows with 例行通知1 last.
        Backend.store().table("notification").remove(broken);
        layout(list.getWindow().getDecorView(), 20000);
        pull(list, -600);
        Backend.waitFor(() -> notices(list).size() == 23);
        assertEquals("例行通知1", notices(list).get(22).getY05());
    }

    @Test
    public void sentNoticesAreSearchedByCompilerAndDateAndShownInDetail() {
        Activity sent = openSentNotices();
        // Four sent notices, newest first; each row joins title, number, issuer, date and
        // compiler.
        assertEquals(4, sentRows(sent).size());
        assertEquals("公告通知：采购部例会通知 编号：GG-20191012-N004 签发人：王五 发布日期：2019-10-12 编制人：王五", sentRows(sent).get(0));

        click(sent.findViewById(R.id.topTitleRight));
        assertEquals(View.VISIBLE, sent.findViewById(R.id.linearSearch).getVisibility());
        ((EditText) sent.findViewById(R.id.expenseInputEtNamePeo)).setText("李四");
        // Searching by compiler 李四 closes the search bar and leaves his two notices in list order.
        click(sent.findViewById(R.id.goSearch));
        assertEquals(View.GONE, sent.findViewById(R.id.linearSearch).getVisibility());
        List<String> byLisi = sentRows(sent);
        assertEquals(2, byLisi.size());
        assertTrue(byLisi.get(0).startsWith("公告通知：九月份考勤统计说明 "));
        assertTrue(byLisi.get(1).startsWith("公告通知：安全生产月活动安排 "));

        // today as the first day: nothing was published since
        click(sent.findViewById(R.id.expenseInputEtNamePlace));
        // The date field opens a picker dialog; its 确定 button is found by text and sets today's
        // date.
        List<View> confirm = new ArrayList<View>();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定", confirm);
        click(confirm.get(0));
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), text(sent, R.id.expenseInputEtNamePlace));
        click(sent.findViewById(R.id.goSearch));
        // No notice was published on or after today, so the list is empty and empty_IV is shown.
        assertEquals(0, sentRows(sent).size());
        assertEquals(View.VISIBLE, sent.findViewById(R.id.empty_IV).getVisibility());

        // goCancel clears the compiler field and lists all four again.
        click(sent.findViewById(R.id.goCancel));
        assertEquals("", text(sent, R.id.expenseInputEtNamePeo));
        assertEquals(4, sentRows(sent).size());
        // View id 0 taps the whole row, which opens a detail dialog instead of a screen.
        clickIn(sent, R.id.recycleView, 2, 0);
        Dialog detail = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            // Several dialogs may have been shown; the last one containing queryProject1 is the
            // detail.
            if (shown.findViewById(R.id.queryProject1) != null) detail = shown;
        }
        View fields = detail.getWindow().getDecorView();
        // The detail fields are filled asynchronously; a non-empty queryProject1 means the reply
        // has been shown.
        Backend.waitFor(() -> ((TextView) fields.findViewById(R.id.queryProject1)).length() > 0);
        // All visible field texts of the dialog in layout order, joined by spaces, with the
        // receivers comma separated.
        assertEquals("关于国庆节放假的通知 GG-20190925-N002 2019-09-25 20:00:00 2019-09-25 张三 张三 李四,王五,孙七 通知 "
                + "国庆节放假时间为10月1日至7日，请各部门做好值班安排。 通知", texts(fields).trim());
        click(fields.findViewById(R.id.closeRelative));
        assertFalse(detail.isShowing());
    }

    // --- helpers ---

    /** The announcements from the Work tab's entry of the main screen (signed in). */
    /** Twenty older notices, so the seeded ones and these fill more than one page. */
    private static void seedRoutineNotices() {
        // g04 grows with i, so the twenty records differ and 例行通知1 has the smallest value; read
        // and y21 are empty and y17 is P001.
        for (int i = 1; i <= 20; i++) {
            Map<String, Object> n = new LinkedHashMap<String, Object>();
            n.put("y05", "例行通知" + i);
            n.put("y06", "第" + i + "条");
            n.put("y21", "");
            n.put("g04", String.valueOf(1500000000000L + i));
            n.put("y17", "P001");
            n.put("read", "");
            Backend.store().insert("notification", n);
        }
    }

    /**
     * The main screen's click_engineer entry starts the announcements list, which is opened from
     * that intent.
     */
    private static AnnouncementsActivity openAnnouncements() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.click_engineer));
        return (AnnouncementsActivity) open(shadowOf(main).getNextStartedActivity());
    }

    /** The sent notices from the Mine tab's 公告 entry. */
    private static Activity openSentNotices() {
        // Page 5 of the pager holds the announcements entry; idling lets the page be built before
        // the click.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(5);
        shadowOf(Looper.getMainLooper()).idle();
        click(main.findViewById(R.id.announcements));
        return open(shadowOf(main).getNextStartedActivity());
    }

    /** The sent notices' rows once the reply has been handled. */
    private static List<String> sentRows(Activity sent) {
        // Rows are read only after the latest dialog has closed. A missing adapter yields an empty
        // list instead of an error.
        Backend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        RecyclerView list = (RecyclerView) sent.findViewById(R.id.recycleView);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            rows.add(row(list, i));
        }
        return rows;
    }

    /** The announcements the list holds once the reply has been handled. */
    private static List<NotifiListBean.DataBean> notices(AnnouncementsActivity list) {
        // Reads the adapter's data list, not the views, so rows off screen are counted too.
        Backend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return ((AnnouncementsAdapter) ((RecyclerView) list.findViewById(R.id.recycleView)).getAdapter()).getData();
    }

    /**
     * Strips the " 查看" label that each list row shows.
     */
    private static String row(AnnouncementsActivity list, int position) {
        return row(list, R.id.recycleView, position).replace(" 查看", "");
    }

    private static String row(Activity screen, int listId, int position) {
        return row(screen.findViewById(listId), position);
    }

    /** The row's texts as the list shows them (the list itself, or the first list inside the view). */
    private static String row(View view, int position) {
        // A RecyclerView is read directly; any other view is searched for its recyclerView child,
        // as in a pager page's view.
        RecyclerView list = view instanceof RecyclerView ? (RecyclerView) view : (RecyclerView) view.findViewById(R.id.recyclerView);
        RecyclerView.Adapter adapter = list.getAdapter();
        // A new holder is created and bound for the position, so any position can be read without
        // layout or scrolling.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return texts(holder.itemView).trim();
    }

    /** The position of the tree row that reads the text. */
    private static int rowOf(Activity select, String text) {
        // Compares whole row texts, so 李四 matches only a row that reads exactly 李四; a missing row
        // fails the test.
        RecyclerView tree = (RecyclerView) select.findViewById(R.id.rv_content);
        for (int i = 0; i < tree.getAdapter().getItemCount(); i++) {
            if (row(tree, i).equals(text)) return i;
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Depth first, in child order: a hidden view and everything under it add nothing; a TextView
     * adds its trimmed text and one space if it has any. So rows come out as "标题 内容 " and callers
     * trim the final space.
     */
    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().trim() + (((TextView) view).length() > 0 ? " " : "");
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /**
     * Measures at an exact 480 px width and the given height, then lays the view out there, so
     * lists create views for the rows that fit.
     */
    private static void layout(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, height);
    }

    /** Taps the row (id 0) or a view in it as the user does; returns the screen it started, if any. */
    private static Intent clickIn(Activity screen, int listId, int position, int viewId) {
        // Scrolls to the position and lays the list out 4000 px tall, so a holder exists for the
        // row before it is tapped.
        RecyclerView list = (RecyclerView) screen.findViewById(listId);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        click(viewId == 0 ? row : row.findViewById(viewId));
        // The intent of any screen the tap started, or null when it started none.
        return shadowOf(screen).getNextStartedActivity();
    }

    /** The title bar's 发送 action. */
    private static View sendAction(Activity send) {
        // The title bar's 发送 action is found by its text; if none matches, get(0) throws.
        List<View> found = new ArrayList<View>();
        find(send.findViewById(R.id.mTitleBar), "发送", found);
        return found.get(0);
    }

    /**
     * Collects every TextView whose text is exactly the given one, searching child groups depth
     * first.
     */
    private static void find(View view, String text, List<View> found) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Empty when no dialog exists or the latest one has closed; otherwise its visible texts,
        // trimmed.
        return dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView()).trim();
    }
}
