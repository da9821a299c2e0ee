// Part of the back-end stand-in (the company server can't be had): announcements and notices.
package backend.routes;

import backend.Call;
import backend.Routes;

import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Announcements (table notification) and the department tree of the send-range screen. Seed:
 * seed/notice.json (notices, their attachments in notificationFile with the file's text, and more
 * staff). A notice's receivers are the persons (d01) in y17, named in y18; "read" lists the
 * receivers who have opened it; userID_GV is its sender. The tree is made from the department and
 * user tables.
 */
public class NoticeRoutes extends Routes {

    @Override
    protected void define() {
        // SelectContactActivity: [{department, staff: [{y02 name, d01}]}]
        on(ApiUrls.DEPARTMENT_PATH, "listDepartment", call -> ok(departments(call)));
        // SendAnnouncementsActivity: only a known person may send
        on(ApiUrls.NOTIFICATION_PATH, "addNotification", call -> {
            if (call.store().find("user", "d01", call.param("userID_GV")) == null) return fail("用户不存在");
            insert(call, "notification");
            return ok("操作成功");
        });
        derive("notification", (n, call) -> {
            Date now = new Date();
            n.put("g04", String.valueOf(now.getTime()));
            n.put("y02", "GG-" + new SimpleDateFormat("yyyyMMdd").format(now) + "-" + n.get("lid"));
            n.put("y07", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
            n.put("y08", new SimpleDateFormat("yyyy-MM-dd").format(now));
            n.put("y09", call.param("userName_GV"));
            n.put("y10", call.param("author"));
            n.put("y11", call.param("y18"));
            n.put("y12", "2".equals(call.param("y15")) ? "公告" : "通知");
            n.put("y13", call.param("y06"));
            n.put("y21", "");
            n.put("read", "");
        });
        // AnnouncementsActivity: the notices the person receives or sent, newest first, with
        // readStatus "0" while a receiver has not opened it; pageNum is sent back
        on(ApiUrls.NOTIFICATION_URL, "listNotification", call -> {
            String me = call.param("userID_GV");
            if (call.store().find("user", "d01", me) == null) {
                // refused with an empty list, the shape the list parses
                Map<String, Object> refused = ok(Collections.emptyList());
                refused.put("status", "0");
                return refused;
            }
            List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> n : match(call, "notification", Collections.<String, Object>emptyMap())) {
                boolean receiver = codes(n, "y17").contains(me);
                if (receiver || me.equals(n.get("userID_GV"))) {
                    n.put("readStatus", receiver && !codes(n, "read").contains(me) ? "0" : "1");
                    mine.add(n);
                }
            }
            Map<String, Object> reply = ok(page(call, newestFirst(mine)));
            reply.put("pageNum", call.param("pageNum").isEmpty() ? 1 : Integer.parseInt(call.param("pageNum")));
            return reply;
        });
        // NotifiDetailsActivity: the notice, now read by the person, its readers and its attachments
        on(ApiUrls.NOTIFICATION_PATH, "listNotificationDetail", call -> detail(call));
        // NoticeSendActivity: all notices by title, compiler and publishing date range
        on(ApiUrls.NOTICE_URL, "listNotification", call -> {
            String from = call.param("search_y08_1");
            String to = call.param("search_y08_2");
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> n : match(call, "notification", call.fields())) {
                String day = String.valueOf(n.get("y08"));
                if ((from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)) {
                    rows.add(n);
                }
            }
            return ok(page(call, newestFirst(rows)));
        });
        tableOn(ApiUrls.NOTICE_URL, "notification", "listNotificationParticular");
    }

    private List<Map<String, Object>> departments(Call call) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> d : call.store().table("department")) {
            List<Map<String, Object>> staff = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> u : call.store().findAll("user", "departmentLid", d.get("lid"))) {
                Map<String, Object> s = new LinkedHashMap<String, Object>();
                s.put("y02", u.get("name"));
                s.put("d01", u.get("d01"));
                staff.add(s);
            }
            Map<String, Object> department = new LinkedHashMap<String, Object>();
            department.put("department", d.get("y02"));
            department.put("staff", staff);
            out.add(department);
        }
        return out;
    }

    private Map<String, Object> detail(Call call) {
        Map<String, Object> n = call.store().find("notification", "lid", call.param("lid"));
        if (n == null) return fail("记录不存在");
        String me = call.param("userID_GV");
        List<String> read = new ArrayList<String>(codes(n, "read"));
        if (codes(n, "y17").contains(me) && !read.contains(me)) {
            read.add(me);
            n.put("read", String.join(",", read));
        }
        List<String> readNames = new ArrayList<String>();
        List<String> unreadNames = new ArrayList<String>();
        for (String code : codes(n, "y17")) {
            Map<String, Object> u = call.store().find("user", "d01", code);
            (read.contains(code) ? readNames : unreadNames).add(u == null ? code : String.valueOf(u.get("name")));
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("y05", n.get("y05"));
        data.put("y06", n.get("y06"));
        data.put("g04", n.get("g04"));
        data.put("read", readNames);
        data.put("unread", unreadNames);
        // each attachment's file is served under ApiUrls.FILES + its path (backslashes as slashes)
        List<Map<String, Object>> files = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> f : call.store().findAll("notificationFile", "notification", n.get("lid"))) {
            byte[] bytes = String.valueOf(f.get("text")).getBytes(StandardCharsets.UTF_8);
            call.store().putFile(String.valueOf(f.get("y03")).replace('\\', '/'), bytes);
            Map<String, Object> file = new LinkedHashMap<String, Object>();
            file.put("y02", f.get("y02"));
            file.put("y03", f.get("y03"));
            file.put("y04", bytes.length + "B");
            files.add(file);
        }
        Map<String, Object> reply = ok(Collections.singletonList(data));
        reply.put("attachment", files);
        return reply;
    }

    private static List<String> codes(Map<String, Object> n, String field) {
        Object v = n.get(field);
        return v == null || String.valueOf(v).isEmpty() ? Collections.<String>emptyList() : Arrays.asList(String.valueOf(v).split(","));
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        rows.sort((a, b) -> Long.compare(Long.parseLong(String.valueOf(b.get("g04"))), Long.parseLong(String.valueOf(a.get("g04")))));
        return rows;
    }
}
