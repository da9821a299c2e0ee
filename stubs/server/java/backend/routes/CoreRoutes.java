// Part of the back-end stand-in (the company server can't be had): the core's requests.
package backend.routes;

import backend.Call;
import backend.Routes;

import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sign-in and the project list that most screens ask for. Seed: seed/core.json (users with their
 * passwords, departments, projects with their members, the app's version).
 */
public class CoreRoutes extends Routes {

    /** The person fields LoginDeadActivity reads from the sign-in reply. */
    private static final String[] PERSON = {"d01", "department", "email", "name", "phone", "photo", "position", "sex", "wechat"};

    @Override
    protected void define() {
        path(ApiUrls.LOGIN_PATH, new Handler() {
            public Object handle(Call call) {
                return login(call);
            }
        });
        on("listAllProject", new Handler() {
            public Object handle(Call call) {
                return ok(page(call, projectsOf(call)));
            }
        });
    }

    /**
     * search_y14 is the user name and search_d03 the password. The reply carries the person, the
     * app's version, the person's first project (projects list their members) and the person's
     * permissions; the department is named from the department table.
     */
    private Map<String, Object> login(Call call) {
        Map<String, Object> user = null;
        for (Map<String, Object> u : call.store().findAll("user", "y14", call.param("search_y14"))) {
            if (String.valueOf(u.get("d03")).equals(call.param("search_d03"))) user = u;
        }
        if (user == null || call.param("search_y14").isEmpty()) {
            return fail("用户名或口令有误");
        }
        Map<String, Object> person = new LinkedHashMap<String, Object>();
        for (String field : PERSON) {
            person.put(field, user.containsKey(field) ? user.get(field) : "");
        }
        Map<String, Object> department = call.store().find("department", "lid", user.get("departmentLid"));
        person.put("department", department == null ? "" : department.get("y02"));
        List<Map<String, Object>> projects = call.store().table("project");
        String project = "";
        for (Map<String, Object> p : projects) {
            if (members(p).contains(String.valueOf(user.get("d01")))) {
                project = String.valueOf(p.get("lid"));
                break;
            }
        }
        List<Map<String, Object>> app = call.store().table("app");
        Map<String, Object> reply = ok(Collections.singletonList(person));
        reply.put("version", app.isEmpty() ? "" : app.get(0).get("version"));
        reply.put("project", project);
        reply.put("quanxian", user.containsKey("quanxian") ? user.get("quanxian") : "");
        return reply;
    }

    /** The projects whose members include the person sent as y01, matching the other sent fields. */
    private List<Map<String, Object>> projectsOf(Call call) {
        Map<String, Object> fields = call.fields();
        fields.remove("y01");
        String person = call.param("y01");
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> p : match(call, "project", fields)) {
            if (person.isEmpty() || members(p).contains(person)) out.add(p);
        }
        return out;
    }

    private static List<String> members(Map<String, Object> project) {
        Object m = project.get("members");
        return m == null ? Collections.<String>emptyList() : Arrays.asList(String.valueOf(m).split(","));
    }
}
