// Part of the back-end stand-in (the company server can't be had): chat groups and chat users.
package backend.routes;

import backend.Call;
import backend.Routes;

import com.easemob.chat.EMGroupManager;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The company server's side of the chat groups (activity.huanxin.chatuidemo): groups in table
 * chatGroup (groupid, groupname, description, owner and members as chat user names, comma-separated,
 * and the chat service's group settings), chat users in table chatUser (username: the user's phone
 * number, which the group screens send). Seed: seed/chat.json. Replies carry their rows under "msg", the
 * way the chat screens read them.
 * <p>
 * The company server creates its groups on the chat service; here both stand-ins share the process,
 * so each chat request hands the stored groups on to the EaseMob stand-in, where the public-group
 * search finds them, and takes back the users who joined them there. The app signs in to the chat
 * service with its user name (y14), so a joined user counts as a member under the phone number of
 * that user.
 */
public class ChatRoutes extends Routes {

    @Override
    protected void define() {
        // XGroupsActivity: the groups the user owns or belongs to
        on(ApiUrls.CHAT_PATH, "userAllGroup", call -> {
            String me = call.param("username");
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> g : groups(call)) {
                if (!me.isEmpty() && (me.equals(g.get("owner")) || ("," + g.get("members") + ",").contains("," + me + ","))) {
                    Map<String, Object> row = new LinkedHashMap<String, Object>();
                    row.put("groupid", g.get("groupid"));
                    row.put("groupname", g.get("groupname"));
                    rows.add(row);
                }
            }
            return msg(rows);
        });
        // XGroupsDetailActivity: the group's settings, as the chat service describes a group
        on(ApiUrls.GROUP_PATH, "detailGroup", call -> {
            for (Map<String, Object> g : groups(call)) {
                if (String.valueOf(g.get("groupid")).equals(call.param("group_ids"))) {
                    Map<String, Object> d = new LinkedHashMap<String, Object>();
                    d.put("id", g.get("groupid"));
                    d.put("name", g.get("groupname"));
                    d.put("description", g.get("description"));
                    d.put("owner", g.get("owner"));
                    String members = String.valueOf(g.get("members"));
                    d.put("affiliations_count", 1 + (members.isEmpty() ? 0 : members.split(",").length));
                    for (String k : new String[]{"public", "membersonly", "allowinvites", "maxusers", "created", "custom"}) {
                        d.put(k, g.get(k));
                    }
                    List<Object> one = new ArrayList<Object>();
                    one.add(d);
                    return msg(one);
                }
            }
            return fail("群组不存在");
        });
        // XCreateGroupActivity: a new public group of the owner and the chosen users (members2)
        on(ApiUrls.CHAT_PATH, "foundGroup", call -> {
            if (call.param("groupname").trim().isEmpty()) return fail("群组名称不能为空");
            if (call.store().find("chatUser", "username", call.param("owner")) == null) return fail("用户不存在");
            Map<String, Object> g = new LinkedHashMap<String, Object>();
            g.put("groupid", call.store().newId());
            g.put("groupname", call.param("groupname"));
            g.put("description", call.param("desc"));
            g.put("owner", call.param("owner"));
            g.put("members", call.param("members2"));
            g.put("public", true);
            g.put("membersonly", false);
            g.put("allowinvites", false);
            g.put("maxusers", 200);
            g.put("created", System.currentTimeMillis());
            g.put("custom", "");
            call.store().insert("chatGroup", g);
            groups(call);
            return ok(g.get("groupid"));
        });
        // XAllUserActivity, XCreateGroupActivity: chat users by pages of "limit" after "cursor"
        // (the index of the next user); the cursor of the last page is the end, after which msg is null
        on("listAllUser", call -> {
            List<Map<String, Object>> users = call.store().table("chatUser");
            int from = number(call.param("cursor"), 0);
            int to = Math.min(users.size(), from + number(call.param("limit"), users.size()));
            Map<String, Object> reply = msg(from >= users.size() ? null : new ArrayList<Object>(users.subList(from, to)));
            reply.put("cursor", String.valueOf(Math.max(from, to)));
            return reply;
        });
    }

    /** The stored groups, handed on to the chat service (the EaseMob stand-in), with the users who joined them there. */
    private static List<Map<String, Object>> groups(Call call) {
        List<Map<String, Object>> all = new ArrayList<Map<String, Object>>(call.store().table("chatGroup"));
        for (Map<String, Object> g : all) {
            String id = String.valueOf(g.get("groupid"));
            EMGroupManager.getInstance().createPublicGroup(id, String.valueOf(g.get("groupname")));
            for (String joined : EMGroupManager.getInstance().getJoinedUsers(id)) {
                Map<String, Object> user = call.store().find("user", "y14", joined);
                String member = user == null ? joined : String.valueOf(user.get("phone"));
                String members = String.valueOf(g.get("members"));
                if (!member.equals(g.get("owner")) && !("," + members + ",").contains("," + member + ",")) {
                    g.put("members", members.isEmpty() ? member : members + "," + member);
                }
            }
        }
        return all;
    }

    private static Map<String, Object> msg(Object rows) {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("status", "1");
        reply.put("msg", rows);
        return reply;
    }

    private static int number(String text, int otherwise) {
        try {
            return Math.max(0, Integer.parseInt(text.trim()));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
