// Part of the back-end stand-in (the company server can't be had): market inquiry, suppliers and construction workers.
package backend.routes;

import backend.Call;
import backend.Routes;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The screens of activity.inquiry and activity.person (but its NoticeSendActivity). Seed:
 * seed/inquiry.json.
 * <ul>
 * <li>Market inquiry: table "enquiry", the materials a project (y17) needs priced, by little kind
 * (y19, the little kind's short code y01; little kinds name their big kind in "bigKind"). A row's
 * "state" is 0 not priced, 1 priced (a supplier's price y14, the supplier's lid y15, the contact
 * y16, the delivery place y20), 2 submitted for approval (with a step in "enquiryStep" for each
 * person who holds 询价审批, see AuditRoutes), 3 approved, 4 refused. Reads add the
 * material fields as yw9yNN, the project's name and address as yw10y02/yw10y57 and the supplier's
 * contact, name, phone and address as yw60y01/y02/y10/y12.</li>
 * <li>Suppliers: table "supplier" (y01 contact, y02 company, y03/y04/y05 region, province and city
 * names with their ids y17/y19/y20, y11 the material code, y10 phone, y12 address...); the list's
 * text filters match by containment, y03 against the whole area. Regions: table "region" ({id,
 * text} under "parent").</li>
 * <li>Construction workers: table "builder" (y03 household type, y11 work type, y12 the project's
 * name, yw10lid its lid, set from the name on add and edit). The list's y06 is the household type
 * chosen in its search (the list screen sends it as y06) and yw10lid the person's project.</li>
 * </ul>
 * listAllBigKind and enquiryRejectPass on SERVICE_PATH are asked by the inquiry approval screens
 * too: whichever part registers them first answers.
 */
public class InquiryRoutes extends Routes {

    /** The supplier fields the supplier screens read; records seeded elsewhere may lack them. */
    private static final String[] SUPPLIER = {"y01", "y02", "y03", "y04", "y05", "y07", "y08", "y09", "y10",
            "y11", "y12", "y13", "y14", "y15", "y16"};

    @Override
    protected void define() {
        // market inquiry
        shared(ApiUrls.SERVICE_PATH, "listAllBigKind", call -> ok(select(call, "bigKind")));
        on(ApiUrls.inquiryPath, "listAllLittleKind", call -> ok(page(call, match(call, "littleKind", fields("bigKind", call.param("y02"))))));
        on(ApiUrls.inquiryPath, "listAllLittleKindMaterialsNo", call -> ok(page(call, enquiries(call, "0", call.fields()))));
        on(ApiUrls.SERVICE_PATH, "detailLittleKindMaterialsNo", call -> ok(select(call, "enquiry")));
        on(ApiUrls.SERVICE_PATH, "addSupplier", call -> price(call));
        for (String path : new String[]{ApiUrls.INQUIRY_PATH, ApiUrls.MATERIAL_URL}) {
            on(path, "listAllLittleKindMaterials", call -> ok(page(call, enquiries(call, "1", fields("y17", call.param("y17"))))));
        }
        on(ApiUrls.ACTION_PATH, "enquiryMaterialsSubmit", call -> submit(call));
        shared(ApiUrls.SERVICE_PATH, "enquiryRejectPass", call -> ok(page(call, enquiries(call, "4", fields("y17", call.param("lid"))))));
        on(ApiUrls.ACTION_PATH, "saveRejectPass", call -> submit(call));
        on(ApiUrls.SERVICE_PATH, "enquiryApprovePass", call -> ok(page(call, enquiries(call, "3", fields("y17", call.param("lid"))))));
        on(ApiUrls.MATERIAL_URL, "detailLittleKindMaterials", call -> ok(select(call, "enquiry")));
        on(ApiUrls.ACTION_PATH, "supplier", call -> ok(page(call, search(call, "supplier", call.param("y01"), "y01", "y02"))));
        view("enquiry", (record, call) -> {
            for (String f : new String[]{"y02", "y03", "y04", "y07", "y14", "y38"}) record.put("yw9" + f, text(record.get(f)));
            Map<String, Object> project = call.store().find("project", "lid", record.get("y17"));
            record.put("yw10y02", project == null ? "" : text(project.get("y02")));
            record.put("yw10y57", project == null ? "" : text(project.get("y57")));
            Map<String, Object> supplier = call.store().find("supplier", "lid", record.get("y15"));
            for (String f : new String[]{"y01", "y02", "y10", "y12"}) record.put("yw60" + f, supplier == null ? "" : text(supplier.get(f)));
        });

        // suppliers
        on(ApiUrls.apiPath, "listAdministration", call -> {
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> s : match(call, "supplier", fields("y11", call.param("y11")))) {
                String area = text(s.get("y03")) + text(s.get("y04")) + text(s.get("y05"));
                if (text(s.get("y01")).contains(call.param("y01")) && text(s.get("y02")).contains(call.param("y02"))
                        && area.contains(call.param("y03"))) rows.add(s);
            }
            return ok(page(call, rows));
        });
        tableOn(ApiUrls.apiPath, "supplier", "removeAdministration");
        tableOn(ApiUrls.SUPPLIER_PATH, "supplier", "addSupplier", "editSupplier", "listAdministrationParticular");
        tableOn(ApiUrls.listUrl, "supplier", "listAdministrationParticular");
        view("supplier", (record, call) -> {
            for (String f : SUPPLIER) record.putIfAbsent(f, "");
        });
        on(ApiUrls.SUPPLIER_PATH, "getRegion", call -> ok(regions(call, "")));
        on(ApiUrls.REGION_PATH, "getProvince", call -> ok(regions(call, call.param("y03"))));
        on(ApiUrls.REGION_PATH, "getCity", call -> ok(regions(call, call.param("y03"))));

        // construction workers
        on(ApiUrls.builderPath, "listBuilders", call -> ok(page(call, builders(call))));
        tableOn(ApiUrls.builderPath, "builder", "removeBuilders");
        tableOn(ApiUrls.BUILDER_URL, "builder", "addBuilder", "editBuilder", "listBuildersParticular");
        tableOn(ApiUrls.BUILDERS_PATH, "builder", "listBuildersParticular");
        derive("builder", (record, call) -> {
            Map<String, Object> project = call.store().find("project", "y02", record.get("y12"));
            record.put("yw10lid", project == null ? "" : project.get("lid"));
        });
    }

    /** Registers the action unless another part's routes answer it already. */
    private void shared(String path, String action, Handler handler) {
        try {
            on(path, action, handler);
        } catch (IllegalStateException registeredByAnotherPart) {
            System.err.println("backend: " + registeredByAnotherPart.getMessage());
        }
    }

    /** The enquiry rows in the state that match the given fields. */
    private List<Map<String, Object>> enquiries(Call call, String state, Map<String, Object> fields) {
        Map<String, Object> wanted = new LinkedHashMap<String, Object>(fields);
        wanted.put("state", state);
        return match(call, "enquiry", wanted);
    }

    /** addSupplier: the supplier's price, supplier, contact and delivery place for an unpriced row. */
    private Object price(Call call) {
        synchronized (call.store()) {
            Map<String, Object> row = call.store().find("enquiry", "lid", call.param("lid"));
            if (row == null || !"0".equals(row.get("state"))) return fail("记录不存在");
            update(call, "enquiry").put("state", "1");
        }
        return ok("操作成功");
    }

    /**
     * enquiryMaterialsSubmit (priced rows) and saveRejectPass (refused rows): data is a JSON array
     * of {lid, y14}; each row takes the price and goes to approval.
     */
    private Object submit(Call call) {
        String from = call.actionType.equals("saveRejectPass") ? "4" : "1";
        List<Object> items;
        try {
            items = JSON.parseArray(call.param("data"));
        } catch (RuntimeException e) {
            return fail("数据有误");
        }
        if (items == null || items.isEmpty()) return fail("数据有误");
        synchronized (call.store()) {
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Object item : items) {
                Map<String, Object> row = call.store().find("enquiry", "lid", ((JSONObject) item).getString("lid"));
                if (row == null || !from.equals(row.get("state"))) return fail("记录不存在");
                rows.add(row);
            }
            for (int i = 0; i < rows.size(); i++) {
                rows.get(i).put("y14", ((JSONObject) items.get(i)).getString("y14"));
                rows.get(i).put("state", "2");
                steps(call, rows.get(i).get("lid"));
            }
        }
        return ok("操作成功");
    }

    /** New approval steps (enquiryStep) of the inquiry: one for each person who holds 询价审批 (6a). */
    private static void steps(Call call, Object inquiry) {
        call.store().table("enquiryStep").removeAll(call.store().findAll("enquiryStep", "y01", inquiry));
        for (Map<String, Object> user : call.store().table("user")) {
            if (Arrays.asList(text(user.get("modules")).split(",")).contains("6a")) {
                call.store().insert("enquiryStep", fields("y01", text(inquiry), "y21", text(user.get("d01")),
                        "y22", text(user.get("name")), "y23", "0", "y28", ""));
            }
        }
    }

    /** The table's rows where one of the named fields contains the text (all rows for no text). */
    private List<Map<String, Object>> search(Call call, String table, String text, String... in) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> r : match(call, table, new LinkedHashMap<String, Object>())) {
            for (String f : in) {
                if (text(r.get(f)).contains(text)) {
                    out.add(r);
                    break;
                }
            }
        }
        return out;
    }

    /** listBuilders: the person's project (yw10lid), work type y11, household type y06 and name y01. */
    private List<Map<String, Object>> builders(Call call) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> b : match(call, "builder", fields("yw10lid", call.param("yw10lid"), "y11", call.param("y11"),
                "y03", call.param("y06")))) {
            if (text(b.get("y01")).contains(call.param("y01"))) out.add(b);
        }
        return out;
    }

    /** The regions under the parent, as {id, text}. */
    private static List<Map<String, Object>> regions(Call call, String parent) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> r : call.store().findAll("region", "parent", parent)) {
            out.add(fields("id", text(r.get("id")), "text", text(r.get("text"))));
        }
        return out;
    }

    private static Map<String, Object> fields(String... pairs) {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        for (int i = 0; i < pairs.length; i += 2) out.put(pairs[i], pairs[i + 1]);
        return out;
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}
