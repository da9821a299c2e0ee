// Part of the back-end stand-in (the company server can't be had): purchasing's requests.
package backend.routes;

import static backend.routes.PurcharRoutes.amount;
import static backend.routes.PurcharRoutes.fields;

import backend.Call;
import backend.Routes;

import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Inventory, material orders and delivery notes (activity.purchase). Seed: seed/purchase.json.
 * <p>
 * Tables: listingMaterial (a project's material list, y17 the project), listingOrder (orders of a
 * material: y13 "1" placed, "2" confirmed; y29..y33 the purchase made from it), siteInventory (y01
 * the project), companyInventory. The purchase orders that the hub lists are PurcharRoutes'
 * "purchaseOrder" records (y03 the project, y09 the listingOrder it came from), with their pictures
 * ("orderPicture", y02 the picture's name); a shipped order is its own delivery note, its fees,
 * acceptor and audit state those of its arrival note (WriteinRoutes), its materials the order's
 * ("orderMaterial") and its approvals the arrival note's ("orderApproval"). The project lists are
 * CoreRoutes' listAllProject.
 */
public class PurchaseRoutes extends Routes {

    @Override
    protected void define() {
        tableOn(ApiUrls.inventoryPath, "siteInventory", "listAllSiteInventory");
        tableOn(ApiUrls.inventoryPath, "companyInventory", "listAllCompanyInventory");
        on(ApiUrls.approveListUrl, "listAllApprove", this::approvals);

        on(ApiUrls.servicePath, "listDeliverySlip", call -> {
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            Map<String, Object> o = call.store().find("purchaseOrder", "lid", call.param("search_y01"));
            if (o != null && !"0".equals(o.get("y20"))) out.add(note(o));
            return ok(page(call, out));
        });
        on(ApiUrls.servicePath, "addApprove", this::approve);
        on(ApiUrls.PURCHASE_PATH, "updateDeliverySlip", call -> change(call, "purchaseOrder", "y16", "y29", "y17", "y32", "y24", "y38", "y25", "y35"));
        on(ApiUrls.PURCHASE_PATH, "listDeliverySlipa", call -> {
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            Map<String, Object> o = call.store().find("purchaseOrder", "lid", call.param("search_y01"));
            for (Map<String, Object> m : o == null ? new ArrayList<Map<String, Object>>() : call.store().findAll("orderMaterial", "y02", o.get("y01"))) {
                out.add(fields("lid", m.get("lid"), "y01", o.get("lid"), "y02", m.get("y04"), "y03", m.get("y05"), "y04", m.get("y06"),
                        "y06", m.get("y08"), "y07", m.get("y17"), "y08", m.get("y08"), "y09", text(amount(m.get("y08")) * amount(m.get("y17"))),
                        "y13", m.get("y25"), "y14", m.get("y27"), "y15", m.get("y26")));
            }
            return ok(page(call, out));
        });
        on(ApiUrls.PURCHASE_PATH, "updateDeliverySlipa", call -> change(call, "orderMaterial", "y13", "y13", "y13", "y25", "y14", "y27", "y15", "y26"));
        view("orderPicture", (record, call) -> {
            record.put("y01", ApiUrls.FILES + record.get("y01"));
            record.putIfAbsent("y02", "");
        });
        on(ApiUrls.docImageAction, "listAllPictures", call -> ok(page(call, match(call, "orderPicture", fields("y03", call.param("lid"))))));

        tableOn(ApiUrls.PURCHASE_PATH, "listingMaterial", "listAllMaterials");
        on(ApiUrls.PURCHASE_PATH, "order", this::order);
        on(ApiUrls.PURCHASE_PATH, "planAndDirectOrder", call -> ok(select(call, "listingOrder")));
        on(ApiUrls.PURCHASE_PATH, "confirmAnOrder", this::confirm);
        on(ApiUrls.PURCHASE_PATH, "confirmPurchase", call -> ok(page(call, match(call, "listingOrder",
                fields("search_y01", call.param("search_y01"), "y13", "2")))));
        on(ApiUrls.purchaseOrderAction, "newPurchaseOrder", this::newPurchaseOrder);
        tableOn(ApiUrls.PURCHASE_URL, "purchaseOrder", "listAllPurchaseOrder");
        view("purchaseOrder", (o, call) -> {
            o.put("y22", "0".equals(o.get("y20")) ? "" : o.get("y01"));
            o.put("y23", "1".equals(o.get("y36")) ? "已录入" : "未录入");
            o.put("y24", text(o.get("y50")).isEmpty() ? "未审批" : o.get("y50"));
        });
    }

    /** The shipped order as its delivery note: shipping and arrival dates, acceptor, totals, fees and audit state. */
    private static Map<String, Object> note(Map<String, Object> o) {
        String state = text(o.get("y50"));
        return fields("lid", o.get("lid"), "y01", o.get("lid"), "y07", o.get("y03"), "y08", o.get("y04"), "y09", o.get("y21"),
                "y11", o.get("y49"), "y12", text(o.get("d01")), "y13", text(o.get("name")), "y14", o.get("y01"), "y15", o.get("y51"),
                "y16", o.get("y29"), "y17", o.get("y32"), "y18", state.equals("审核通过") ? "1" : state.equals("审核未通过") ? "0" : "2",
                "y24", o.get("y38"), "y25", o.get("y35"));
    }

    /** The approvals of the project's (search_y01) arrival notes: y14 "1" passed, "2" refused, y15 是/否, y02 the note. */
    private Object approvals(Call call) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> o : call.store().findAll("purchaseOrder", "y03", call.param("search_y01"))) {
            for (Map<String, Object> r : call.store().findAll("orderApproval", "y01", o.get("lid"))) {
                boolean done = "1".equals(r.get("y14"));
                boolean agreed = "1".equals(r.get("y15"));
                Map<String, Object> row = new LinkedHashMap<String, Object>(r);
                row.put("y02", o.get("lid"));
                row.put("y14", !done ? "0" : agreed ? "1" : "2");
                row.put("y15", !done ? "" : agreed ? "是" : "否");
                out.add(row);
            }
        }
        return ok(page(call, out));
    }

    /** The sent search_ values go into the record whose lid is search_lid: pairs of the sent name and the stored one. */
    private Object change(Call call, String table, String... names) {
        synchronized (call.store()) {
            Map<String, Object> record = call.store().find(table, "lid", call.param("search_lid"));
            if (record == null) return fail("记录不存在");
            for (int i = 0; i < names.length; i += 2) record.put(names[i + 1], call.param("search_" + names[i]));
        }
        return ok("修改成功");
    }

    /** The person (search_d01) agrees to the delivery note lid on their approval row of its arrival note. */
    private Object approve(Call call) {
        synchronized (call.store()) {
            Map<String, Object> o = call.store().find("purchaseOrder", "lid", call.param("lid"));
            Map<String, Object> mine = null;
            for (Map<String, Object> r : o == null ? new ArrayList<Map<String, Object>>() : call.store().findAll("orderApproval", "y01", o.get("lid"))) {
                if (call.param("search_d01").equals(r.get("y21")) && !"1".equals(r.get("y14"))) mine = r;
            }
            if (mine == null) return fail("不是当前审批人");
            WriteinRoutes.decide(call.store(), mine, o, "1", "同意");
        }
        return ok("审核成功");
    }

    /** Orders search_y07 of material search_y02, placed by search_d01/search_name; the material counts it as bought. */
    private Object order(Call call) {
        synchronized (call.store()) {
            Map<String, Object> m = call.store().find("listingMaterial", "lid", call.param("search_y02"));
            if (m == null) return fail("记录不存在");
            double count;
            try {
                count = Double.parseDouble(call.param("search_y07").trim());
            } catch (NumberFormatException e) {
                return fail("采购数量有误");
            }
            Map<String, Object> o = fields("g02", call.param("search_d01"));
            o.put("g03", call.param("search_name"));
            o.put("g04", now());
            String[][] copied = {{"y01", "y17"}, {"y03", "y02"}, {"y04", "y03"}, {"y05", "y04"}, {"y06", "y11"},
                    {"y10", "y15"}, {"y11", "y16"}, {"y12", "y20"}};
            for (String[] c : copied) o.put(c[0], m.get(c[1]));
            o.put("y02", m.get("lid"));
            for (String f : new String[]{"y07", "y08", "y09", "y13"}) o.put(f, call.param("search_" + f));
            for (String f : new String[]{"y16", "y21", "y22", "y23", "y24", "y29", "y30", "y31", "y32", "y33"}) o.put(f, "");
            call.store().insert("listingOrder", o);
            m.put("yicaigou", text(amount(m.get("yicaigou")) + count));
            m.put("y33", text(amount(m.get("y33")) - count));
        }
        return ok("下单成功");
    }

    /** The person search_name confirms the placed order search_lid and is its approver and executor. */
    private Object confirm(Call call) {
        synchronized (call.store()) {
            Map<String, Object> o = call.store().find("listingOrder", "lid", call.param("search_lid"));
            if (o == null || !"1".equals(o.get("y13"))) return fail("订单不存在或已确认");
            Map<String, Object> person = call.store().find("user", "name", call.param("search_name"));
            String d01 = person == null ? "" : String.valueOf(person.get("d01"));
            o.put("y13", "2");
            o.put("y16", now());
            o.put("y21", "已审批");
            o.put("y22", d01);
            o.put("y23", call.param("search_name"));
            o.put("y24", now());
            o.put("y29", "未采购");
            o.put("y30", d01);
            o.put("y31", call.param("search_name"));
        }
        return ok("确认成功");
    }

    /** A purchase order of project search_projectlid from the confirmed order search_lid, with its material. */
    private Object newPurchaseOrder(Call call) {
        synchronized (call.store()) {
            Map<String, Object> lo = call.store().find("listingOrder", "lid", call.param("search_lid"));
            if (lo == null) return fail("记录不存在");
            Map<String, Object> material = call.store().find("listingMaterial", "lid", lo.get("y02"));
            Map<String, Object> b = PurcharRoutes.newOrder(call.store(), call.param("search_projectlid"), fields("lid", lo.get("y10"), "y02", lo.get("y11")),
                    call.param("search_d01"), call.param("search_name"), now());
            b.put("y02", call.param("search_y02"));
            b.put("y08", call.param("search_y08"));
            b.put("y09", lo.get("lid"));
            call.store().insert("purchaseOrder", b);
            Object price = material == null ? "" : material.get("y07");
            PurcharRoutes.addMaterial(call.store(), b, fields("oid", lo.get("lid"), "y04", lo.get("y03"), "y05", lo.get("y04"), "y06", lo.get("y05"),
                    "y08", lo.get("y07"), "y10", lo.get("y08"), "y16", price, "y17", price, "y21", lo.get("y06"), "yw1ay03", ""));
            lo.put("y29", "已采购");
            lo.put("y32", now());
            lo.put("y33", b.get("y01"));
        }
        return ok("添加成功");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String text(double n) {
        return n == Math.rint(n) ? String.valueOf((long) n) : String.valueOf(n);
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}
