/*
 * Drives the market inquiry screen under Robolectric and checks both what the screens show and the
 * rows the Backend store ends up holding. Each test begins from a reset store and a signed-in user
 * through start(), then moves through the screen with the helpers at the bottom. tap settles
 * pending replies before clicking and idles the main looper afterwards. list waits for a
 * fragment's RecyclerView to get an adapter. rows lays a list out at a fixed size so its children
 * exist before their texts are read. Most tabs are reached through their fragments' static
 * instance fields, so those helpers only work after the activity has created that tab's fragment.
 */
package com.ixlavex.xjtech.activity.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ixlavex.xjtech.testing.Screens.texts;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.testing.Backend;
import com.ixlavex.xjtech.utils.UtilsNetwork;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Market inquiry (市场询价, opened from the department tab in PersonTest): pricing a material with a supplier, submitting
 * priced materials, re-pricing refused ones, the approved ones, the kinds; and the checks and refused
 * replies on the way.
 */
@RunWith(RobolectricTestRunner.class)
public class InquiryTest {

    @Before
    public void setUp() throws Exception {
        // Tests edit and remove store rows directly, for example by deleting little kinds or
        // changing states, so every test starts from Backend's reset state.
        Backend.reset();
        // the save button ignores a second tap within three seconds of any earlier one
        Field last = UtilsNetwork.class.getDeclaredField("lastCheckTime");
        // setLong with a null target works only because the field is static. Zeroing it makes the
        // first save tap in each test count, even if an earlier test tapped within the last three
        // seconds.
        last.setAccessible(true);
        last.setLong(null, 0L);
        // allChoiceState is static. pricedMaterialsAreSubmittedForApproval taps 全选, so without
        // this reset its value would carry into whichever test runs next.
        FragMIAlreadyTest.allChoiceState = 0;
    }

    @Test
    public void aMaterialIsPricedWithASupplier() {
        MarketInquiryActivity inquiry = start();

        // 未询价: the first little kind's materials that the person's project needs priced
        pickFirstLittleKind();
        // After pickFirstLittleKind the 未询价 tab shows exactly two materials, and the first row
        // carries the unit and remaining amount.
        List<String> materials = rows(list(BigListRightMi.instance));
        assertRow(materials.get(0), "螺纹钢", "规格：HRB400 Φ12", "单位：吨", "剩余：50");
        assertRow(materials.get(1), "规格：HRB400 Φ20");
        // open taps row 0 and builds the activity that tap started. The detail screen fills its
        // fields from a request of its own, so the test polls for the name before reading the
        // project and price.
        InquiryDetailActivity detail = (InquiryDetailActivity) open(list(BigListRightMi.instance), 0, inquiry);
        Backend.waitFor(() -> detail.queryName.getText().length() > 0);
        assertEquals("信捷科技园一期", detail.queryProjectName.getText().toString());
        assertEquals("￥4200", detail.queryPrice.getText().toString());

        // Save checks its fields in order: the market price first, then the supplier. A toast
        // names the next missing field only once the earlier one is filled.
        tap(detail.findViewById(R.id.topTitleRight));
        assertEquals("请输入市场询价！", ShadowToast.getTextOfLatestToast());
        detail.queryMarketPrice.setText("4180");
        tap(detail.findViewById(R.id.topTitleRight));
        assertEquals("请去选择供应商！", ShadowToast.getTextOfLatestToast());

        // the supplier list, by a word of the name
        detail.querySupplyName.setText("钢铁");
        // The search starts InquirySupplyActivity. next builds it from the recorded intent,
        // because Robolectric records started activities instead of launching them.
        tap(detail.findViewById(R.id.inquirySearch));
        InquirySupplyActivity suppliers = (InquirySupplyActivity) next(detail);
        RecyclerView supplierList = suppliers.findViewById(R.id.recycleView);
        Backend.settle();
        List<String> found = rows(supplierList);
        assertEquals(1, found.size());
        assertRow(found.get(0), "供应商名称：南京钢铁贸易有限公司", "联系人：王经理", "供应商地址：南京市江宁区钢材市场8号");
        // Picking a supplier finishes the list screen and hands the contact back to the detail
        // screen, where it shows in querySupplyPeo.
        tap(supplierList.getChildAt(0));
        assertTrue(suppliers.isFinishing());
        assertEquals("王经理", detail.querySupplyPeo.getText().toString());

        // The third tap passes both checks, and the save reply finishes the detail screen. After
        // that, store row EQ01 holds state 1, the typed price 4180 in y14 and the supplier id
        // SUP01 in y15.
        tap(detail.findViewById(R.id.topTitleRight));
        Backend.waitFor(detail::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> row = Backend.store().find("enquiry", "lid", "EQ01");
        assertEquals("1", row.get("state"));
        assertEquals("4180", row.get("y14"));
        assertEquals("SUP01", row.get("y15"));

        // 未询价 no longer lists it; 已询价 does
        Backend.waitFor(() -> rows(list(BigListRightMi.instance)).size() == 1);
        Backend.waitFor(() -> rows(list(FragMIAlreadyTest.instance)).size() == 3);
        assertRow(rows(list(FragMIAlreadyTest.instance)).get(0), "螺纹钢", "询价：￥4180/吨", "定价：￥4200/吨");
    }

    /** 水泥 without little kinds. */
    @Test
    public void aBigKindWithoutLittleKindsEmptiesTheShownList() {
        MarketInquiryActivity inquiry = start();
        ListView little = pickFirstLittleKind();
        // BK02's little kinds are removed only after 螺纹钢's materials are shown. Tapping 水泥, the
        // second big kind, must then empty both the little kind list and the materials list
        // instead of leaving the old rows.
        Backend.store().table("littleKind").removeIf(kind -> "BK02".equals(kind.get("bigKind")));
        final LinearLayout kinds = inquiry.findViewById(R.id.classificationHSV);
        tap(kinds.getChildAt(1));
        // settle lets the replies for the tapped kind arrive before both counts are read.
        Backend.settle();
        assertEquals(0, little.getAdapter().getCount());
        assertEquals(0, list(BigListRightMi.instance).getAdapter().getItemCount());
    }

    @Test
    public void aBigKindListsItsLittleKindsAndTheirMaterials() {
        MarketInquiryActivity inquiry = start();
        final LinearLayout kinds = inquiry.findViewById(R.id.classificationHSV);
        // The strip of big kinds fills only when its reply arrives, so the count of three is
        // polled before the children are read.
        Backend.waitFor(() -> kinds.getChildCount() == 3);
        assertEquals("水泥", ((TextView) kinds.getChildAt(1)).getText().toString());
        tap(kinds.getChildAt(1));
        final ListView little = BigListLeftMi.instance.getView().findViewById(R.id.classificationlableList);
        Backend.waitFor(() -> little.getAdapter().getCount() == 1);
        assertEquals("硅酸盐水泥", ((InquiryBean) little.getAdapter().getItem(0)).getTitleTwo());
        // a user then picks the little kind
        layout(little);
        little.performItemClick(little.getChildAt(0), 0, 0);
        Backend.waitFor(() -> rows(list(BigListRightMi.instance)).size() == 1);
        assertRow(rows(list(BigListRightMi.instance)).get(0), "硅酸盐水泥", "规格：P.O 42.5");
    }

    @Test
    public void pricedMaterialsAreSubmittedForApproval() {
        MarketInquiryActivity inquiry = start();
        // Tab 1 is 已询价, where the shared title button reads 提交 instead of 保存.
        inquiry.mViewPager.setCurrentItem(1);
        TextView submit = inquiry.findViewById(R.id.topTitleRight);
        assertEquals("提交", submit.getText().toString());
        tap(submit);
        assertEquals("尚未选择", ShadowToast.getTextOfLatestToast());

        // EQ11 and EQ12 are the two seeded priced rows. Ticking only the first row's check box
        // moves EQ11 to state 2 and leaves EQ12 at 1.
        RecyclerView priced = list(FragMIAlreadyTest.instance);
        assertEquals(2, rows(priced).size());
        tap(priced.getChildAt(0).findViewById(R.id.adapterCBBBB));
        tap(submit);
        Backend.waitFor(() -> "已提交".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", Backend.store().find("enquiry", "lid", "EQ11").get("state"));
        assertEquals("1", Backend.store().find("enquiry", "lid", "EQ12").get("state"));
        // a step for each holder of 询价审批
        List<Object> approvers = new ArrayList<>();
        // enquiryStep rows point back to the submitted enquiry through y01 and name an approver in
        // y21. There is one row per holder of 询价审批, here P001 then P002.
        for (Map<String, Object> step : Backend.store().findAll("enquiryStep", "y01", "EQ11")) approvers.add(step.get("y21"));
        assertEquals("[P001, P002]", approvers.toString());
        Backend.waitFor(() -> rows(list(FragMIAlreadyTest.instance)).size() == 1);
        // the reloaded list has nothing ticked, so a second tap sends nothing
        tap(submit);
        assertEquals("尚未选择", ShadowToast.getTextOfLatestToast());

        // 全选, while another user submitted the row meanwhile: the server refuses
        tap(inquiry.findViewById(R.id.allChoiceLinear));
        Backend.store().find("enquiry", "lid", "EQ12").put("state", "2");
        tap(submit);
        Backend.waitFor(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
        Backend.store().find("enquiry", "lid", "EQ12").put("state", "1");
        tap(submit);
        Backend.waitFor(() -> "已提交".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", Backend.store().find("enquiry", "lid", "EQ12").get("state"));
        // The submission leaves the row's price in y14 as it was, 372 for EQ12, and changes only
        // the state.
        assertEquals("372", Backend.store().find("enquiry", "lid", "EQ12").get("y14"));
    }

    @Test
    public void refusedMaterialsAreRepricedAndSaved() {
        MarketInquiryActivity inquiry = start();
        // Tab 2 lists refused materials, and there the title button reads 保存.
        inquiry.mViewPager.setCurrentItem(2);
        TextView save = inquiry.findViewById(R.id.topTitleRight);
        assertEquals("保存", save.getText().toString());
        RecyclerView refused = list(FragMIRefuse.INSTANCE);
        List<String> rows = rows(refused);
        assertEquals(2, rows.size());
        // 4600 is the price the row shows before the test types 4450 into its adapterXPrice field.
        assertRow(rows.get(0), "材料名称：螺纹钢/HRB400 Φ25", "定　　价：￥4000/吨", "供应商：王经理", "4600");

        ((EditText) refused.getChildAt(0).findViewById(R.id.adapterXPrice)).setText("4450");
        // Tapping the row itself ticks it. Save sends the price typed in the ticked row, so EQ31
        // ends in state 2 with 4450 in y14 and leaves the refused list, which drops from two rows
        // to one.
        tap(refused.getChildAt(0));
        tap(save);
        Backend.waitFor(() -> "已保存".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> row = Backend.store().find("enquiry", "lid", "EQ31");
        assertEquals("2", row.get("state"));
        assertEquals("4450", row.get("y14"));
        Backend.waitFor(() -> rows(list(FragMIRefuse.INSTANCE)).size() == 1);
    }

    @Test
    public void untickingTheLastTickedRefusedRowLeavesNothingToSave() {
        MarketInquiryActivity inquiry = start();
        inquiry.mViewPager.setCurrentItem(2);
        RecyclerView refused = list(FragMIRefuse.INSTANCE);
        rows(refused);
        // Two taps on the same row tick it and then untick it, so save has nothing to send.
        tap(refused.getChildAt(0));
        tap(refused.getChildAt(0));
        tap(inquiry.findViewById(R.id.topTitleRight));
        assertEquals("尚未选择", ShadowToast.getTextOfLatestToast());
        // settle gives any request that was sent time to land; EQ31 must still be in state 4.
        Backend.settle();
        assertEquals("4", Backend.store().find("enquiry", "lid", "EQ31").get("state"));
    }

    @Test
    public void approvedMaterialsOpenReadOnlyWithTheirSupplier() {
        MarketInquiryActivity inquiry = start();
        inquiry.mViewPager.setCurrentItem(3);
        // This tab is found through the fragment manager instead of a static instance field. If
        // several matches existed, the loop would keep the last one.
        FragMIUnRefuse approvedTab = null;
        for (Fragment f : inquiry.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragMIUnRefuse) approvedTab = (FragMIUnRefuse) f;
        }
        RecyclerView approved = list(approvedTab);
        List<String> rows = rows(approved);
        assertEquals(2, rows.size());
        assertRow(rows.get(0), "材料名称：硅酸盐水泥/P.O 32.5", "￥430/吨", "供应商：刘经理");

        // The approved row opens a detail screen whose fields arrive by request, so the supplier
        // name is polled first. Read-only shows as queryMarketPrice being disabled.
        Activity had = open(approved, 0, inquiry);
        final TextView supplier = had.findViewById(R.id.querySupplyName);
        Backend.waitFor(() -> supplier.getText().length() > 0);
        assertEquals("杭州建材有限公司", supplier.getText().toString());
        assertEquals("430", ((TextView) had.findViewById(R.id.queryMarketPrice)).getText().toString());
        assertEquals("0571-87002222", ((TextView) had.findViewById(R.id.querySupplyCall)).getText().toString());
        assertEquals("信捷科技园一期", ((TextView) had.findViewById(R.id.queryProjectName)).getText().toString());
        assertFalse(had.findViewById(R.id.queryMarketPrice).isEnabled());
    }

    /** The screen is left before its first replies come back, then before its failed ones. */
    @Test
    public void repliesAfterLeavingTheScreenDoNotCrash() {
        // The loop runs twice. The first pass uses the seeded data. The second adds a row to
        // bigKind and to littleKind whose value throws when written, so those requests fail.
        Backend.signIn("zhangsan");
        for (boolean failed : new boolean[]{false, true}) {
            // The activity is built, paused, stopped and destroyed while this thread holds the
            // store's monitor. Any Backend code that locks the same object must wait until the
            // screen is gone.
            synchronized (Backend.store()) {
                if (failed) {
                    // rows that the stand-in cannot write out, so that it answers HTTP 500
                    for (String table : new String[]{"bigKind", "littleKind"}) {
                        Backend.store().table(table).add(java.util.Collections.singletonMap("y02", new Object() {
                            public String getText() {
                                throw new IllegalStateException("unwritable row");
                            }
                        }));
                    }
                }
                Robolectric.buildActivity(MarketInquiryActivity.class).setup().pause().stop().destroy();
            }
            // settle then delivers the late replies, successful on the first pass and failed on
            // the second, to the destroyed screen. The test passes as long as nothing throws.
            Backend.settle();
        }
    }

    /** The market inquiry screen of a signed-in zhangsan, with its tabs' first replies shown. */
    private static MarketInquiryActivity start() {
        // setup runs create, start and resume. Laying out the decor view afterwards gives the
        // tabs' lists real sizes, so their rows can be created.
        Backend.signIn("zhangsan");
        MarketInquiryActivity inquiry = Robolectric.buildActivity(MarketInquiryActivity.class).setup().get();
        layout(inquiry.getWindow().getDecorView());
        return inquiry;
    }

    /** Taps the view and runs what the tap posted (ButterKnife takes one click per frame). */
    /**
     * Picks the first little kind and waits for its two materials: the right pane asks for the
     * little kind that the left one sets on its reply, so a user picks it when the two replies cross.
     */
    private static ListView pickFirstLittleKind() {
        // BigListLeftMi.instance is read here, so this helper must be called after start() has
        // created the left pane.
        final ListView little = BigListLeftMi.instance.getView().findViewById(R.id.classificationlableList);
        Backend.waitFor(() -> little.getAdapter() != null && little.getAdapter().getCount() > 0);
        layout(little);
        little.performItemClick(little.getChildAt(0), 0, 0);
        Backend.waitFor(() -> rows(list(BigListRightMi.instance)).size() == 2);
        return little;
    }

    private static void tap(View view) {
        // Settling first lets earlier replies land, so the click acts on the screen as they leave
        // it. Idling afterwards runs whatever the click posted to the main looper.
        Backend.settle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void layout(View view) {
        // Robolectric does not lay views out on its own. A fixed, exact 1080 by 1920 size gives
        // lists room to create their child views.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fragment's list once a reply has given it an adapter. */
    private static RecyclerView list(final Fragment fragment) {
        // A fragment's RecyclerView gets its adapter only once that fragment's first reply is
        // handled, so a non-null adapter marks the list as ready to read.
        Backend.waitFor(() -> fragment.getView() != null
                && ((RecyclerView) fragment.getView().findViewById(R.id.recycleView)).getAdapter() != null);
        return fragment.getView().findViewById(R.id.recycleView);
    }

    private static Activity next(Activity from) {
        // The started class is loaded from the recorded intent and built with that same intent, so
        // the new screen receives the extras the tap put in it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Activity next = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            layout(next.getWindow().getDecorView());
            return next;
        } catch (ClassNotFoundException e) {
            // A class that cannot be loaded fails the test as an AssertionError instead of a
            // checked exception the tests would have to declare.
            throw new AssertionError(e);
        }
    }

    /** Taps the list's row and opens the screen it started from the activity. */
    private static Activity open(RecyclerView list, int row, Activity from) {
        // rows lays the list out first, so the child at that position exists when it is tapped.
        rows(list);
        tap(list.getChildAt(row));
        return next(from);
    }

    /** The list's rows, each row's texts joined by new lines. */
    private static List<String> rows(RecyclerView list) {
        // A RecyclerView creates children only for rows inside its height. Laying it out up to
        // 40000 pixels tall gives every row of these short seeded lists a child view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 40000);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    private static void assertRow(String row, String... texts) {
        for (String text : texts) {
            // Each expected text must be followed by a new line inside the row, so it has to end a
            // line. For example, 规格：HRB400 Φ12 will not match a row reading 规格：HRB400 Φ120.
            assertTrue(row + " lacks " + text, row.contains(text + "\n"));
        }
    }
}
