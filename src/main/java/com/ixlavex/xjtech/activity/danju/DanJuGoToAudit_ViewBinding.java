/*
 * Connects a DanJuGoToAudit screen to the views of its layout. The constructor finds each view by
 * resource id, checks that it has the declared type, and writes it straight into a field of the
 * target. It also routes clicks on two views, carGoPay and carGoPayA, to the target's
 * onViewClicked. Each lookup goes through butterknife Utils, which throws when a required view is
 * missing or has the wrong type, so the layout in use must contain every id listed here. unbind
 * reverses the work: it drops the target, sets each field written here back to null and removes
 * both click listeners, and it can run only once per binding object.
 */
package com.ixlavex.xjtech.activity.danju;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;
import com.ixlavex.xjtech.view.calender.TitleBar;

/**
 * Implements butterknife's Unbinder, so the object that created this binding can later call unbind
 * to release the screen's views. Binding happens entirely in the constructor, and nothing else in
 * the class touches the target's fields.
 */
public class DanJuGoToAudit_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind call. unbind clears it, and the null value
     * is how unbind detects a second call.
     */
    private DanJuGoToAudit target;
    /**
     * Holds the clickable carGoPay view as a plain View so unbind can remove its listener without
     * going through the target's field, which it sets to null first.
     */
    private View viewCarGoPay;
    /**
     * carGoPayA gets a click listener but is not stored on the target, so this is the only
     * reference the binding keeps to it, and unbind needs it to detach the listener.
     */
    private View viewCarGoPayA;

    /**
     * Searches the target's whole window for views. The window's content must already be in place
     * when this runs, otherwise the first required lookup throws and no fields are bound.
     */
    @UiThread
    public DanJuGoToAudit_ViewBinding(DanJuGoToAudit target) {
        // Delegates to the two-argument constructor with the window's decor view as the root.
        // Views anywhere under that root can be found, not only those in the content area.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source is the root under which every id is searched. target is final because the two
     * anonymous click listeners below capture it and call onViewClicked on it.
     */
    @UiThread
    public DanJuGoToAudit_ViewBinding(final DanJuGoToAudit target, View source) {
        // Stored before any lookup. If a lookup throws partway through, the constructor never
        // returns, so no binding object exists to unbind.
        this.target = target;

        // Reused for the two clickable views, which need the raw View to attach a listener and
        // keep in a field. The other views are looked up and cast in one step instead.
        View view;
        // Each lookup passes a description string that the library puts into its error message,
        // naming the target field that could not be bound. Lookups run in source order, so a
        // missing id stops binding at that point and later fields keep their earlier values.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
        target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
        target.topTitleRight = Utils.findRequiredViewAsType(source, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.expenseInputShow = Utils.findRequiredViewAsType(source, R.id.expenseInputShow, "field 'expenseInputShow'", TextView.class);
        target.radioAgree = Utils.findRequiredViewAsType(source, R.id.radioAgree, "field 'radioAgree'", RadioButton.class);
        target.radioRefuse = Utils.findRequiredViewAsType(source, R.id.radioRefuse, "field 'radioRefuse'", RadioButton.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
        // The view under this id must really be an EditText. A different widget there makes the
        // type check fail and binding stop.
        target.lineTips = Utils.findRequiredViewAsType(source, R.id.lineTips, "field 'lineTips'", EditText.class);
        target.queryPicture = Utils.findRequiredViewAsType(source, R.id.queryPicture, "field 'queryPicture'", ImageView.class);
        // The five list views below are each checked against NoScrollRecycleView. A plain list
        // widget under any of these ids fails the type check.
        target.picRecyclerView = Utils.findRequiredViewAsType(source, R.id.picRecyclerView, "field 'picRecyclerView'", NoScrollRecycleView.class);
        target.recyclerViewBackMat = Utils.findRequiredViewAsType(source, R.id.recyclerViewBackMat, "field 'recyclerViewBackMat'", NoScrollRecycleView.class);
        target.recyclerViewMa = Utils.findRequiredViewAsType(source, R.id.recyclerViewMa, "field 'recyclerViewMa'", NoScrollRecycleView.class);
        target.recyclerViewBack = Utils.findRequiredViewAsType(source, R.id.recyclerViewBack, "field 'recyclerViewBack'", NoScrollRecycleView.class);
        target.auditRecyclerView = Utils.findRequiredViewAsType(source, R.id.auditRecyclerView, "field 'auditRecyclerView'", NoScrollRecycleView.class);
        target.danJuGiveM1 = Utils.findRequiredViewAsType(source, R.id.danJuGiveM1, "field 'danJuGiveM1'", TextView.class);
        target.danJuGiveM2 = Utils.findRequiredViewAsType(source, R.id.danJuGiveM2, "field 'danJuGiveM2'", TextView.class);
        // These three rows are bound as LinearLayout, while the two entries before them are
        // TextViews. The layout must keep those exact types for binding to succeed.
        target.danJuGiveMLine3 = Utils.findRequiredViewAsType(source, R.id.danJuGiveMLine3, "field 'danJuGiveMLine3'", LinearLayout.class);
        target.danJuGiveMLine4 = Utils.findRequiredViewAsType(source, R.id.danJuGiveMLine4, "field 'danJuGiveMLine4'", LinearLayout.class);
        target.danJuGiveMLine5 = Utils.findRequiredViewAsType(source, R.id.danJuGiveMLine5, "field 'danJuGiveMLine5'", LinearLayout.class);
        target.danJuGiveMoney1 = Utils.findRequiredViewAsType(source, R.id.danJuGiveMoney1, "field 'danJuGiveMoney1'", TextView.class);
        target.danJuGiveMoney2 = Utils.findRequiredViewAsType(source, R.id.danJuGiveMoney2, "field 'danJuGiveMoney2'", TextView.class);
        target.danJuGiveMoney3 = Utils.findRequiredViewAsType(source, R.id.danJuGiveMoney3, "field 'danJuGiveMoney3'", TextView.class);
        target.danJuGiveMoney4 = Utils.findRequiredViewAsType(source, R.id.danJuGiveMoney4, "field 'danJuGiveMoney4'", TextView.class);
        target.danJuGiveMoney5 = Utils.findRequiredViewAsType(source, R.id.danJuGiveMoney5, "field 'danJuGiveMoney5'", TextView.class);
        target.huiZHide = Utils.findRequiredViewAsType(source, R.id.huiZHide, "field 'huiZHide'", TextView.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.theName = Utils.findRequiredViewAsType(source, R.id.theName, "field 'theName'", TextView.class);
        // From here on, fields mostly come in pairs: a TextView ending in Tv and a LinearLayout
        // with the matching name. Both ids of each pair must exist in the layout.
        target.documentsCodingTv = Utils.findRequiredViewAsType(source, R.id.documents_coding_tv, "field 'documentsCodingTv'", TextView.class);
        target.documentsCoding = Utils.findRequiredViewAsType(source, R.id.documents_coding, "field 'documentsCoding'", LinearLayout.class);
        target.documentsTypeTv = Utils.findRequiredViewAsType(source, R.id.documents_type_tv, "field 'documentsTypeTv'", TextView.class);
        target.documentsType = Utils.findRequiredViewAsType(source, R.id.documents_type, "field 'documentsType'", LinearLayout.class);
        target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
        target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", LinearLayout.class);
        target.borrowingAmountTv = Utils.findRequiredViewAsType(source, R.id.borrowing_amount_tv, "field 'borrowingAmountTv'", TextView.class);
        target.borrowingAmount = Utils.findRequiredViewAsType(source, R.id.borrowing_amount, "field 'borrowingAmount'", LinearLayout.class);
        target.originatorTv = Utils.findRequiredViewAsType(source, R.id.originator_tv, "field 'originatorTv'", TextView.class);
        target.originator = Utils.findRequiredViewAsType(source, R.id.originator, "field 'originator'", LinearLayout.class);
        target.materialTv = Utils.findRequiredViewAsType(source, R.id.material_tv, "field 'materialTv'", TextView.class);
        target.material = Utils.findRequiredViewAsType(source, R.id.material, "field 'material'", LinearLayout.class);
        target.settlementAmountTv = Utils.findRequiredViewAsType(source, R.id.settlement_amount_tv, "field 'settlementAmountTv'", TextView.class);
        target.settlementAmount = Utils.findRequiredViewAsType(source, R.id.settlement_amount, "field 'settlementAmount'", LinearLayout.class);
        target.zhibaojinTv = Utils.findRequiredViewAsType(source, R.id.zhibaojin_tv, "field 'zhibaojinTv'", TextView.class);
        target.zhibaojin = Utils.findRequiredViewAsType(source, R.id.zhibaojin, "field 'zhibaojin'", LinearLayout.class);
        target.returnTimeTv = Utils.findRequiredViewAsType(source, R.id.return_time_tv, "field 'returnTimeTv'", TextView.class);
        target.returnTime = Utils.findRequiredViewAsType(source, R.id.return_time, "field 'returnTime'", LinearLayout.class);
        target.thisAmountTv = Utils.findRequiredViewAsType(source, R.id.this_amount_tv, "field 'thisAmountTv'", TextView.class);
        target.thisAmount = Utils.findRequiredViewAsType(source, R.id.this_amount, "field 'thisAmount'", LinearLayout.class);
        target.returnAmountTv = Utils.findRequiredViewAsType(source, R.id.return_amount_tv, "field 'returnAmountTv'", TextView.class);
        target.returnAmount = Utils.findRequiredViewAsType(source, R.id.return_amount, "field 'returnAmount'", LinearLayout.class);
        target.deductionsAmountTv = Utils.findRequiredViewAsType(source, R.id.deductions_amount_tv, "field 'deductionsAmountTv'", TextView.class);
        target.deductionsAmount = Utils.findRequiredViewAsType(source, R.id.deductions_amount, "field 'deductionsAmount'", LinearLayout.class);
        target.paymentTv = Utils.findRequiredViewAsType(source, R.id.payment_tv, "field 'paymentTv'", TextView.class);
        target.payment = Utils.findRequiredViewAsType(source, R.id.payment, "field 'payment'", LinearLayout.class);
        target.prepaidAmountTv = Utils.findRequiredViewAsType(source, R.id.prepaid_amount_tv, "field 'prepaidAmountTv'", TextView.class);
        target.prepaidAmount = Utils.findRequiredViewAsType(source, R.id.prepaid_amount, "field 'prepaidAmount'", LinearLayout.class);
        target.payAmountTv = Utils.findRequiredViewAsType(source, R.id.pay_amount_tv, "field 'payAmountTv'", TextView.class);
        target.payAmount = Utils.findRequiredViewAsType(source, R.id.pay_amount, "field 'payAmount'", LinearLayout.class);
        target.paymentsThanTv = Utils.findRequiredViewAsType(source, R.id.payments_than_tv, "field 'paymentsThanTv'", TextView.class);
        target.paymentsThan = Utils.findRequiredViewAsType(source, R.id.payments_than, "field 'paymentsThan'", LinearLayout.class);
        target.contactTv = Utils.findRequiredViewAsType(source, R.id.contact_tv, "field 'contactTv'", TextView.class);
        target.contact = Utils.findRequiredViewAsType(source, R.id.contact, "field 'contact'", LinearLayout.class);
        target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", LinearLayout.class);
        target.bankNameTv = Utils.findRequiredViewAsType(source, R.id.bank_name_tv, "field 'bankNameTv'", TextView.class);
        target.bankName = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'bankName'", LinearLayout.class);
        target.bankAccountTv = Utils.findRequiredViewAsType(source, R.id.bank_account_tv, "field 'bankAccountTv'", TextView.class);
        target.bankAccount = Utils.findRequiredViewAsType(source, R.id.bank_account, "field 'bankAccount'", LinearLayout.class);
        target.costsThatTv = Utils.findRequiredViewAsType(source, R.id.costs_that_tv, "field 'costsThatTv'", TextView.class);
        target.costsThat = Utils.findRequiredViewAsType(source, R.id.costs_that, "field 'costsThat'", LinearLayout.class);
        target.amountDocumentsTv = Utils.findRequiredViewAsType(source, R.id.amount_documents_tv, "field 'amountDocumentsTv'", TextView.class);
        target.amountDocuments = Utils.findRequiredViewAsType(source, R.id.amount_documents, "field 'amountDocuments'", LinearLayout.class);
        target.costTypeTv = Utils.findRequiredViewAsType(source, R.id.cost_type_tv, "field 'costTypeTv'", TextView.class);
        target.costType = Utils.findRequiredViewAsType(source, R.id.cost_type, "field 'costType'", LinearLayout.class);
        target.peopleConcernedTv = Utils.findRequiredViewAsType(source, R.id.people_concerned_tv, "field 'peopleConcernedTv'", TextView.class);
        target.peopleConcerned = Utils.findRequiredViewAsType(source, R.id.people_concerned, "field 'peopleConcerned'", LinearLayout.class);
        target.addTimeTv = Utils.findRequiredViewAsType(source, R.id.add_time_tv, "field 'addTimeTv'", TextView.class);
        target.addTime = Utils.findRequiredViewAsType(source, R.id.add_time, "field 'addTime'", LinearLayout.class);
        target.reimbursementAmountTv = Utils.findRequiredViewAsType(source, R.id.reimbursement_amount_tv, "field 'reimbursementAmountTv'", TextView.class);
        target.reimbursementAmount = Utils.findRequiredViewAsType(source, R.id.reimbursement_amount, "field 'reimbursementAmount'", LinearLayout.class);
        target.outstandingAmountTv = Utils.findRequiredViewAsType(source, R.id.outstanding_amount_tv, "field 'outstandingAmountTv'", TextView.class);
        target.outstandingAmount = Utils.findRequiredViewAsType(source, R.id.outstanding_amount, "field 'outstandingAmount'", LinearLayout.class);
        // hidePicLine is a LinearLayout and title a TextView. A type mismatch under either id
        // stops binding here, so carGoPay and every view after it stays unbound.
        target.hidePicLine = Utils.findRequiredViewAsType(source, R.id.hidePicLine, "field 'hidePicLine'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // Looked up without a cast first, because the same view both fills a field and gets a
        // click listener. The description names the field and the method, so a missing id shows
        // both uses in the error message.
        view = Utils.findRequiredView(source, R.id.carGoPay, "field 'carGoPay' and method 'onViewClicked'");
        // The type check happens after the lookup. If carGoPay is not a TextView, castView throws
        // before any listener is attached.
        target.carGoPay = Utils.castView(view, R.id.carGoPay, "field 'carGoPay'", TextView.class);
        // Kept so unbind can detach the listener even after the target's carGoPay field has been
        // set to null.
        viewCarGoPay = view;
        // butterknife's DebouncingOnClickListener calls doClick only when no earlier debounced
        // click is still pending. A quick double tap on this view therefore reaches onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // onViewClicked receives the clicked view. Because carGoPayA uses the same
                // handler, the target must tell the two apart, for example by the view's id.
                target.onViewClicked(v);
            }
        });
        // Lookups continue after the click wiring in the same fail-fast way. An error here leaves
        // carGoPay already holding a listener, but no binding object is returned.
        target.borrowingDetailTv = Utils.findRequiredViewAsType(source, R.id.borrowing_detail_tv, "field 'borrowingDetailTv'", TextView.class);
        target.borrowingDetail = Utils.findRequiredViewAsType(source, R.id.borrowing_detail, "field 'borrowingDetail'", LinearLayout.class);
        target.totalContractAmountTv = Utils.findRequiredViewAsType(source, R.id.total_contract_amount_tv, "field 'totalContractAmountTv'", TextView.class);
        target.totalContractAmount = Utils.findRequiredViewAsType(source, R.id.total_contract_amount, "field 'totalContractAmount'", LinearLayout.class);
        target.amountPaidTv = Utils.findRequiredViewAsType(source, R.id.amount_paid_tv, "field 'amountPaidTv'", TextView.class);
        target.amountPaid = Utils.findRequiredViewAsType(source, R.id.amount_paid, "field 'amountPaid'", LinearLayout.class);
        target.netAmountTv = Utils.findRequiredViewAsType(source, R.id.net_amount_tv, "field 'netAmountTv'", TextView.class);
        target.netAmount = Utils.findRequiredViewAsType(source, R.id.net_amount, "field 'netAmount'", LinearLayout.class);
        target.approvedAmountTv = Utils.findRequiredViewAsType(source, R.id.approved_amount_tv, "field 'approvedAmountTv'", TextView.class);
        target.approvedAmount = Utils.findRequiredViewAsType(source, R.id.approved_amount, "field 'approvedAmount'", LinearLayout.class);
        target.unapprovedAmountTv = Utils.findRequiredViewAsType(source, R.id.unapproved_amount_tv, "field 'unapprovedAmountTv'", TextView.class);
        target.unapprovedAmount = Utils.findRequiredViewAsType(source, R.id.unapproved_amount, "field 'unapprovedAmount'", LinearLayout.class);
        // aggregateAmount is bound alone, with no matching Tv text field, unlike most of the rows
        // around it.
        target.aggregateAmount = Utils.findRequiredViewAsType(source, R.id.aggregate_amount, "field 'aggregateAmount'", LinearLayout.class);
        target.payeeTv = Utils.findRequiredViewAsType(source, R.id.payee_tv, "field 'payeeTv'", TextView.class);
        target.payee = Utils.findRequiredViewAsType(source, R.id.payee, "field 'payee'", LinearLayout.class);
        target.accountTypeTv = Utils.findRequiredViewAsType(source, R.id.account_type_tv, "field 'accountTypeTv'", TextView.class);
        target.accountType = Utils.findRequiredViewAsType(source, R.id.account_type, "field 'accountType'", LinearLayout.class);
        // The id and field name are used exactly as they are spelled, so renaming either side
        // breaks the lookup or the field assignment.
        target.wheleTv = Utils.findRequiredViewAsType(source, R.id.whele_tv, "field 'wheleTv'", TextView.class);
        target.whele = Utils.findRequiredViewAsType(source, R.id.whele, "field 'whele'", LinearLayout.class);
        target.getAmountTv = Utils.findRequiredViewAsType(source, R.id.get_amount_tv, "field 'getAmountTv'", TextView.class);
        target.getAmount = Utils.findRequiredViewAsType(source, R.id.get_amount, "field 'getAmount'", LinearLayout.class);
        // carGoPayA is required only as a click target. The description names just the method, and
        // the view is neither cast nor written to the target.
        view = Utils.findRequiredView(source, R.id.carGoPayA, "method 'onViewClicked'");
        // Stored before the listener is attached. It is the only handle unbind has to this view.
        viewCarGoPayA = view;
        // A second listener object with the same behavior. In butterknife the debounce state is
        // shared across all such listeners, so a click on one button briefly blocks a click on the
        // other.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Same entry point as carGoPay, so both buttons share one handler on the target.
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Must be called at most once. Calling it a second time throws IllegalStateException and
     * changes nothing.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local variable so the field can be set to null at once while the copy is
        // still used to clear the view fields below.
        DanJuGoToAudit target = this.target;
        // A null target means unbind already ran. Throwing here stops the listener-removal code at
        // the end from calling methods on the already-nulled view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the views are released, so the binding no longer refers to the screen
        // even though the local copy is still in use.
        this.target = null;

        // Every field the constructor wrote is set back to null. Code on the target that runs
        // after unbind must check for null before using any of these views.
        target.mTitleBar = null;
        target.topTitle = null;
        target.topTitleRight = null;
        target.toolbar = null;
        target.expenseInputShow = null;
        target.radioAgree = null;
        target.radioRefuse = null;
        target.radioGroup = null;
        target.lineTips = null;
        target.queryPicture = null;
        target.picRecyclerView = null;
        target.recyclerViewBackMat = null;
        target.recyclerViewMa = null;
        target.recyclerViewBack = null;
        target.auditRecyclerView = null;
        target.danJuGiveM1 = null;
        target.danJuGiveM2 = null;
        target.danJuGiveMLine3 = null;
        target.danJuGiveMLine4 = null;
        target.danJuGiveMLine5 = null;
        target.danJuGiveMoney1 = null;
        target.danJuGiveMoney2 = null;
        target.danJuGiveMoney3 = null;
        target.danJuGiveMoney4 = null;
        target.danJuGiveMoney5 = null;
        target.huiZHide = null;
        target.appBarLayout = null;
        target.theName = null;
        target.documentsCodingTv = null;
        target.documentsCoding = null;
        target.documentsTypeTv = null;
        target.documentsType = null;
        target.stateTv = null;
        target.state = null;
        target.borrowingAmountTv = null;
        target.borrowingAmount = null;
        target.originatorTv = null;
        target.originator = null;
        target.materialTv = null;
        target.material = null;
        target.settlementAmountTv = null;
        target.settlementAmount = null;
        target.zhibaojinTv = null;
        target.zhibaojin = null;
        target.returnTimeTv = null;
        target.returnTime = null;
        target.thisAmountTv = null;
        target.thisAmount = null;
        target.returnAmountTv = null;
        target.returnAmount = null;
        target.deductionsAmountTv = null;
        target.deductionsAmount = null;
        target.paymentTv = null;
        target.payment = null;
        target.prepaidAmountTv = null;
        target.prepaidAmount = null;
        target.payAmountTv = null;
        target.payAmount = null;
        target.paymentsThanTv = null;
        target.paymentsThan = null;
        target.contactTv = null;
        target.contact = null;
        target.phoneTv = null;
        target.phone = null;
        target.bankNameTv = null;
        target.bankName = null;
        target.bankAccountTv = null;
        target.bankAccount = null;
        target.costsThatTv = null;
        target.costsThat = null;
        target.amountDocumentsTv = null;
        target.amountDocuments = null;
        target.costTypeTv = null;
        target.costType = null;
        target.peopleConcernedTv = null;
        target.peopleConcerned = null;
        target.addTimeTv = null;
        target.addTime = null;
        target.reimbursementAmountTv = null;
        target.reimbursementAmount = null;
        target.outstandingAmountTv = null;
        target.outstandingAmount = null;
        target.hidePicLine = null;
        target.title = null;
        // Only the field is cleared here. The listener on this view is removed further down
        // through viewCarGoPay, which is why that separate reference exists.
        target.carGoPay = null;
        target.borrowingDetailTv = null;
        target.borrowingDetail = null;
        target.totalContractAmountTv = null;
        target.totalContractAmount = null;
        target.amountPaidTv = null;
        target.amountPaid = null;
        target.netAmountTv = null;
        target.netAmount = null;
        target.approvedAmountTv = null;
        target.approvedAmount = null;
        target.unapprovedAmountTv = null;
        target.unapprovedAmount = null;
        target.aggregateAmount = null;
        target.payeeTv = null;
        target.payee = null;
        target.accountTypeTv = null;
        target.accountType = null;
        target.wheleTv = null;
        target.whele = null;
        target.getAmountTv = null;
        // This is the last view field that gets reset. Next, the two click listeners are detached
        // directly from the views.
        target.getAmount = null;

        // Each anonymous listener holds the target, so removing it means a view that outlives this
        // binding no longer calls onViewClicked or keeps the target alive.
        viewCarGoPay.setOnClickListener(null);
        viewCarGoPay = null;
        // Same cleanup for carGoPayA. Here viewCarGoPayA is the only path to that view, since the
        // target never had a field for it.
        viewCarGoPayA.setOnClickListener(null);
        viewCarGoPayA = null;
    }
}
