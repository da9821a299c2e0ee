/*
 * Robolectric tests for material requisition, run through the department tab's screens and checked
 * against Backend.store() and the static cart ApiUrls.siteOrderList. Lists are read through column
 * and row, which lay a RecyclerView out at a fixed size and read its child views. Fragments are
 * reached through their static instance fields. setUp resets the store and clears the submit
 * debounce before every test, and tearDown idles the main looper so that posted work runs before
 * the next test. The public static helpers, answerAfterLeaving among them, take every type and id
 * as arguments. The cart is a static list, so it outlives a test unless a test clears it.
 */
package com.ixlavex.xjtech.activity.gobuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ixlavex.xjtech.testing.Screens.click;
import static com.ixlavex.xjtech.testing.Screens.next;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.MainActivity;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.activity.inquiry.InquiryBean;
import com.ixlavex.xjtech.testing.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 材料申购 from the department tab: kinds, materials, the cart, ordering, the placed orders with
 * their cancel and approval, and the material search.
 */
@RunWith(RobolectricTestRunner.class)
public class MaterialRequisitionTest {

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        // Without this, a submit made within three seconds of the previous test's last submit
        // could be ignored.
        allowSubmit();
    }

    /** Forgets the last submit, which UtilsNetwork.isDebounced keeps for three seconds across tests. */
    public static void allowSubmit() throws Exception {
        // The field is private and static, so reflection opens it and setLong takes a null target.
        // Setting it to 0 places the last submit long in the past.
        java.lang.reflect.Field last = com.ixlavex.xjtech.utils.UtilsNetwork.class.getDeclaredField("lastCheckTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    /** The alert shown last (the loading dialog is not one). */
    public static AlertDialog alert() {
        List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from the newest dialog back, so the latest alert wins and other dialog types are
        // passed over; it throws if no alert was shown.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog) return (AlertDialog) shown.get(i);
        }
        throw new AssertionError("no alert shown");
    }

    @After
    public void tearDown() {
        // Runs work still queued on the main looper, so that it does not leak into the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs the user in, opens the main screen and taps the department grid's module with the label. */
    public static Activity openModule(String user, int grid, String label) {
        Backend.signIn(user);
        // MainActivity is built directly after sign-in, without the launcher.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final GridView modules = main.findViewById(grid);
        Backend.waitFor(() -> modules.getAdapter() != null);
        // Each grid item is a map with a "text" key. Every item with a matching label is tapped,
        // through a view that the adapter builds fresh for this purpose.
        for (int i = 0; i < modules.getAdapter().getCount(); i++) {
            if (label.equals(((Map<?, ?>) modules.getAdapter().getItem(i)).get("text"))) {
                modules.getAdapter().getView(i, null, modules).findViewById(R.id.linearTotal).performClick();
            }
        }
        // next(main) returns the screen that the tap started.
        return next(main);
    }

    /** The texts of the views with the given id in each shown row of the list. */
    public static List<String> column(RecyclerView list, int id) {
        // Measuring and laying the list out at 1000 by 5000 pixels makes it create child views
        // without a window. Only rows that fit in that height become children, so only those are
        // read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** The row of the list whose view with the given id shows the text. */
    public static View row(RecyclerView list, int id, String text) {
        // This is called only for the layout it performs.
        column(list, id);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text.equals(((TextView) list.getChildAt(i).findViewById(id)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        // The failure message lists the texts that were present, to show what was there instead.
        throw new AssertionError("no row " + text + " in " + column(list, id));
    }

    public static void clickDialogButton(int which) {
        alert().getButton(which).performClick();
    }

    private static RecyclerView materials(Activity screen) {
        // The list sits in the fragment held by BigListRightGo.instance.
        return BigListRightGo.instance.getView().findViewById(R.id.recycleView);
    }

    /**
     * Waits for the little kind in the left list and taps it (the big kind may hold kinds that other
     * parts seed), then waits for that many materials on the right.
     */
    private static void pickLittleKind(final Activity screen, final String title, final int materialCount) {
        final ListView littleKinds = BigListLeftGo.instance.getView().findViewById(R.id.classificationlableList);
        // A one-element array lets the lambda record the position it finds. The wait repeats until
        // the adapter exists and holds the title, and the last matching position is kept.
        final int[] at = {-1};
        Backend.waitFor(() -> {
            for (int i = 0; littleKinds.getAdapter() != null && i < littleKinds.getAdapter().getCount(); i++) {
                if (title.equals(((InquiryBean) littleKinds.getAdapter().getItem(i)).getTitleTwo())) at[0] = i;
            }
            return at[0] >= 0;
        });
        // The item is clicked with a null view, and its position is also passed as the id.
        littleKinds.performItemClick(null, at[0], at[0]);
        // The wait needs exactly materialCount rows on the right.
        Backend.waitFor(() -> column(materials(screen), R.id.adapterRule).size() == materialCount);
    }

    /** Types the count into the material's row and taps its join button. */
    private static void join(Activity screen, String name, String count) {
        // The row is found by its spec text; the count goes into its adapterXPrice field.
        View row = row(materials(screen), R.id.adapterRule, name);
        ((EditText) row.findViewById(R.id.adapterXPrice)).setText(count);
        row.findViewById(R.id.adapterJoin).performClick();
    }

    @Test
    public void pickMaterialsByKindOrderThemAndCancelTheOrder() {
        final Activity screen = openModule("zhangsan", R.id.gridV2, "材料申购");
        assertTrue(screen instanceof PlaceGBMainActivity);
        // the big kinds on top, the first one's little kinds on the left, the first little kind's materials
        final LinearLayout kinds = screen.findViewById(R.id.classificationHSV);
        // Three big kinds load into the top strip, and the first one is selected on opening.
        Backend.waitFor(() -> kinds.getChildCount() == 3);
        pickLittleKind(screen, "螺纹钢", 2);
        assertEquals("[规格：HRB400 Φ12, 规格：HRB400 Φ16]", column(materials(screen), R.id.adapterRule).toString());

        // 水泥: its little kind and its material
        kinds.getChildAt(1).performClick();
        pickLittleKind(screen, "硅酸盐水泥", 1);
        assertEquals("[硅酸盐水泥]", column(materials(screen), R.id.adapterName).toString());
        // The remaining quantity is shown with four decimals; 15 of the 200 are then added to the
        // cart.
        assertEquals("剩余：200.0000", ((TextView) row(materials(screen), R.id.adapterRule, "规格：P.O 42.5").findViewById(R.id.adapterRemain)).getText().toString());
        join(screen, "规格：P.O 42.5", "15");
        assertEquals("已加入下单清单", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ApiUrls.siteOrderList.size());

        // the cart: select all, order
        click(screen.findViewById(R.id.goOrder));
        final Activity cart = next(screen);
        ListView rows = cart.findViewById(R.id.carListView);
        assertEquals(1, rows.getAdapter().getCount());
        click(cart.findViewById(R.id.carAllChoice));
        // Selecting all shows 6900.0000, which is 15 units at 460 each.
        assertEquals("￥ 6900.0000", ((TextView) cart.findViewById(R.id.carAllMoney)).getText().toString());
        click(cart.findViewById(R.id.carGoPay));
        Backend.waitFor(cart::isFinishing);
        assertEquals("已下单", ShadowToast.getTextOfLatestToast());
        // The material's stock y33 drops from 200 to 200 - 15 = 185; cancelling the order below
        // brings it back to 200.
        assertEquals("185", Backend.store().find("material", "lid", "MAT004").get("y33"));

        // the placed orders: the new one beside the seeded pending one
        final RecyclerView orders = FragPlaceHad.instance.getView().findViewById(R.id.recycleView);
        // After ordering, the pager moves to page 1, where the new order sits beside the seeded
        // order of 20.
        Backend.waitFor(() -> column(orders, R.id.adapterDPrice).contains("下单数量：15"));
        assertEquals(1, ((android.support.v4.view.ViewPager) screen.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(2, column(orders, R.id.adapterName).size());

        // cancel it
        row(orders, R.id.adapterDPrice, "下单数量：15").findViewById(R.id.adapterJoin).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        Backend.waitFor(() -> column(orders, R.id.adapterDPrice).equals(java.util.Arrays.asList("下单数量：20")));
        assertEquals("200", Backend.store().find("material", "lid", "MAT004").get("y33"));
    }

    /**
     * Opens the screen and leaves it before its pages' first answers (the stand-in holds them
     * until then); opens it again, leaves it, then has its kinds page send its request as it does
     * on opening, so that the stand-in's answer (failed: a failed one) comes after the page has left
     * its screen, as when the user leaves before the answer.
     */
    public static void answerAfterLeaving(Class<? extends Activity> type, Class<? extends Fragment> page, boolean failed) throws Exception {
        Backend.reset();
        Backend.signIn("zhangsan");
        // While this thread holds the store's lock, the first screen is opened and fully
        // destroyed.
        synchronized (Backend.store()) {
            Robolectric.buildActivity(type).setup().pause().stop().destroy();
        }
        // settle lets the held answers arrive after the screen has gone.
        Backend.settle();
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type).setup();
        Backend.settle();
        Fragment kinds = null;
        // The last fragment of the given type is kept. If none matches, kinds stays null and
        // invoke throws on the null target.
        for (Fragment f : ((FragmentActivity) screen.get()).getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) kinds = f;
        }
        screen.pause().stop().destroy();
        if (failed) {
            // a kind that the stand-in cannot write out, so that it answers HTTP 500
            Map<String, Object> broken = new java.util.LinkedHashMap<String, Object>();
            // The value's getText throws when it is called.
            broken.put("y02", new Object() {
                public String getText() {
                    throw new IllegalStateException("unwritable kind");
                }
            });
            Backend.store().table("bigKind").add(broken);
        }
        // getDeclaredMethod finds only a method declared by the page class itself, not an
        // inherited one.
        Method load = page.getDeclaredMethod("loadBigKinds");
        load.setAccessible(true);
        load.invoke(kinds);
        Backend.settle();
    }

    @Test
    public void anAnswerAfterLeavingTheScreenDoesNotCrash() throws Exception {
        // The test passes if neither a normal answer nor a failed one throws after the screen is
        // gone.
        answerAfterLeaving(PlaceGBMainActivity.class, FragPlaceNo.class, false);
        answerAfterLeaving(PlaceGBMainActivity.class, FragPlaceNo.class, true);
    }

    /** 水泥 without little kinds. */
    @Test
    public void aTopCategoryWithoutLittleKindsEmptiesTheShownList() {
        Activity screen = openModule("zhangsan", R.id.gridV2, "材料申购");
        pickLittleKind(screen, "螺纹钢", 2);
        // After the steel kinds are shown, the cement big kind BK02 loses its little kinds, and
        // child 1 of the strip, 水泥, is tapped. Both lists must then be empty rather than keep the
        // steel entries.
        Backend.store().table("littleKind").removeIf(kind -> "BK02".equals(kind.get("bigKind")));
        View cement = ((LinearLayout) screen.findViewById(R.id.classificationHSV)).getChildAt(1);
        click(cement);
        Backend.settle();
        assertEquals(0, BigListLeftGo.instance.getView().<ListView>findViewById(R.id.classificationlableList).getAdapter().getCount());
        assertEquals(0, materials(screen).getAdapter().getItemCount());
    }

    /** 钢材, the first top category, without little kinds: a tap on 水泥 then shows its own. */
    @Test
    public void aTopCategoryTappedAfterAFirstWithoutLittleKindsShowsItsOwn() {
        // BK01 loses its little kinds before the screen opens, so the first load finds none;
        // tapping child 1 must still load cement's one kind and its one material.
        Backend.store().table("littleKind").removeIf(kind -> "BK01".equals(kind.get("bigKind")));
        Activity screen = openModule("zhangsan", R.id.gridV2, "材料申购");
        Backend.settle();
        click(((LinearLayout) screen.findViewById(R.id.classificationHSV)).getChildAt(1));
        pickLittleKind(screen, "硅酸盐水泥", 1);
    }

    @Test
    public void joinRefusesAnEmptyOrTooLargeCountAndTheCartNeedsASelection() {
        final Activity screen = openModule("zhangsan", R.id.gridV2, "材料申购");
        pickLittleKind(screen, "螺纹钢", 2);
        // Tapping join with nothing typed is refused. 31 is refused and 30 accepted, so Φ16 has 30
        // remaining.
        row(materials(screen), R.id.adapterRule, "规格：HRB400 Φ16").findViewById(R.id.adapterJoin).performClick();
        assertEquals("下单数量不能为空", ShadowToast.getTextOfLatestToast());
        join(screen, "规格：HRB400 Φ16", "31");
        assertEquals("下单数量不能大于剩余数量", ShadowToast.getTextOfLatestToast());
        join(screen, "规格：HRB400 Φ16", "30");
        assertEquals(1, ApiUrls.siteOrderList.size());

        click(screen.findViewById(R.id.goOrder));
        Activity cart = next(screen);
        // The order count is taken before the tap, so that ordering with nothing selected can be
        // shown to add no order.
        int placed = Backend.store().table("materialOrder").size();
        click(cart.findViewById(R.id.carGoPay));
        assertEquals("请选择要下单的材料~", ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.store().table("materialOrder").size() == placed);
    }

    @Test
    public void orderingSomeCartRowsKeepsTheOthersInTheCart() {
        // The cart is cleared at both ends, so its size reflects only this test.
        ApiUrls.siteOrderList.clear();
        final Activity screen = openModule("zhangsan", R.id.gridV2, "材料申购");
        pickLittleKind(screen, "螺纹钢", 2);
        join(screen, "规格：HRB400 Φ12", "2");
        join(screen, "规格：HRB400 Φ16", "3");
        click(screen.findViewById(R.id.goOrder));
        final Activity cart = next(screen);
        ListView rows = cart.findViewById(R.id.carListView);
        // Only the first cart row, Φ12, is ticked, through a view that the adapter builds for this
        // purpose. After ordering, the cart keeps only the unticked Φ16, MAT002.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.adapterCB).performClick();
        click(cart.findViewById(R.id.carGoPay));
        Backend.waitFor(cart::isFinishing);
        assertEquals(1, ApiUrls.siteOrderList.size());
        assertEquals("MAT002", ApiUrls.siteOrderList.get(0).get("lid"));
        ApiUrls.siteOrderList.clear();
    }

    @Test
    public void aMaterialsDetailsShowItsPriceProjectAndSupplier() {
        final Activity screen = openModule("zhangsan", R.id.gridV2, "材料申购");
        pickLittleKind(screen, "螺纹钢", 2);
        row(materials(screen), R.id.adapterRule, "规格：HRB400 Φ12").performClick();
        // Tapping a material row opens an alert whose price, project and supplier fill in after a
        // load.
        final AlertDialog dialog = alert();
        Backend.waitFor(() -> ((TextView) dialog.findViewById(R.id.queryPrice)).getText().length() > 0);
        assertEquals("4150", ((TextView) dialog.findViewById(R.id.queryPrice)).getText().toString());
        assertEquals("信捷科技园一期", ((TextView) dialog.findViewById(R.id.queryProjectName)).getText().toString());
        assertEquals("南京钢铁贸易有限公司", ((TextView) dialog.findViewById(R.id.querySupplyName)).getText().toString());
    }

    @Test
    public void approvingPlacedOrdersNeedsASelectionAndTheApproverModule() {
        final Activity screen = openModule("zhangsan", R.id.gridV2, "材料申购");
        final RecyclerView orders = FragPlaceHad.instance.getView().findViewById(R.id.recycleView);
        // The placed-orders page first holds only the seeded cement order. Pressing goSearch with
        // nothing ticked shows 尚未选择.
        Backend.waitFor(() -> column(orders, R.id.adapterName).equals(java.util.Arrays.asList("名称：硅酸盐水泥")));
        click(screen.findViewById(R.id.goSearch));
        assertEquals("尚未选择", ShadowToast.getTextOfLatestToast());

        // without the 材料审批 module
        Backend.store().find("user", "d01", "P001").put("modules", "2a");
        // item_BBB ticks the row for approval.
        row(orders, R.id.adapterName, "名称：硅酸盐水泥").findViewById(R.id.item_BBB).performClick();
        click(screen.findViewById(R.id.goSearch));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        Backend.waitFor(() -> "没有审批权限".equals(ShadowToast.getTextOfLatestToast()));
        // A refused approval leaves the order's state y21 at "0"; a permitted one sets it to "1".
        assertEquals("0", Backend.store().find("materialOrder", "lid", "ORD001").get("y21"));

        Backend.store().find("user", "d01", "P001").put("modules", "2a,6g");
        // The row ticked before stays ticked, so a second goSearch needs no new tick.
        click(screen.findViewById(R.id.goSearch));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        Backend.waitFor(() -> "审核通过".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", Backend.store().find("materialOrder", "lid", "ORD001").get("y21"));
        // the approved tab: the order among the project's other approved ones
        Backend.waitFor(() -> column(orders, R.id.adapterName).size() > 1 && column(orders, R.id.adapterName).contains("名称：硅酸盐水泥"));
        assertEquals(View.GONE, screen.findViewById(R.id.linearTop).getVisibility());
    }

    @Test
    public void searchFindsTheProjectsMaterialsByNameAndPutsThemInTheCart() {
        Activity screen = openModule("zhangsan", R.id.gridV2, "材料申购");
        click(screen.findViewById(R.id.topTitleRight));
        final Activity search = next(screen);
        ((EditText) search.findViewById(R.id.search_box)).setText("螺纹");
        click(search.findViewById(R.id.search_tv));
        final RecyclerView found = search.findViewById(R.id.recycleView);
        Backend.waitFor(() -> column(found, R.id.adapterRule).size() == 2);
        View row = row(found, R.id.adapterRule, "规格：HRB400 Φ16");
        ((EditText) row.findViewById(R.id.adapterXPrice)).setText("3");
        row.findViewById(R.id.adapterJoin).performClick();
        assertEquals("已加入清单", ShadowToast.getTextOfLatestToast());
        assertEquals("MAT002", ApiUrls.siteOrderList.get(0).get("lid"));
    }

    /** The search screen as 市场询价 (keyWord 5) and 申请新材料 (keyWord 2) open it. */
    @Test
    public void searchForInquiryAndForNewMaterials() {
        Backend.signIn("zhangsan");
        // keyWord travels as a string extra. Each search screen is built directly with its extra
        // and runs its search without the module grid.
        Intent inquiry = new Intent().putExtra("keyWord", "5");
        final Activity timed = Robolectric.buildActivity(MaSearchShowActDingShi.class, inquiry).setup().get();
        ((EditText) timed.findViewById(R.id.search_box)).setText("水泥");
        click(timed.findViewById(R.id.search_tv));
        final RecyclerView found = timed.findViewById(R.id.recycleView);
        Backend.waitFor(() -> column(found, R.id.adapterName).equals(java.util.Arrays.asList("硅酸盐水泥/吨")));
        // The inquiry search shows the name with its unit and the stock quantity.
        assertEquals("数量：200", column(found, R.id.adapterAmount).get(0));

        Intent newMaterial = new Intent().putExtra("keyWord", "2");
        final Activity search = Robolectric.buildActivity(MaSearchShowAct.class, newMaterial).setup().get();
        ((EditText) search.findViewById(R.id.search_box)).setText("水泥");
        click(search.findViewById(R.id.search_tv));
        final RecyclerView library = search.findViewById(R.id.recycleView);
        Backend.waitFor(() -> column(library, R.id.adapterName).equals(java.util.Arrays.asList("复合硅酸盐水泥")));
        // The new-materials search lists a material from outside the project's stock and hides its
        // remaining-quantity view.
        assertEquals(View.GONE, library.getChildAt(0).findViewById(R.id.adapterRemain).getVisibility());
    }
}
