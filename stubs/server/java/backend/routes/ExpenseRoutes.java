// Part of the back-end stand-in (the company server can't be had): the expense claims' requests.
package backend.routes;

import backend.Call;
import backend.Routes;

import com.alibaba.fastjson.JSON;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Expense claims (table expense, the yw24 head: y01 project, d01 person, y05 code, y11/y12 fee
 * type, y29 amount, y34 and y30 state 1 unpaid / 2 paid), their cost rows (expenseCost, y01 the
 * claim), pictures (expenseImg, yw24lid the claim), fee types (costType, costSubType with y03 the
 * type), the material bills and fee bills a claim may take up (expenseMaterial, y46 1 once taken up,
 * with its materials expenseMaterialLine, pictures expenseMaterialImg and supplier expenseSupplier;
 * expenseFee) and
 * the approval steps of any form (approveProcess, y01 the form, y05/y06 the approver; see
 * approvalSteps). Seed: seed/expense.json.
 */
public class ExpenseRoutes extends Routes {

    private static final String[] STATES = {"", "未报销", "已报销"};

    /** The fields a cost row's screens read, empty unless the claim's type fills them. */
    private static final String[] COST_FIELDS = {"y02", "y04", "y06", "y07", "y08", "y13", "y15", "y16", "y17", "y18",
            "y20", "y21", "y22", "y23", "y24", "y25", "y26", "y27", "y28", "y30", "y31", "y32", "y33", "y34", "y35", "g03"};

    @Override
    protected void define() {
        tableOn(ApiUrls.EXPENSE_PATH, "expense", "listExpense");
        view("expense", this::viewClaim);
        on(ApiUrls.EXPENSE_PATH, "expenseAccountMoney", this::totals);
        on(ApiUrls.EXPENSE_PATH, "deleteExpenseAccount", this::deleteClaims);
        on(ApiUrls.EXPENSE_PATH, "costBigType", call -> ok(match(call, "costType", Collections.<String, Object>emptyMap())));
        on(ApiUrls.EXPENSE_PATH, "costLittleType", call -> ok(match(call, "costSubType",
                Collections.<String, Object>singletonMap("y03", call.param("y03")))));
        on(ApiUrls.EXPENSE_PATH, "queryMaterialSingle", call -> ok(page(call, match(call, "expenseMaterial", fields("y03", call.param("y03"), "y46", "0")))));
        on(ApiUrls.EXPENSE_PATH, "fee", call -> ok(select(call, "expenseFee")));
        on(ApiUrls.EXPENSE_PATH, "addExpenseAccount", this::addClaim);
        on(ApiUrls.EXPENSE_PATH, "uploadPictures", this::upload);
        on(ApiUrls.EXPENSE_PATH, "listCost", this::costs);
        on(ApiUrls.EXPENSE_URL, "listCost", this::costs);
        on(ApiUrls.EXPENSE_PATH, "deleteyw24a", this::deleteCosts);
        on(ApiUrls.photoPath, "queryPhoto", call -> ok(pictures(call, call.param("lid"))));
        on(ApiUrls.photoPath, "uploadPictures", this::upload);
        on(ApiUrls.TEMP_OPERATE, "listUnrevisedMaterialBillDetails", this::materialBill);
        on(ApiUrls.TEMP_OPERATE, "queryImg", call -> ok(call.store().findAll("expenseMaterialImg", "yw15lid", call.param("lid"))));
        on(ApiUrls.TEMP_OPERATE, "listUnrevisedMaterialDetails", call -> ok(match(call, "expenseMaterialLine",
                Collections.<String, Object>singletonMap("lid", call.param("materialsLid")))));
        view("expenseMaterialLine", (line, call) -> {
            Map<String, Object> bill = call.store().find("expenseMaterial", "lid", line.get("yw15lid"));
            Map<String, Object> project = call.store().find("project", "lid", bill == null ? "" : bill.get("y03"));
            line.put("projectname", project == null ? "" : project.get("y02"));
            line.put("projectaddress", project == null ? "" : project.get("y57"));
        });
        on(ApiUrls.AUDIT_PATH, "approveProcess", call -> ok(match(call, "approveProcess",
                Collections.<String, Object>singletonMap("y01", call.param("y01")))));
    }

    /** The project's name and the state's text. */
    private void viewClaim(Map<String, Object> claim, Call call) {
        Map<String, Object> project = call.store().find("project", "lid", claim.get("y01"));
        claim.put("y03", project == null ? "" : project.get("y02"));
        claim.put("job", STATES[Integer.parseInt(String.valueOf(claim.get("y34")))]);
    }

    /** A material bill (indentLid) a claim took up, its materials and its supplier. */
    private Object materialBill(Call call) {
        Map<String, Object> bill = call.store().find("expenseMaterial", "lid", call.param("indentLid"));
        if (bill == null) return fail("记录不存在");
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("listUnrevisedMaterialBillDetails", ok(Collections.singletonList(bill)));
        reply.put("materialDetails", ok(match(call, "expenseMaterialLine", fields("yw15lid", bill.get("lid")))));
        reply.put("listyw60", ok(match(call, "expenseSupplier", fields("lid", bill.get("yw60lid")))));
        return reply;
    }

    private static Map<String, Object> fields(Object... pairs) {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        for (int i = 0; i < pairs.length; i += 2) out.put(String.valueOf(pairs[i]), pairs[i + 1]);
        return out;
    }

    /** The sums over the person's claims (d01): claimed, paid, not yet paid. */
    private Object totals(Call call) {
        BigDecimal amount = BigDecimal.ZERO;
        BigDecimal paid = BigDecimal.ZERO;
        for (Map<String, Object> claim : call.store().findAll("expense", "d01", call.param("d01"))) {
            amount = amount.add(number(claim.get("y29")));
            if ("2".equals(claim.get("y34"))) paid = paid.add(number(claim.get("y29")));
        }
        Map<String, Object> reply = ok("");
        reply.put("amount", amount);
        reply.put("paid", paid);
        reply.put("nonPayment", amount.subtract(paid));
        return reply;
    }

    /**
     * A new claim (pending, unpaid) with its cost rows: the sent travel or other fields as one row,
     * or one row for each material or fee bill sent in yw15data; and its approval steps.
     */
    private Object addClaim(Call call) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        Map<String, Object> claim = new LinkedHashMap<String, Object>();
        for (String f : new String[]{"y01", "d01", "y11", "y12"}) claim.put(f, call.param(f));
        claim.put("y05", "BX" + now.replaceAll("\\D", "").substring(0, 8) + call.store().newId());
        claim.put("y08", "");
        claim.put("y13", "");
        claim.put("y31", "");
        claim.put("y33", call.param("y15"));
        claim.put("y30", "1");
        claim.put("y34", "1");
        claim.put("g03", call.param("name"));
        claim.put("g04", now);
        BigDecimal amount = BigDecimal.ZERO;
        synchronized (call.store()) {
            claim.put("lid", call.store().newId());
            call.store().insert("expense", claim);
            if (call.has("yw15data")) {
                for (Object o : JSON.parseArray(call.param("yw15data"))) {
                    Object billLid = ((Map<?, ?>) o).get("lid");
                    Map<String, Object> bill = call.store().find("expenseMaterial", "lid", billLid);
                    if (bill == null) bill = call.store().find("expenseFee", "lid", billLid);
                    if (bill == null) continue;
                    Map<String, Object> cost = cost(claim, call);
                    cost.put("y27", billLid);
                    cost.put("y28", bill.get("y01"));
                    cost.put("y31", bill.get("y52"));
                    cost.put("y32", bill.get("y29"));
                    cost.put("y33", bill.get("y32"));
                    cost.put("y34", bill.get("y35"));
                    cost.put("y35", bill.get("y38"));
                    call.store().insert("expenseCost", cost);
                    bill.put("y46", "1");
                    amount = amount.add(number(bill.get("y52")));
                }
            } else {
                Map<String, Object> cost = cost(claim, call);
                for (String f : new String[]{"y08", "y13", "y16", "y17", "y18", "y20", "y21", "y22", "y23", "y24"}) {
                    cost.put(f, call.param(f));
                }
                cost.put("y15", call.param("startTime"));
                cost.put("y25", call.param("y04"));
                cost.put("y26", call.param("y15"));
                cost.put("y02", call.param("y06"));
                cost.put("y06", call.param("y04"));
                cost.put("y04", now.substring(0, 10));
                cost.put("y07", call.param("y15"));
                call.store().insert("expenseCost", cost);
                amount = number(call.param("y04"));
            }
            claim.put("y29", amount.toPlainString());
            approvalSteps(call, claim, "报销单");
        }
        Map<String, Object> reply = ok("操作成功");
        reply.put("yw24lid", claim.get("lid"));
        reply.put("addExpense", ok("操作成功"));
        reply.put("addyw24", ok("操作成功"));
        return reply;
    }

    /**
     * The approval steps (approveProcess) of a new form (a claim, borrow form or payment request:
     * y01 its project, d01 its applicant): one for each other person who holds 单据审核 (6c), in
     * the order of the user table, to be approved one after the other.
     */
    static void approvalSteps(Call call, Map<String, Object> form, String kind) {
        synchronized (call.store()) {
            Map<String, Object> project = call.store().find("project", "lid", form.get("y01"));
            int order = 0;
            for (Map<String, Object> user : call.store().table("user")) {
                if (String.valueOf(user.get("d01")).equals(String.valueOf(form.get("d01")))
                        || !Arrays.asList(String.valueOf(user.get("modules")).split(",")).contains("6c")) continue;
                Map<String, Object> department = call.store().find("department", "lid", user.get("departmentLid"));
                Map<String, Object> step = new LinkedHashMap<String, Object>();
                step.put("y01", form.get("lid"));
                step.put("y02", kind);
                step.put("y04", project == null ? "" : project.get("y02"));
                step.put("y05", user.get("d01"));
                step.put("y06", user.get("name"));
                step.put("y08", department == null ? "" : department.get("y02"));
                step.put("y10", user.get("position"));
                step.put("y13", "0");
                step.put("y14", "");
                step.put("y16", String.valueOf(++order));
                call.store().insert("approveProcess", step);
            }
        }
    }

    /** A cost row of the claim, every field its screens read set. */
    private static Map<String, Object> cost(Map<String, Object> claim, Call call) {
        Map<String, Object> cost = new LinkedHashMap<String, Object>();
        cost.put("lid", call.store().newId());
        cost.put("y01", claim.get("lid"));
        for (String f : COST_FIELDS) cost.put(f, "");
        cost.put("g03", claim.get("y12"));
        cost.put("y30", call.param("y15"));
        return cost;
    }

    /** yw24data: a JSON array of {"lid": ...}; removes those claims, their cost rows and pictures. */
    private Object deleteClaims(Call call) {
        int removed = 0;
        synchronized (call.store()) {
            for (Object o : JSON.parseArray(call.param("yw24data"))) {
                Object lid = ((Map<?, ?>) o).get("lid");
                Map<String, Object> claim = call.store().find("expense", "lid", lid);
                if (claim != null) {
                    call.store().table("expense").remove(claim);
                    call.store().table("expenseCost").removeAll(call.store().findAll("expenseCost", "y01", lid));
                    call.store().table("expenseImg").removeAll(call.store().findAll("expenseImg", "yw24lid", lid));
                    removed++;
                }
            }
        }
        return removed == 0 ? fail("记录不存在") : ok("删除成功");
    }

    /** yw24adata: a JSON array of {"lid": ...}; removes those cost rows and takes them off their claim's amount. */
    private Object deleteCosts(Call call) {
        int removed = 0;
        synchronized (call.store()) {
            for (Object o : JSON.parseArray(call.param("yw24adata"))) {
                Map<String, Object> cost = call.store().find("expenseCost", "lid", ((Map<?, ?>) o).get("lid"));
                if (cost != null) {
                    call.store().table("expenseCost").remove(cost);
                    Map<String, Object> claim = call.store().find("expense", "lid", cost.get("y01"));
                    if (claim != null) {
                        claim.put("y29", number(claim.get("y29")).subtract(number(cost.get("y31"))).toPlainString());
                    }
                    removed++;
                }
            }
        }
        return removed == 0 ? fail("记录不存在") : ok("删除成功");
    }

    /** The claim's cost rows (y01) under listCost, and its pictures under queryPhoto. */
    private Object costs(Call call) {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("listCost", ok(page(call, match(call, "expenseCost", Collections.<String, Object>singletonMap("y01", call.param("y01"))))));
        reply.put("queryPhoto", pictures(call, call.param("y01")));
        return reply;
    }

    /** The pictures of an expense claim, a borrow form or a payment request. */
    private static List<Map<String, Object>> pictures(Call call, String lid) {
        List<Map<String, Object>> out = call.store().findAll("expenseImg", "yw24lid", lid);
        out.addAll(call.store().findAll("loanBillImg", "yw24lid", lid));
        out.addAll(call.store().findAll("paymentImg", "yw24lid", lid));
        return out;
    }

    /** One picture of a claim, a borrow form or a payment request (lid): file is JPEG in Base64, its "+" sent as "%2B". */
    private Object upload(Call call) {
        String lid = call.param("lid");
        String table = call.store().find("expense", "lid", lid) != null ? "expenseImg"
                : call.store().find("loanBill", "lid", lid) != null ? "loanBillImg"
                : call.store().find("payment", "lid", lid) != null ? "paymentImg" : null;
        if (table == null) {
            return fail("记录不存在");
        }
        String name = table + "/" + lid + "-" + call.store().newId() + ".jpg";
        call.store().putFile(name, Base64.getMimeDecoder().decode(call.param("file").replace("%2B", "+")));
        Map<String, Object> img = new LinkedHashMap<String, Object>();
        img.put("yw24lid", lid);
        img.put("y01", name);
        call.store().insert(table, img);
        return ok("上传成功");
    }

    private static BigDecimal number(Object value) {
        try {
            return new BigDecimal(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }
}
