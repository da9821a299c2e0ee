// Part of the back-end stand-in (the company server can't be had): the start path's requests.
package backend.routes;

import backend.Call;
import backend.Routes;

import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the main screen's tabs ask for: the permission icons of the department tabs (a person's
 * modules, listed in the user record's "modules", by group), with the records waiting for the
 * person in the modules that show them, the big material kinds, today's clock-in and the meetings.
 * Seed: seed/start.json (modules with their code d03, label d04 and group, the groups, each seeded
 * user's modules, big kinds, meetings).
 */
public class StartRoutes extends Routes {

    @Override
    protected void define() {
        // FragmentDepartment: {"<group>": [{"d03", "d04"}, ...], ...} for the groups the person has modules in
        on(ApiUrls.iconPath, "icon", call -> {
            Map<String, Object> reply = new LinkedHashMap<String, Object>();
            for (Map<String, Object> module : modulesOf(call)) {
                String group = String.valueOf(module.get("group"));
                if (!reply.containsKey(group)) reply.put(group, new ArrayList<Object>());
                ((List<Object>) reply.get(group)).add(module);
            }
            return reply;
        });
        // FragmentDepLeft: the groups the person has modules in
        on(ApiUrls.bigIconUrl, "bigIcon", call -> {
            List<String> groups = new ArrayList<String>();
            for (Map<String, Object> module : modulesOf(call)) groups.add(String.valueOf(module.get("group")));
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> group : call.store().table("moduleGroup")) {
                if (groups.contains(String.valueOf(group.get("d03")))) out.add(group);
            }
            return ok(out);
        });
        // FragmentDepRight: the person's modules in the group sent as d08, with the waiting approvals
        on(ApiUrls.smallIconPath, "smallIcon", call -> {
            Map<String, Object> user = call.store().find("user", "d01", call.param("d01"));
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> module : modules(call, user)) {
                if (String.valueOf(module.get("group")).equals(call.param("d08"))) out.add(module);
            }
            Map<String, Object> reply = ok(out);
            reply.putAll(waiting(call, user));
            return reply;
        });
        tableOn(ApiUrls.bigKindPath, "bigKind", "listAllBigKind");
        tableOn(ApiUrls.bigKindUrl, "bigKind", "listAllBigKind");
        // FragmentWork: {"time": {"status": "1", "data": [clock-ins of person d01 on day y16]}}
        on(ApiUrls.CLOCK_IN_URL, "queryOneClockIn", call -> {
            Map<String, Object> reply = new LinkedHashMap<String, Object>();
            reply.put("time", ok(select(call, "clockIn")));
            return reply;
        });
        on(ApiUrls.ACTION_PATH, "meeting", call -> ok(select(call, "meeting")));
    }

    /** The modules of the person sent as d01 for the app sent as d08. */
    private List<Map<String, Object>> modulesOf(Call call) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> module : modules(call, call.store().find("user", "d01", call.param("d01")))) {
            if (String.valueOf(module.get("d08")).equals(call.param("d08"))) out.add(module);
        }
        return out;
    }

    /**
     * The records waiting for the person in the project sent as yw10lid: for a holder of 材料审批
     * (6g), the orders of 材料申购 (2a, channel 1) and 材料零购 (2c, channel 0) and the quota orders
     * (2b) not yet approved; the project's approved material orders that no purchase order has
     * taken yet (3b, the open lines of 采购订单管理); the forms whose current approval step is the
     * person's (6c); the material orders not yet approved that list the person among their
     * approvers (6g).
     */
    private Map<String, Object> waiting(Call call, Map<String, Object> user) {
        String person = user == null ? "" : String.valueOf(user.get("d01"));
        boolean approver = false;
        for (Map<String, Object> module : modules(call, user)) approver |= "6g".equals(module.get("d03"));
        Map<String, Object> counts = new LinkedHashMap<String, Object>();
        counts.put("materialOrderApprove", approver ? count(call, "materialOrder", "y01", "channel", "1", "y21", "0") : 0);
        counts.put("zeroMaterialApprove", approver ? count(call, "materialOrder", "y01", "channel", "0", "y21", "0") : 0);
        counts.put("fixedOrderApprove", approver ? count(call, "quotaOrder", "y01", "y10", "0") : 0);
        counts.put("purchaseOrder", count(call, "materialOrder", "y01", "y21", "1", "y29", "0"));
        counts.put("invoicesApprove", user == null ? 0 : DanjuRoutes.approvals(call, person, "1").size());
        int materials = 0;
        for (Map<String, Object> order : call.store().findAll("materialOrder", "y45", "0")) {
            if (Arrays.asList(String.valueOf(order.get("y47")).split(",")).contains(person)) materials++;
        }
        counts.put("materialApprove", materials);
        return counts;
    }

    /** How many records of the table are of the project sent as yw10lid (in its field) and hold the given values. */
    private static int count(Call call, String table, String projectField, String... values) {
        int n = 0;
        for (Map<String, Object> r : call.store().findAll(table, projectField, call.param("yw10lid"))) {
            boolean holds = true;
            for (int i = 0; i < values.length; i += 2) holds &= values[i + 1].equals(String.valueOf(r.get(values[i])));
            if (holds) n++;
        }
        return n;
    }

    private static List<Map<String, Object>> modules(Call call, Map<String, Object> user) {
        List<String> codes = user == null || user.get("modules") == null ? new ArrayList<String>()
                : Arrays.asList(String.valueOf(user.get("modules")).split(","));
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> module : call.store().table("module")) {
            if (codes.contains(String.valueOf(module.get("d03")))) out.add(new LinkedHashMap<String, Object>(module));
        }
        return out;
    }
}
