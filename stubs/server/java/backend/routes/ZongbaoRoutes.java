// Part of the back-end stand-in (the company server can't be had): general contracts' requests.
package backend.routes;

import backend.Call;
import backend.Routes;

import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * General contracts (activity.zongbao). Seed: seed/zongbao.json.
 * <p>
 * Tables: generalContract (y01 code, y02/y03 issuing unit, y04/y05 project, y32/y33 template, y34
 * "2" signed, y35 "2" submitted, y36 "2" approved, y44 "1" taken back, y37 the contract text, g02
 * the person who added it), contractTemplate (y07 name, text its wording), contractUnit (y25 name),
 * partyB (party B contacts, y01 "1" with tax, "2" without), generalPayWay (payment terms, contract
 * the contract's lid, y04 the ratio). A contract's pictures (contractPicture, y03 the contract) are
 * stored and queried by the subcontracts' routes (queryPhoto, uploadPictures with yw18lid).
 */
public class ZongbaoRoutes extends Routes {

    private static final String CONTRACT = "generalContract";

    @Override
    protected void define() {
        tableOn(ApiUrls.CONTRACT_URL, CONTRACT, "listGeneralContract", "removeGeneralContract");
        tableOn(ApiUrls.projectApi, CONTRACT, "listGeneralContract");
        on(ApiUrls.projectApi, "listProject", call -> ok(page(call, match(call, "project", Collections.<String, Object>emptyMap()))));
        on(ApiUrls.CONTRACT_URL, "sign", call -> set(call, "y34", "已签约，不可重复签约"));
        on(ApiUrls.CONTRACT_URL, "withdraw", call -> set(call, "y44", "合同已收回"));
        on(ApiUrls.CONTRACT_URL, "updateapprove", call -> set(call, "y35", "已提交，不可重复提交"));

        tableOn(ApiUrls.CONTRACT_PATH, CONTRACT, "addGeneral", "editGeneral");
        derive(CONTRACT, this::newContract);
        on(ApiUrls.CONTRACT_PATH, "compactTemplate", call -> ok(select(call, "contractTemplate")));
        on(ApiUrls.CONTRACT_PATH, "contract", call -> ok(select(call, "contractUnit")));
        on(ApiUrls.CONTRACT_PATH, "taxInfo", call -> ok(select(call, "partyB")));
        on(ApiUrls.CONTRACT_PATH, "listGeneralContractParticulars", this::details);
        on(ApiUrls.GENERAL_CONTRACT_PATH, "listGeneralContractParticulars", this::details);
        on(ApiUrls.url_general, "listGeneralContractParticulars", this::details);
        on(ApiUrls.url_general, "approveUser", call -> {
            Map<String, Object> step = nextStep(call, call.param("yw18lid"));
            return ok(step == null ? Collections.emptyList() : Collections.singletonList(step));
        });
        on(ApiUrls.url_general, "generalContractApprove", this::approve);
        on(ApiUrls.totalTextUrl, "queryText", call -> ok(select(call, CONTRACT)));
        // the same text screen shows a subcontract's (y20) and a purchase contract's (y29) text
        on(ApiUrls.singleTextUrl, "queryText", call -> ok(select(call, "subcontract")));
        on(ApiUrls.purchaseTextUrl, "queryText", call -> ok(select(call, "procurementContract")));

        on(ApiUrls.GENERAL_CONTRACT_PATH, "listGeneralContractPaymentWay1",
                call -> ok(page(call, payWays(call, call.param("lid")))));
        on(ApiUrls.GENERAL_CONTRACT_PATH, "removeGeneralContractPaymentWay", call -> {
            Map<String, Object> reply = new LinkedHashMap<String, Object>(success(remove(call, "generalPayWay") > 0));
            reply.put("data", "删除成功");
            return reply;
        });
        on(ApiUrls.CONTRACT_PATH, "addGeneralContractPaymentWay", call -> {
            if (call.store().find(CONTRACT, "lid", call.param("lid")) == null) return success(false);
            Map<String, Object> way = call.fields();
            way.put("contract", call.param("lid"));
            way.put("y05", call.param("y12"));
            way.put("lid", call.store().newId());
            call.store().insert("generalPayWay", way);
            return success(true);
        });
        on(ApiUrls.CONTRACT_PATH, "editGeneralContractPaymentWay", call -> {
            synchronized (call.store()) {
                Map<String, Object> way = call.store().find("generalPayWay", "lid", call.param("lid"));
                if (way == null) return success(false);
                way.putAll(call.fields());
                way.put("y05", call.param("y12"));
            }
            return success(true);
        });
    }

    /** A new contract gets its code, adder and open states; its text follows its template. */
    private void newContract(Map<String, Object> c, Call call) {
        if (!c.containsKey("y34")) {
            String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
            c.put("y01", "ZB" + day + c.get("lid"));
            c.put("y34", "1");
            c.put("y35", "1");
            c.put("y36", "1");
            c.put("y44", "0");
            c.put("g02", call.param("d01"));
            c.put("g03", call.param("name"));
        }
        c.remove("d01");
        c.remove("name");
        Map<String, Object> template = call.store().find("contractTemplate", "lid", c.get("y32"));
        String text = template == null ? "" : String.valueOf(template.get("text"));
        c.put("y37", ("<h3>" + c.get("y33") + "</h3><p>合同编号：" + c.get("y01") + "</p><p>项目名称：" + c.get("y04")
                + "</p><p>合同金额：" + c.get("y12") + "元（" + c.get("y11") + "）</p>" + text)
                .replace("<", "&amp;lt;").replace(">", "&amp;gt;"));
    }

    /** The state field of contract lid becomes "2" ("1" for y44); refused when it already is. */
    private Object set(Call call, String field, String refusal) {
        String value = field.equals("y44") ? "1" : "2";
        synchronized (call.store()) {
            Map<String, Object> c = call.store().find(CONTRACT, "lid", call.param("lid"));
            if (c == null) return fail("记录不存在");
            if (value.equals(c.get(field))) return fail(refusal);
            c.put(field, value);
        }
        return ok("操作成功");
    }

    /**
     * The first approval step (contractApprover with y01 "general", in y04 order, y02/y03 the
     * approver) that the submitted, unapproved contract lid has not passed (contractApproval).
     */
    private Map<String, Object> nextStep(Call call, String lid) {
        synchronized (call.store()) {
            Map<String, Object> c = call.store().find(CONTRACT, "lid", lid);
            if (c == null || !"2".equals(c.get("y35")) || "2".equals(c.get("y36"))) return null;
            Map<String, Object> next = null;
            for (Map<String, Object> step : call.store().findAll("contractApprover", "y01", "general")) {
                boolean passed = false;
                for (Map<String, Object> a : call.store().findAll("contractApproval", "y01", lid)) {
                    passed |= step.get("lid").equals(a.get("y02"));
                }
                if (!passed && (next == null || Integer.parseInt(String.valueOf(step.get("y04")))
                        < Integer.parseInt(String.valueOf(next.get("y04"))))) next = step;
            }
            return next == null ? null : new LinkedHashMap<String, Object>(next);
        }
    }

    /**
     * The approver d01 passes (whether 1) or refuses (0, with the opinion y10) the contract
     * yw18lid: once every step has passed it is approved (y36 "2"); a refusal sends it back
     * unsubmitted.
     */
    private Object approve(Call call) {
        String lid = call.param("yw18lid");
        synchronized (call.store()) {
            Map<String, Object> step = nextStep(call, lid);
            if (step == null || !String.valueOf(step.get("y02")).equals(call.param("d01"))) return fail("不是当前审批人");
            Map<String, Object> c = call.store().find(CONTRACT, "lid", lid);
            if ("1".equals(call.param("whether"))) {
                Map<String, Object> passed = fields("y01", lid);
                passed.put("y02", step.get("lid"));
                passed.put("y10", call.param("y10"));
                call.store().insert("contractApproval", passed);
                if (nextStep(call, lid) == null) c.put("y36", "2");
            } else {
                call.store().table("contractApproval").removeAll(call.store().findAll("contractApproval", "y01", lid));
                c.put("y35", "1");
            }
        }
        return ok("审批成功");
    }

    /** The contract (with "number", the ratio its payment terms take), its pictures and its payment terms. */
    private Object details(Call call) {
        String lid = call.param("lid");
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        Map<String, Object> c = call.store().find(CONTRACT, "lid", lid);
        List<Map<String, Object>> ways = payWays(call, lid);
        if (c == null) {
            reply.put("listGeneralContractParticulars", fail("记录不存在"));
        } else {
            Map<String, Object> copy = new LinkedHashMap<String, Object>(c);
            int number = 0;
            for (Map<String, Object> way : ways) {
                try {
                    number += Integer.parseInt(String.valueOf(way.get("y04")).trim());
                } catch (NumberFormatException e) {
                    // a term without a ratio takes none
                }
            }
            copy.put("number", number);
            reply.put("listGeneralContractParticulars", ok(Collections.singletonList(copy)));
        }
        reply.put("listImg", ok(match(call, "contractPicture", fields("y03", lid))));
        reply.put("listGeneralContractPaymentWay", ok(ways));
        return reply;
    }

    private List<Map<String, Object>> payWays(Call call, String contract) {
        return match(call, "generalPayWay", fields("contract", contract));
    }

    private static Map<String, Object> success(boolean success) {
        return Collections.<String, Object>singletonMap("success", success);
    }

    private static Map<String, Object> fields(String name, Object value) {
        Map<String, Object> f = new LinkedHashMap<String, Object>();
        f.put(name, value);
        return f;
    }
}
