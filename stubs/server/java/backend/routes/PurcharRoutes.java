// Part of the back-end stand-in (the company server can't be had): purchase orders, delivery and purchase shipping.
package backend.routes;

import backend.Call;
import backend.Routes;
import backend.Store;

import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Purchase orders (activity.purchar), the supplier's delivery (activity.delivery) and the buyer's
 * shipping (activity.buysend). Seed: seed/purchar.json.
 * <p>
 * The open lines of 采购订单管理 are the project's approved material orders (GobuyRoutes'
 * "materialOrder": y01 the project, y21 "1") that no purchase order holds yet (y29 "0", "1" once
 * one does; y39 "0" a zero purchase). A line's supplier is the one its approver chose (y10), else
 * its material's (yw60lid), in table "supplier" (y01 contact, y02 name, y10 phone). Confirming
 * lines makes purchase orders ("purchaseOrder", the yw15 table that 到货单录入 enters and 采购管理
 * lists: y01 code, y03 project, y10 and y60 the supplier, y13/y14 the buyer, y15 and g04 the date,
 * y20 "0" not shipped, "1" shipped, y36 "0" not entered) with a material for each line
 * ("orderMaterial", the yw15a table: y01 project, y02 the order's code, oid the line). Shipping
 * stores the order's fees and pictures ("orderPicture": y01 the file, y03 the order). Each request
 * is answered on the paths the app sends it on.
 */
public class PurcharRoutes extends Routes {

    @Override
    protected void define() {
        on(ApiUrls.servicePath, "listAllProjectOrder", call -> ok(page(call, match(call, "materialOrder",
                fields("y01", call.param("projectLID"), "y21", "1", "y29", "0")))));
        view("materialOrder", (line, call) -> line.put("dateoforder", line.get("g04")));
        on(ApiUrls.servicePath, "detailProjectOrder", this::lineDetail);
        on(ApiUrls.materialOrderPath, "confirmMaterialOrder", this::confirm);
        on(ApiUrls.confirmPath, "confirmMaterialOrder", this::confirm);
        on(ApiUrls.PURCHASE_API, "confirmPurchaseOrder", call -> ok(page(call, match(call, "purchaseOrder", fields("y03", call.param("projectLid"))))));
        on(ApiUrls.PURCHASE_API, "deleteOrderMaterials", this::cancel);
        on(ApiUrls.PURCHASE_URL, "purchaseOrderDetail", call -> ok(match(call, "purchaseOrder", fields("lid", call.param("indentLid")))));
        for (String path : new String[]{ApiUrls.PURCHASE_URL, ApiUrls.PURCHASE_PATH}) {
            on(path, "listAllOrderMaterials", call -> ok(page(call, match(call, "orderMaterial",
                    fields("y02", call.param("number"), "y01", call.param("projectLid"))))));
            on(path, "detailOrderMaterials", this::materialDetail);
        }
        // these screens read a material's supplier as y02 (name), y11 (contact) and supplierphone
        view("orderMaterial", (m, call) -> {
            Map<String, Object> order = call.store().find("purchaseOrder", "y01", m.get("y02"));
            Map<String, Object> supplier = call.store().find("supplier", "lid", order == null ? "" : order.get("y60"));
            Map<String, Object> project = call.store().find("project", "lid", m.get("y01"));
            m.put("y02", m.get("y11"));
            m.put("y11", supplier == null ? "" : supplier.get("y01"));
            m.put("supplierphone", supplier == null ? "" : supplier.get("y10"));
            m.put("projectname", project == null ? "" : project.get("y02"));
            m.put("projectsite", project == null ? "" : project.get("y57"));
            m.put("projectaddress", m.get("projectsite"));
            m.put("deliverydate", m.get("y10"));
        });

        on(ApiUrls.deliveryListUrl, "listNotShippedOrder", call -> ok(page(call, shipped(call, false))));
        on(ApiUrls.DELIVERY_PATH, "listAlreadyShippedOrder", call -> ok(page(call, shipped(call, true))));
        on(ApiUrls.actionPath, "listNotShippedOrderDetails", call -> ok(match(call, "purchaseOrder", fields("lid", call.param("indentLid")))));
        on(ApiUrls.ORDER_SERVLET, "listAlreadyShippedOrderDetails", this::shippedDetail);
        for (String path : new String[]{ApiUrls.actionPath, ApiUrls.orderPath}) {
            on(path, "addNotShippedOrderInfo", this::ship);
        }
        on(ApiUrls.uploadPath, "uploadPictures", this::upload);
        for (String path : new String[]{ApiUrls.actionPath, ApiUrls.ORDER_SERVLET, ApiUrls.apiPath, ApiUrls.orderPath}) {
            if (!path.equals(ApiUrls.orderPath)) {
                on(path, "orderMaterialsList", call -> ok(page(call, match(call, "orderMaterial", fields("y02", call.param("OrderNumberReference"))))));
            }
            on(path, "orderMaterialsListDetails", this::materialDetail);
        }

        on(ApiUrls.ordersPath, "listOrder", this::orders);
        on(ApiUrls.orderDetailPath, "detailOrder", this::orderWithMaterialsAndPictures);
    }

    /** The line's supplier: the one its approver chose (y10), else its material's (yw60lid); empty when there is none. */
    private static Map<String, Object> supplier(Call call, Map<String, Object> line) {
        Object lid = text(line.get("y10")).isEmpty() ? line.get("yw60lid") : line.get("y10");
        Map<String, Object> supplier = call.store().find("supplier", "lid", lid);
        return supplier == null ? new LinkedHashMap<String, Object>() : supplier;
    }

    /** The open line lid with its project's name (by02) and address (y57), its date (y16) and its supplier (cy02, y01 contact, y10 phone). */
    private Object lineDetail(Call call) {
        List<Map<String, Object>> out = match(call, "materialOrder", fields("lid", call.param("lid")));
        for (Map<String, Object> line : out) {
            Map<String, Object> project = call.store().find("project", "lid", line.get("y01"));
            Map<String, Object> supplier = supplier(call, line);
            line.put("by02", project == null ? "" : project.get("y02"));
            line.put("y57", project == null ? "" : project.get("y57"));
            line.put("y16", line.get("g04"));
            line.put("cy02", text(supplier.get("y02")));
            line.put("y01", text(supplier.get("y01")));
            line.put("y10", text(supplier.get("y10")));
        }
        return ok(out);
    }

    /**
     * A new, unshipped and not entered purchase order of the project from the supplier (empty for
     * none: a zero purchase), placed by the buyer on the date; the caller adds its dates, kind and
     * total and stores it. PurchaseRoutes makes its purchase orders with it too.
     */
    static Map<String, Object> newOrder(Store store, Object projectLid, Map<String, Object> supplier, String buyer, String buyerName, String date) {
        Map<String, Object> project = store.find("project", "lid", projectLid);
        Map<String, Object> person = store.find("user", "d01", buyer);
        Map<String, Object> o = fields("y01", "CG-" + store.newId(), "y03", projectLid,
                "y04", project == null ? "" : project.get("y02"), "y05", project == null ? "" : project.get("y57"),
                "y06", buyerName, "y07", person == null ? "" : person.get("phone"),
                "y10", text(supplier.get("lid")), "y60", text(supplier.get("lid")),
                "y11", supplier.isEmpty() ? "零星采购" : supplier.get("y02"), "y13", buyer, "y14", buyerName,
                "y15", date, "g04", date, "y20", "0", "y26", "已下单", "status", "1", "y36", "0");
        for (String f : new String[]{"y08", "y21", "y27", "y28", "y30", "y31", "y33", "y34", "y49", "y50", "y51", "y52", "y54", "y64"}) {
            o.put(f, "");
        }
        for (String f : new String[]{"y29", "y32", "y35", "y38"}) o.put(f, "0");
        return o;
    }

    /** Stores a material of the stored order, with the line's fields (y04 name ... y21 kind, oid the line); nothing received yet. */
    static Map<String, Object> addMaterial(Store store, Map<String, Object> order, Map<String, Object> line) {
        Map<String, Object> m = fields("y01", order.get("y03"), "y02", order.get("y01"), "y11", order.get("y11"),
                "y15", order.get("y15"), "y22", "0", "y24", "0", "y28", "0", "y40", "0");
        for (String f : new String[]{"y13", "y23", "y25", "y26", "y27", "y31"}) m.put(f, "");
        m.putAll(line);
        return store.insert("orderMaterial", m);
    }

    /**
     * The open lines of orderID ("[a, b]") become purchase orders of project projectLID dated
     * y08_1, placed by userID_GV/userName_GV: one a supplier when whether is "1" (or not sent), one
     * zero purchase for all of them when it is "0".
     */
    private Object confirm(Call call) {
        String[] lids = call.param("orderID").replaceAll("[\\[\\]\\s]", "").split(",");
        boolean zero = "0".equals(call.param("whether"));
        synchronized (call.store()) {
            Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<String, List<Map<String, Object>>>();
            for (String lid : lids) {
                Map<String, Object> line = call.store().find("materialOrder", "lid", lid);
                if (line == null || !"1".equals(line.get("y21")) || !"0".equals(line.get("y29"))) continue;
                String key = zero ? "" : text(supplier(call, line).get("lid"));
                if (!groups.containsKey(key)) groups.put(key, new ArrayList<Map<String, Object>>());
                groups.get(key).add(line);
            }
            if (groups.isEmpty()) return fail("订单不存在或已确认");
            for (List<Map<String, Object>> group : groups.values()) {
                Map<String, Object> supplier = zero ? new LinkedHashMap<String, Object>() : supplier(call, group.get(0));
                Map<String, Object> o = newOrder(call.store(), call.param("projectLID"), supplier,
                        call.param("userID_GV"), call.param("userName_GV"), call.param("y08_1"));
                o.put("y08", group.get(0).get("y08"));
                o.put("y64", zero ? "零购" : "供应商采购");
                double total = 0;
                for (Map<String, Object> line : group) total += amount(line.get("y07")) * amount(line.get("y41"));
                o.put("y52", text(total));
                call.store().insert("purchaseOrder", o);
                for (Map<String, Object> line : group) {
                    line.put("y29", "1");
                    Map<String, Object> m = fields("oid", line.get("lid"));
                    String[][] copied = {{"y04", "y03"}, {"y05", "y04"}, {"y06", "y05"}, {"y08", "y07"}, {"y16", "y40"},
                            {"y17", "y41"}, {"y21", "y49"}, {"y10", "y08"}, {"yw1ay03", "yw1ay03"}};
                    for (String[] c : copied) m.put(c[0], text(line.get(c[1])));
                    addMaterial(call.store(), o, m);
                }
            }
        }
        return ok("确认成功");
    }

    /** Cancels the unshipped order materialsLid: it and its materials go, its lines are open again. */
    private Object cancel(Call call) {
        synchronized (call.store()) {
            Map<String, Object> o = call.store().find("purchaseOrder", "lid", call.param("materialsLid"));
            if (o == null || !"0".equals(o.get("y20"))) return fail("订单不存在或已发货");
            call.store().table("purchaseOrder").remove(o);
            for (Map<String, Object> m : call.store().findAll("orderMaterial", "y02", o.get("y01"))) {
                Map<String, Object> line = call.store().find("materialOrder", "lid", m.get("oid"));
                if (line != null) line.put("y29", "0");
                call.store().table("orderMaterial").remove(m);
            }
        }
        return ok("取消成功");
    }

    /** The material whose oid is materialsLid. */
    private Object materialDetail(Call call) {
        return ok(match(call, "orderMaterial", fields("oid", call.param("materialsLid"))));
    }

    /** The orders of supplier supplierLid (all suppliers when empty) that are shipped, or not. */
    private List<Map<String, Object>> shipped(Call call, boolean shipped) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> o : match(call, "purchaseOrder", fields("y60", call.param("supplierLid")))) {
            if ("0".equals(o.get("y20")) != shipped) out.add(o);
        }
        return out;
    }

    /** The shipped order indentLid, once for each of its pictures (yw_50by01), once with "" when it has none. */
    private Object shippedDetail(Call call) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> o : match(call, "purchaseOrder", fields("lid", call.param("indentLid")))) {
            List<Map<String, Object>> pictures = call.store().findAll("orderPicture", "y03", o.get("lid"));
            for (Map<String, Object> p : pictures) {
                Map<String, Object> row = new LinkedHashMap<String, Object>(o);
                row.put("yw_50by01", p.get("y01"));
                out.add(row);
            }
            if (pictures.isEmpty()) {
                o.put("yw_50by01", "");
                out.add(o);
            }
        }
        return ok(out);
    }

    /** Stores the shipping fields sent for order indentLid (an empty fee as 0); the order is shipped. */
    private Object ship(Call call) {
        synchronized (call.store()) {
            Map<String, Object> o = call.store().find("purchaseOrder", "lid", call.param("indentLid"));
            if (o == null) return fail("记录不存在");
            for (String f : new String[]{"y21", "y27", "y28"}) {
                if (call.has(f)) o.put(f, call.param(f));
            }
            for (String f : new String[]{"y29", "y32", "y35"}) {
                if (call.has(f)) o.put(f, call.param(f).trim().isEmpty() ? "0" : call.param(f));
            }
            o.put("y20", "1");
            o.put("status", "3");
        }
        return ok("添加成功");
    }

    /** Keeps the picture sent in file (Base64, "+" sent as "%2B") as a shipping picture of order lid. */
    private Object upload(Call call) {
        synchronized (call.store()) {
            Map<String, Object> o = call.store().find("purchaseOrder", "lid", call.param("lid"));
            if (o == null || call.param("file").isEmpty()) return fail("上传失败");
            byte[] data = Base64.getMimeDecoder().decode(call.param("file").replace("%2B", "+"));
            String name = "ship/" + call.store().newId() + ".jpg";
            call.store().putFile(name, data);
            call.store().insert("orderPicture", fields("y01", name, "y03", o.get("lid")));
        }
        return ok("上传成功");
    }

    /** Orders of buyer d01, shipped (y20 "1") or not ("0") or either ("2"), code containing y01, of project yw10lid and supplier yw60lid. */
    private Object orders(Call call) {
        Map<String, Object> f = fields("y13", call.param("d01"), "search_y01", call.param("y01"),
                "y03", call.param("yw10lid"), "y60", call.param("yw60lid"));
        if (!"2".equals(call.param("y20"))) f.put("y20", call.param("y20"));
        return ok(page(call, match(call, "purchaseOrder", f)));
    }

    /** The order lid with its materials and its shipping pictures, each in a reply of its own. */
    private Object orderWithMaterialsAndPictures(Call call) {
        List<Map<String, Object>> order = match(call, "purchaseOrder", fields("lid", call.param("lid")));
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("detailOrder", ok(order));
        reply.put("detailMaterials", ok(order.isEmpty() ? null : match(call, "orderMaterial", fields("y02", order.get(0).get("y01")))));
        reply.put("queryImg", ok(match(call, "orderPicture", fields("y03", call.param("lid")))));
        return reply;
    }

    static Map<String, Object> fields(Object... pairs) {
        Map<String, Object> f = new LinkedHashMap<String, Object>();
        for (int i = 0; i < pairs.length; i += 2) f.put((String) pairs[i], pairs[i + 1]);
        return f;
    }

    static double amount(Object value) {
        try {
            return Double.parseDouble(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String text(double n) {
        return n == Math.rint(n) ? String.valueOf((long) n) : String.valueOf(n);
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}
