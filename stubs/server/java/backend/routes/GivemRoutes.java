// Part of the back-end stand-in (the company server can't be had): the payment requests (预结算录入).
package backend.routes;

import backend.Call;
import backend.Routes;

import com.alibaba.fastjson.JSON;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Payment requests, kept where document approval reads them (see DanjuRoutes): table payment (y01
 * project, d01 applicant, y05 code, y08 1 pending / 2 refused / 3 approved, y11/y12 pay type 预付 1,
 * 结算 2, 个人 3, y16 bill type 材料 1, 工种 2, 个人 3, y34 "2" once paid, y35 supplier or team name, or
 * the payee's lid, y36 its contact, y37 the amount, y47 "1" once an invoice is uploaded), the
 * material bills and refund orders a request takes up (paymentMaterial, y01 the request, bill the
 * bill's lid), its pictures (paymentImg, yw24lid the request, y03 0 receipt / 1 invoice) and its
 * approval steps (approveProcess). Looked up: suppliers (paymentSupplier) and teams (paymentTeam)
 * of a project (yw10lid), their material bills (paymentBill) and refund orders (paymentRefund,
 * both y03 project, y11 supplier, y20 2 once arrived, y21 sent date, y60 price) with the bills'
 * materials (paymentBillLine, y01 the bill's code), payees (payee), and the project's completion
 * date (project.completion). Seed: seed/givem.json. Photos sent to ApiUrls.photoPath are ExpenseRoutes'.
 */
public class GivemRoutes extends Routes {

    private static final String[] STATES = {"", "待审核", "未通过", "已通过", "审批中"};

    /** The fields the list and detail screens read, empty unless a request fills them. */
    private static final String[] FIELDS = {"y02", "y03", "y05", "y08", "y11", "y16", "y17", "y18", "y19", "y20", "y21",
            "y22", "y23", "y26", "y27", "y28", "y29", "y30", "y34", "y36", "y37", "y38", "y45", "y47"};

    @Override
    protected void define() {
        on(ApiUrls.requestUrl, "listPaymentRequest", this::list);
        view("payment", (p, call) -> {
            for (String f : FIELDS) p.putIfAbsent(f, "");
            Map<String, Object> project = call.store().find("project", "lid", p.get("y01"));
            p.put("y03", project == null ? "" : project.get("y02"));
            String state = text(p.get("y08"));
            p.put("job", state.matches("[1-4]") ? STATES[Integer.parseInt(state)] : "");
        });
        on(ApiUrls.requestUrl, "workTypeAndmaterialsMoney", this::totals);
        on(ApiUrls.deleteUrl, "deleteExpenseAccount", this::delete);
        on(ApiUrls.PAYMENT_REQUEST_PATH, "listPaymentRequestParticulars", this::detail);

        on(ApiUrls.PAYMENT_PATH, "bianhao", this::billNumber);
        on(ApiUrls.PAYMENT_PATH, "listPayee", call -> {
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> p : call.store().table("payee")) out.add(fields("id", p.get("lid"), "name", p.get("name")));
            return ok(out);
        });
        on(ApiUrls.PAYMENT_PATH, "listMessage", call -> ok(call.store().findAll("payee", "lid", call.param("lid"))));
        on(ApiUrls.PAYMENT_PATH, "SetPeoject", call -> {
            Map<String, Object> project = call.store().find("project", "lid", call.param("yw10lid"));
            return ok(Collections.singletonList(fields("time", project == null ? "" : text(project.get("completion")))));
        });
        on(ApiUrls.PAYMENT_PATH, "listTotalAmoun", call -> ok(Collections.singletonList(
                fields("y50", sum(bills(call, "paymentBill", true), "y60")))));
        on(ApiUrls.PAYMENT_PATH, "listAmountPaidTotal", call -> ok(Collections.singletonList(fields("y60", paid(call)))));
        on(ApiUrls.PAYMENT_PATH, "listTeamAmountPaidTotal", call -> ok(Collections.singletonList(fields("y37", paid(call)))));
        on(ApiUrls.PAYMENT_PATH, "listSettlementAmount", call -> ok(Collections.singletonList(fields("y50",
                settlement(call, "paymentSupplier", "name", call.param("yw60lid"))))));
        on(ApiUrls.PAYMENT_PATH, "listSettlementAmount1", call -> ok(Collections.singletonList(fields("y10",
                settlement(call, "paymentTeam", "team", call.param("team"))))));
        on(ApiUrls.PAYMENT_PATH, "addPaymentRequest", this::add);
        on(ApiUrls.PICTURE_UPLOAD_PATH, "uploadPictures", call -> upload(call, "0"));
        on(ApiUrls.PAYMENT_PATH, "uploadPictures", call -> upload(call, "1"));

        on(ApiUrls.SUPPLIER_PATH, "listSupplier", call -> ok(page(call, match(call, "paymentSupplier",
                fields("yw10lid", call.param("yw10lid"))))));
        on(ApiUrls.GIVE_MONEY_PATH, "listTeam", call -> ok(page(call, match(call, "paymentTeam",
                fields("yw10lid", call.param("yw10lid"))))));
        view("paymentSupplier", (s, call) -> s.put("id", s.get("lid")));
        view("paymentTeam", (s, call) -> s.put("id", s.get("lid")));
        on(ApiUrls.MATERIAL_BILL_PATH, "listMaterialBill", call -> ok(page(call, bills(call, "paymentBill", false))));
        on(ApiUrls.REFUND_LIST_URL, "listRefundOrder", call -> ok(page(call, bills(call, "paymentRefund", false))));
        on(ApiUrls.ORDER_MATERIALS_PATH, "orderMaterialsList", call -> ok(page(call, searched(call, "paymentBill"))));
        on(ApiUrls.MATERIAL_LIST_URL, "orderMaterialsList", call -> ok(page(call, searched(call, "paymentRefund"))));
        on(ApiUrls.materialPath, "listMeterial", call -> ok(call.store().findAll("paymentBillLine", "y01", call.param("y02"))));
    }

    /** The applicant's requests (d01), by project (xmLid), state, bill type, invoice and pay type. */
    private Object list(Call call) {
        Map<String, Object> sent = fields("d01", call.param("d01"), "y01", call.param("xmLid"), "y08", call.param("y08"),
                "y16", call.param("y16"), "y47", call.param("y47"), "y12", call.param("y12"));
        return ok(page(call, match(call, "payment", sent)));
    }

    /** Per bill type (1 材料, 2 工种) the applicant's requested, paid and unpaid sums. */
    private Object totals(Call call) {
        Map<String, Object> reply = ok("");
        for (String kind : new String[]{"1", "2"}) {
            BigDecimal amount = BigDecimal.ZERO;
            BigDecimal paid = BigDecimal.ZERO;
            for (Map<String, Object> p : call.store().findAll("payment", "d01", call.param("d01"))) {
                if (!kind.equals(text(p.get("y16")))) continue;
                amount = amount.add(number(p.get("y37")));
                if ("2".equals(text(p.get("y34")))) paid = paid.add(number(p.get("y37")));
            }
            Map<String, Object> sums = fields("amount", amount, "paid", paid, "nonPayment", amount.subtract(paid));
            reply.put(kind, sums);
        }
        return reply;
    }

    /** yw24data: a JSON array of {"lid": ...}; removes those requests with their bills, pictures and steps. */
    private Object delete(Call call) {
        int removed = 0;
        synchronized (call.store()) {
            for (Object o : JSON.parseArray(call.param("yw24data"))) {
                Object lid = ((Map<?, ?>) o).get("lid");
                Map<String, Object> p = call.store().find("payment", "lid", lid);
                if (p == null) continue;
                call.store().table("payment").remove(p);
                call.store().table("paymentMaterial").removeAll(call.store().findAll("paymentMaterial", "y01", lid));
                call.store().table("paymentImg").removeAll(call.store().findAll("paymentImg", "yw24lid", lid));
                call.store().table("approveProcess").removeAll(call.store().findAll("approveProcess", "y01", lid));
                removed++;
            }
        }
        return removed == 0 ? fail("记录不存在") : ok("删除成功");
    }

    /** The request, its material bills and refund orders, and its pictures. */
    private Object detail(Call call) {
        String lid = call.param("lid");
        List<Map<String, Object>> pictures = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> img : call.store().findAll("paymentImg", "yw24lid", lid)) {
            Map<String, Object> copy = new LinkedHashMap<String, Object>(img);
            copy.putIfAbsent("y03", "0");
            pictures.add(copy);
        }
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("status", "1");
        reply.put("listPaymentRequestMaterials", ok(taken(call, lid, "paymentBill")));
        reply.put("img", ok(pictures));
        reply.put("listPaymentRequestParticulars", ok(match(call, "payment", fields("lid", lid))));
        reply.put("listPaymentRequestReimburse", ok(taken(call, lid, "paymentRefund")));
        return reply;
    }

    /** The bills of the table that the request took up. */
    private static List<Map<String, Object>> taken(Call call, String request, String table) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> link : call.store().findAll("paymentMaterial", "y01", request)) {
            Map<String, Object> bill = call.store().find(table, "lid", link.get("bill"));
            if (bill != null) out.add(bill);
        }
        return out;
    }

    /** A new code: YJS, the date and a number counting that day's requests. */
    private Object billNumber(Call call) {
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        int n = 1;
        for (Map<String, Object> p : call.store().table("payment")) {
            if (text(p.get("y05")).startsWith("YJS" + day)) n++;
        }
        Map<String, Object> reply = ok("");
        reply.put("billNumber", String.format("YJS%s%03d", day, n));
        return reply;
    }

    /** The project's (yw10lid) material bills or refund orders of the supplier (yw60lid); only arrived ones if asked. */
    private List<Map<String, Object>> bills(Call call, String table, boolean arrived) {
        Map<String, Object> sent = fields("y03", call.param("yw10lid"), "y11", call.param("yw60lid"));
        if (arrived) sent.put("y20", "2");
        return match(call, table, sent);
    }

    /**
     * The supplier's (OrderNumberReference) material bills or refund orders in the send state
     * (y20) sent between y21_start and y21_end (yyyy-MM-dd), each filter only if sent.
     */
    private List<Map<String, Object>> searched(Call call, String table) {
        String from = call.param("y21_start");
        String to = call.param("y21_end");
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> b : match(call, table, fields("y11", call.param("OrderNumberReference"), "y20", call.param("y20")))) {
            String sent = text(b.get("y21"));
            if (sent.compareTo(from) >= 0 && (to.isEmpty() || sent.compareTo(to) <= 0)) out.add(b);
        }
        return out;
    }

    /** What was paid on the project (yw10lid) to the supplier or team (yw60lid). */
    private static String paid(Call call) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> p : call.store().findAll("payment", "y01", call.param("yw10lid"))) {
            if (call.param("yw60lid").equals(text(p.get("y35"))) && "2".equals(text(p.get("y34")))) out.add(p);
        }
        return sum(out, "y37");
    }

    private static String settlement(Call call, String table, String field, String value) {
        for (Map<String, Object> s : call.store().findAll(table, "yw10lid", call.param("yw10lid"))) {
            if (value.equals(text(s.get(field)))) return text(s.get("settlement"));
        }
        return "";
    }

    /**
     * A new pending, unpaid request for the supplier or team (yw60lid, its name) with the bills in
     * yw15data, or for the payee (lid, account y31 1 company / 2 private), with its approval
     * steps. Refused when a bill or the payee is unknown.
     */
    private Object add(Call call) {
        boolean personal = "3".equals(call.param("y16"));
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        Map<String, Object> p = new LinkedHashMap<String, Object>();
        p.put("y01", call.param("yw10lid"));
        p.put("d01", call.param("d01"));
        p.put("y05", call.param("billNumber"));
        p.put("y06", "付款申请单");
        p.put("y08", "1");
        p.put("y16", call.param("y16"));
        p.put("y11", personal ? "个人" : call.param("y11"));
        p.put("y12", personal ? "3" : call.param("y12"));
        p.put("y15", personal ? "个人" : call.param("y15"));
        for (String f : new String[]{"y21", "y22", "y27", "y28", "y29", "y30", "y45"}) p.put(f, call.param(f));
        p.put("y37", personal ? call.param("y37") : call.param("y27"));
        p.put("y34", "0");
        p.put("y47", "0");
        p.put("g03", call.param("name"));
        p.put("g04", now);
        synchronized (call.store()) {
            List<Map<String, Object>> links = new ArrayList<Map<String, Object>>();
            if (personal) {
                Map<String, Object> payee = call.store().find("payee", "lid", call.param("lid"));
                if (payee == null) return refused("收款人不存在");
                boolean company = "1".equals(call.param("y31"));
                p.put("y35", payee.get("lid"));
                p.put("y36", payee.get("name"));
                p.put("y17", payee.get("y10"));
                p.put("y18", payee.get(company ? "y07" : "y14"));
                p.put("y19", payee.get(company ? "y08" : "y15"));
            } else {
                String name = call.param("yw60lid");
                Map<String, Object> who = call.store().find("1".equals(call.param("y16")) ? "paymentSupplier" : "paymentTeam", "name", name);
                if (who == null) return refused("供应商不存在");
                p.put("y35", name);
                p.put("y36", who.get("text"));
                p.put("y17", who.get("phone"));
                p.put("y18", who.get("bank"));
                p.put("y19", who.get("account"));
                p.put("y20", who.get("contract"));
                p.put("y52", who.get("contract"));
                p.put("y26", paid(call));
                p.put("y23", sum(bills(call, "paymentBill", true), "y60"));
                String taken = call.param("yw15data");
                for (Object o : taken.isEmpty() ? Collections.emptyList() : JSON.parseArray(taken)) {
                    Object billLid = ((Map<?, ?>) o).get("lid");
                    Map<String, Object> bill = call.store().find("paymentBill", "lid", billLid);
                    String kind = bill == null ? "退货单" : "材料单";
                    if (bill == null) bill = call.store().find("paymentRefund", "lid", billLid);
                    if (bill == null) return refused("单据不存在");
                    links.add(fields("bill", billLid, "y03", kind, "y08", "", "y11", bill.get("y01"),
                            "y20", bill.get("y20"), "y21", bill.get("y21"), "y52", bill.get("y60")));
                }
            }
            p.put("lid", call.store().newId());
            call.store().insert("payment", p);
            for (Map<String, Object> link : links) {
                link.put("y01", p.get("lid"));
                call.store().insert("paymentMaterial", link);
            }
            ExpenseRoutes.approvalSteps(call, p, "付款申请单");
        }
        Map<String, Object> reply = ok("操作成功");
        reply.put("yw24lid", p.get("lid"));
        reply.put("addPaymentRequest", ok("操作成功"));
        return reply;
    }

    private static Map<String, Object> refused(String why) {
        Map<String, Object> reply = fail(why);
        reply.put("yw24lid", "");
        reply.put("addPaymentRequest", fail(why));
        return reply;
    }

    /** One picture of a request (lid), receipt ("0") or invoice ("1"): JPEG in Base64, its "+" sent as "%2B". */
    private Object upload(Call call, String kind) {
        String lid = call.param("lid");
        Map<String, Object> p = call.store().find("payment", "lid", lid);
        if (p == null) return fail("记录不存在");
        String name = "paymentImg/" + lid + "-" + call.store().newId() + ".jpg";
        call.store().putFile(name, Base64.getMimeDecoder().decode(call.param("file").replace("%2B", "+")));
        call.store().insert("paymentImg", fields("yw24lid", lid, "y01", name, "y03", kind));
        if ("1".equals(kind)) p.put("y47", "1");
        return ok("上传成功");
    }

    private static Map<String, Object> fields(Object... pairs) {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        for (int i = 0; i < pairs.length; i += 2) out.put(String.valueOf(pairs[i]), pairs[i + 1]);
        return out;
    }

    private static String sum(List<Map<String, Object>> rows, String field) {
        BigDecimal total = BigDecimal.ZERO;
        for (Map<String, Object> r : rows) total = total.add(number(r.get(field)));
        return total.toPlainString();
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    private static BigDecimal number(Object value) {
        try {
            return new BigDecimal(text(value).trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }
}
