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
 * modules, listed in the user record's "modules", by group), the big material kinds, today's
 * clock-in and the meetings. Seed: seed/start.json (modules with their code d03, label d04 and
 * group, the groups, each seeded user's modules and waiting approvals, big kinds, meetings).
 */
public class StartRoutes extends Routes {

    /** The waiting approvals the module grid shows as badges, kept on each user record. */
    private static final String[] WAITING = {"purchaseOrder", "zeroMaterialApprove", "materialApprove",
            "fixedOrderApprove", "materialOrderApprove", "invoicesApprove"};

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
            for (String count : WAITING) {
                reply.put(count, user != null && user.get(count) != null ? user.get(count) : 0);
            }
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
