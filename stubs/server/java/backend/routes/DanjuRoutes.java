// Part of the back-end stand-in (the company server can't be had): the document approval requests.
package backend.routes;

import backend.Call;
import backend.Routes;

import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Document approval: borrow forms (table loanBill, type 3), expense claims (table expense, type 5)
 * and payment requests (table payment, type 10), each approved along its steps in table
 * approveProcess (y01 the form, y16 the order, y05/y06 the approver's code and name, y13 "0" to do
 * or "1" done, y14 "1" agreed or "0" refused, y15 the reason). A form's y08 is 1 pending,
 * 2 refused, 3 approved. The material bills a payment request pays and their lines are in tables
 * materialBill and materialBillLine (y02 the bill's code). Seed: seed/danju.json.
 */
public class DanjuRoutes extends Routes {

    private static final String[][] KINDS = {{"loanBill", "3", "借款单"}, {"expense", "5", "报销单"}, {"payment", "10", "付款申请单"}};
    private static final String[] STATES = {"", "待审核", "未通过", "已通过", "审批中"};

    @Override
    protected void define() {
        on(ApiUrls.APPROVE_SERVLET, "listApprove", this::listApprove);
        on(ApiUrls.API_PATH, "userApprove", call -> {
            Map<String, Object> step = current(call, call.param("lid"));
            return ok(step == null ? "" : Collections.singletonList(step));
        });
        on(ApiUrls.API_PATH, "approveProcess", call -> ok(steps(call, call.param("y01"))));
        on(ApiUrls.API_PATH, "invoicesApprove", this::approve);
        for (String path : new String[]{ApiUrls.API_PATH, ApiUrls.AUDIT_ACTION_URL}) {
            on(path, "listBorrowingParticulars", this::borrowDetail);
            on(path, "listExpenseParticulars", this::expenseDetail);
            on(path, "listPaymentParticulars", this::paymentDetail);
        }
        on(ApiUrls.DANJU_PATH, "listApprovedMaterial", call -> ok(materialBills(call, true)));
        on(ApiUrls.DANJU_PATH, "listUnApprovedMaterial", call -> ok(materialBills(call, false)));
        on(ApiUrls.DANJU_PATH, "listMaterial", call -> ok(call.store().findAll("materialBillLine", "y02", call.param("y02"))));
    }

    /** The forms d01 is to approve (y08 "1"), has agreed to ("2") or refused ("3"), filtered as sent. */
    private Object listApprove(Call call) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> row : approvals(call, call.param("d01"), call.param("y08"))) {
            if (matches(call, row)) out.add(row);
        }
        return ok(page(call, out));
    }

    /** The forms the person is to approve (tab "1"), has agreed to ("2") or refused ("3"). */
    static List<Map<String, Object>> approvals(Call call, String me, String tab) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        synchronized (call.store()) {
            for (String[] kind : KINDS) {
                for (Map<String, Object> form : call.store().table(kind[0])) {
                    String lid = text(form.get("lid"));
                    boolean shown;
                    if ("1".equals(tab)) {
                        Map<String, Object> step = current(call, lid);
                        shown = step != null && me.equals(step.get("y05"));
                    } else {
                        shown = false;
                        for (Map<String, Object> step : steps(call, lid)) {
                            shown |= me.equals(step.get("y05")) && "1".equals(step.get("y13"))
                                    && ("2".equals(tab) ? "1" : "0").equals(step.get("y14"));
                        }
                    }
                    if (shown) out.add(row(call, form, kind));
                }
            }
        }
        return out;
    }

    private static boolean matches(Call call, Map<String, Object> row) {
        return (call.param("y07").isEmpty() || call.param("y07").equals(row.get("y07")))
                && (call.param("xmName").isEmpty() || call.param("xmName").equals(row.get("y03")))
                && text(row.get("y05")).contains(call.param("y05"))
                && text(row.get("y35")).contains(call.param("y35"));
    }

    /** A copy of the form with the fields the approval screens read. */
    private static Map<String, Object> row(Call call, Map<String, Object> form, String[] kind) {
        Map<String, Object> row = new LinkedHashMap<String, Object>(form);
        Map<String, Object> project = call.store().find("project", "lid", form.get("y01"));
        row.put("y03", project == null ? "" : project.get("y02"));
        row.put("y06", form.containsKey("y06") ? form.get("y06") : kind[2]);
        row.put("y07", kind[1]);
        if (!form.containsKey("y37")) row.put("y37", text(form.get("y29")));
        if (kind == KINDS[1] && !form.containsKey("y36")) row.put("y36", text(form.get("g03")));
        String state = text(form.get("y08"));
        row.put("y08", state.isEmpty() ? "1" : state);
        row.put("job", STATES[Integer.parseInt(text(row.get("y08")))]);
        for (String f : new String[]{"y12", "y16", "y35", "y36", "y45", "g03", "g04"}) {
            if (!row.containsKey(f)) row.put(f, "");
        }
        return row;
    }

    /** The form's steps in order, each with its approver's code. */
    private static List<Map<String, Object>> steps(Call call, String form) {
        List<Map<String, Object>> steps = new ArrayList<Map<String, Object>>(call.store().findAll("approveProcess", "y01", form));
        steps.sort(Comparator.comparing(s -> text(s.get("y16"))));
        for (Map<String, Object> step : steps) {
            if (text(step.get("y05")).isEmpty()) {
                Map<String, Object> user = call.store().find("user", "name", step.get("y06"));
                step.put("y05", user == null ? "" : user.get("d01"));
            }
        }
        return steps;
    }

    /** The step waiting for its approver; none once a step refused or all are done. */
    private static Map<String, Object> current(Call call, String form) {
        for (Map<String, Object> step : steps(call, form)) {
            if ("0".equals(step.get("y14")) && "1".equals(step.get("y13"))) return null;
            if (!"1".equals(step.get("y13"))) return step;
        }
        return null;
    }

    /** whether "1" agrees, "0" refuses (reason y15); the form's y08 follows. */
    private Object approve(Call call) {
        synchronized (call.store()) {
            String lid = call.param("yw24lid");
            Map<String, Object> step = current(call, lid);
            if (step == null || !call.param("d01").equals(step.get("y05"))) return fail("不是当前审批人");
            Map<String, Object> form = null;
            for (String[] kind : KINDS) {
                if (form == null) form = call.store().find(kind[0], "lid", lid);
            }
            if (form == null) return fail("记录不存在");
            boolean agreed = "1".equals(call.param("whether"));
            step.put("y13", "1");
            step.put("y14", agreed ? "1" : "0");
            step.put("y15", call.param("y15"));
            if (!agreed) {
                form.put("y08", "2");
            } else if (current(call, lid) == null) {
                form.put("y08", "3");
            }
            return ok("审核成功");
        }
    }

    private Map<String, Object> formReply(Call call, String table, String key, String kindIndex) {
        Map<String, Object> form = call.store().find(table, "lid", call.param("lid"));
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("status", form == null ? "0" : "1");
        reply.put(key, form == null ? fail("记录不存在")
                : ok(Collections.singletonList(row(call, form, KINDS[Integer.parseInt(kindIndex)]))));
        return reply;
    }

    /** The borrow form, its pictures, and the applicant's borrowed and unpaid sums. */
    private Object borrowDetail(Call call) {
        Map<String, Object> reply = formReply(call, "loanBill", "listBorrowingParticulars", "0");
        reply.put("listImg", ok(call.store().findAll("loanBillImg", "yw24lid", call.param("lid"))));
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal unpaid = BigDecimal.ZERO;
        Map<String, Object> form = call.store().find("loanBill", "lid", call.param("lid"));
        for (Map<String, Object> bill : call.store().findAll("loanBill", "d01", form == null ? "" : form.get("d01"))) {
            total = total.add(number(bill.get("y37")));
            unpaid = unpaid.add(number(bill.get("y37")).subtract(number(bill.get("y13"))));
        }
        reply.put("borrowingTotal", ok(Collections.singletonList(Collections.singletonMap("y37", total.toPlainString()))));
        reply.put("borrowingNonPayment", ok(Collections.singletonList(Collections.singletonMap("y37", unpaid.toPlainString()))));
        return reply;
    }

    /**
     * The claim, its cost rows and pictures, and the applicant's claimed and unpaid sums. A cost row
     * is answered as y02 the bill, y03 the claimant, y04 the amount, y06 the fee and y07 the remark:
     * a material or fee bill's row (y27 the bill) from its y28 code, y31 total and y30 remark under
     * the claim's fee type; another row (y02 fee, y06 amount, y07 remark as stored) as a 报销单.
     */
    private Object expenseDetail(Call call) {
        Map<String, Object> reply = formReply(call, "expense", "listExpenseParticulars", "1");
        Map<String, Object> form = call.store().find("expense", "lid", call.param("lid"));
        List<Map<String, Object>> costs = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> cost : call.store().findAll("expenseCost", "y01", form == null ? null : form.get("lid"))) {
            boolean bill = !text(cost.get("y27")).isEmpty();
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("y02", bill ? cost.get("y28") : KINDS[1][2]);
            row.put("y03", text(form.get("g03")));
            row.put("y04", text(cost.get(bill ? "y31" : "y06")));
            row.put("y06", text(bill ? form.get("y12") : cost.get("y02")));
            row.put("y07", text(cost.get(bill ? "y30" : "y07")));
            costs.add(row);
        }
        reply.put("listExpenseTabulate", ok(costs));
        reply.put("listImg", ok(call.store().findAll("expenseImg", "yw24lid", call.param("lid"))));
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal unpaid = BigDecimal.ZERO;
        for (Map<String, Object> claim : call.store().findAll("expense", "d01", form == null ? "" : form.get("d01"))) {
            BigDecimal amount = number(claim.containsKey("y37") ? claim.get("y37") : claim.get("y29"));
            total = total.add(amount);
            if (!"2".equals(claim.get("y34"))) unpaid = unpaid.add(amount);
        }
        reply.put("expenseTotal", ok(Collections.singletonList(Collections.singletonMap("y37", total.toPlainString()))));
        reply.put("expenseNonPayment", ok(Collections.singletonList(Collections.singletonMap("y37", unpaid.toPlainString()))));
        return reply;
    }

    /**
     * The payment request with its contract sum, what was paid (no row while nothing is) and approved
     * on the same project and supplier (xmLid, y35), its material order lines (paymentMaterial, y01
     * the request) and pictures.
     */
    private Object paymentDetail(Call call) {
        Map<String, Object> reply = formReply(call, "payment", "listPaymentParticulars", "2");
        BigDecimal paid = BigDecimal.ZERO;
        BigDecimal approved = BigDecimal.ZERO;
        BigDecimal open = BigDecimal.ZERO;
        BigDecimal contract = BigDecimal.ZERO;
        for (Map<String, Object> p : call.store().findAll("payment", "y01", call.param("xmLid"))) {
            if (!call.param("y35").equals(text(p.get("y35")))) continue;
            contract = contract.max(number(p.get("y52")));
            if ("3".equals(p.get("y08"))) approved = approved.add(number(p.get("y37")));
            else if (!"2".equals(p.get("y08"))) open = open.add(number(p.get("y37")));
            if ("2".equals(p.get("y34"))) paid = paid.add(number(p.get("y37")));
        }
        List<Map<String, Object>> lines = call.store().findAll("paymentMaterial", "y01", call.param("lid"));
        BigDecimal goods = BigDecimal.ZERO;
        for (Map<String, Object> line : lines) goods = goods.add(number(line.get("y52")));
        reply.put("listPurchaseContract", ok(Collections.singletonList(Collections.singletonMap("y35", contract.toPlainString()))));
        reply.put("listSubcontract", ok(Collections.singletonList(Collections.singletonMap("y35", whole(contract)))));
        reply.put("listAmountPaid", ok(paid.signum() == 0 ? Collections.emptyList() : Collections.singletonList(Collections.singletonMap("y37", paid.toPlainString()))));
        reply.put("listApprovedAmount", ok(Collections.singletonList(Collections.singletonMap("y37", approved.toPlainString()))));
        reply.put("listUnApprovedAmount", ok(Collections.singletonList(Collections.singletonMap("y37", whole(open)))));
        reply.put("listGoodsAmount", ok(Collections.singletonList(Collections.singletonMap("y52", whole(goods)))));
        reply.put("listMaterialOrder", ok(lines));
        reply.put("listImg", ok(call.store().findAll("paymentImg", "yw24lid", call.param("lid"))));
        return reply;
    }

    /**
     * The material bills (materialBill, "payment" the request that pays them) of the approved, or
     * the still open, payment requests of project xmLid and supplier y35; y45 "1" once approved.
     */
    private static List<Map<String, Object>> materialBills(Call call, boolean approved) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> p : call.store().findAll("payment", "y01", call.param("xmLid"))) {
            String state = text(p.get("y08"));
            if (!call.param("y35").equals(text(p.get("y35"))) || "2".equals(state) || approved != "3".equals(state)) continue;
            for (Map<String, Object> bill : call.store().findAll("materialBill", "payment", p.get("lid"))) {
                Map<String, Object> row = new LinkedHashMap<String, Object>(bill);
                row.put("y45", approved ? "1" : "0");
                out.add(row);
            }
        }
        return out;
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /** The sum rounded to a whole number, for the fields that PaymentDetailsBean reads as int. */
    private static int whole(BigDecimal value) {
        return value.setScale(0, RoundingMode.HALF_UP).intValue();
    }

    private static BigDecimal number(Object value) {
        try {
            return new BigDecimal(text(value).trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }
}
