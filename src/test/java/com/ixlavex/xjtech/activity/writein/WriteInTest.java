/*
 * Robolectric tests drive the arrival-note screens (entry lists, note detail, material dialogs,
 * payee picker, picture upload and approval) against the in-memory Backend, signed in as zhangsan
 * unless a test switches user. Each test builds an activity, uses rows() to wait until an
 * asynchronously loaded list has bound its rows, and acts through the Screens helpers or direct
 * clicks. It then checks the latest toast or the records in Backend.store(). The private helpers
 * find the long-press menu and the material dialog, and flatten a view's text so one contains()
 * can match any label in a row or a whole list.
 */
package com.ixlavex.xjtech.activity.writein;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.ixlavex.xjtech.testing.Screens.click;
import static com.ixlavex.xjtech.testing.Screens.drag;
import static com.ixlavex.xjtech.testing.Screens.next;
import static com.ixlavex.xjtech.testing.Screens.pickPicture;
import static com.ixlavex.xjtech.testing.Screens.submit;
import static com.ixlavex.xjtech.testing.Screens.tapModule;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.MainActivity;
import com.ixlavex.xjtech.activity.goodaudit.GoodAuditActivity;
import com.ixlavex.xjtech.activity.goodaudit.GoodAuditMaterialList;
import com.ixlavex.xjtech.activity.goodaudit.IWantAuditActivity;
import com.ixlavex.xjtech.testing.Backend;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

/**
 * Arrival notes (到货单录入) and their audit (到货单审核) as zhangsan sees them on project PRJ001
 * (seed: the shipped orders CG-2019-102 and DH-2019-001 to enter, DH-2019-003 entered and waiting
 * for zhangsan and lisi).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class WriteInTest {

    /**
     * Runs before every test; several tests remove or overwrite stored rows, so this restores the
     * seed each time.
     */
    @Before
    public void setUp() {
        // Reset comes before sign-in so that the signed-in user is set on the fresh state; a test
        // that later signs in as lisi changes only that test.
        Backend.reset();
        Backend.signIn("zhangsan");
    }

    @Test
    public void departmentTabOpensArrivalNotesAndTheirAudit() {
        // setup() runs create, start and resume, so the module grid is laid out before tapModule
        // looks up its labels.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // tapModule returns the activity the tap started, so each module is checked only by the
        // type of screen it opens.
        assertTrue(tapModule(main, R.id.gridV4, "到货单录入") instanceof WriteInActivity);
        assertTrue(tapModule(main, R.id.gridV6, "到货单审核") instanceof GoodAuditActivity);
    }

    /** Entering a note (PurcharTest follows one from its material order) checks its fees, materials and quantities. */
    @Test
    public void anArrivalNoteNeedsItsFeesAndEveryMaterialsQuantities() {
        WriteInActivity notes = Robolectric.buildActivity(WriteInActivity.class).setup().get();
        // FragWriteInNo.instance is read only after setup(), and rows waits until both to-enter
        // notes are bound, so getChildAt(0) and getChildAt(1) have views.
        RecyclerView toEnter = rows(FragWriteInNo.instance.mRecyclerView, 2);
        assertTrue(text(toEnter.getChildAt(0)).contains("单据编号：CG-2019-102") && text(toEnter.getChildAt(0)).contains("验收状态：已发货"));
        assertTrue(text(toEnter.getChildAt(1)).contains("单据编号：DH-2019-001"));
        // The entered list is awaited too, so neither fragment is still loading when the detail
        // screen opens.
        rows(FragWriteInHad.instance.mRecyclerView, 1);

        // Row 1 is DH-2019-001, so the detail that opens is the one whose materials the rest of
        // the test edits.
        toEnter.getChildAt(1).performClick();
        WriteInDetailNo detail = next(notes, WriteInDetailNo.class);
        // The detail fills in from a request, so the header fields are asserted only after the
        // supplier name has arrived.
        Backend.waitFor(() -> "南京钢材贸易有限公司".equals(detail.writeInSupply.getText().toString()));
        assertEquals("DH-2019-001", detail.writeInCode.getText().toString());
        assertEquals("信捷科技园一期", detail.writeInProjectName.getText().toString());
        assertEquals("王五", detail.writeInSupplyName.getText().toString());
        RecyclerView materials = rows(detail.mRecyclerViewCL, 2);
        assertTrue(text(materials.getChildAt(0)).contains("螺纹钢/HRB400 Φ16"));

        // An empty freight is refused on the screen itself, so the toast is there at once with no
        // wait.
        detail.writeInMoneySend.setText("");
        submit(detail.topTitleRight);
        assertEquals("请输入运费！", ShadowToast.getTextOfLatestToast());
        detail.writeInMoneySend.setText("300");
        submit(detail.topTitleRight);
        // With freight 300 the save goes to the backend and comes back refused because no material
        // is saved yet, so it is awaited.
        Backend.waitFor(() -> "还有材料未保存".equals(ShadowToast.getTextOfLatestToast()));
        // y36 of the order still reads "0", which shows that the refused save left the order
        // record as it was.
        assertEquals("0", Backend.store().find("purchaseOrder", "lid", "WS001").get("y36"));

        // more than ordered is refused, then 9 of 10 arrive and 1 goes back
        Dialog dialog = openMaterial(materials, 0, "10");
        ((EditText) dialog.findViewById(R.id.queryNumArrive)).setText("11");
        // The dialog showed 10 ordered, so 11 arrived is refused before anything is sent.
        dialog.findViewById(R.id.goSubmit).performClick();
        assertEquals("到货数量不能大于下单数量", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.queryNumArrive)).setText("9");
        ((EditText) dialog.findViewById(R.id.queryNumBack)).setText("1");
        ((EditText) dialog.findViewById(R.id.queryTips)).setText("一吨锈蚀退回");
        // 9 arrived plus 1 returned makes 10, which equals the ordered amount, so this submit goes
        // through.
        dialog.findViewById(R.id.goSubmit).performClick();
        Backend.waitFor(() -> "螺纹钢材料已提交".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> m = Backend.store().find("orderMaterial", "lid", "WM001");
        // y25 and y28 hold the 9 and 1 typed into the two fields, and y23 holds the 0.03 tax point
        // that openMaterial waited for.
        assertEquals("9", m.get("y25"));
        assertEquals("1", m.get("y28"));
        assertEquals("0.03", m.get("y23"));
        assertEquals("37800", m.get("y26"));
    }

    /** A lone "." in the extra fee counts as nothing, and a fee of 0.1 adds 0.1 to the total. */
    @Test
    public void theExtraFeeCountsInTheTotalsAsTyped() {
        // The extras intentLid and intentCode open the detail for WS001 directly, without going
        // through the notes list.
        WriteInDetailNo detail = Robolectric.buildActivity(WriteInDetailNo.class,
                new Intent().putExtra("intentLid", "WS001").putExtra("intentCode", "DH-2019-001")).setup().get();
        Backend.waitFor(() -> "南京钢材贸易有限公司".equals(detail.writeInSupply.getText().toString()));
        String total = detail.writeInPriceTTT.getText().toString();
        // The total is recomputed as the extra fee is typed; a lone "." must parse as zero and
        // leave the total unchanged.
        detail.writeInJia.setText(".");
        assertEquals(total, detail.writeInPriceTTT.getText().toString());
        detail.writeInJia.setText("0.1");
        // BigDecimal is used on both sides so the expected text matches exactly; a total of 100,
        // for example, must become 100.1 rather than a binary double such as 100.09999.
        assertEquals(new BigDecimal(total).add(new BigDecimal("0.1")).toString(), detail.writeInPriceTTT.getText().toString());
    }

    /** A note with materials still unsaved is not saved, so its picture is not sent and the screen stays. */
    @Test
    public void aNoteThatIsNotSavedSendsNoPicture() throws Exception {
        WriteInDetailNo detail = Robolectric.buildActivity(WriteInDetailNo.class,
                new Intent().putExtra("intentLid", "WS001").putExtra("intentCode", "DH-2019-001")).setup().get();
        // The first picture slot must be bound too, because the test taps it next.
        Backend.waitFor(() -> "南京钢材贸易有限公司".equals(detail.writeInSupply.getText().toString())
                && detail.picRecyclerViewW.findViewHolderForAdapterPosition(0) != null);
        // Tapping the slot starts the picture picker for a result, which
        // getNextStartedActivityForResult picks up below.
        detail.picRecyclerViewW.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fiv).performClick();
        // A real 40×30 JPEG is written to the cache, so the picked media points at a file that
        // exists.
        File file = new File(detail.getCacheDir(), "note.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<LocalMedia> media = new ArrayList<LocalMedia>();
        media.add(new LocalMedia(file.getPath(), 0, 1, "image/jpeg"));
        // The result goes back with the intent that was started, so the activity sees it as its
        // own request and adds the picture.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(PictureSelectorActivity.EXTRA_RESULT, media));
        submit(detail.topTitleRight);
        // The save is finished, whatever its outcome, once no progress dialog is showing, so the
        // assertions below do not race it.
        Backend.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof ProgressDialog && d.isShowing()) return false;
            }
            return true;
        });
        assertEquals("还有材料未保存", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
        // No orderPicture row refers to WS001: the picture is uploaded only after a successful
        // save.
        assertTrue(Backend.store().findAll("orderPicture", "y03", "WS001").isEmpty());
    }

    @Test
    public void leavingTheNotesRightAfterAPullIsSafe() {
        // The controller is kept so the test can drive pause, stop and destroy itself.
        ActivityController<WriteInActivity> notes = Robolectric.buildActivity(WriteInActivity.class).setup();
        rows(FragWriteInNo.instance.mRecyclerView, 2);
        rows(FragWriteInHad.instance.mRecyclerView, 1);
        // Both lists are pulled, in opposite directions, so refreshes or loads are pending when
        // the activity is torn down right after.
        drag(FragWriteInNo.instance.mRefreshLayout, 400);
        drag(FragWriteInHad.instance.mRefreshLayout, -400);
        notes.pause().stop().destroy();
        // Idling the main looper for three seconds runs any delayed callbacks after destroy; the
        // test passes if none of them throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void anEnteredNoteOpensWithItsFeesAndOneRefusalRefusesIt() {
        WriteInActivity notes = Robolectric.buildActivity(WriteInActivity.class).setup().get();
        // The entered list's only row is DH-2019-003, and its detail opens in the read-only
        // WriteInDetail.
        rows(FragWriteInHad.instance.mRecyclerView, 1).getChildAt(0).performClick();
        WriteInDetail done = next(notes, WriteInDetail.class);
        // The freight loads asynchronously, so the code is checked only once "200" is shown.
        Backend.waitFor(() -> "200".equals(done.writeInMoneySend.getText().toString()));
        assertEquals("DH-2019-003", done.writeInCode.getText().toString());

        // lisi signs in before the approval screen is built, so that screen loads and submits as
        // lisi.
        Backend.signIn("lisi");
        IWantAuditActivity lisi = Robolectric.buildActivity(IWantAuditActivity.class,
                new Intent().putExtra("indent15Lid", "WS003")).setup().get();
        // Row 1 is refused; the assertion on WA002 below shows which approval that row stands for.
        RecyclerView lines = rows(list(lisi.getWindow().getDecorView()), 2);
        lines.getChildAt(1).findViewById(R.id.radioRefuse).performClick();
        click(lisi.findViewById(R.id.goSubmit));
        // The refusal is sent asynchronously; the order's y50 turning to the not-passed text marks
        // the end.
        Backend.waitFor(() -> "审核未通过".equals(Backend.store().find("purchaseOrder", "lid", "WS003").get("y50")));
        assertEquals("0", Backend.store().find("orderApproval", "lid", "WA002").get("y15"));
    }

    /** lisi's stored refusal and remark, bound after zhangsan's row, are not what zhangsan sends. */
    @Test
    public void anApproverSendsTheirOwnResultBesideAnotherApproversRefusal() {
        // WA002 is preset to a refusal with a remark, so the approval screen binds that row with
        // those stored values.
        Backend.store().find("orderApproval", "lid", "WA002").put("y15", "0");
        Backend.store().find("orderApproval", "lid", "WA002").put("y16", "数量不符");
        Robolectric.buildActivity(GoodAuditActivity.class).setup();
        IWantAuditActivity approvers = Robolectric.buildActivity(IWantAuditActivity.class,
                new Intent().putExtra("indent15Lid", "WS003")).setup().get();
        rows(list(approvers.getWindow().getDecorView()), 2);
        click(approvers.findViewById(R.id.goSubmit));
        // zhangsan submits without touching any row, so WA001 must carry the default result and an
        // empty remark, not WA002's refusal.
        Backend.waitFor(() -> "1".equals(Backend.store().find("orderApproval", "lid", "WA001").get("y14")));
        assertEquals("1", Backend.store().find("orderApproval", "lid", "WA001").get("y15"));
        assertEquals("", Backend.store().find("orderApproval", "lid", "WA001").get("y16"));
    }

    @Test
    public void onlyAnApproverOfTheNoteMaySubmit() {
        // With WA001 gone, zhangsan is no approver of WS003 and only WA002's line is listed.
        Backend.store().table("orderApproval").remove(Backend.store().find("orderApproval", "lid", "WA001"));
        IWantAuditActivity approvers = Robolectric.buildActivity(IWantAuditActivity.class,
                new Intent().putExtra("indent15Lid", "WS003")).setup().get();
        rows(list(approvers.getWindow().getDecorView()), 1);
        click(approvers.findViewById(R.id.goSubmit));
        assertEquals("不是当前审批人！", ShadowToast.getTextOfLatestToast());
        // WA002's y14 stays "0", so the refused submit changed nothing.
        assertEquals("0", Backend.store().find("orderApproval", "lid", "WA002").get("y14"));
    }

    @Test
    public void theLongPressMenusOpenANotesMaterials() {
        // 到货单材料 is hidden in both menus, as written; its own listener still opens the list
        WriteInActivity notes = Robolectric.buildActivity(WriteInActivity.class).setup().get();
        // The menu comes from row 1, DH-2019-001; the hidden entry is clicked anyway to reach its
        // listener.
        Dialog menu = menu(rows(FragWriteInNo.instance.mRecyclerView, 2), 1);
        assertEquals(View.GONE, menu.findViewById(R.id.open_album).getVisibility());
        menu.findViewById(R.id.open_album).performClick();
        WriteInMaterialList list = next(notes, WriteInMaterialList.class);
        RecyclerView materials = rows(list.mRecyclerView, 2);
        // text() of the whole list is used for the second material's ordered amount of 5, found in
        // whichever row shows it.
        assertTrue(text(materials.getChildAt(0)).contains("名称：螺纹钢") && text(materials).contains("采购数量：5"));
        Dialog dialog = openMaterial(materials, 0, "10");
        // The arrival field was left empty, so the submit is refused with the empty-quantity
        // toast.
        dialog.findViewById(R.id.goSubmit).performClick();
        assertEquals("到货数量不能为空", ShadowToast.getTextOfLatestToast());
        dialog = openMaterial(materials, 0, "10");
        ((EditText) dialog.findViewById(R.id.queryNumArrive)).setText("8");
        ((EditText) dialog.findViewById(R.id.queryNumBack)).setText("3");
        dialog.findViewById(R.id.goSubmit).performClick();
        // 8 arrived plus 3 returned is 11, more than the 10 ordered, so the sum check refuses it.
        assertEquals("数量之和不能大于下单数量", ShadowToast.getTextOfLatestToast());
        dialog = openMaterial(materials, 0, "10");
        ((EditText) dialog.findViewById(R.id.queryNumArrive)).setText("9");
        dialog.findViewById(R.id.goSubmit).performClick();
        // 9 arrived with nothing returned stays within 10 and is accepted.
        Backend.waitFor(() -> "已提交".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("9", Backend.store().find("orderMaterial", "lid", "WM001").get("y25"));

        // an audited note's materials, and one whose materials are gone
        Backend.store().find("orderApproval", "lid", "WA001").put("y14", "1");
        GoodAuditActivity audit = Robolectric.buildActivity(GoodAuditActivity.class).setup().get();
        RecyclerView had = rows(list(com.ixlavex.xjtech.activity.goodaudit.FragGoodAuditHad.instance.getView()), 1);
        menu(had, 0).findViewById(R.id.open_album).performClick();
        GoodAuditMaterialList checked = next(audit, GoodAuditMaterialList.class);
        RecyclerView lines = rows(list(checked.getWindow().getDecorView()), 1);
        assertTrue(text(lines).contains("采购数量：10") && text(lines).contains("采购单价：4200"));
        lines.getChildAt(0).performClick();
        // The line's detail dialog shows its money once loaded; 42000 matches the row's ordered 10
        // at unit price 4200.
        Dialog detail = shown(R.id.queryArriveMoney);
        Backend.waitFor(() -> "42000".equals(((TextView) detail.findViewById(R.id.queryArriveMoney)).getText().toString()));
        assertEquals("信捷科技园一期", ((TextView) detail.findViewById(R.id.queryProName)).getText().toString());
        // Removing WM004 leaves the note with no materials, so the reopened list binds zero rows
        // and shows the empty image.
        Backend.store().table("orderMaterial").remove(Backend.store().find("orderMaterial", "lid", "WM004"));
        menu(had, 0).findViewById(R.id.open_album).performClick();
        GoodAuditMaterialList empty = next(audit, GoodAuditMaterialList.class);
        rows(list(empty.getWindow().getDecorView()), 0);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty_IV).getVisibility());
    }

    @Test
    public void theFeesPayeeIsChosenFromTheProjectsPeople() {
        WriteInDetailNo detail = Robolectric.buildActivity(WriteInDetailNo.class,
                new Intent().putExtra("intentLid", "WS001").putExtra("intentCode", "DH-2019-001")).setup().get();
        // inquirySearch2 opens the payee picker; choosing row 1 closes it and writes the name and
        // WP002 into remark2.
        click(detail.inquirySearch2);
        WriteInPersonBX people = next(detail, WriteInPersonBX.class);
        RecyclerView payees = rows(list(people.getWindow().getDecorView()), 2);
        assertTrue(text(payees.getChildAt(1)).contains("人员名称：李师傅") && text(payees).contains("岗位名称：13700000001"));
        payees.getChildAt(1).performClick();
        assertTrue(people.isFinishing());
        assertEquals("李师傅", detail.writeInExpenseMove.getText().toString());
        assertEquals("WP002", detail.remark2);

        // a project without payees lists nobody
        Backend.store().table("writeInPayee").clear();
        click(detail.inquirySearch1);
        WriteInPersonBX none = next(detail, WriteInPersonBX.class);
        Backend.settle();
        RecyclerView empty = list(none.getWindow().getDecorView());
        // An empty list may leave the adapter unset or set with no items; either passes.
        assertTrue(empty.getAdapter() == null || empty.getAdapter().getItemCount() == 0);
        // remark1 stays empty because nothing was picked from the empty list.
        assertEquals("", detail.remark1);
    }

    @Test
    public void aPictureIsAddedToANoteAndShown() throws Exception {
        WriteInActivity notes = Robolectric.buildActivity(WriteInActivity.class).setup().get();
        RecyclerView toEnter = rows(FragWriteInNo.instance.mRecyclerView, 2);
        // The menu's third entry opens the picture screen in add mode for row 1's note, WS001.
        menu(toEnter, 1).findViewById(R.id.open_Three).performClick();
        WriteInUploadAddEdit add = next(notes, WriteInUploadAddEdit.class);
        // Submitting with no picture chosen is refused on the screen, so the toast is there at
        // once.
        submit(add.topTitleRight);
        assertEquals("未选择图片!", ShadowToast.getTextOfLatestToast());
        pickPicture(add, add.picRecyclerView);
        submit(add.topTitleRight);
        // The screen finishes itself after a successful upload, which marks the end of the wait.
        Backend.waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        java.util.List<Map<String, Object>> pictures = Backend.store().findAll("orderPicture", "y03", "WS001");
        assertEquals(1, pictures.size());
        // The stored file is checked for bytes, so an empty upload would fail here.
        assertTrue(Backend.store().file((String) pictures.get(0).get("y01")).length > 0);

        // The fourth entry opens the same screen in view mode, titled to show pictures only, and
        // lists the one just added.
        menu(toEnter, 1).findViewById(R.id.open_Four).performClick();
        WriteInUploadAddEdit look = next(notes, WriteInUploadAddEdit.class);
        assertEquals("查看图片", look.topTitle.getText().toString());
        Backend.waitFor(() -> look.picRecyclerView.getAdapter().getItemCount() == 1
                && look.picRecyclerView.findViewHolderForAdapterPosition(0) != null);

        // a note deleted meanwhile takes no picture
        WriteInUploadAddEdit late = Robolectric.buildActivity(WriteInUploadAddEdit.class, new Intent()
                .putExtra("whichType", "EAdd").putExtra("lidNeed", "PO002").putExtra("whichWhich", "No")).setup().get();
        pickPicture(late, late.picRecyclerView);
        Backend.store().table("purchaseOrder").remove(Backend.store().find("purchaseOrder", "lid", "PO002"));
        submit(late.topTitleRight);
        Backend.waitFor(() -> "添加失败".equals(ShadowToast.getTextOfLatestToast()));
        // PO002 still has two picture rows after the failed add, so the upload wrote none.
        assertEquals(2, Backend.store().findAll("orderPicture", "y03", "PO002").size());
    }

    /** Long-presses a row for its menu. */
    private static Dialog menu(RecyclerView list, int row) {
        // The long press shows the row menu; checking its first entry's label makes sure the
        // latest dialog is that menu.
        list.getChildAt(row).performLongClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals("到货单详情", ((TextView) menu.findViewById(R.id.open_from_camera)).getText().toString());
        return menu;
    }

    /** Opens the material row's dialog and waits for its detail and tax point. */
    private static Dialog openMaterial(RecyclerView materials, int row, String ordered) {
        // Tapping the row opens a dialog holding goSubmit, and shown() picks it out among any
        // dialogs already open.
        materials.getChildAt(row).performClick();
        Dialog dialog = shown(R.id.goSubmit);
        Dialog shown = dialog;
        // The checks in the dialog compare against the ordered amount and the tax point, so the
        // wait lasts until both have loaded.
        Backend.waitFor(() -> ordered.equals(((EditText) shown.findViewById(R.id.queryNumDown)).getText().toString())
                && "0.03".equals(((TextView) shown.findViewById(R.id.queryShui)).getText().toString()));
        return dialog;
    }

    /** The last dialog showing that holds the view. */
    private static Dialog shown(int viewId) {
        Dialog dialog = null;
        // Dialogs come back in the order they were shown, so the last one still showing wins over
        // older ones that also hold the view.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(viewId) != null) dialog = d;
        }
        assertNotNull(dialog);
        return dialog;
    }


    private static RecyclerView list(View root) {
        // The screens under test all place their list under R.id.recycleView, so the root is
        // searched for that id.
        return root.findViewById(R.id.recycleView);
    }

    /** Waits until the list shows n rows. */
    private static RecyclerView rows(RecyclerView list, int n) {
        // Waiting for the last position's holder as well means getChildAt(n - 1) has a bound view;
        // with n of 0 only the count is checked.
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == n
                && (n == 0 || list.findViewHolderForAdapterPosition(n - 1) != null));
        return list;
    }

    /**
     * The text is flattened depth-first with a newline after each child, so a label in any nested
     * TextView can be matched; views with no text add nothing.
     */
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
