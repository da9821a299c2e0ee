// Part of the back-end stand-in (the company server can't be had): subcontracts and purchase contracts.
package backend.routes;

import backend.Call;
import backend.Routes;

import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Subcontracts (activity.fenbao) and purchase contracts (activity.chasebao). Seed: seed/contract.json.
 * <p>
 * Tables: subcontract (y12 the project, y04 the subcontractor, y28 submitted "0"/"1", y19 approval
 * "0" none, "1" under way, "2" approved, y27 signed), subcontractor, contractRange (the work types),
 * procurementContract (y06 the project, y02 the supplier, y36 approval "0" none, "1" approved, d01
 * who entered it), procurementMaterial (yw17lid the contract), supplier (y01 contact, y02 company),
 * purchaser, littleKind (bigKind the big kind's y01), catalogMaterial (littleKind the little
 * kind's y01), contractPicture (y03 the contract's lid, y01 the file), contractApprover (y01
 * "subcontract"/"procurement", y04 the step, y02/y03 the approver's person code and name) and
 * contractApproval (an approver's step passed for a contract).
 * The approval screen's general-contract branch (url_general) is the general contracts' part.
 */
public class ContractRoutes extends Routes {

    @Override
    protected void define() {
        // subcontracts
        tableOn(ApiUrls.SUBCONTRACT_PATH, "subcontract", "listSubcontract", "addSubcontract", "editSubcontract", "removeSubcontract");
        derive("subcontract", (record, call) -> {
            record.putIfAbsent("y01", "FB" + call.store().newId());
            record.putIfAbsent("y19", "0");
            record.putIfAbsent("y27", "0");
            record.putIfAbsent("y28", "0");
            record.put("y05", record.get("y22"));
        });
        for (String path : new String[]{ApiUrls.SUBCONTRACT_PATH, ApiUrls.url_subcontract}) {
            on(path, "listSubcontractParticulars", call -> particulars(call, "subcontract", "listSubcontractParticulars"));
        }
        on(ApiUrls.SUBCONTRACT_PATH, "listyw51", call -> ok(select(call, "contractRange")));
        for (String path : new String[]{ApiUrls.SUBCONTRACT_PATH, ApiUrls.SUBCONTRACT_URL}) {
            on(path, "listbd5", call -> ok(match(call, "subcontractor", fields("search_y01", call.param("y01")))));
        }
        on(ApiUrls.SUBCONTRACT_PATH, "submitAudit", this::submitAudit);
        tableOn(ApiUrls.PROJECT_PATH, "project", "listProject");

        // purchase contracts
        tableOn(ApiUrls.CONTRACT_PATH, "procurementContract", "removeProcurementContract");
        on(ApiUrls.CONTRACT_PATH, "listProcurementContract", call -> ok(page(call, contracts(call, call.fields()))));
        on(ApiUrls.PROCUREMENT_CONTRACT_URL, "listProcurementContract", call -> {
            Map<String, Object> sent = call.fields();
            sent.remove("d01");
            return ok(page(call, contracts(call, sent)));
        });
        tableOn(ApiUrls.PURCHASE_PATH, "procurementContract", "addPurchaseContract", "editPurchaseContract");
        derive("procurementContract", (record, call) -> {
            record.putIfAbsent("y01", "CG" + call.store().newId());
            record.putIfAbsent("y36", "0");
            record.putIfAbsent("g04", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        });
        for (String path : new String[]{ApiUrls.PURCHASE_PATH, ApiUrls.procurementPath, ApiUrls.url_procurement}) {
            on(path, "listProcurementContractParticulars", call -> particulars(call, "procurementContract", "listProcurementContractParticulars"));
        }
        on(ApiUrls.PURCHASE_PATH, "listSupplier", call -> ok(match(call, "supplier", fields("search_y01", call.param("y01")))));
        on(ApiUrls.SUPPLIER_URL, "supplier", call -> ok(page(call, match(call, "supplier", fields("search_y01", call.param("y01"))))));
        on(ApiUrls.PURCHASE_PATH, "byIdSupplier", call -> ok(match(call, "supplier", fields("lid", call.param("yw60lid")))));
        on(ApiUrls.PURCHASE_PATH, "projectYuan", call -> ok(select(call, "purchaser")));
        tableOn(ApiUrls.PROJECT_URL, "project", "listProject");

        // a purchase contract's materials
        on(ApiUrls.PROCUREMENT_PATH, "listProcurementContractMaterials",
                call -> ok(page(call, match(call, "procurementMaterial", fields("yw17lid", call.param("lid"))))));
        tableOn(ApiUrls.PROCUREMENT_PATH, "procurementMaterial", "removeProcurementContractMaterials");
        tableOn(ApiUrls.MATERIAL_PATH, "procurementMaterial", "addSupplierMaterial", "editSupplierMaterial");
        derive("procurementMaterial", (record, call) -> record.put("y07", total(record.get("y05"), record.get("y06"))));
        tableOn(ApiUrls.KIND_PATH, "bigKind", "listAllBigKind");
        on(ApiUrls.KIND_PATH, "listAllLittleKind", call -> ok(match(call, "littleKind", fields("bigKind", call.param("y02")))));
        on(ApiUrls.MATERIAL_PATH, "listMaterial", call -> ok(match(call, "catalogMaterial", fields("littleKind", call.param("y02")))));

        // pictures of a contract (yw16lid subcontract, yw17lid purchase, yw18lid general contract)
        for (String path : new String[]{ApiUrls.PHOTO_QUERY_PATH, ApiUrls.QUERY_PHOTO_PATH}) {
            on(path, "queryPhoto", call -> ok(match(call, "contractPicture", fields("y03", call.param("lid")))));
        }
        for (String path : new String[]{ApiUrls.PHOTO_UPLOAD_PATH, ApiUrls.UPLOAD_PHOTO_PATH}) {
            on(path, "uploadPictures", this::upload);
        }

        // approval
        on(ApiUrls.url_subcontract, "approveUser", call -> approver(call, "subcontract", call.param("yw16lid")));
        on(ApiUrls.url_procurement, "approveUser", call -> approver(call, "procurement", call.param("yw17lid")));
        on(ApiUrls.url_subcontract, "subcontracApprove", call -> approve(call, "subcontract", call.param("yw16lid")));
        on(ApiUrls.url_procurement, "procurementContractApprove", call -> approve(call, "procurement", call.param("yw17lid")));
    }

    static Map<String, Object> fields(String name, Object value) {
        Map<String, Object> f = new LinkedHashMap<String, Object>();
        f.put(name, value);
        return f;
    }

    private static String total(Object amount, Object price) {
        try {
            return new BigDecimal(String.valueOf(amount).trim()).multiply(new BigDecimal(String.valueOf(price).trim()))
                    .stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    /** The purchase contracts that match the sent fields. */
    private List<Map<String, Object>> contracts(Call call, Map<String, Object> sent) {
        return match(call, "procurementContract", sent);
    }

    /** The contract sent as lid, under the given name, and its pictures under listImg. */
    private Object particulars(Call call, String table, String name) {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put(name, ok(match(call, table, fields("lid", call.param("lid")))));
        reply.put("listImg", ok(match(call, "contractPicture", fields("y03", call.param("lid")))));
        return reply;
    }

    /** Keeps the sent picture (base64, '+' sent as %2B) under the contract whose lid was sent. */
    private Object upload(Call call) {
        String lid = call.param("yw16lid") + call.param("yw17lid") + call.param("yw18lid");
        if (lid.isEmpty() || call.param("file").isEmpty()) {
            return fail("上传失败");
        }
        String name = "contract/" + lid + "-" + call.store().newId() + ".jpg";
        call.store().putFile(name, Base64.getMimeDecoder().decode(call.param("file").replace("%2B", "+")));
        Map<String, Object> picture = fields("y03", lid);
        picture.put("y01", name);
        call.store().insert("contractPicture", picture);
        return ok("上传成功");
    }

    /** The subcontract yw16lid goes to its approvers: submitted, approval under way. */
    private Object submitAudit(Call call) {
        synchronized (call.store()) {
            Map<String, Object> contract = call.store().find("subcontract", "lid", call.param("yw16lid"));
            if (contract == null) return fail("记录不存在");
            contract.put("y28", "1");
            contract.put("y19", "1");
            call.store().table("contractApproval").removeAll(call.store().findAll("contractApproval", "y01", contract.get("lid")));
        }
        return ok("提交成功");
    }

    /** The approver whose step comes next for the contract, as [{y02 code, y03 name}], or null. */
    private Object approver(Call call, String kind, String lid) {
        Map<String, Object> step = nextStep(call, kind, lid);
        return ok(step == null ? null : java.util.Collections.singletonList(step));
    }

    private Map<String, Object> nextStep(Call call, String kind, String lid) {
        synchronized (call.store()) {
            Map<String, Object> contract = call.store().find(table(kind), "lid", lid);
            if (contract == null || (kind.equals("subcontract") ? !"1".equals(contract.get("y19")) : "1".equals(contract.get("y36")))) {
                return null;
            }
            Map<String, Object> next = null;
            for (Map<String, Object> step : call.store().findAll("contractApprover", "y01", kind)) {
                boolean passed = false;
                for (Map<String, Object> a : call.store().findAll("contractApproval", "y01", lid)) {
                    passed |= step.get("lid").equals(a.get("y02"));
                }
                if (!passed && (next == null || number(step.get("y04")) < number(next.get("y04")))) next = step;
            }
            return next == null ? null : new LinkedHashMap<String, Object>(next);
        }
    }

    private static int number(Object o) {
        return Integer.parseInt(String.valueOf(o));
    }

    private static String table(String kind) {
        return kind.equals("subcontract") ? "subcontract" : "procurementContract";
    }

    /**
     * The approver d01 passes (whether 1) or refuses (0, with the opinion y10) the contract: once
     * every step has passed it is approved; a refusal sends a subcontract back unsubmitted.
     */
    private Object approve(Call call, String kind, String lid) {
        synchronized (call.store()) {
            Map<String, Object> step = nextStep(call, kind, lid);
            if (step == null || !String.valueOf(step.get("y02")).equals(call.param("d01"))) {
                return fail("不是当前审批人");
            }
            Map<String, Object> contract = call.store().find(table(kind), "lid", lid);
            if ("1".equals(call.param("whether"))) {
                Map<String, Object> passed = fields("y01", lid);
                passed.put("y02", step.get("lid"));
                passed.put("y10", call.param("y10"));
                call.store().insert("contractApproval", passed);
                if (nextStep(call, kind, lid) == null) {
                    contract.put(kind.equals("subcontract") ? "y19" : "y36", kind.equals("subcontract") ? "2" : "1");
                }
            } else {
                call.store().table("contractApproval").removeAll(call.store().findAll("contractApproval", "y01", lid));
                if (kind.equals("subcontract")) {
                    contract.put("y19", "0");
                    contract.put("y28", "0");
                }
            }
        }
        return ok("审批成功");
    }
}
