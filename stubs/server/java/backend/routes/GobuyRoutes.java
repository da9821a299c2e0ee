// Part of the back-end stand-in (the company server can't be had): material requisition, quota
// requisition and material approval.
package backend.routes;

import backend.Call;
import backend.Routes;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The requests of the gobuy, quota and newma screens. Seed: seed/gobuy.json.
 * <ul>
 * <li>Material requisition: little kinds under a big kind ("littleKind", parent in "bigKind",
 * seeded by the inquiry part), the project's materials ("material": remaining amount y33,
 * supplier yw60lid in table "supplier", its fields as yw60*), the materials 市场询价 has not priced
 * yet ("enquiry"), orders placed from the cart ("materialOrder", the yw14 table: one record per
 * material, the remaining amount goes down by the count; y29 "0" until 采购订单管理 puts it in a
 * purchase order, see PurcharRoutes), listed by project and state y21, cancelled, approved by a
 * person who holds the 材料审批 module (6g), else status "2".</li>
 * <li>Material approval: the orders whose approvers (y47, the persons holding 6g when the order
 * was placed) include the person, with one approval step each ("materialApproveStep"); the last
 * approver's materialApprove records the step, the state y45/y46 and a changed supplier.</li>
 * <li>Quota requisition: the person's projects, their unit works ("quotaQuantity") and
 * breakdowns ("quotaBreakdown"), the quota items ("quota") not yet ordered, with their materials
 * ("quotaMaterial"); placeOrder stores a "quotaOrder" (state y10 "0"), placeApprove sets y10 to
 * "1" or "3" for a person holding 6g, else status "2".</li>
 * <li>Project income and payment: sums of "payTotal" by year over the person's projects.</li>
 * </ul>
 * The material catalogue and order actions answer on the paths the gobuy screens send them to;
 * the materialgt screens send the same actions and can share these tables.
 */
public class GobuyRoutes extends Routes {

    /** The module that lets a person approve material and quota orders. */
    private static final String APPROVER_MODULE = "6g";

    @Override
    protected void define() {
        // material requisition
        // listAllBigKind on KIND_PATH and listProject on PROJECT_URL are answered by ContractRoutes
        // the materialgt screens (材料零购, 申请新材料, 增购材料) send the same actions on their own paths
        for (String path : new String[]{ApiUrls.kindPath, ApiUrls.kindServletPath, ApiUrls.MATERIAL_KIND_URL, ApiUrls.materialPath}) {
            on(path, "listAllLittleKind", call -> ok(page(call, match(call, "littleKind", fields("bigKind", call.param("y02"))))));
        }
        tableOn(ApiUrls.apiPath, "material", "listAllMaterials");
        tableOn(ApiUrls.materialPath, "material", "listAllMaterials");
        for (String path : new String[]{ApiUrls.apiPath, ApiUrls.materialPath, ApiUrls.PLACE_URL}) {
            on(path, "detailMaterials", call -> ok(materialDetails(call)));
        }
        on(ApiUrls.materialPath, "queryAllMaterials", this::searchMaterials);
        // the inquiry part's materials not yet priced (table "enquiry", state 0), which 市场询价 prices
        on(ApiUrls.QUERY_MATERIALS_PATH, "queryListMaterialsNo", call -> ok(page(call, match(call, "enquiry",
                fields("state", "0", "y17", call.param("y17"), "search_y02", call.param("y02"))))));
        on(ApiUrls.materialPath, "queryListMaterial", call -> ok(page(call, match(call, "materialLibrary", fields("search_y02", call.param("y02"))))));
        for (String path : new String[]{ApiUrls.servicePath, ApiUrls.PLACE_URL, ApiUrls.materialPath}) {
            on(path, "order", this::order);
        }
        for (String path : new String[]{ApiUrls.ORDER_PATH, ApiUrls.MATERIAL_API}) {
            on(path, "directOrder", call -> ok(select(call, "materialOrder")));
            on(path, "cancelOrder", this::cancelOrder);
            on(path, "materialsApprove", this::approveOrders);
        }
        for (String path : new String[]{ApiUrls.ORDER_PATH, ApiUrls.MATERIAL_API, ApiUrls.MATERIAL_URL, ApiUrls.MAIN_PATH}) {
            on(path, "detailDirectOrder", call -> ok(orderDetails(call)));
        }

        // material approval
        for (String path : new String[]{ApiUrls.materialApproveUrl, ApiUrls.MATERIAL_APPROVE_URL, ApiUrls.MATERIAL_URL, ApiUrls.MAIN_PATH}) {
            on(path, "listMaterialApprove", call -> ok(page(call, approvalsOf(call))));
        }
        on(ApiUrls.projectListUrl, "listProject", call -> ok(select(call, "project")));
        on(ApiUrls.approvePath, "detailMaterialApprove", this::approvalDetails);
        on(ApiUrls.approvePath, "materialApprove", this::approve);
        on(ApiUrls.PROJECT_SUMMARY_URL, "listAllProjectSummary", this::summary);
        view("materialOrder", (record, call) -> {
            Map<String, Object> project = call.store().find("project", "lid", record.get("y01"));
            record.put("projectname", project == null ? "" : project.get("y02"));
            record.put("y42", "0".equals(record.get("y45")) ? "2" : "1");
        });

        // quota requisition
        on(ApiUrls.quotaPath, "listProject", call -> ok(projectsOf(call, call.param("d01"))));
        on(ApiUrls.quotaPath, "listQuantities", call -> ok(match(call, "quotaQuantity", fields("project", call.param("lid")))));
        on(ApiUrls.quotaPath, "listBreakdown", call -> ok(match(call, "quotaBreakdown", fields("quantity", call.param("lid")))));
        on(ApiUrls.quotaPath, "listFixedOrder", call -> ok(page(call, notOrdered(call, "project"))));
        on(ApiUrls.quotaPath, "listNotBreakdown", call -> ok(page(call, notOrdered(call, "breakdown"))));
        tableOn(ApiUrls.quotaPath, "quotaOrder", "listAlreadyFixedOrder");
        on(ApiUrls.fixedOrderPath, "listFixedOrderParticular", this::quotaDetails);
        on(ApiUrls.fixedOrderPath, "placeOrder", this::placeQuotaOrder);
        on(ApiUrls.serviceUrl, "listAlreadyOrderParticular", this::quotaOrderDetails);
        on(ApiUrls.serviceUrl, "placeApprove", this::approveQuotaOrder);
    }

    private static Map<String, Object> fields(String... pairs) {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        for (int i = 0; i < pairs.length; i += 2) out.put(pairs[i], pairs[i + 1]);
        return out;
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static String number(BigDecimal value) {
        return value.stripTrailingZeros().toPlainString();
    }

    private static boolean holdsModule(Call call, String person, String module) {
        Map<String, Object> user = call.store().find("user", "d01", person);
        return user != null && Arrays.asList(text(user.get("modules")).split(",")).contains(module);
    }

    private Map<String, Object> project(Call call, Object lid) {
        Map<String, Object> project = call.store().find("project", "lid", lid);
        return project == null ? new LinkedHashMap<String, Object>() : project;
    }

    // --- material requisition

    /** The project's materials whose name contains y02. */
    private Object searchMaterials(Call call) {
        return ok(page(call, match(call, "material", fields("y17", call.param("y17"), "search_y02", call.param("y02")))));
    }

    /** The material sent as lid with its price (yw9), project (yw10) and supplier (yw60) fields. */
    private List<Map<String, Object>> materialDetails(Call call) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> m : match(call, "material", fields("lid", call.param("lid")))) {
            Map<String, Object> project = project(call, m.get("y17"));
            m.put("yw9y02", m.get("y02"));
            m.put("yw9y03", m.get("y03"));
            m.put("yw9y04", m.get("y04"));
            m.put("yw9y08", m.get("yw9y14"));
            m.put("yw10y02", text(project.get("y02")));
            m.put("yw10y57", text(project.get("y57")));
            out.add(m);
        }
        return out;
    }

    /**
     * data is [{"lid": material, "y07": count, "y08": date}, ...]: one order per material, for the
     * material's project, taken from its remaining amount; refused when a count exceeds it.
     */
    private Object order(Call call) {
        JSONArray items = JSON.parseArray(call.param("data"));
        synchronized (call.store()) {
            for (Object o : items) {
                Map<String, Object> m = call.store().find("material", "lid", ((JSONObject) o).getString("lid"));
                if (m == null || new BigDecimal(text(m.get("y33"))).compareTo(new BigDecimal(((JSONObject) o).getString("y07"))) < 0) {
                    return fail("下单数量不能大于剩余数量");
                }
            }
            List<String> approvers = new ArrayList<String>();
            for (Map<String, Object> user : call.store().table("user")) {
                if (holdsModule(call, text(user.get("d01")), APPROVER_MODULE)) approvers.add(text(user.get("d01")));
            }
            for (Object o : items) {
                JSONObject item = (JSONObject) o;
                Map<String, Object> m = call.store().find("material", "lid", item.getString("lid"));
                m.put("y33", number(new BigDecimal(text(m.get("y33"))).subtract(new BigDecimal(item.getString("y07")))));
                Map<String, Object> order = fields("y01", text(m.get("y17")), "y02", text(m.get("lid")),
                        "y03", text(m.get("y02")), "y04", text(m.get("y03")), "y05", text(m.get("y04")),
                        "y07", item.getString("y07"), "y08", item.getString("y08"),
                        "g02", call.param("d01"), "g03", call.param("name"), "g04", today(),
                        "y21", "0", "y45", "0", "y29", "0", "y39", call.param("channel"), "channel", call.param("channel"),
                        "y40", text(m.get("yw9y07")), "y41", text(m.get("yw9y14")), "y49", text(m.get("yw9y38")),
                        "yw1ay03", text(m.get("yw1ay03")), "yw60lid", text(m.get("yw60lid")), "yw60y01", text(m.get("yw60y01")),
                        "yw60y02", text(m.get("yw60y02")), "yw60y10", text(m.get("yw60y10")),
                        "y10", "", "y11", "", "y12", "", "y43", "1", "y44", "", "y46", "",
                        "y47", String.join(",", approvers));
                call.store().insert("materialOrder", order);
                for (String approver : approvers) {
                    Map<String, Object> user = call.store().find("user", "d01", approver);
                    call.store().insert("materialApproveStep", fields("order", text(order.get("lid")), "y14", "0",
                            "y15", "", "y16", "", "y17", text(user.get("name")), "y21", approver, "y22", "材料审批"));
                }
            }
        }
        return ok("操作成功");
    }

    /** The order sent as lid, its fields prefixed yw14, with its project (yw10) and supplier. */
    private List<Map<String, Object>> orderDetails(Call call) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> order : match(call, "materialOrder", fields("lid", call.param("lid")))) {
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            for (Map.Entry<String, Object> e : order.entrySet()) d.put("yw14" + e.getKey(), e.getValue());
            Map<String, Object> project = project(call, order.get("y01"));
            d.put("yw10y02", text(project.get("y02")));
            d.put("yw10y57", text(project.get("y57")));
            for (String f : new String[]{"yw1ay03", "yw60y01", "yw60y02", "yw60y10"}) d.put(f, order.get(f));
            out.add(d);
        }
        return out;
    }

    /** Deletes the order and gives its count back to the material. */
    private Object cancelOrder(Call call) {
        synchronized (call.store()) {
            Map<String, Object> order = call.store().find("materialOrder", "lid", call.param("lid"));
            if (order == null) return fail("记录不存在");
            Map<String, Object> m = call.store().find("material", "lid", order.get("y02"));
            if (m != null) {
                m.put("y33", number(new BigDecimal(text(m.get("y33"))).add(new BigDecimal(text(order.get("y07"))))));
            }
            call.store().table("materialOrder").remove(order);
            call.store().table("materialApproveStep").removeAll(call.store().findAll("materialApproveStep", "order", order.get("lid")));
        }
        return ok("操作成功");
    }

    /** data is [{"lid": order}, ...]; whether "1" approves, "3" refuses. */
    private Object approveOrders(Call call) {
        Map<String, Object> reply = fail("没有审批权限");
        if (!holdsModule(call, call.param("d01"), APPROVER_MODULE)) {
            reply.put("status", "2");
            return reply;
        }
        synchronized (call.store()) {
            for (Object o : JSON.parseArray(call.param("data"))) {
                Map<String, Object> order = call.store().find("materialOrder", "lid", ((JSONObject) o).getString("lid"));
                if (order != null) order.put("y21", call.param("whether"));
            }
        }
        return ok("操作成功");
    }

    // --- material approval

    /** The orders the person sent as d01 approves, by project yw10lid, state y45 and name y03. */
    private List<Map<String, Object>> approvalsOf(Call call) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        Map<String, Object> filter = fields("y01", call.param("yw10lid"), "y45", call.param("y45"), "search_y03", call.param("y03"));
        for (Map<String, Object> order : match(call, "materialOrder", filter)) {
            if (Arrays.asList(text(order.get("y47")).split(",")).contains(call.param("d01"))) out.add(order);
        }
        return out;
    }

    private Object approvalDetails(Call call) {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("detailMaterialApprove", ok(match(call, "materialOrder", fields("lid", call.param("lid")))));
        reply.put("detailApprove", ok(match(call, "materialApproveStep", fields("order", call.param("lid")))));
        return reply;
    }

    /**
     * The last approver of order yw14lid records the step (whether, remark y16) and the state; y39
     * "1" with supplier y10..y12 replaces the order's supplier.
     */
    private Object approve(Call call) {
        synchronized (call.store()) {
            Map<String, Object> order = call.store().find("materialOrder", "lid", call.param("yw14lid"));
            if (order == null) return fail("记录不存在");
            List<String> approvers = Arrays.asList(text(order.get("y47")).split(","));
            if (!approvers.get(approvers.size() - 1).equals(call.param("d01"))) return fail("不是当前审批人");
            for (Map<String, Object> step : call.store().findAll("materialApproveStep", "order", order.get("lid"))) {
                if (call.param("d01").equals(step.get("y21"))) {
                    step.putAll(fields("y14", "1", "y15", call.param("whether"), "y16", call.param("y16")));
                }
            }
            order.putAll(fields("y45", "1", "y46", call.param("whether"), "y39", call.param("y39"),
                    "y10", call.param("y10"), "y11", call.param("y11"), "y12", call.param("y12")));
        }
        return ok("操作成功");
    }

    /** {"status", "payment", "receivables"}: the year's sums over the person's projects (or project yw10lid). */
    private Object summary(Call call) {
        long payment = 0;
        long receivables = 0;
        List<Object> projects = new ArrayList<Object>();
        for (Map<String, Object> p : projectsOf(call, call.param("d01"))) projects.add(p.get("lid"));
        for (Map<String, Object> r : match(call, "payTotal", fields("year", call.param("year"), "yw10lid", call.param("yw10lid")))) {
            if (projects.contains(r.get("yw10lid"))) {
                payment += Long.parseLong(text(r.get("payment")));
                receivables += Long.parseLong(text(r.get("receivables")));
            }
        }
        Map<String, Object> reply = ok("");
        reply.remove("data");
        reply.put("payment", payment);
        reply.put("receivables", receivables);
        return reply;
    }

    // --- quota requisition

    private List<Map<String, Object>> projectsOf(Call call, String person) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> p : match(call, "project", fields())) {
            if (Arrays.asList(text(p.get("members")).split(",")).contains(person)) out.add(p);
        }
        return out;
    }

    /** The quota items whose field (project or breakdown) is the sent lid and that have no order yet. */
    private List<Map<String, Object>> notOrdered(Call call, String field) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> q : match(call, "quota", fields(field, call.param("lid")))) {
            if (call.store().find("quotaOrder", "yw6lid", q.get("lid")) == null) out.add(q);
        }
        return out;
    }

    private Object quotaDetails(Call call) {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("listFixedOrderParticular", ok(match(call, "quota", fields("lid", call.param("lid")))));
        reply.put("listFixedOrderMaterialsParticular", ok(match(call, "quotaMaterial", fields("quota", call.param("lid")))));
        return reply;
    }

    /** An order of number units of quota item yw6lid for the item's project, waiting for approval. */
    private Object placeQuotaOrder(Call call) {
        Map<String, Object> quota = call.store().find("quota", "lid", call.param("yw6lid"));
        if (quota == null) return fail("记录不存在");
        if (new BigDecimal(call.param("number")).compareTo(new BigDecimal(text(quota.get("y06")))) > 0) {
            return fail("申购数量不能大于工程量");
        }
        call.store().insert("quotaOrder", fields("yw6lid", call.param("yw6lid"), "y01", text(quota.get("project")),
                "y02", text(quota.get("y02")), "y03", text(quota.get("y04")), "y04", call.param("number"),
                "y05", text(quota.get("y03")), "y08", call.param("y08"), "y09", call.param("y09"),
                "y10", "0", "d01", call.param("d01"), "name", call.param("name")));
        return ok("操作成功");
    }

    private Object quotaOrderDetails(Call call) {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        List<Map<String, Object>> orders = match(call, "quotaOrder", fields("lid", call.param("lid")));
        List<Map<String, Object>> materials = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> order : orders) {
            for (Map<String, Object> m : match(call, "quotaMaterial", fields("quota", text(order.get("yw6lid"))))) {
                m.put("y05", m.get("y10"));
                materials.add(m);
            }
        }
        reply.put("listAlreadyOrderParticular", ok(orders));
        reply.put("listAlreadyOrderMaterialsParticular", ok(materials));
        return reply;
    }

    /** whether "1" approves the quota order yw6clid, "3" refuses it. */
    private Object approveQuotaOrder(Call call) {
        if (!holdsModule(call, call.param("d01"), APPROVER_MODULE)) {
            Map<String, Object> reply = fail("没有审批权限");
            reply.put("status", "2");
            return reply;
        }
        Map<String, Object> order = call.store().find("quotaOrder", "lid", call.param("yw6clid"));
        if (order == null) return fail("记录不存在");
        order.put("y10", call.param("whether"));
        return ok("操作成功");
    }
}
