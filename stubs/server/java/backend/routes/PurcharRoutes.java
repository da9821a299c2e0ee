// Part of the back-end stand-in (the company server can't be had): purchase orders, delivery and purchase shipping.
package backend.routes;

import backend.Call;
import backend.Routes;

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
 * Tables: poLine (a project's ordered material lines, projectLID the project, orderLid the purchase
 * order that took it, "" while open; y39 "0" a zero purchase), poSupplier, poOrder (purchase
 * orders: projectLid, supplierLid, d01 the buyer, y20 "0" not shipped, "1" shipped), poMaterial (an
 * order's materials: number the order's code, oid the line it came from) and poPicture (shipping
 * pictures: y01 the file, y03 the order). Each request is answered on the paths the app sends it on.
 */
public class PurcharRoutes extends Routes {

    @Override
    protected void define() {
        on(ApiUrls.servicePath, "listAllProjectOrder", call -> {
            List<Map<String, Object>> open = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> line : match(call, "poLine", fields("projectLID", call.param("projectLID")))) {
                if ("".equals(line.get("orderLid"))) open.add(line);
            }
            return ok(page(call, open));
        });
        on(ApiUrls.servicePath, "detailProjectOrder", this::lineDetail);
        on(ApiUrls.materialOrderPath, "confirmMaterialOrder", this::confirm);
        on(ApiUrls.confirmPath, "confirmMaterialOrder", this::confirm);
        on(ApiUrls.PURCHASE_API, "confirmPurchaseOrder", call -> ok(page(call, match(call, "poOrder", fields("projectLid", call.param("projectLid"))))));
        on(ApiUrls.PURCHASE_API, "deleteOrderMaterials", this::cancel);
        on(ApiUrls.PURCHASE_URL, "purchaseOrderDetail", call -> ok(match(call, "poOrder", fields("lid", call.param("indentLid")))));
        for (String path : new String[]{ApiUrls.PURCHASE_URL, ApiUrls.PURCHASE_PATH}) {
            tableOn(path, "poMaterial", "listAllOrderMaterials");
            on(path, "detailOrderMaterials", this::materialDetail);
        }

        on(ApiUrls.deliveryListUrl, "listNotShippedOrder", call -> ok(page(call, shipped(call, false))));
        on(ApiUrls.DELIVERY_PATH, "listAlreadyShippedOrder", call -> ok(page(call, shipped(call, true))));
        on(ApiUrls.actionPath, "listNotShippedOrderDetails", call -> ok(match(call, "poOrder", fields("lid", call.param("indentLid")))));
        on(ApiUrls.ORDER_SERVLET, "listAlreadyShippedOrderDetails", this::shippedDetail);
        for (String path : new String[]{ApiUrls.actionPath, ApiUrls.orderPath}) {
            on(path, "addNotShippedOrderInfo", this::ship);
        }
        on(ApiUrls.uploadPath, "uploadPictures", this::upload);
        for (String path : new String[]{ApiUrls.actionPath, ApiUrls.ORDER_SERVLET, ApiUrls.apiPath, ApiUrls.orderPath}) {
            if (!path.equals(ApiUrls.orderPath)) {
                on(path, "orderMaterialsList", call -> ok(page(call, match(call, "poMaterial", fields("number", call.param("OrderNumberReference"))))));
            }
            on(path, "orderMaterialsListDetails", this::materialDetail);
        }

        on(ApiUrls.ordersPath, "listOrder", this::orders);
        on(ApiUrls.orderDetailPath, "detailOrder", this::orderWithMaterialsAndPictures);
    }

    /** The open line lid with its project's name (by02) and address (y57) and its supplier (cy02, y01 contact, y10 phone). */
    private Object lineDetail(Call call) {
        List<Map<String, Object>> out = match(call, "poLine", fields("lid", call.param("lid")));
        for (Map<String, Object> line : out) {
            Map<String, Object> project = call.store().find("project", "lid", line.get("projectLID"));
            Map<String, Object> supplier = call.store().find("poSupplier", "lid", line.get("supplierLid"));
            line.put("by02", project == null ? "" : project.get("y02"));
            line.put("y57", project == null ? "" : project.get("y57"));
            line.put("cy02", supplier == null ? "" : supplier.get("y02"));
            line.put("y01", supplier == null ? "" : supplier.get("y03"));
            line.put("y10", supplier == null ? "" : supplier.get("y04"));
        }
        return ok(out);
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
                Map<String, Object> line = call.store().find("poLine", "lid", lid);
                if (line == null || !"".equals(line.get("orderLid"))) continue;
                String key = zero ? "" : String.valueOf(line.get("supplierLid"));
                if (!groups.containsKey(key)) groups.put(key, new ArrayList<Map<String, Object>>());
                groups.get(key).add(line);
            }
            if (groups.isEmpty()) return fail("订单不存在或已确认");
            Map<String, Object> project = call.store().find("project", "lid", call.param("projectLID"));
            Map<String, Object> buyer = call.store().find("user", "d01", call.param("userID_GV"));
            for (Map.Entry<String, List<Map<String, Object>>> group : groups.entrySet()) {
                Map<String, Object> supplier = call.store().find("poSupplier", "lid", group.getKey());
                Map<String, Object> o = fields("y01", "CG-" + call.store().newId());
                o.put("projectLid", call.param("projectLID"));
                o.put("supplierLid", group.getKey());
                o.put("d01", call.param("userID_GV"));
                o.put("y04", project == null ? "" : project.get("y02"));
                o.put("y05", project == null ? "" : project.get("y57"));
                o.put("y06", call.param("userName_GV"));
                o.put("y07", buyer == null ? "" : buyer.get("phone"));
                o.put("y08", group.getValue().get(0).get("y08"));
                o.put("y11", supplier == null ? "零星采购" : supplier.get("y02"));
                o.put("y14", call.param("userName_GV"));
                o.put("y15", call.param("y08_1"));
                o.put("y64", zero ? "零购" : "供应商采购");
                o.put("y26", "已下单");
                o.put("status", "1");
                o.put("y20", "0");
                for (String f : new String[]{"y21", "y27", "y28", "y29", "y32", "y35", "y38"}) o.put(f, "");
                StringBuilder names = new StringBuilder();
                double total = 0;
                for (Map<String, Object> line : group.getValue()) {
                    names.append(names.length() == 0 ? "" : "、").append(line.get("y03"));
                    total += amount(line.get("y07")) * amount(line.get("y41"));
                }
                o.put("y03", names.toString());
                o.put("y10", String.valueOf(group.getValue().size()));
                o.put("y52", text(total));
                call.store().insert("poOrder", o);
                for (Map<String, Object> line : group.getValue()) {
                    line.put("orderLid", o.get("lid"));
                    Map<String, Object> m = fields("oid", line.get("lid"));
                    m.put("number", o.get("y01"));
                    String[][] copied = {{"y04", "y03"}, {"y05", "y04"}, {"y06", "y05"}, {"y08", "y07"}, {"y16", "y40"},
                            {"y17", "y41"}, {"y21", "y21"}, {"y10", "y08"}, {"deliverydate", "y08"}, {"yw1ay03", "yw1ay03"}};
                    for (String[] c : copied) m.put(c[0], line.get(c[1]) == null ? "" : line.get(c[1]));
                    m.put("y15", call.param("y08_1"));
                    m.put("y22", "0");
                    m.put("y02", o.get("y11"));
                    m.put("y11", supplier == null ? "" : supplier.get("y03"));
                    m.put("supplierphone", supplier == null ? "" : supplier.get("y04"));
                    m.put("projectname", o.get("y04"));
                    m.put("projectsite", o.get("y05"));
                    m.put("projectaddress", o.get("y05"));
                    call.store().insert("poMaterial", m);
                }
            }
        }
        return ok("确认成功");
    }

    /** Cancels the unshipped order materialsLid: it and its materials go, its lines are open again. */
    private Object cancel(Call call) {
        synchronized (call.store()) {
            Map<String, Object> o = call.store().find("poOrder", "lid", call.param("materialsLid"));
            if (o == null || !"0".equals(o.get("y20"))) return fail("订单不存在或已发货");
            call.store().table("poOrder").remove(o);
            call.store().table("poMaterial").removeAll(call.store().findAll("poMaterial", "number", o.get("y01")));
            for (Map<String, Object> line : call.store().findAll("poLine", "orderLid", o.get("lid"))) line.put("orderLid", "");
        }
        return ok("取消成功");
    }

    /** The material whose oid is materialsLid. */
    private Object materialDetail(Call call) {
        return ok(match(call, "poMaterial", fields("oid", call.param("materialsLid"))));
    }

    /** The orders of supplier supplierLid (all suppliers when empty) that are shipped, or not. */
    private List<Map<String, Object>> shipped(Call call, boolean shipped) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> o : match(call, "poOrder", fields("supplierLid", call.param("supplierLid")))) {
            if ("0".equals(o.get("y20")) != shipped) out.add(o);
        }
        return out;
    }

    /** The shipped order indentLid, once for each of its pictures (yw_50by01), once with "" when it has none. */
    private Object shippedDetail(Call call) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> o : match(call, "poOrder", fields("lid", call.param("indentLid")))) {
            List<Map<String, Object>> pictures = call.store().findAll("poPicture", "y03", o.get("lid"));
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

    /** Stores the shipping fields sent for order indentLid; the order is shipped. */
    private Object ship(Call call) {
        synchronized (call.store()) {
            Map<String, Object> o = call.store().find("poOrder", "lid", call.param("indentLid"));
            if (o == null) return fail("记录不存在");
            for (String f : new String[]{"y21", "y27", "y28", "y29", "y32", "y35"}) {
                if (call.has(f)) o.put(f, call.param(f));
            }
            o.put("y20", "1");
            o.put("status", "3");
        }
        return ok("添加成功");
    }

    /** Keeps the picture sent in file (Base64, "+" sent as "%2B") as a shipping picture of order lid. */
    private Object upload(Call call) {
        synchronized (call.store()) {
            Map<String, Object> o = call.store().find("poOrder", "lid", call.param("lid"));
            if (o == null || call.param("file").isEmpty()) return fail("上传失败");
            byte[] data = Base64.getMimeDecoder().decode(call.param("file").replace("%2B", "+"));
            String name = "ship/" + call.store().newId() + ".jpg";
            call.store().putFile(name, data);
            Map<String, Object> p = fields("y01", name);
            p.put("y03", o.get("lid"));
            call.store().insert("poPicture", p);
        }
        return ok("上传成功");
    }

    /** Orders of buyer d01, shipped (y20 "1") or not ("0") or either ("2"), code containing y01, of project yw10lid and supplier yw60lid. */
    private Object orders(Call call) {
        Map<String, Object> f = fields("d01", call.param("d01"));
        f.put("search_y01", call.param("y01"));
        f.put("projectLid", call.param("yw10lid"));
        f.put("supplierLid", call.param("yw60lid"));
        if (!"2".equals(call.param("y20"))) f.put("y20", call.param("y20"));
        return ok(page(call, match(call, "poOrder", f)));
    }

    /** The order lid with its materials and its shipping pictures, each in a reply of its own. */
    private Object orderWithMaterialsAndPictures(Call call) {
        List<Map<String, Object>> order = match(call, "poOrder", fields("lid", call.param("lid")));
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("detailOrder", ok(order));
        reply.put("detailMaterials", ok(order.isEmpty() ? null : match(call, "poMaterial", fields("number", order.get(0).get("y01")))));
        reply.put("queryImg", ok(match(call, "poPicture", fields("y03", call.param("lid")))));
        return reply;
    }

    private static Map<String, Object> fields(String name, Object value) {
        Map<String, Object> f = new LinkedHashMap<String, Object>();
        f.put(name, value);
        return f;
    }

    private static double amount(Object value) {
        try {
            return Double.parseDouble(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String text(double n) {
        return n == Math.rint(n) ? String.valueOf((long) n) : String.valueOf(n);
    }
}
