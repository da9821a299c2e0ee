// Part of the back-end stand-in (the company server can't be had): purchasing's requests.
package backend.routes;

import backend.Call;
import backend.Routes;

import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Inventory, material orders and delivery notes (activity.purchase). Seed: seed/purchase.json.
 * <p>
 * Tables: listingMaterial (a project's material list, y17 the project), listingOrder (orders of a
 * material: y13 "1" placed, "2" confirmed; y29..y33 the purchase made from it), arrivalBill (purchase
 * orders, y03 the project, y09 the order), arrivalBillPicture (y03 the bill), purchaseDeliverySlip
 * (y01 the bill, y07 the project), deliverySlipMaterial (y01 the delivery note),
 * deliverySlipApproval (y01 the project, y02 the delivery note), siteInventory (y01 the project),
 * companyInventory. The project lists are CoreRoutes' listAllProject.
 */
public class PurchaseRoutes extends Routes {

    @Override
    protected void define() {
        tableOn(ApiUrls.inventoryPath, "siteInventory", "listAllSiteInventory");
        tableOn(ApiUrls.inventoryPath, "companyInventory", "listAllCompanyInventory");
        tableOn(ApiUrls.approveListUrl, "deliverySlipApproval", "listAllApprove");

        tableOn(ApiUrls.servicePath, "purchaseDeliverySlip", "listDeliverySlip");
        on(ApiUrls.servicePath, "addApprove", this::approve);
        on(ApiUrls.PURCHASE_PATH, "updateDeliverySlip", call -> change(call, "purchaseDeliverySlip", "y16", "y17", "y24", "y25"));
        tableOn(ApiUrls.PURCHASE_PATH, "deliverySlipMaterial", "listDeliverySlipa");
        on(ApiUrls.PURCHASE_PATH, "updateDeliverySlipa", call -> change(call, "deliverySlipMaterial", "y13", "y14", "y15"));
        view("arrivalBillPicture", (record, call) -> record.put("y01", ApiUrls.FILES + record.get("y01")));
        on(ApiUrls.docImageAction, "listAllPictures", call -> ok(page(call, match(call, "arrivalBillPicture", fields("y03", call.param("lid"))))));

        tableOn(ApiUrls.PURCHASE_PATH, "listingMaterial", "listAllMaterials");
        on(ApiUrls.PURCHASE_PATH, "order", this::order);
        on(ApiUrls.PURCHASE_PATH, "planAndDirectOrder", call -> ok(select(call, "listingOrder")));
        on(ApiUrls.PURCHASE_PATH, "confirmAnOrder", this::confirm);
        on(ApiUrls.PURCHASE_PATH, "confirmPurchase", call -> {
            Map<String, Object> f = fields("search_y01", call.param("search_y01"));
            f.put("y13", "2");
            return ok(page(call, match(call, "listingOrder", f)));
        });
        on(ApiUrls.purchaseOrderAction, "newPurchaseOrder", this::newPurchaseOrder);
        tableOn(ApiUrls.PURCHASE_URL, "arrivalBill", "listAllPurchaseOrder");
    }

    /** The sent search_ values of the named fields go into the record whose lid is search_lid. */
    private Object change(Call call, String table, String... names) {
        synchronized (call.store()) {
            Map<String, Object> record = call.store().find(table, "lid", call.param("search_lid"));
            if (record == null) return fail("记录不存在");
            for (String name : names) record.put(name, call.param("search_" + name));
        }
        return ok("修改成功");
    }

    /** The person (d01, name) approves the delivery note lid: an approval row for its project, the note passed. */
    private Object approve(Call call) {
        synchronized (call.store()) {
            Map<String, Object> slip = call.store().find("purchaseDeliverySlip", "lid", call.param("lid"));
            if (slip == null) return fail("记录不存在");
            Map<String, Object> row = fields("y01", slip.get("y07"));
            row.put("y02", slip.get("lid"));
            row.put("y14", "1");
            row.put("y15", "是");
            row.put("y16", "同意");
            row.put("y17", String.valueOf(call.store().findAll("deliverySlipApproval", "y02", slip.get("lid")).size() + 1));
            row.put("y21", call.param("search_d01"));
            row.put("y22", call.param("search_name"));
            call.store().insert("deliverySlipApproval", row);
            slip.put("y18", "1");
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

    /** A purchase order (arrivalBill) of project search_projectlid from the confirmed order search_lid. */
    private Object newPurchaseOrder(Call call) {
        synchronized (call.store()) {
            Map<String, Object> o = call.store().find("listingOrder", "lid", call.param("search_lid"));
            if (o == null) return fail("记录不存在");
            Map<String, Object> project = call.store().find("project", "lid", call.param("search_projectlid"));
            Map<String, Object> person = call.store().find("user", "d01", call.param("search_d01"));
            String code = "CG-" + call.store().newId();
            Map<String, Object> b = fields("y01", code);
            b.put("y02", call.param("search_y02"));
            b.put("y03", call.param("search_projectlid"));
            b.put("y04", project == null ? "" : project.get("y02"));
            b.put("y05", project == null ? "" : project.get("y57"));
            b.put("y06", call.param("search_name"));
            b.put("y07", person == null ? "" : person.get("phone"));
            b.put("y08", call.param("search_y08"));
            b.put("y09", o.get("lid"));
            b.put("y10", o.get("y10"));
            b.put("y11", o.get("y11"));
            b.put("y13", call.param("search_d01"));
            b.put("y14", call.param("search_name"));
            b.put("y15", now());
            b.put("y21", "");
            b.put("y22", "");
            b.put("y23", "未录入");
            b.put("y24", "未审批");
            call.store().insert("arrivalBill", b);
            o.put("y29", "已采购");
            o.put("y32", now());
            o.put("y33", code);
        }
        return ok("添加成功");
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

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
