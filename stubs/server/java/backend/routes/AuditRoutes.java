// Part of the back-end stand-in (the company server can't be had): the inquiry approval requests.
package backend.routes;

import backend.Call;
import backend.Routes;

import com.alibaba.fastjson.JSON;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Inquiry approval on the market inquiry's table "enquiry" (see InquiryRoutes: state 2 submitted,
 * 3 approved, 4 refused; y17 the project, y19 the little kind, y14 the price), with the approvers
 * of an inquiry in table enquiryStep (y01 the inquiry, y21/y22 the approver's code and name, y23
 * "0" to do or "1" done, y28 "1" agreed or "-1" refused), made when the inquiry is submitted. An
 * inquiry is approved after its last step. Seed: seed/danju.json.
 */
public class AuditRoutes extends Routes {

    /** The fields the approval lists read, empty where the record lacks them. */
    private static final String[] ROW = {"y02", "y03", "y04", "y07", "y14", "y15", "y16", "yw1ay03"};

    @Override
    protected void define() {
        on(ApiUrls.auditListUrl, "listAllToSubmit", call -> ok(page(call, inquiries(call, "2", call.param("y17")))));
        on(ApiUrls.apiPath, "listAllToSubmit", call -> ok(page(call, inquiries(call, "2", call.param("y17")))));
        on(ApiUrls.ENQUIRY_APPROVE_PATH, "enquiryApprovePass", call -> ok(page(call, inquiries(call, "3", call.param("lid")))));
        for (String path : new String[]{ApiUrls.ACTION_PATH, ApiUrls.apiPath}) {
            on(path, "approvePass", call -> decide(call, "1"));
            on(path, "approveRejectPass", call -> decide(call, "-1"));
        }
        on(ApiUrls.ACTION_PATH, "enquiryApprove", call -> decide(call, call.param("whether")));
        on(ApiUrls.ENQUIRY_PATH, "enquiryApprove", call -> decide(call, call.param("whether")));
        on(ApiUrls.ENQUIRY_PATH, "listEnquiryApprove", call -> ok(match(call, "enquiryStep", Collections.<String, Object>singletonMap("y01", call.param("lid")))));
        on(ApiUrls.ENQUIRY_PATH, "detailLittleKindMaterials", this::detail);
    }

    /** The project's inquiries in the state, with the fields the lists read. */
    private static List<Map<String, Object>> inquiries(Call call, String state, String project) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> r : call.store().findAll("enquiry", "state", state)) {
            if (!project.isEmpty() && !project.equals(r.get("y17"))) continue;
            if (!call.param("y19").isEmpty() && !call.param("y19").equals(r.get("y19"))) continue;
            Map<String, Object> row = new LinkedHashMap<String, Object>(r);
            Map<String, Object> supplier = call.store().find("supplier", "lid", r.get("y15"));
            for (String f : ROW) {
                if (row.get(f) == null) row.put(f, "");
            }
            if (supplier != null) row.put("y16", supplier.get("y02"));
            rows.add(row);
        }
        return rows;
    }

    /**
     * data: a JSON array of {"yw9lid" or "lid", "y14"}; each inquiry takes the price and is
     * approved ("1") or refused ("-1"). A submitted one (state 2) through the open step of the
     * approver d01: a refusal refuses it, and it is approved once no step is open (at once when it
     * has no steps); one with steps but none open for d01 stays as it is. An approved or refused
     * one (the lists' 通过 and 拒绝) takes the new result at once.
     */
    private Object decide(Call call, String whether) {
        if (!"1".equals(whether) && !"-1".equals(whether)) return fail("审核结果不明");
        int changed = 0;
        boolean found = false;
        synchronized (call.store()) {
            for (Object o : JSON.parseArray(call.param("data"))) {
                Map<?, ?> item = (Map<?, ?>) o;
                Object lid = item.get("yw9lid") != null ? item.get("yw9lid") : item.get("lid");
                Map<String, Object> inquiry = call.store().find("enquiry", "lid", lid);
                if (inquiry == null) continue;
                found = true;
                List<Map<String, Object>> steps = "2".equals(inquiry.get("state"))
                        ? call.store().findAll("enquiryStep", "y01", lid) : new ArrayList<Map<String, Object>>();
                Map<String, Object> mine = null;
                for (Map<String, Object> step : steps) {
                    if (mine == null && call.param("d01").equals(step.get("y21")) && !"1".equals(step.get("y23"))) mine = step;
                }
                if (mine == null && !steps.isEmpty()) continue;
                if (mine != null) {
                    mine.put("y23", "1");
                    mine.put("y28", whether);
                }
                if (item.get("y14") != null) inquiry.put("y14", String.valueOf(item.get("y14")));
                boolean open = false;
                for (Map<String, Object> step : steps) open |= !"1".equals(step.get("y23"));
                if ("-1".equals(whether)) inquiry.put("state", "4");
                else if (!open) inquiry.put("state", "3");
                changed++;
            }
        }
        return changed > 0 ? ok("操作成功") : fail(found ? "不是当前审批人" : "记录不存在");
    }

    /** One inquiry with its material (yw9), project (yw10) and supplier (yw60) fields. */
    private Object detail(Call call) {
        Map<String, Object> r = call.store().find("enquiry", "lid", call.param("lid"));
        if (r == null) return ok(Collections.emptyList());
        Map<String, Object> row = new LinkedHashMap<String, Object>(r);
        for (String f : new String[]{"y02", "y03", "y04", "y07", "y14", "y38"}) row.put("yw9" + f, text(r.get(f)));
        Map<String, Object> project = call.store().find("project", "lid", r.get("y17"));
        row.put("yw10y02", project == null ? "" : text(project.get("y02")));
        row.put("yw10y57", project == null ? "" : text(project.get("y57")));
        Map<String, Object> supplier = call.store().find("supplier", "lid", r.get("y15"));
        for (String f : new String[]{"y01", "y02", "y10", "y12"}) row.put("yw60" + f, supplier == null ? "" : text(supplier.get(f)));
        row.put("yw1ay03", text(r.get("yw1ay03")));
        return ok(Collections.singletonList(row));
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}
