// Part of the back-end stand-in (the company server can't be had): arrival notes and goods audit.
package backend.routes;

import backend.Call;
import backend.Routes;
import backend.Store;

import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Arrival notes (activity.writein) and their audit (activity.goodaudit). Seed: seed/writein.json.
 * <p>
 * An arrival note is a shipped purchase order (PurcharRoutes' "purchaseOrder": y01 code, y03
 * project, y04 project name, y05 site, y11 supplier, y60 its record in "supplier", y20 "1" shipped,
 * "2" arrived, g04 order date, y29..y35 fees, y36 "1" once entered, y49 entry date, y38 tax,
 * y51/y52 totals, y50 audit state, d01/name who entered it) with its materials ("orderMaterial":
 * y01 project, y02 the note's code, y08 ordered, y16/y17 prices, y25 arrived, y27 remark, y31
 * returned, y40 tax point). Also writeInPayee (y09 project); orderPicture (y03 the note);
 * orderApproval (y01 the note, y21 the approver, y14 "1" done, y15 "1" agreed), which 采购管理's
 * delivery notes share (PurchaseRoutes).
 */
public class WriteinRoutes extends Routes {

    @Override
    protected void define() {
        String s = ApiUrls.SERVICE_PATH;
        on(s, "listDeliverySlip", call -> ok(page(call, slips(call, "0"))));
        on(ApiUrls.slipListPath, "listAlreadyDeliverySlip", call -> ok(page(call, slips(call, "1"))));
        on(s, "detailDeliverySlip", call -> detail(call, "detailDeliverySlip"));
        on(s, "detailAlreadyDeliverySlip", call -> {
            Map<String, Object> reply = detail(call, "detailAlreadyDeliverySlip");
            Map<String, Object> slip = call.store().find("purchaseOrder", "lid", call.param("lid"));
            reply.put("detailDeliverySlipMaterials", ok(slip == null ? new ArrayList<Object>() : materials(call, slip)));
            return reply;
        });
        on(s, "updateDeliverySlip", this::enter);
        for (String path : new String[]{s, ApiUrls.BUSINESS_PATH}) {
            tableOn(path, "orderMaterial", "listDeliverySlipMaterials", "detailDeliverySlipMaterials");
            on(path, "yw17", call -> {
                Map<String, Object> m = call.store().find("orderMaterial", "lid", call.param("yw15alid"));
                if (m == null) return fail("记录不存在");
                Map<String, Object> reply = ok("");
                reply.put("y40", m.get("y40"));
                return reply;
            });
            on(path, "updateDeliverySlipMaterials", this::receive);
        }
        for (String path : new String[]{s, ApiUrls.SERVLET_PATH}) {
            on(path, "queryImg", call -> ok(match(call, "orderPicture", fields("y03", call.param("lid")))));
            on(path, "uploadPictures", this::upload);
        }
        on(ApiUrls.SERVLET_PATH, "yw10a", call -> ok(match(call, "writeInPayee", fields("y09", call.param("y09")))));

        // goods audit: the entered notes that the person (d01) has still to approve, or has approved
        on(ApiUrls.materialBillPath, "listUnrevisedMaterialBill", call -> ok(page(call, bills(call, "0"))));
        on(ApiUrls.materialBillPath, "listCheckedMaterialBill", call -> ok(page(call, bills(call, "1"))));
        on(s, "listUnrevisedMaterialBillDetails", call -> {
            Map<String, Object> slip = call.store().find("purchaseOrder", "lid", call.param("indentLid"));
            if (slip == null) return fail("记录不存在");
            Map<String, Object> reply = new LinkedHashMap<String, Object>();
            reply.put("listUnrevisedMaterialBillDetails", ok(list(slip)));
            reply.put("materialDetails", ok(materials(call, slip)));
            reply.put("listyw60", ok(match(call, "supplier", fields("lid", slip.get("y60")))));
            return reply;
        });
        on(ApiUrls.MATERIAL_AUDIT_PATH, "listUnrevisedMaterialList", call -> {
            Map<String, Object> slip = call.store().find("purchaseOrder", "y01", call.param("serialNumber"));
            return ok(slip == null ? new ArrayList<Object>() : page(call, materials(call, slip)));
        });
        for (String path : new String[]{s, ApiUrls.MATERIAL_AUDIT_PATH}) {
            on(path, "listUnrevisedMaterialDetails", call -> ok(match(call, "orderMaterial", fields("lid", call.param("materialsLid")))));
        }
        view("orderMaterial", (record, call) -> {
            Map<String, Object> project = call.store().find("project", "lid", record.get("y01"));
            record.put("projectname", project == null ? "" : project.get("y02"));
            record.put("projectaddress", project == null ? "" : project.get("y57"));
        });
        view("purchaseOrder", (record, call) -> record.put("job", record.get("y50")));
        on(ApiUrls.auditPath, "listAllApprove", call -> ok(match(call, "orderApproval", fields("y01", call.param("y01")))));
        on(ApiUrls.auditPath, "approve", this::approve);
    }

    /** The project's (y03) shipped notes, entered ("1") or not. */
    private List<Map<String, Object>> slips(Call call, String entered) {
        Map<String, Object> f = fields("y03", call.param("y03"));
        f.put("y36", entered);
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> slip : match(call, "purchaseOrder", f)) {
            if (!"0".equals(slip.get("y20"))) out.add(slip);
        }
        return out;
    }

    /** The note lid's fields as yw15*, its project's as yw10*, its supplier's as yw60*; its pictures. */
    private Map<String, Object> detail(Call call, String name) {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        Map<String, Object> slip = call.store().find("purchaseOrder", "lid", call.param("lid"));
        if (slip == null) {
            reply.put(name, fail("记录不存在"));
        } else {
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            prefix(row, "yw15", slip);
            prefix(row, "yw10", call.store().find("project", "lid", slip.get("y03")));
            prefix(row, "yw60", call.store().find("supplier", "lid", slip.get("y60")));
            reply.put(name, ok(list(row)));
        }
        reply.put("queryImg", ok(match(call, "orderPicture", fields("y03", call.param("lid")))));
        return reply;
    }

    private static void prefix(Map<String, Object> row, String prefix, Map<String, Object> record) {
        if (record != null) {
            for (Map.Entry<String, Object> e : record.entrySet()) row.put(prefix + e.getKey(), e.getValue());
        }
    }

    private List<Map<String, Object>> materials(Call call, Map<String, Object> slip) {
        Map<String, Object> f = fields("y01", slip.get("y03"));
        f.put("y02", slip.get("y01"));
        return match(call, "orderMaterial", f);
    }

    /** The received quantity, price, tax point, remark and returns of material yw15alid. */
    private Object receive(Call call) {
        synchronized (call.store()) {
            Map<String, Object> m = call.store().find("orderMaterial", "lid", call.param("yw15alid"));
            if (m == null) return fail("记录不存在");
            for (String f : new String[]{"y17", "y23", "y25", "y27", "y28", "y31"}) {
                if (call.has(f)) m.put(f, call.param(f));
            }
            m.put("y13", m.get("y25"));
            m.put("y26", amount(m.get("y17")).multiply(amount(m.get("y25"))).toPlainString());
        }
        return ok("保存成功");
    }

    /**
     * Enters the note lid with its fees, once every material has its received quantity ("2"
     * otherwise): its totals, entry date, state arrived and an approval row for each member of its
     * project who holds 到货单审核 (6b).
     */
    private Object enter(Call call) {
        synchronized (call.store()) {
            Map<String, Object> slip = call.store().find("purchaseOrder", "lid", call.param("lid"));
            if (slip == null) return fail("记录不存在");
            BigDecimal goods = BigDecimal.ZERO;
            BigDecimal tax = BigDecimal.ZERO;
            for (Map<String, Object> m : materials(call, slip)) {
                if (String.valueOf(m.get("y25") == null ? "" : m.get("y25")).isEmpty()) {
                    Map<String, Object> reply = fail("还有材料未保存");
                    reply.put("status", "2");
                    return reply;
                }
                goods = goods.add(amount(m.get("y26")));
                tax = tax.add(amount(m.get("y23")).multiply(amount(m.get("y17"))).multiply(amount(m.get("y08"))));
            }
            for (String f : new String[]{"y29", "y30", "y31", "y32", "y33", "y34", "y35"}) slip.put(f, call.param(f));
            BigDecimal total = goods.add(tax).add(amount(slip.get("y29"))).add(amount(slip.get("y32"))).add(amount(slip.get("y35")));
            slip.put("y38", tax.toPlainString());
            slip.put("y51", total.toPlainString());
            slip.put("y52", total.toPlainString());
            slip.put("y20", "2");
            slip.put("y36", "1");
            slip.put("y49", now());
            slip.put("y50", "审核中");
            slip.put("d01", call.param("d01"));
            slip.put("name", call.param("name"));
            Map<String, Object> project = call.store().find("project", "lid", slip.get("y03"));
            int n = 0;
            for (String d01 : String.valueOf(project == null ? "" : project.get("members")).split(",")) {
                Map<String, Object> person = call.store().find("user", "d01", d01.trim());
                if (person == null || !Arrays.asList(String.valueOf(person.get("modules")).split(",")).contains("6b")) continue;
                Map<String, Object> row = fields("y01", slip.get("lid"));
                row.put("y14", "0");
                row.put("y15", "");
                row.put("y16", "");
                row.put("y17", String.valueOf(++n));
                row.put("y21", person.get("d01"));
                row.put("y22", person.get("name"));
                row.put("y23", "");
                call.store().insert("orderApproval", row);
            }
        }
        return ok("保存成功");
    }

    /** Entered notes with an approval row of d01 in the given state, filtered by code, supplier and project name. */
    private List<Map<String, Object>> bills(Call call, String state) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        Map<String, Object> f = fields("y36", "1");
        f.put("y01", call.param("y01"));
        f.put("y11", call.param("y11"));
        f.put("search_y04", call.param("y04"));
        for (Map<String, Object> slip : match(call, "purchaseOrder", f)) {
            Map<String, Object> mine = fields("y01", slip.get("lid"));
            mine.put("y21", call.param("d01"));
            mine.put("y14", state);
            if (!match(call, "orderApproval", mine).isEmpty()) {
                slip.put("approveStatus", state);
                out.add(slip);
            }
        }
        return out;
    }

    /** The approver's row yw75lid of note yw15lid takes the result (whether) and remark. */
    private Object approve(Call call) {
        synchronized (call.store()) {
            Map<String, Object> row = call.store().find("orderApproval", "lid", call.param("yw75lid"));
            Map<String, Object> slip = call.store().find("purchaseOrder", "lid", call.param("yw15lid"));
            if (row == null || slip == null || !slip.get("lid").equals(row.get("y01"))) return fail("记录不存在");
            decide(call.store(), row, slip, call.param("whether"), call.param("y16"));
        }
        return ok("审核成功");
    }

    /** The approval row of the note takes the result ("1" agreed) and remark; the note's state follows its rows. */
    static void decide(Store store, Map<String, Object> row, Map<String, Object> slip, String whether, String remark) {
        row.put("y14", "1");
        row.put("y15", whether);
        row.put("y16", remark);
        row.put("y23", now());
        String state = "审核通过";
        for (Map<String, Object> r : store.findAll("orderApproval", "y01", slip.get("lid"))) {
            if ("0".equals(r.get("y15"))) {
                state = "审核未通过";
                break;
            }
            if (!"1".equals(r.get("y14"))) state = "审核中";
        }
        slip.put("y50", state);
    }

    /** One picture of note lid: file is JPEG in Base64. */
    private Object upload(Call call) {
        String lid = call.param("lid");
        if (call.store().find("purchaseOrder", "lid", lid) == null) return fail("记录不存在");
        String name = "writeIn/" + lid + "-" + call.store().newId() + ".jpg";
        call.store().putFile(name, Base64.getMimeDecoder().decode(call.param("file").replace("%2B", "+")));
        Map<String, Object> img = fields("y03", lid);
        img.put("y01", name);
        call.store().insert("orderPicture", img);
        return ok("上传成功");
    }

    private static List<Map<String, Object>> list(Map<String, Object> row) {
        List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
        l.add(row);
        return l;
    }

    private static Map<String, Object> fields(String name, Object value) {
        Map<String, Object> f = new LinkedHashMap<String, Object>();
        f.put(name, value);
        return f;
    }

    private static BigDecimal amount(Object value) {
        try {
            return new BigDecimal(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
