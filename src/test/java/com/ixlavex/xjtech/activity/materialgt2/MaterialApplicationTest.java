/*
 * Robolectric tests that drive the two material screens through their views against Backend's
 * store: the new-material screen (materialgt2) and the buy-more screen (materialgt3). Each test
 * opens a module with openModule, taps a little kind in the left fragment with pickLittleKind, and
 * types a count and taps a row in the right fragment with applyFor to reach the application form.
 * It then submits the form and checks the toast, the stored materialOrder record and the screen's
 * second tab. Both screens' fragments are read through their static instance fields, so a test
 * reads them only after opening the screen.
 */
package com.ixlavex.xjtech.activity.materialgt2;

import static com.ixlavex.xjtech.activity.gobuy.MaterialRequisitionTest.allowSubmit;
import static com.ixlavex.xjtech.activity.gobuy.MaterialRequisitionTest.answerAfterLeaving;
import static com.ixlavex.xjtech.activity.gobuy.MaterialRequisitionTest.column;
import static com.ixlavex.xjtech.activity.gobuy.MaterialRequisitionTest.openModule;
import static com.ixlavex.xjtech.activity.gobuy.MaterialRequisitionTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ixlavex.xjtech.testing.Screens.click;
import static com.ixlavex.xjtech.testing.Screens.find;
import static com.ixlavex.xjtech.testing.Screens.next;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.inquiry.InquiryBean;
import com.ixlavex.xjtech.activity.materialgt3.ZengBuyDown;
import com.ixlavex.xjtech.activity.newma.NewMaSHDetail;
import com.ixlavex.xjtech.testing.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * 申请新材料 and 增购材料 from the department tab: a material picked by kind is applied for, and the
 * application waits for approval in the screen's second tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MaterialApplicationTest {

    /**
     * allowSubmit runs after the reset, so whatever it sets up is not cleared by the reset.
     */
    @Before
    public void setUp() throws Exception {
        Backend.reset();
        allowSubmit();
    }

    @After
    public void tearDown() {
        // Draining the main looper runs any work the screens posted after the last assertion,
        // before the next test resets Backend.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the little kind in the kind list once it is shown, then waits for that many materials. */
    private static void pickLittleKind(Fragment left, final Fragment right, String title, int materialCount) {
        // The little-kind list belongs to the left fragment, while the materials appear in the
        // right one.
        final ListView littleKinds = left.getView().findViewById(R.id.classificationlableList);
        // A one-element array, because the lambda can only capture effectively final locals; -1
        // means no match has been seen yet.
        final int[] at = {-1};
        // The search runs again on every poll. It stops only when some item's getTitleTwo equals
        // the title.
        Backend.waitFor(() -> {
            // The adapter is checked on each pass because the list may have none until the kinds
            // arrive. If titles repeat, the last match wins.
            for (int i = 0; littleKinds.getAdapter() != null && i < littleKinds.getAdapter().getCount(); i++) {
                if (title.equals(((InquiryBean) littleKinds.getAdapter().getItem(i)).getTitleTwo())) at[0] = i;
            }
            return at[0] >= 0;
        });
        // A null view is passed, and both the position and the id are the found index.
        littleKinds.performItemClick(null, at[0], at[0]);
        // Waits until the right list's rule column holds exactly materialCount entries, for
        // example 2 for 螺纹钢.
        Backend.waitFor(() -> column(right.getView().findViewById(R.id.recycleView), R.id.adapterRule).size() == materialCount);
    }

    /** Types the count into the material's row and taps its button, which opens the application form. */
    private static Activity applyFor(Activity screen, Fragment right, String rule, String count) {
        // The row is the one whose adapterRule text equals rule.
        View row = row(right.getView().findViewById(R.id.recycleView), R.id.adapterRule, rule);
        ((EditText) row.findViewById(R.id.adapterXPrice)).setText(count);
        // The tap starts the form, and next(screen) returns the activity started from the screen.
        row.findViewById(R.id.adapterJoin).performClick();
        return next(screen);
    }

    @Test
    public void applyForANewMaterialAndSeeTheApplication() {
        // Opens the module as zhangsan from the gridV2 entry with this label.
        Activity screen = openModule("zhangsan", R.id.gridV2, "申请新材料");
        assertTrue(screen instanceof PlaceGBMainActivity);
        // For 螺纹钢 the right list shows two materials, named in the next assertion.
        pickLittleKind(BigListLeftGo.instance, BigListRightGo.instance, "螺纹钢", 2);
        assertEquals("[螺纹钢, 高强螺纹钢]", column(BigListRightGo.instance.getView().findViewById(R.id.recycleView), R.id.adapterName).toString());

        // The second material's rule is given, so the form must carry 高强螺纹钢 with the typed count
        // 5.
        Activity form = applyFor(screen, BigListRightGo.instance, "规格：HRB400E Φ25", "5");
        assertTrue(form instanceof ApplyForNewMa);
        assertEquals("高强螺纹钢", ((TextView) form.findViewById(R.id.missionLid1)).getText().toString());
        assertEquals("5", ((TextView) form.findViewById(R.id.missionLid5)).getText().toString());
        // The count is already filled and the reason is empty, so the reason check is the one
        // reported.
        click(form.findViewById(R.id.topTitleRight));
        assertEquals("申请原因不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.missionLid5)).setText("");
        ((EditText) form.findViewById(R.id.missionLid7)).setText("新建仓库抗震加固");
        // Now the reason is filled and the count is cleared, so only the count check can fail.
        click(form.findViewById(R.id.topTitleRight));
        assertEquals("申请数量不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.missionLid5)).setText("5");
        click(form.findViewById(R.id.topTitleRight));
        // The form finishes only after a successful submit, and the success toast is read after
        // that.
        Backend.waitFor(form::isFinishing);
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());

        // The stored application is looked up by y02 = ML003. Its y07 holds the count, y44 the
        // reason, and y01 the project PRJ001.
        Map<String, Object> application = Backend.store().find("materialOrder", "y02", "ML003");
        assertEquals("5", application.get("y07"));
        assertEquals("新建仓库抗震加固", application.get("y44"));
        assertEquals("PRJ001", application.get("y01"));
        assertEquals("0", application.get("y45"));

        // the second tab: the applications waiting for this approver, the new one among them
        final RecyclerView applications = FragPlaceHad.instance.getView().findViewById(R.id.recycleView);
        // Polls until the second tab lists the new application by its material.
        Backend.waitFor(() -> column(applications, R.id.deliveryName).contains("材料：高强螺纹钢"));
        // Index 1 of the pager is the second tab, and it is current after the submit.
        assertEquals(1, ((android.support.v4.view.ViewPager) screen.findViewById(R.id.viewPager)).getCurrentItem());
        // Tapping the row is expected to start NewMaSHDetail carrying the stored record's lid as
        // lidNeed.
        row(applications, R.id.deliveryName, "材料：高强螺纹钢").performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewMaSHDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals(application.get("lid"), detail.getStringExtra("lidNeed"));
    }

    @Test
    public void anAnswerAfterLeavingTheScreenDoesNotCrash() throws Exception {
        // Each screen class is paired with its own FragPlaceNo and run once with each flag value,
        // first the materialgt2 pair and then the materialgt3 pair.
        answerAfterLeaving(PlaceGBMainActivity.class, FragPlaceNo.class, false);
        answerAfterLeaving(PlaceGBMainActivity.class, FragPlaceNo.class, true);
        answerAfterLeaving(com.ixlavex.xjtech.activity.materialgt3.PlaceGBMainActivity.class, com.ixlavex.xjtech.activity.materialgt3.FragPlaceNo.class, false);
        answerAfterLeaving(com.ixlavex.xjtech.activity.materialgt3.PlaceGBMainActivity.class, com.ixlavex.xjtech.activity.materialgt3.FragPlaceNo.class, true);
    }

    @Test
    public void applyToBuyMoreOfAProjectMaterialAndARefusedReply() {
        // 增购材料 opens the materialgt3 screen, whose fragments are named in full below.
        Activity screen = openModule("zhangsan", R.id.gridV2, "增购材料");
        assertTrue(screen instanceof com.ixlavex.xjtech.activity.materialgt3.PlaceGBMainActivity);
        Fragment left = com.ixlavex.xjtech.activity.materialgt3.BigListLeftGo.instance;
        Fragment right = com.ixlavex.xjtech.activity.materialgt3.BigListRightGo.instance;
        pickLittleKind(left, right, "螺纹钢", 2);

        // This time the Φ12 row is chosen with a count of 8.
        Activity form = applyFor(screen, right, "规格：HRB400 Φ12", "8");
        assertTrue(form instanceof ZengBuyDown);
        // The mzNum1 label reads 增购数量：, which tells this form apart from the new-material one.
        assertEquals("增购数量：", ((TextView) form.findViewById(R.id.mzNum1)).getText().toString());
        assertEquals("8", ((TextView) form.findViewById(R.id.missionLid5)).getText().toString());
        ((EditText) form.findViewById(R.id.missionLid7)).setText("图纸变更");
        ((RadioButton) form.findViewById(R.id.radioAgree)).setChecked(true);
        // The reason and radioAgree are set before this single submit.
        click(form.findViewById(R.id.topTitleRight));
        Backend.waitFor(form::isFinishing);
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        // The record is found by its reason text. It must name MAT001 with count 8.
        Map<String, Object> application = Backend.store().find("materialOrder", "y44", "图纸变更");
        assertEquals("MAT001", application.get("y02"));
        assertEquals("8", application.get("y07"));
        assertEquals("0", application.get("y39"));
        // MAT001's own y33 still reads 50 after the application is stored.
        assertEquals("50", Backend.store().find("material", "lid", "MAT001").get("y33"));

        final RecyclerView applications = com.ixlavex.xjtech.activity.materialgt3.FragPlaceHad.instance.getView().findViewById(R.id.recycleView);
        // The second tab row is found by its 采购数量 text, and its name column must show 螺纹钢.
        Backend.waitFor(() -> column(applications, R.id.deliveryOrderDate).contains("采购数量：8"));
        assertEquals("材料：螺纹钢", ((TextView) row(applications, R.id.deliveryOrderDate, "采购数量：8").findViewById(R.id.deliveryName)).getText().toString());

        // the material is gone from the project by the time the form is sent
        ((android.support.v4.view.ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(0);
        Activity again = applyFor(screen, right, "规格：HRB400 Φ16", "2");
        ((EditText) again.findViewById(R.id.missionLid7)).setText("图纸变更");
        // MAT002 is removed after its form has opened but before the submit, so the server meets a
        // missing record.
        Backend.store().table("material").remove(Backend.store().find("material", "lid", "MAT002"));
        // The size is taken before the click, so the last assertion proves the refused submit
        // stored nothing.
        int stored = Backend.store().table("materialOrder").size();
        click(again.findViewById(R.id.topTitleRight));
        Backend.waitFor(() -> "记录不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(stored, Backend.store().table("materialOrder").size());
    }

    /** 水泥 without little kinds, in 增购材料 and 申请新材料. */
    @Test
    public void aTopCategoryWithoutLittleKindsEmptiesTheShownList() {
        // Drops every little kind of big kind BK02, the kind the test taps as 水泥, in both modules
        // at once.
        Backend.store().table("littleKind").removeIf(kind -> "BK02".equals(kind.get("bigKind")));
        emptiesTheShownList(openModule("zhangsan", R.id.gridV2, "增购材料"), com.ixlavex.xjtech.activity.materialgt3.BigListLeftGo.instance,
                com.ixlavex.xjtech.activity.materialgt3.BigListRightGo.instance);
        emptiesTheShownList(openModule("zhangsan", R.id.gridV2, "申请新材料"), BigListLeftGo.instance, BigListRightGo.instance);
    }

    private static void emptiesTheShownList(Activity screen, Fragment left, Fragment right) {
        // Picks 螺纹钢 first so both lists hold items before 水泥 is tapped.
        pickLittleKind(left, right, "螺纹钢", 2);
        // find locates the view showing 水泥 anywhere in the window's view tree.
        click(find(screen.getWindow().getDecorView(), "水泥"));
        ListView littleKinds = left.getView().findViewById(R.id.classificationlableList);
        // Polls on the adapter count. The child count is then checked so no stale row views
        // remain.
        Backend.waitFor(() -> littleKinds.getAdapter().getCount() == 0);
        assertEquals(0, littleKinds.getChildCount());
        // nor does the right side keep 螺纹钢's materials
        assertEquals(0, right.getView().<RecyclerView>findViewById(R.id.recycleView).getAdapter().getItemCount());
    }

    /** The little kinds are refused at opening; a tap on 水泥 then shows its own, in 增购材料 and 申请新材料. */
    @Test
    public void aTopCategoryTappedAfterARefusedFirstListShowsItsLittleKinds() {
        // the arguments run in order: the refusing record, the screen, then its lists
        showsCementAfterARefusal(Backend.addUnreadable("littleKind", "bigKind"), openModule("zhangsan", R.id.gridV2, "增购材料"),
                com.ixlavex.xjtech.activity.materialgt3.BigListLeftGo.instance, com.ixlavex.xjtech.activity.materialgt3.BigListRightGo.instance, "名称：硅酸盐水泥");
        // A fresh unreadable record is added for the second module because the first call removed
        // the earlier one.
        showsCementAfterARefusal(Backend.addUnreadable("littleKind", "bigKind"), openModule("zhangsan", R.id.gridV2, "申请新材料"),
                BigListLeftGo.instance, BigListRightGo.instance, "复合硅酸盐水泥");
    }

    private static void showsCementAfterARefusal(Map<String, Object> broken, Activity screen, Fragment left, Fragment right, String material) {
        // Lets the refused first load finish before the broken record goes, so the tap on 水泥 reads
        // the clean table.
        Backend.settle();
        Backend.store().table("littleKind").remove(broken);
        click(find(screen.getWindow().getDecorView(), "水泥"));
        // 水泥's little kind 硅酸盐水泥 has exactly one material.
        pickLittleKind(left, right, "硅酸盐水泥", 1);
        // The caller passes the expected name: 名称：硅酸盐水泥 in 增购材料 and 复合硅酸盐水泥 in 申请新材料.
        assertEquals("[" + material + "]", column(right.getView().findViewById(R.id.recycleView), R.id.adapterName).toString());
    }

    @Test
    public void theCountTypedInOneRowIsNotSentForAnother() {
        Activity screen = openModule("zhangsan", R.id.gridV2, "增购材料");
        Fragment right = com.ixlavex.xjtech.activity.materialgt3.BigListRightGo.instance;
        pickLittleKind(com.ixlavex.xjtech.activity.materialgt3.BigListLeftGo.instance, right, "螺纹钢", 2);
        // The count is typed into the Φ12 row, but the button is tapped on the Φ16 row.
        RecyclerView materials = right.getView().findViewById(R.id.recycleView);
        ((EditText) row(materials, R.id.adapterRule, "规格：HRB400 Φ12").findViewById(R.id.adapterXPrice)).setText("8");
        row(materials, R.id.adapterRule, "规格：HRB400 Φ16").findViewById(R.id.adapterJoin).performClick();
        // The form opened from Φ16 must show an empty count, not the 8 typed elsewhere.
        assertEquals("", ((TextView) next(screen).findViewById(R.id.missionLid5)).getText().toString());
    }
}
