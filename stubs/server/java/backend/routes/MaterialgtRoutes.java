// Part of the back-end stand-in (the company server can't be had): small buys, new materials and
// extra buys (the materialgt screens).
package backend.routes;

import backend.Call;
import backend.Routes;

import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The requests of 材料零购, 申请新材料 and 增购材料 that GobuyRoutes does not answer (it answers their
 * little kinds, materials, cart orders and placed orders on these screens' paths too). Seed:
 * seed/materialgt.json.
 * <ul>
 * <li>The big kinds ("bigKind") on each screen's path.</li>
 * <li>New materials: the catalogue ("materialLibrary") by little kind (sent as y01, stored as y20);
 * applyNewMaterial and buyMoreMaterial store an application for a catalogue or project material
 * as an order waiting for approval ("materialOrder", state y45 "0"), with the persons holding the
 * 材料审批 module (6g) as its approvers (y47) and one approval step each ("materialApproveStep"), so
 * the screens' placed tab and 材料审批 list it.</li>
 * </ul>
 */
public class MaterialgtRoutes extends Routes {

    @Override
    protected void define() {
        for (String path : new String[]{ApiUrls.BIG_KIND_URL, ApiUrls.MATERIAL_KIND_URL, ApiUrls.BIG_KIND_PATH}) {
            tableOn(path, "bigKind", "listAllBigKind");
        }
        on(ApiUrls.apiPath, "listMaterial", call -> ok(page(call, match(call, "materialLibrary", fields("y20", call.param("y01"))))));
        on(ApiUrls.MATERIAL_PATH, "applyNewMaterial", call -> {
            Map<String, Object> m = call.store().find("materialLibrary", "lid", call.param("y02"));
            if (m == null) return fail("记录不存在");
            return apply(call, call.param("yw10lid"), m, fields("y05", call.param("y05"), "y40", text(m.get("y06")),
                    "y41", text(m.get("y06")), "y28", call.param("y28"), "y06", call.param("y06"),
                    "y19", call.param("y19"), "y20", call.param("y20"), "yw60y01", "", "yw60y02", "", "yw60y10", ""));
        });
        on(ApiUrls.buyMoreUrl, "buyMoreMaterial", call -> {
            Map<String, Object> m = call.store().find("material", "lid", call.param("y02"));
            if (m == null) return fail("记录不存在");
            return apply(call, text(m.get("y17")), m, fields("y05", text(m.get("y04")), "y03", text(m.get("y02")),
                    "y04", text(m.get("y03")), "y39", call.param("y39"), "y40", text(m.get("yw9y07")),
                    "y41", text(m.get("yw9y14")), "y49", text(m.get("yw9y38")), "yw60lid", text(m.get("yw60lid")), "yw60y01", text(m.get("yw60y01")),
                    "yw60y02", text(m.get("yw60y02")), "yw60y10", text(m.get("yw60y10"))));
        });
    }

    private static Map<String, Object> fields(String... pairs) {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        for (int i = 0; i < pairs.length; i += 2) out.put(pairs[i], pairs[i + 1]);
        return out;
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /** Stores the application of material m for the project, waiting for the approvers. */
    private Object apply(Call call, String project, Map<String, Object> m, Map<String, Object> more) {
        synchronized (call.store()) {
            List<String> approvers = new ArrayList<String>();
            for (Map<String, Object> user : call.store().table("user")) {
                if (Arrays.asList(text(user.get("modules")).split(",")).contains("6g")) approvers.add(text(user.get("d01")));
            }
            Map<String, Object> order = fields("y01", project, "y02", text(m.get("lid")),
                    "y03", call.param("y03"), "y04", call.param("y04"), "y07", call.param("y07"), "y08", call.param("y08"),
                    "g02", call.param("d01"), "g03", call.param("name"), "g04", new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                    "y21", "0", "y45", "0", "y29", "0", "y39", "", "y49", "", "yw1ay03", text(m.get("yw1ay03")),
                    "y10", "", "y11", "", "y12", "", "y43", "1", "y44", call.param("y44"), "y46", "",
                    "y47", String.join(",", approvers));
            order.putAll(more);
            call.store().insert("materialOrder", order);
            for (String approver : approvers) {
                Map<String, Object> user = call.store().find("user", "d01", approver);
                call.store().insert("materialApproveStep", fields("order", text(order.get("lid")), "y14", "0",
                        "y15", "", "y16", "", "y17", text(user.get("name")), "y21", approver, "y22", "材料审批"));
            }
        }
        return ok("操作成功");
    }
}
