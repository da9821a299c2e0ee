/*
 * Drives the inquiry approval screen and its per-inquiry approval screen under Robolectric, then
 * checks the rows that Backend's store holds afterwards. Before each test, open() resets the
 * store, signs in and builds InquiryAuditActivity. It then waits until the lists of the three
 * fragments, reached through their static instance fields, hold two rows each. The tests click the
 * bottom buttons or the submit button and poll those lists and the store. openAudit builds and
 * lays out the approval screen for EQ41, and count reports -1 while a list has no adapter.
 */
package com.ixlavex.xjtech.activity.audit;

import static org.junit.Assert.assertEquals;
import static com.ixlavex.xjtech.testing.Screens.click;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * 询价审批 as zhangsan sees it on PRJ001 (seed/danju.json: EQ41, with steps of lisi and zhangsan, and
 * EQ42 submitted; seed/inquiry.json: EQ21, EQ22 approved, EQ31, EQ32 refused): approving all that
 * was submitted, EQ41 approved only after lisi's step, the empty selection, and one inquiry's
 * approval screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class InquiryAuditTest {

    /**
     * Rebuilt by open() for every test; the fragments it hosts are read through their static
     * instance fields, not through this field.
     */
    private InquiryAuditActivity screen;

    @Before
    public void open() {
        // Resetting comes before signing in and building the screen, so the lists load from the
        // store as each test starts.
        Backend.reset();
        Backend.signIn("zhangsan");
        screen = Robolectric.buildActivity(InquiryAuditActivity.class).setup().get();
        // All three lists must reach two rows before any click, so the counts later compared (3
        // after approval or refusal, 1 for the remaining list) start from a known value.
        Backend.waitFor(() -> count(FragIAUnAlreadyTest.instance.mRecyclerView) == 2
                && count(FragIAUnRefuse.instance.mRecyclerView) == 2 && count(FragIARefuse.instance.mRecyclerView) == 2);
    }

    @Test
    public void approveAllSubmittedInquiriesAndEQ41AfterItsLastStep() {
        // The first bottom button is clicked before the second, which sends the approval; the
        // later empty-selection toast shows that approval sends only what is selected.
        click(screen.findViewById(R.id.item_bot_1));
        click(screen.findViewById(R.id.item_bot_2));
        // FragIAUnRefuse going from two rows to three is how the test knows that the approval
        // reply arrived and the lists reloaded.
        Backend.waitFor(() -> count(FragIAUnRefuse.instance.mRecyclerView) == 3);
        assertEquals("已审核", ShadowToast.getTextOfLatestToast());
        // EQ42 has no steps; EQ41 waits for lisi's step
        assertEquals("3", Backend.store().find("enquiry", "lid", "EQ42").get("state"));
        assertEquals("2", Backend.store().find("enquiry", "lid", "EQ41").get("state"));
        assertEquals("1", Backend.store().find("enquiryStep", "lid", "EQS2").get("y28"));
        // EQ31 was already refused, and it keeps state "4", so approving everything touches only
        // what was submitted.
        assertEquals("4", Backend.store().find("enquiry", "lid", "EQ31").get("state"));
        Backend.waitFor(() -> count(FragIAUnAlreadyTest.instance.mRecyclerView) == 1);
        assertEquals(2, screen.mViewPager.getCurrentItem());
        // the reloaded list has nothing ticked, so a second approval sends nothing
        screen.mViewPager.setCurrentItem(0);
        click(screen.findViewById(R.id.item_bot_2));
        assertEquals("尚未选择", ShadowToast.getTextOfLatestToast());

        // A second approver signs in; submitting on EQ41's screen is the remaining step that moves
        // it from state "2" to "3".
        Backend.signIn("lisi");
        IADoAuditActivity audit = openAudit();
        click(audit.findViewById(R.id.goSubmit));
        // The screen finishes only once submitting is done, so waiting on isFinishing makes the
        // store check below reliable.
        Backend.waitFor(audit::isFinishing);
        assertEquals("3", Backend.store().find("enquiry", "lid", "EQ41").get("state"));
    }

    @Test
    public void refusingNothingSelectedSendsNothing() {
        // Pressing the third bottom button with nothing selected only shows the toast, and EQ41's
        // state stays "2".
        click(screen.findViewById(R.id.item_bot_3));
        assertEquals("尚未选择", ShadowToast.getTextOfLatestToast());
        assertEquals("2", Backend.store().find("enquiry", "lid", "EQ41").get("state"));
    }

    @Test
    public void refuseOneInquiryOnItsApprovalScreen() {
        IADoAuditActivity audit = openAudit();
        assertEquals("镀锌线管", audit.queryName.getText().toString());
        assertEquals("信捷科技园一期", audit.queryProjectName.getText().toString());
        // Position 1 is the second step row; its view exists only because openAudit measured and
        // laid out the list.
        audit.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.radioRefuse).performClick();
        click(audit.findViewById(R.id.goSubmit));
        Backend.waitFor(audit::isFinishing);
        assertEquals("4", Backend.store().find("enquiry", "lid", "EQ41").get("state"));
        // A refused step stores y28 "-1", where an approved one stores "1".
        assertEquals("-1", Backend.store().find("enquiryStep", "lid", "EQS2").get("y28"));
        Backend.waitFor(() -> count(FragIARefuse.instance.mRecyclerView) == 3);
    }

    /** EQ41's approval screen, its two steps shown. */
    private static IADoAuditActivity openAudit() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IADoAuditActivity.class)
                .putExtra("intentLid", "EQ41").putExtra("XXPrice", "16.5");
        IADoAuditActivity audit = Robolectric.buildActivity(IADoAuditActivity.class, intent).setup().get();
        Backend.waitFor(() -> count(audit.mRecyclerView) == 2 && audit.queryName.getText().length() > 0);
        // Measure and layout make the RecyclerView create holders; without them
        // findViewHolderForAdapterPosition returns null and the radio-button click cannot be
        // reached.
        audit.mRecyclerView.measure(0, 0);
        audit.mRecyclerView.layout(0, 0, 1000, 2000);
        return audit;
    }

    private static int count(RecyclerView view) {
        // -1 for a missing adapter keeps waits such as "== 2" from passing before the list has
        // been filled.
        return view.getAdapter() == null ? -1 : view.getAdapter().getItemCount();
    }
}
