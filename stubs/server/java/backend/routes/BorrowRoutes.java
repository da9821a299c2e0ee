// Part of the back-end stand-in (the company server can't be had): the borrow forms' and invoices' requests.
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
 * Borrow forms (table loanBill, their pictures in loanBillImg) and VAT invoices (table invoice, with
 * the look-up tables invoiceAgent, invoiceSupplier, settlement and taxRate). Seed: seed/borrow.json.
 * A form's state y08 is 1 pending, 2 rejected, 3 approved, 4 paid; y13 is what was paid back. A new
 * form gets its approval steps as an expense claim does (ExpenseRoutes.approvalSteps).
 */
public class BorrowRoutes extends Routes {

    private static final String[] STATES = {"", "待审核", "未通过", "已通过", "已支付"};

    @Override
    protected void define() {
        tableOn(ApiUrls.LOAN_BILL_URL, "loanBill", "listLoanBill");
        on(ApiUrls.LOAN_BILL_URL, "loanBillMoney", this::totals);
        on(ApiUrls.loanBillUrl, "addLoanBill", call -> {
            Map<String, Object> bill = insert(call, "loanBill");
            ExpenseRoutes.approvalSteps(call, bill, "借款单");
            Map<String, Object> reply = ok("操作成功");
            reply.put("yw24lid", bill.get("lid"));
            reply.put("addyw24", ok("操作成功"));
            return reply;
        });
        tableOn(ApiUrls.loanBillUrl, "loanBill", "updateLoanBill");
        on(ApiUrls.borrowDetailPath, "detailLoanBill", call -> {
            Map<String, Object> reply = new LinkedHashMap<String, Object>();
            reply.put("detailLoanBill", ok(match(call, "loanBill", Collections.<String, Object>singletonMap("lid", call.param("lid")))));
            reply.put("img", call.store().findAll("loanBillImg", "yw24lid", call.param("lid")));
            return reply;
        });
        on(ApiUrls.EXPENSE_ACCOUNT_URL, "deleteExpenseAccount", this::deleteBills);
        on(ApiUrls.uploadPictureUrl, "uploadPictures", this::upload);
        derive("loanBill", this::deriveBill);
        view("loanBill", this::viewBill);

        tableOn(ApiUrls.INVOICE_URL, "invoice", "listInvoice", "deleteInvoice");
        tableOn(ApiUrls.INVOICE_PATH, "invoice", "addInvoice", "editInvoice", "detailInvoice");
        tableOn(ApiUrls.urlInvoice, "invoice", "detailInvoice");
        derive("invoice", this::deriveInvoice);
        on(ApiUrls.INVOICE_PATH, "findAgent", call -> ok(match(call, "invoiceAgent", Collections.<String, Object>emptyMap())));
        on(ApiUrls.INVOICE_PATH, "findSettlementNumber", call -> ok(match(call, "settlement", call.fields())));
        on(ApiUrls.INVOICE_PATH, "findTaxRate", call -> ok(match(call, "taxRate", call.fields())));
        on(ApiUrls.INVOICE_PATH, "listProject", this::supplierProjects);
        on(ApiUrls.INVOICE_URL, "listSupplier", call -> ok(match(call, "invoiceSupplier", Collections.<String, Object>emptyMap())));
    }

    /** The sums over the person's forms (d01): lent, paid back, still owed. */
    private Object totals(Call call) {
        BigDecimal amount = BigDecimal.ZERO;
        BigDecimal paid = BigDecimal.ZERO;
        for (Map<String, Object> bill : call.store().findAll("loanBill", "d01", call.param("d01"))) {
            amount = amount.add(number(bill.get("y37")));
            paid = paid.add(number(bill.get("y13")));
        }
        Map<String, Object> reply = ok("");
        reply.put("amount", amount);
        reply.put("paid", paid);
        reply.put("nonPayment", amount.subtract(paid));
        return reply;
    }

    /** yw24data: a JSON array of {"lid": ...}; removes those forms and their pictures. */
    private Object deleteBills(Call call) {
        int removed = 0;
        synchronized (call.store()) {
            for (Object o : JSON.parseArray(call.param("yw24data"))) {
                Object lid = ((Map<?, ?>) o).get("lid");
                Map<String, Object> bill = call.store().find("loanBill", "lid", lid);
                if (bill != null) {
                    call.store().table("loanBill").remove(bill);
                    call.store().table("loanBillImg").removeAll(call.store().findAll("loanBillImg", "yw24lid", lid));
                    removed++;
                }
            }
        }
        return removed == 0 ? fail("记录不存在") : ok("删除成功");
    }

    /** One picture of a form: file is JPEG in Base64, its "+" sent as "%2B". */
    private Object upload(Call call) {
        String lid = call.param("lid");
        if (call.store().find("loanBill", "lid", lid) == null) {
            return fail("记录不存在");
        }
        String name = "loanBill/" + lid + "-" + call.store().newId() + ".jpg";
        call.store().putFile(name, Base64.getMimeDecoder().decode(call.param("file").replace("%2B", "+")));
        Map<String, Object> img = new LinkedHashMap<String, Object>();
        img.put("yw24lid", lid);
        img.put("y01", name);
        call.store().insert("loanBillImg", img);
        return ok("上传成功");
    }

    /** A new form: its code, type and applicant, pending and nothing paid back. */
    private void deriveBill(Map<String, Object> bill, Call call) {
        bill.remove("file");
        if (!bill.containsKey("y08")) {
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            bill.put("y05", "JK" + now.replaceAll("\\D", "").substring(0, 8) + call.store().newId());
            bill.put("y06", "借款单");
            bill.put("y08", "1");
            bill.put("y34", "1");
            bill.put("y13", "0");
            bill.put("g03", bill.get("name"));
            bill.put("g04", now);
        }
    }

    /** The project's name, the state's text and what is still owed. */
    private void viewBill(Map<String, Object> bill, Call call) {
        Map<String, Object> project = call.store().find("project", "lid", bill.get("y01"));
        bill.put("y03", project == null ? "" : project.get("y02"));
        bill.put("job", STATES[Integer.parseInt(String.valueOf(bill.get("y08")))]);
        bill.put("y14", number(bill.get("y37")).subtract(number(bill.get("y13"))).toPlainString());
    }

    /** The sent picture (file, Base64 JPEG) becomes the invoice's y22; a new invoice is not yet audited (y25). */
    private void deriveInvoice(Map<String, Object> invoice, Call call) {
        Object file = invoice.remove("file");
        if (file != null && !String.valueOf(file).isEmpty()) {
            String name = "invoice/" + call.store().newId() + ".jpg";
            call.store().putFile(name, Base64.getMimeDecoder().decode(String.valueOf(file).replace("%2B", "+")));
            invoice.put("y22", name);
        }
        if (!invoice.containsKey("y22")) invoice.put("y22", "");
        if (!invoice.containsKey("y25")) invoice.put("y25", "0");
    }

    /**
     * The projects the supplier (yw60lid) has settlements on; all projects when none is sent. An
     * unknown supplier is refused with an empty list, the shape the screen parses.
     */
    private Object supplierProjects(Call call) {
        String supplier = call.param("yw60lid");
        if (!supplier.isEmpty() && call.store().find("invoiceSupplier", "lid", supplier) == null) {
            Map<String, Object> refused = ok(Collections.emptyList());
            refused.put("status", "0");
            return refused;
        }
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> p : match(call, "project", Collections.<String, Object>emptyMap())) {
            for (Map<String, Object> s : call.store().findAll("settlement", "yw10lid", p.get("lid"))) {
                if (supplier.equals(s.get("yw60lid")) && !out.contains(p)) out.add(p);
            }
            if (supplier.isEmpty()) out.add(p);
        }
        return ok(out);
    }

    private static BigDecimal number(Object value) {
        try {
            return new BigDecimal(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }
}
