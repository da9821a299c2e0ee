/*
 * Drives the general-contract screens under Robolectric against the local test server, and checks
 * both what each screen shows and the rows the server stores. Every test starts from reset seed
 * data with a user signed in. It then opens a screen, works its dialogs and spinners, and waits
 * through Backend.waitFor whenever a reply must arrive before the next step. The private helpers
 * choose, confirm and shownAlert hold the waits that spinner choices and confirm dialogs need, and
 * contract reads a stored contract row by lid.
 */
package com.ixlavex.xjtech.activity.zongbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.MainActivity;
import com.ixlavex.xjtech.testing.Backend;
import com.yinglan.alphatabs.AlphaTabsIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * General contracts (activity.zongbao) through their screens against the back-end stand-in: the
 * list reached from the department tab, adding and editing a contract, its actions (sign, take
 * back, submit, remove), the search, payment terms, detail, text and the approval list.
 */
@RunWith(RobolectricTestRunner.class)
public class ZongbaoTest {

    /**
     * reset must come first. It starts the server and restores the seed rows that signIn looks the
     * user up in, and it clears values an earlier test left in ApiUrls.
     */
    @Before
    public void setUp() {
        Backend.reset();
        Backend.signIn("zhangsan");
    }

    @Test
    public void aContractAddedFromTheDepartmentTabIsListed() {
        // Starts from the main screen so the list is reached the way a user reaches it; the tab at
        // index 2 holds the entry label.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AlphaTabsIndicator) main.findViewById(R.id.alphaIndicator)).getTabView(2).performClick();
        // The entry label appears only after a reply, so the test waits for it before looking it
        // up.
        Backend.waitFor(() -> find(main.getWindow().getDecorView(), "总包合同录入") != null);
        View item = find(main.getWindow().getDecorView(), "总包合同录入");
        while (item.getId() != R.id.linearTotal) item = (View) item.getParent();
        item.performClick();
        TotalBaoActivity list = next(main, TotalBaoActivity.class);
        // The seed holds three contracts. Row 0 is unapproved and not taken back, and row 2 is
        // already taken back.
        RecyclerView rows = rows(list, 3);
        assertTrue(text(rows.getChildAt(0)).contains("项目名称：信捷科技园一期\n合同编号：ZB2019001\n合同状态：未审批\n存档状态：未收回"));
        assertTrue(text(rows.getChildAt(2)).contains("存档状态：已收回"));

        // The title's right button opens a menu dialog whose 添加 entry leads to the add form.
        click(list.findViewById(R.id.topTitleRight));
        tap(ShadowDialog.getLatestDialog(), "添加");
        TotalBaoAddOrEdit form = next(list, TotalBaoAddOrEdit.class);
        assertEquals("添加总包合同", ((TextView) form.findViewById(R.id.topTitle)).getText().toString());
        // Saving before a template is chosen stops at a toast, so the form stays open.
        click(form.findViewById(R.id.carGoPay));
        assertEquals("尚未选择合同模板", ShadowToast.getTextOfLatestToast());

        // Choices are made in this order: template, customer, project. Once the project is chosen,
        // the address is shown and the baoAddType5 list is reloaded.
        choose(form, R.id.baoAddType1, "施工总承包合同");
        choose(form, R.id.baoAddType2, "滨江置业有限公司");
        choose(form, R.id.baoAddType3, "滨江花园住宅");
        assertEquals("建邺区滨江大道66号", ((TextView) form.findViewById(R.id.baoAddPlace)).getText().toString());
        Spinner contacts = form.findViewById(R.id.baoAddType5);
        // Waits until baoAddType5 holds its two expected entries, so a later choice cannot land on
        // a list that a pending reply is about to replace.
        Backend.waitFor(() -> contacts.getCount() == 2 && "南京城建劳务有限公司".equals(contacts.getItemAtPosition(1)));
        choose(form, R.id.baoAddType4, "含税");
        choose(form, R.id.baoAddType5, "信捷安装工程有限公司");
        // Choosing the party on baoAddType5 fills the bank name from that party's record.
        assertEquals("建设银行南京鼓楼支行", ((TextView) form.findViewById(R.id.baoAddBankName)).getText().toString());
        ((TextView) form.findViewById(R.id.baoAddDateStart)).setText("2020-01-01");
        ((TextView) form.findViewById(R.id.baoAddDateEnd)).setText("2020-01-31");
        ((EditText) form.findViewById(R.id.baoAddMonSma)).setText("2000000");
        // Typing the amount fills baoAddMonBig with the amount in capital numerals. 2000000 is two
        // hundred ten-thousands, so the text begins 贰佰万.
        String capital = ((EditText) form.findViewById(R.id.baoAddMonBig)).getText().toString();
        assertTrue(capital, capital.startsWith("贰佰万"));
        ((EditText) form.findViewById(R.id.baoAddNameA)).setText("赵六");
        click(form.findViewById(R.id.carGoPay));
        // A successful save closes the form, so isFinishing shows that the reply was handled and
        // its toast shown.
        Backend.waitFor(form::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        // The new row is found by y13, the field that stores the name typed into baoAddNameA. The
        // checks that follow tie each stored code to an option chosen above, and g02 to the
        // signed-in person's code.
        Map<String, Object> added = Backend.store().find("generalContract", "y13", "赵六");
        assertEquals("PRJ002", added.get("y05"));
        assertEquals("CU002", added.get("y03"));
        assertEquals("1", added.get("y10"));
        assertEquals("PB002", added.get("y17"));
        // The test never sets baoAddDateNeed, so y07 must hold the value the form filled in by
        // itself.
        assertEquals(((TextView) form.findViewById(R.id.baoAddDateNeed)).getText().toString(), added.get("y07"));
        assertEquals("P001", added.get("g02"));
        // The list reloads after the save and holds four rows, one of them carrying the contract
        // number of the stored row.
        rows = rows(list, 4);
        assertTrue(text(rows).contains("合同编号：" + added.get("y01")));
    }

    @Test
    public void aContractIsEditedWithItsStoredValuesShown() {
        // The list is opened directly, since setUp's signIn gives it a session.
        TotalBaoActivity list = Robolectric.buildActivity(TotalBaoActivity.class).setup().get();
        // open shows row 0's options dialog, and its 编辑 entry leads to the form filled from that
        // contract.
        tap(open(rows(list, 3), 0), "编辑");
        TotalBaoAddOrEdit form = next(list, TotalBaoAddOrEdit.class);
        // The code shows at once. The amount and the spinner lists come from separate replies, so
        // they are waited for together.
        assertEquals("ZB2019001", ((TextView) form.findViewById(R.id.baoAddCode)).getText().toString());
        EditText amount = form.findViewById(R.id.baoAddMonSma);
        Backend.waitFor(() -> "12000000".equals(amount.getText().toString())
                && ((Spinner) form.findViewById(R.id.baoAddType5)).getCount() > 1
                && ((Spinner) form.findViewById(R.id.baoAddType2)).getCount() > 1
                && ((Spinner) form.findViewById(R.id.baoAddType3)).getCount() > 1);
        // 12000000 in capital numerals is 壹仟贰佰万元整, written when the stored amount is put into the
        // form.
        assertEquals("壹仟贰佰万元整", ((EditText) form.findViewById(R.id.baoAddMonBig)).getText().toString());
        assertEquals("王建国", ((EditText) form.findViewById(R.id.baoAddNameA)).getText().toString());
        assertEquals("2020-02-29", ((TextView) form.findViewById(R.id.baoAddDateEnd)).getText().toString());
        // the lists and the contract come back in any order; the template is the one choice the save needs
        choose(form, R.id.baoAddType1, "施工总承包合同");

        amount.setText("12500000");
        click(form.findViewById(R.id.carGoPay));
        Backend.waitFor(form::isFinishing);
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
        // The contract is updated in place: same lid and code, y32 kept, the new amount in y12.
        // The table still holds three rows, so nothing was added.
        Map<String, Object> stored = Backend.store().find("generalContract", "lid", "GC001");
        assertEquals("12500000", stored.get("y12"));
        assertEquals("ZB2019001", stored.get("y01"));
        assertEquals("CT001", stored.get("y32"));
        assertEquals(3, Backend.store().table("generalContract").size());
    }

    @Test
    public void aContractIsSignedTakenBackSubmittedAndOnlyAnUnsubmittedOneRemoved() {
        TotalBaoActivity list = Robolectric.buildActivity(TotalBaoActivity.class).setup().get();
        RecyclerView rows = rows(list, 3);
        // Row 2 is the taken-back contract, and its options hide openContract8.
        Dialog options = open(rows, 2);
        assertEquals(View.GONE, options.findViewById(R.id.openContract8).getVisibility());
        options.findViewById(R.id.openContract10).performClick();

        // Each action is confirmed in a dialog and then checked in the stored row: submit sets y35
        // to 2, sign sets y34 to 2, take back sets y44 to 1. The list reloads after each action,
        // so rows is fetched anew before the next row is opened.
        confirm(open(rows, 0), "提交");
        Backend.waitFor(() -> "2".equals(contract("GC001").get("y35")));
        confirm(open(rows(list, 3), 0), "签约");
        Backend.waitFor(() -> "2".equals(contract("GC001").get("y34")));
        confirm(open(rows(list, 3), 0), "收回合同");
        Backend.waitFor(() -> text(rows(list, 3).getChildAt(0)).contains("存档状态：已收回"));
        assertEquals("1", contract("GC001").get("y44"));
        tap(open(rows(list, 3), 0), "签约");
        // A second sign is refused with a toast, before any confirm dialog.
        assertEquals("不可重复签约", ShadowToast.getTextOfLatestToast());

        // the first commit hides 删除 in the row's options; its rules still hold when it is used
        Dialog again = open(rows(list, 3), 0);
        assertEquals(View.GONE, again.findViewById(R.id.openContract3).getVisibility());
        again.findViewById(R.id.openContract3).performClick();
        assertEquals("已提交不可删除", ShadowToast.getTextOfLatestToast());
        // Row 2 was never submitted, so its 删除 asks for confirmation. The positive answer removes
        // GC003 from the store, and the list drops to two rows.
        open(rows(list, 3), 2).findViewById(R.id.openContract3).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Backend.waitFor(() -> contract("GC003") == null);
        rows(list, 2);
    }

    @Test
    public void theSearchFiltersByProjectAndState() {
        TotalBaoActivity list = Robolectric.buildActivity(TotalBaoActivity.class).setup().get();
        // Waits for the first load, so the search starts from all three contracts.
        rows(list, 3);
        click(list.findViewById(R.id.topTitleRight));
        tap(ShadowDialog.getLatestDialog(), "查询");
        assertEquals(View.VISIBLE, list.findViewById(R.id.linearSearch).getVisibility());
        ((Spinner) list.findViewById(R.id.expenseInputName)).setSelection(2);
        click(list.findViewById(R.id.goSearch));
        String signed = text(rows(list, 2));
        assertTrue(signed.contains("ZB2019002") && signed.contains("ZB2018007"));
        ((Spinner) list.findViewById(R.id.expenseInputType)).setSelection(2);
        click(list.findViewById(R.id.goSearch));
        assertTrue(text(rows(list, 1)).contains("项目名称：滨江花园住宅"));
        ((Spinner) list.findViewById(R.id.expenseInputName)).setSelection(1);
        click(list.findViewById(R.id.goSearch));
        Backend.waitFor(() -> list.findViewById(R.id.empty_IV).getVisibility() == View.VISIBLE);
    }

    @Test
    public void paymentTermsAreAddedWithinTheWholeAmountAndRemoved() throws Exception {
        TotalBaoActivity list = Robolectric.buildActivity(TotalBaoActivity.class).setup().get();
        // The terms screen opens for contract GC001, whose seed holds two terms.
        tap(open(rows(list, 3), 0), "管理支付方式");
        TotalBaoPayType terms = next(list, TotalBaoPayType.class);
        String shown = text(rows(terms, 2));
        assertTrue(shown, shown.contains("款项名称：预付款\n支付条件：合同签订后7日内\n支付金额：3600000\n支付比例：30"));

        click(terms.findViewById(R.id.topTitleRight));
        TotalBaoPayTypeAddE form = next(terms, TotalBaoPayTypeAddE.class);
        // The form loads the contract's whole amount into the private field totalAmount. The
        // ratio-to-amount sum needs it, so the test waits until it is set.
        java.lang.reflect.Field total = TotalBaoPayTypeAddE.class.getDeclaredField("totalAmount");
        total.setAccessible(true);
        Backend.waitFor(() -> total.get(form) != null);
        EditText ratio = form.findViewById(R.id.payType3);
        // The amount follows the ratio: 31 percent of 12000000 is 3720000.
        ratio.setText("31");
        assertEquals("3720000", ((TextView) form.findViewById(R.id.payType4)).getText().toString());
        // With the stored terms, a ratio of 31 takes the total past 100, so saving is refused in a
        // dialog. At 30 it fits and gives 3600000.
        click(form.findViewById(R.id.carGoPay));
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("总比例大于100，请重新输入"));
        ratio.setText("30");
        ((EditText) form.findViewById(R.id.payType1)).setText("3");
        ((EditText) form.findViewById(R.id.payType2)).setText("尾款");
        ((EditText) form.findViewById(R.id.payType5)).setText("竣工验收后");
        ((TextView) form.findViewById(R.id.payType6)).setText("2020-03-01");
        click(form.findViewById(R.id.carGoPay));
        Backend.waitFor(() -> Backend.store().find("generalPayWay", "y02", "尾款") != null);
        Map<String, Object> added = Backend.store().find("generalPayWay", "y02", "尾款");
        assertEquals("GC001", added.get("contract"));
        assertEquals("3600000", added.get("y05"));
        // The terms list reloads to three rows. The form closes on a delay after the save, so the
        // looper's clock is advanced one second before isFinishing is checked.
        RecyclerView rows = rows(terms, 3);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(form.isFinishing());
        assertTrue(text(rows.getChildAt(2)).contains("款项名称：尾款"));

        // Deleting the new term needs the confirm dialog's positive answer. Afterwards the list is
        // back to two rows and the store holds no term named 尾款.
        tap(open(rows, 2), "删除");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        rows(terms, 2);
        assertNull(Backend.store().find("generalPayWay", "y02", "尾款"));
    }

    @Test
    public void aFullRatioBeingEditedTakesNoFurtherDigit() {
        // find returns the live stored row, so raising GP001's ratio to 100 here changes what the
        // edit form loads.
        Backend.store().find("generalPayWay", "lid", "GP001").put("y04", "100");
        TotalBaoActivity list = Robolectric.buildActivity(TotalBaoActivity.class).setup().get();
        tap(open(rows(list, 3), 0), "管理支付方式");
        TotalBaoPayType terms = next(list, TotalBaoPayType.class);
        tap(open(rows(terms, 2), 0), "编辑支付方式");
        TotalBaoPayTypeAddE form = next(terms, TotalBaoPayTypeAddE.class);
        EditText ratio = form.findViewById(R.id.payType3);
        assertEquals("100", ratio.getText().toString());
        // Appending a digit turns 100 into 1000, and the ratio field answers with a dialog as soon
        // as the text changes.
        ratio.append("0");
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请输入正确的比例"));
    }

    @Test
    public void theDetailTheTextAndTheApprovalListShowAContract() {
        Intent intent = new Intent().putExtra("lidNeed", "GC001");
        TotalBaoDetail detail = Robolectric.buildActivity(TotalBaoDetail.class, intent).setup().get();
        RecyclerView contract = detail.findViewById(R.id.recyclerViewMa);
        RecyclerView terms = detail.findViewById(R.id.recyclerViewBack);
        // Both adapters are set only once their replies arrive.
        Backend.waitFor(() -> contract.getAdapter() != null && terms.getAdapter() != null);
        assertEquals(2, terms.getAdapter().getItemCount());
        // A RecyclerView binds only the rows that fit its bounds. It is measured and laid out
        // 20000 pixels tall so that every field is bound before the text is read.
        contract.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        contract.layout(0, 0, 1080, 20000);
        String shown = text(contract);
        assertTrue(shown, shown.contains("发包单位：南京高新区管委会\n工程名称：信捷科技园一期") && shown.contains("价款小写：12000000"));

        // TxtZFC set to Total picks the general-contract text, which the page writes into its
        // WebView through loadDataWithBaseURL.
        TotalBaoShowTxt page = Robolectric.buildActivity(TotalBaoShowTxt.class,
                new Intent().putExtra("lidNeed", "GC001").putExtra("TxtZFC", "Total")).setup().get();
        android.webkit.WebView web = page.findViewById(R.id.webView);
        Backend.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.startsWith("<h3>施工总承包合同</h3><p>合同编号：ZB2019001</p>"));

        TotalBaoSHActivity approvals = Robolectric.buildActivity(TotalBaoSHActivity.class).setup().get();
        // Robolectric records the started intent without opening the screen, so the intent is read
        // instead. It names the audit screen, with the contract's lid and Total as jumpWhich.
        tap(open(rows(approvals, 3), 1), "审批");
        Intent audit = shadowOf(approvals).getNextStartedActivity();
        assertEquals("com.ixlavex.xjtech.activity.fenbao.SingleBaoIWantAudit", audit.getComponent().getClassName());
        assertEquals("GC002", audit.getStringExtra("lidNeed"));
        assertEquals("Total", audit.getStringExtra("jumpWhich"));
    }

    @Test
    public void aPictureIsUploadedFromTheRowMenu() throws Exception {
        // Runs the picture-upload steps shared with FenbaoTest, given this part's list with its
        // three rows, row 0, and this part's upload and detail screens.
        com.ixlavex.xjtech.activity.fenbao.FenbaoTest.uploadAPicture(Robolectric.buildActivity(TotalBaoActivity.class).setup().get(),
                3, 0, TotalBaoPhotoUpload.class, TotalBaoDetail.class);
    }

    private static Map<String, Object> contract(String lid) {
        // Returns the live stored row, or null once the contract is removed, which the delete
        // check waits for.
        return Backend.store().find("generalContract", "lid", lid);
    }

    /** Chooses the option with the given label once the spinner holds it. */
    private static void choose(Activity screen, int id, String label) {
        Spinner spinner = screen.findViewById(id);
        // The condition selects the option itself as soon as the label is present, because the
        // list may still be empty or be replaced by a later reply. If the label never comes, the
        // wait fails.
        Backend.waitFor(() -> {
            for (int i = 0; i < spinner.getCount(); i++) {
                if (label.equals(spinner.getItemAtPosition(i))) {
                    spinner.setSelection(i);
                    return true;
                }
            }
            return false;
        });
        // Runs the main looper so the spinner's selection listener fires, and any request it
        // starts is under way before the next step.
        idle();
    }

    /** Taps the option and answers 确定 in the dialog it opens. */
    private static void confirm(Dialog options, String label) {
        tap(options, label);
        // The confirm dialog may appear only after a reply, and a loading dialog may be shown over
        // it, so the wait looks among all shown dialogs.
        Backend.waitFor(() -> shownAlert() != null);
        shownAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The confirm dialog showing, behind the loading dialog if one came after it. */
    private static AlertDialog shownAlert() {
        // The first showing AlertDialog is returned. Null means none is showing yet, which keeps
        // confirm waiting.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }
}
