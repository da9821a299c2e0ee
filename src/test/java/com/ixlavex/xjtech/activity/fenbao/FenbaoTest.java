/*
 * Covers the subcontract screens through the UI and the Backend store: each test resets the store,
 * signs in and builds a list screen. It then follows the screens that list starts through
 * next(...), polling with Backend.waitFor for results that arrive asynchronously. Row actions go
 * through open(rows, i) and tap(dialog, label), so menus and confirmations are reached by their
 * labels. uploadAPicture and shows are public static for use outside this class, and
 * uploadAPicture ends by reopening the row's detail and picture screens to count the pictures.
 */
package com.ixlavex.xjtech.activity.fenbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ixlavex.xjtech.testing.Screens.click;
import static com.ixlavex.xjtech.testing.Screens.find;
import static com.ixlavex.xjtech.testing.Screens.idle;
import static com.ixlavex.xjtech.testing.Screens.next;
import static com.ixlavex.xjtech.testing.Screens.open;
import static com.ixlavex.xjtech.testing.Screens.rows;
import static com.ixlavex.xjtech.testing.Screens.tap;
import static com.ixlavex.xjtech.testing.Screens.text;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.MainActivity;
import com.ixlavex.xjtech.adapter.SelectedMediaAdapter;
import com.ixlavex.xjtech.testing.Backend;
import com.ixlavex.xjtech.utils.UtilsNetwork;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.yinglan.alphatabs.AlphaTabsIndicator;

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
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;

/**
 * Subcontracts against the back-end stand-in: from the department tab to the list, adding one with
 * a subcontractor picked from the list, editing, submitting for approval and removing it; then
 * the approval screen's two approvers; a picture uploaded from the row menu (shared with the
 * general and purchase contracts' tests).
 */
@RunWith(RobolectricTestRunner.class)
public class FenbaoTest {

    @Before
    public void setUp() {
        // Each test starts from the seeded tables as the same signed-in user;
        // bothApproversPassASubcontractInTurn switches user partway through.
        Backend.reset();
        Backend.signIn("zhangsan");
    }

    @Test
    public void theDepartmentTabOpensEntryAndApproval() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AlphaTabsIndicator) main.findViewById(R.id.alphaIndicator)).getTabView(2).performClick();
        for (String[] item : new String[][]{{"分包合同录入", SingleBaoActivity.class.getName()}, {"分包合同审批", SingleBaoSHActivity.class.getName()}}) {
            // The grid fills asynchronously, so each label is awaited before it is looked up.
            Backend.waitFor(() -> find(main.getWindow().getDecorView(), item[0]) != null);
            View view = find(main.getWindow().getDecorView(), item[0]);
            while (!view.hasOnClickListeners()) view = (View) view.getParent();
            click(view);
            // Only the started intent's class is checked; the screens themselves are not built.
            assertEquals(item[1], shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void addEditSubmitAndRemoveASubcontract() {
        SingleBaoActivity list = Robolectric.buildActivity(SingleBaoActivity.class).setup().get();
        // Waits for the three seeded subcontracts; row 0 is FB001.
        RecyclerView rows = rows(list, 3);
        shows(rows.getChildAt(0), "工程名称：信捷科技园一期", "合同编号：FB-2019-001", "分包商：南京宏达劳务有限公司", "合同金额：350000",
                "提交状态：未提交", "审批状态：未审批", "签约状态：未签约");

        // add: the toolbar's 添加, a project, a work type, a subcontractor from its list
        click(list.findViewById(R.id.topTitleRight));
        tap(ShadowDialog.getLatestDialog(), "添加");
        SingleBaoAddOrEdit form = next(list, SingleBaoAddOrEdit.class);
        // Project and work-type lists come from separate requests, so both counts, 3 and 4, are
        // awaited before any selection; project position 2 is the one checked through y02, y12 and
        // y06 below.
        Backend.waitFor(() -> ((Spinner) form.findViewById(R.id.baoAddType3)).getCount() == 3
                && ((Spinner) form.findViewById(R.id.baoAddType6)).getCount() == 4);
        ((Spinner) form.findViewById(R.id.baoAddType3)).setSelection(2);
        ((Spinner) form.findViewById(R.id.baoAddType6)).setSelection(3);
        ((Spinner) form.findViewById(R.id.baoAddType1)).setSelection(2);
        ((EditText) form.findViewById(R.id.baoAddMonSma)).setText("88000");
        // inquirySearch1 opens the subcontractor picker; tapping its third entry, BD003, finishes
        // the picker and fills the form.
        click(form.findViewById(R.id.inquirySearch1));
        PeopleChoicedList people = next(form, PeopleChoicedList.class);
        RecyclerView subcontractors = rows(people, 3);
        // A picker row's text starts with its 1-based number, so the third row reads 3、.
        assertEquals("3、\n分包商名字：无锡恒信劳务有限公司\n银行账号：6228000030009012\n银行名字：中国农业银行无锡分行\n联系电话：13900000303\n",
                text(subcontractors.getChildAt(2)));
        subcontractors.getChildAt(2).performClick();
        assertTrue(people.isFinishing());
        click(form.findViewById(R.id.carGoPay));
        Backend.waitFor(form::isFinishing);
        rows = rows(list, 4);
        // The new contract is appended after the three seeds, at index 3. y07 holds "2", the
        // position picked in baoAddType1, which the edit form later shows as 月结.
        Map<String, Object> added = Backend.store().table("subcontract").get(3);
        assertEquals("滨江花园住宅", added.get("y02"));
        assertEquals("PRJ002", added.get("y12"));
        assertEquals("建邺区滨江大道66号", added.get("y06"));
        assertEquals("瓦工", added.get("y05"));
        assertEquals("2", added.get("y07"));
        assertEquals("BD003", added.get("y04lid"));
        assertEquals("中国农业银行无锡分行", added.get("y13"));
        // The contract code is generated on save, so it is read back from the stored row.
        shows(rows.getChildAt(3), "工程名称：滨江花园住宅", "合同编号：" + added.get("y01"), "分包商：无锡恒信劳务有限公司", "合同金额：88000", "提交状态：未提交");

        // edit: the form comes back filled (the project and work type spinners only when their lists came
        // back before the contract: the requests run side by side), the amount changes
        tap(open(rows, 3), "编辑");
        SingleBaoAddOrEdit edit = next(list, SingleBaoAddOrEdit.class);
        // The amount field fills only once the contract has loaded, so waiting for 88000 also puts
        // the 月结 check after that load.
        Backend.waitFor(() -> "88000".equals(((EditText) edit.findViewById(R.id.baoAddMonSma)).getText().toString()));
        assertEquals("月结", ((Spinner) edit.findViewById(R.id.baoAddType1)).getSelectedItem());
        ((EditText) edit.findViewById(R.id.baoAddMonSma)).setText("90000");
        click(edit.findViewById(R.id.carGoPay));
        Backend.waitFor(edit::isFinishing);
        Backend.waitFor(() -> text(rows(list, 4).getChildAt(3)).contains("合同金额：90000"));
        // added is the map fetched before the edit, so these checks hold only if the store changes
        // that row in place; the subcontractor link stays BD003 through the edit.
        assertEquals("90000", added.get("y03"));
        assertEquals("BD003", added.get("y04lid"));

        // submit for approval; a submitted contract can't be removed
        tap(open(rows(list, 4), 3), "提交审批");
        // Submitting asks for confirmation; once it goes through, the submit and approval states
        // change together.
        tap(ShadowDialog.getLatestDialog(), "确定");
        Backend.waitFor(() -> text(rows(list, 4).getChildAt(3)).contains("提交状态：已提交") && text(rows(list, 4).getChildAt(3)).contains("审批状态：审批中"));
        tap(open(rows(list, 4), 3), "删除");
        // A submitted contract refuses 删除 with a toast and stays in the list.
        assertEquals("已提交不可删除", ShadowToast.getTextOfLatestToast());
        // Row 1 is a seed already under approval, so submitting it again is refused.
        tap(open(rows(list, 4), 1), "提交审批");
        assertEquals("不可重复审批", ShadowToast.getTextOfLatestToast());

        // remove an unsubmitted one
        tap(open(rows(list, 4), 0), "删除");
        tap(ShadowDialog.getLatestDialog(), "确定");
        rows(list, 3);
        assertNull(Backend.store().find("subcontract", "lid", "FB001"));
    }

    @Test
    public void bothApproversPassASubcontractInTurn() {
        SingleBaoSHActivity list = Robolectric.buildActivity(SingleBaoSHActivity.class).setup().get();
        // Row 2 of the approval list is FB003.
        tap(open(rows(list, 3), 2), "审批");
        SingleBaoIWantAudit audit = next(list, SingleBaoIWantAudit.class);
        // Both the step list and the approver name must be loaded before any submit is tried.
        Backend.waitFor(() -> ((RecyclerView) audit.findViewById(R.id.recyclerViewMa)).getAdapter() != null
                && approver(audit) != null);
        idle();
        // a refusal needs an opinion
        audit.findViewById(R.id.radioRefuse).performClick();
        click(audit.findViewById(R.id.carGoPay));
        assertEquals("审核意见不能为空", ShadowToast.getTextOfLatestToast());
        // Agreeing needs no opinion; the first approver's pass stores y19 as "1".
        audit.findViewById(R.id.radioAgree).performClick();
        click(audit.findViewById(R.id.carGoPay));
        Backend.waitFor(audit::isFinishing);
        assertEquals("1", Backend.store().find("subcontract", "lid", "FB003").get("y19"));

        // the second step is 李四's
        SingleBaoIWantAudit again = Robolectric.buildActivity(SingleBaoIWantAudit.class,
                new Intent().putExtra("lidNeed", "FB003").putExtra("jumpWhich", "Single")).setup().get();
        // Clicks inside the wait because the screen accepts a submit only after its data loads;
        // the current user has already passed, so the next step refuses them.
        Backend.waitFor(() -> { click(again.findViewById(R.id.carGoPay));
            return "不是当前审批人,无法审批".equals(ShadowToast.getTextOfLatestToast()); });
        // Switching the signed-in user before building a fresh screen makes the second approver
        // the current one.
        Backend.signIn("lisi");
        SingleBaoIWantAudit second = Robolectric.buildActivity(SingleBaoIWantAudit.class,
                new Intent().putExtra("lidNeed", "FB003").putExtra("jumpWhich", "Single")).setup().get();
        // A pass by the second approver moves y19 to "2", and the list screen built at the start
        // must then show the row as approved.
        Backend.waitFor(() -> { click(second.findViewById(R.id.carGoPay));
            return second.isFinishing(); });
        Backend.waitFor(() -> "2".equals(Backend.store().find("subcontract", "lid", "FB003").get("y19")));
        Backend.waitFor(() -> text(rows(list, 3).getChildAt(2)).contains("审批状态：已审批"));
    }

    @Test
    public void aPictureIsUploadedFromTheRowMenu() throws Exception {
        // Waits for three rows and uses row 1's menu.
        uploadAPicture(Robolectric.buildActivity(SingleBaoActivity.class).setup().get(), 3, 1, SingleBaoPhotoUpload.class, SingleBaoDetail.class);
    }

    /**
     * The row's 上传照片: nothing picked is refused; a picture from the picker is uploaded, the screen
     * closes, and the row's detail and the picture screen opened to look both list it (listImg, queryPhoto).
     */
    public static void uploadAPicture(Activity list, int rows, int row, Class<? extends Activity> upload, Class<? extends Activity> detail) throws Exception {
        // rows is the row count to wait for and row is the position whose menu is opened; upload
        // and detail are the screens that 上传照片 and 查看合同记录详情 start.
        tap(open(rows(list, rows), row), "上传照片");
        Activity photos = next(list, upload);
        // The picture screen's lidNeed extra names the contract, and stored pictures link to it
        // through y03; counting first lets the later check hold whatever the seed already had.
        String lid = photos.getIntent().getStringExtra("lidNeed");
        int before = Backend.store().findAll("contractPicture", "y03", lid).size();
        click(photos.findViewById(R.id.topTitleRight));
        assertEquals("未选择图片!", ShadowToast.getTextOfLatestToast());

        RecyclerView grid = photos.findViewById(R.id.picRecyclerView);
        Backend.waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        // Clicking the first tile's fiv view starts the picker for a result; the test answers that
        // request itself instead of running the picker.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fiv).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(photos).getNextStartedActivityForResult();
        // A real 40 by 30 JPEG is written to the cache so the upload has file bytes to store.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "contract.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<LocalMedia> media = new ArrayList<LocalMedia>();
        media.add(new LocalMedia(file.getPath(), 0, 1, "image/jpeg"));
        // The result carries the chosen media list under the picker's EXTRA_RESULT key.
        shadowOf(photos).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra(PictureSelectorActivity.EXTRA_RESULT, media));
        // past the app's three-second guard against repeated taps
        java.lang.reflect.Field last = UtilsNetwork.class.getDeclaredField("lastCheckTime");
        last.setAccessible(true);
        // lastCheckTime is static, so the field is set with a null target.
        last.setLong(null, 0L);
        click(photos.findViewById(R.id.topTitleRight));
        Backend.waitFor(photos::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The new picture is appended, so it sits at index before among the contract's pictures,
        // and its y01 must name a non-empty stored file.
        assertEquals(before + 1, Backend.store().findAll("contractPicture", "y03", lid).size());
        assertTrue(Backend.store().file((String) Backend.store().findAll("contractPicture", "y03", lid).get(before).get("y01")).length > 0);

        // Both the detail screen and the picture screen opened with only lidNeed must list before
        // + 1 pictures.
        tap(open(rows(list, rows), row), "查看合同记录详情");
        pictures(next(list, detail), before + 1);
        pictures(Robolectric.buildActivity(upload, new Intent().putExtra("lidNeed", lid)).setup().get(), before + 1);
    }

    /** Waits until the screen's picture grid holds n pictures (and no add tile). */
    private static void pictures(Activity screen, int n) {
        RecyclerView grid = screen.findViewById(R.id.picRecyclerView);
        Backend.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == n
                && grid.getAdapter().getItemViewType(n - 1) == SelectedMediaAdapter.TYPE_ITEM);
    }

    public static void shows(View view, String... lines) {
        String text = text(view);
        // Each line must be followed by a newline in the view's text, so 合同金额：88000 does not match
        // a row reading 合同金额：880000; a failure prints the whole text.
        for (String line : lines) assertTrue(text + " lacks " + line, text.contains(line + "\n"));
    }

    /** The approver the screen got from approveUser; submitting waits for it. */
    private static String approver(SingleBaoIWantAudit audit) throws Exception {
        // approverName is private, so it is read by reflection.
        java.lang.reflect.Field field = SingleBaoIWantAudit.class.getDeclaredField("approverName");
        field.setAccessible(true);
        String name = (String) field.get(audit);
        // An empty name counts as not loaded, so a wait on this keeps polling.
        return name == null || name.isEmpty() ? null : name;
    }
}
