// Part of the back-end stand-in (the company server can't be had): the attendance (clock-in) requests.
package backend.routes;

import backend.Call;
import backend.Routes;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Clock-in, the day's and a person's records, statistics, everyone's counts, report recipients and
 * the make-up tab's supplier list. Seed: seed/signclock.json (clock-ins, their photos, reports,
 * suppliers).
 * <p>
 * Table clockIn holds one record a person (d01) a day (y16, yyyy-MM-dd): y01 the person, y02 the
 * name, y04/y05/y06 the on-duty time, place and remark, y07/y08/y09 the off-duty ones, and derived
 * y17..y20 (earliest, latest, hours, count). Table clockPhoto holds the photos (y01 the file under
 * ApiUrls.FILES, clockIn the record, sign 1 on-duty or 2 off-duty). A person's right to see
 * everyone's records is the user record's quanxian "1".
 */
public class SignclockRoutes extends Routes {

    /** Work starts and ends at these times; a later arrival is late, an earlier leave is early. */
    private static final String START = "09:00:00";
    private static final String END = "18:00:00";

    @Override
    protected void define() {
        on(ApiUrls.CLOCK_IN_PATH, "jurisdiction", call -> {
            Map<String, Object> user = call.store().find("user", "d01", call.param("d01"));
            Map<String, Object> reply = new LinkedHashMap<String, Object>();
            reply.put("status", user != null && "1".equals(String.valueOf(user.get("quanxian"))) ? "1" : "2");
            return reply;
        });
        on(ApiUrls.CLOCK_IN_PATH, "listOneClockIn", this::dayList);
        on(ApiUrls.SIGN_PATH, "listOneClockIn", this::dayList);
        on(ApiUrls.SIGN_PATH, "statistics", this::statistics);
        on(ApiUrls.CLOCK_IN_PATH, "queryOneClockIn", this::personDay);
        on(ApiUrls.clockInUrl, "queryOneClockIn", this::personDay);
        on(ApiUrls.ATTENDANCE_PATH, "queryOneClockIn", this::personDay);
        on(ApiUrls.CLOCK_IN_PATH, "addClockInInfo", this::clockIn);
        on(ApiUrls.CLOCK_IN_PATH, "addPhoto", this::photo);
        // SignBuKaActivity: the records of the day, of the person sent as lid
        on(ApiUrls.CLOCK_IN_URL, "listClockIn", call -> {
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> r : day(call, call.param("y16"))) {
                if (call.param("lid").isEmpty() || call.param("lid").equals(r.get("d01"))) out.add(full(r));
            }
            return ok(page(call, out));
        });
        on(ApiUrls.ATTENDANCE_PATH, "listDepartment", this::departments);
        on(ApiUrls.signPath, "listDepartment", this::departments);
        on(ApiUrls.ATTENDANCE_PATH, "listAllClockIn", this::counts);
        on(ApiUrls.signPath, "departmentUser", call -> {
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> u : call.store().table("user")) {
                if (call.param("y22").equals(departmentOf(call, u))) {
                    Map<String, Object> row = new LinkedHashMap<String, Object>();
                    row.put("lid", u.get("d01"));
                    row.put("y02", u.get("name"));
                    out.add(row);
                }
            }
            return ok(out);
        });
        on(ApiUrls.signPath, "addReport", this::addReport);
        on(ApiUrls.signReportPath, "listReport", call -> ok(call.store().findAll("report", "d01", call.param("d01"))));
        try {
            // the partner list (mine) asks the same action on the same path: whichever part registers first answers
            on(ApiUrls.SUPPLIER_PATH, "supplier", this::suppliers);
        } catch (IllegalStateException registeredByAnotherPart) {
            System.err.println("backend: " + registeredByAnotherPart.getMessage());
        }
    }

    /** yyyy-M-d or yyyy-MM-dd as yyyy-MM-dd (the app sends both). */
    static String date(String text) {
        String[] p = text.trim().split("-");
        if (p.length != 3) return text.trim();
        try {
            return String.format("%04d-%02d-%02d", Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        } catch (NumberFormatException e) {
            return text.trim();
        }
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /** The clock-in records of the day. */
    private static List<Map<String, Object>> day(Call call, String day) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> r : call.store().table("clockIn")) {
            if (date(text(r.get("y16"))).equals(date(day))) out.add(r);
        }
        return out;
    }

    /** The person's record of the day, or null. */
    private static Map<String, Object> recordOf(Call call, String person, String day) {
        for (Map<String, Object> r : day(call, day)) {
            if (person.equals(text(r.get("d01")))) return r;
        }
        return null;
    }

    /** A copy with every field the lists read (lid, oid, y01..y20), empty where not set, y17..y20 derived. */
    private static Map<String, Object> full(Map<String, Object> r) {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("lid", text(r.get("lid")));
        out.put("oid", text(r.get("oid")));
        for (int i = 1; i <= 20; i++) {
            String f = String.format("y%02d", i);
            out.put(f, text(r.get(f)));
        }
        out.put("y01", text(r.get("d01")));
        out.put("y16", date(text(r.get("y16"))));
        out.put("d01", text(r.get("d01")));
        summarize(out);
        return out;
    }

    /** {"status": "1", "data": [{"y16": day}, ...]}: the days the person clocked in, in order. */
    private static Map<String, Object> days(Call call, String person) {
        List<String> seen = new ArrayList<String>();
        for (Map<String, Object> r : call.store().table("clockIn")) {
            String d = date(text(r.get("y16")));
            if (person.equals(text(r.get("d01"))) && !seen.contains(d)) seen.add(d);
        }
        java.util.Collections.sort(seen);
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (String d : seen) {
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("y16", d);
            out.add(row);
        }
        return ok(out);
    }

    /**
     * SignAttendActivity and SignFragTongJi: everyone's records of day y16 ("listOneClockIn"), the
     * days of person d01 ("time"); status "2" when nobody clocked in that day.
     */
    private Object dayList(Call call) {
        List<Map<String, Object>> records = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> r : day(call, call.param("y16"))) records.add(full(r));
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("status", records.isEmpty() ? "2" : "1");
        reply.put("listOneClockIn", records);
        reply.put("time", days(call, call.param("d01")));
        return reply;
    }

    /**
     * Day y16 over every user: late (on-duty after START), leaving early (off-duty before END),
     * lacking a clock (on-duty or off-duty missing); normal is on time both ways, the rest abnormal.
     */
    private Object statistics(Call call) {
        int users = 0, normal = 0, late = 0, early = 0, lack = 0;
        for (Map<String, Object> u : call.store().table("user")) {
            users++;
            Map<String, Object> r = recordOf(call, text(u.get("d01")), call.param("y16"));
            String on = r == null ? "" : text(r.get("y04"));
            String off = r == null ? "" : text(r.get("y07"));
            boolean isLate = !on.isEmpty() && on.compareTo(START) > 0;
            boolean isEarly = !off.isEmpty() && off.compareTo(END) < 0;
            boolean lacks = on.isEmpty() || off.isEmpty();
            if (isLate) late++;
            if (isEarly) early++;
            if (lacks) lack++;
            if (!isLate && !isEarly && !lacks) normal++;
        }
        Map<String, Object> reply = ok("");
        reply.put("normal", String.valueOf(normal));
        reply.put("abnormal", String.valueOf(users - normal));
        reply.put("beLate", String.valueOf(late));
        reply.put("leaveEarly", String.valueOf(early));
        reply.put("lack", String.valueOf(lack));
        return reply;
    }

    /**
     * One person's day (d01, y16): the on-duty and off-duty clock with the person's photo
     * (yw154by01), the days the person clocked in, and the photos of each clock.
     */
    private Object personDay(Call call) {
        String person = call.param("d01");
        Map<String, Object> r = recordOf(call, person, call.param("y16"));
        Map<String, Object> user = call.store().find("user", "d01", person);
        List<Map<String, Object>> on = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> off = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> onImg = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> offImg = new ArrayList<Map<String, Object>>();
        if (r != null) {
            for (String[] side : new String[][]{{"y04", "y05"}, {"y07", "y08"}}) {
                if (text(r.get(side[0])).isEmpty()) continue;
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("lid", r.get("lid"));
                row.put(side[0], r.get(side[0]));
                row.put(side[1], text(r.get(side[1])));
                row.put("y02", text(r.get("y02")));
                row.put("yw154by01", user == null ? "" : text(user.get("photo")));
                (side[0].equals("y04") ? on : off).add(row);
            }
            for (Map<String, Object> p : call.store().findAll("clockPhoto", "clockIn", r.get("lid"))) {
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("y01", p.get("y01"));
                ("2".equals(text(p.get("sign"))) ? offImg : onImg).add(row);
            }
        }
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("status", r == null ? "2" : "1");
        reply.put("beONDuty", ok(on));
        reply.put("offDuty", ok(off));
        reply.put("time", days(call, person));
        reply.put("beONDutyImg", ok(onImg));
        reply.put("offDutyImg", ok(offImg));
        return reply;
    }

    /**
     * number 1 clocks on duty, 2 off duty, today, at the place (site) with the remark: status "3"
     * when the person already clocked on duty today, "2" when already off duty; else the record's
     * lid, which the photos are then sent with.
     */
    private Object clockIn(Call call) {
        String person = call.param("d01");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        boolean onDuty = !"2".equals(call.param("number"));
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        synchronized (call.store()) {
            Map<String, Object> r = recordOf(call, person, today);
            if (r != null && !text(r.get(onDuty ? "y04" : "y07")).isEmpty()) {
                reply.put("status", onDuty ? "3" : "2");
                return reply;
            }
            if (r == null) {
                r = new LinkedHashMap<String, Object>();
                r.put("d01", person);
                r.put("y16", today);
                call.store().insert("clockIn", r);
            }
            r.put("y02", call.param("name"));
            r.put(onDuty ? "y04" : "y07", new SimpleDateFormat("HH:mm:ss").format(new Date()));
            r.put(onDuty ? "y05" : "y08", call.param("site"));
            r.put(onDuty ? "y06" : "y09", call.param("remarks"));
            reply.put("status", "1");
            reply.put("lid", r.get("lid"));
        }
        return reply;
    }

    /** The times the person clocked in the record, earliest first. */
    private static List<String> clocks(Map<String, Object> r) {
        List<String> times = new ArrayList<String>();
        for (String f : new String[]{"y04", "y07", "y10", "y13"}) {
            if (!text(r.get(f)).isEmpty()) times.add(text(r.get(f)));
        }
        java.util.Collections.sort(times);
        return times;
    }

    /** Earliest and latest clock, hours between them and how many clocks. */
    private static void summarize(Map<String, Object> r) {
        List<String> times = clocks(r);
        r.put("y17", times.isEmpty() ? "" : times.get(0));
        r.put("y18", times.isEmpty() ? "" : times.get(times.size() - 1));
        r.put("y19", times.size() < 2 ? "0" : String.format("%.1f", (seconds(times.get(times.size() - 1)) - seconds(times.get(0))) / 3600.0));
        r.put("y20", String.valueOf(times.size()));
    }

    private static int seconds(String time) {
        String[] p = time.split(":");
        return Integer.parseInt(p[0]) * 3600 + Integer.parseInt(p[1]) * 60 + (p.length > 2 ? Integer.parseInt(p[2]) : 0);
    }

    /** A photo (file: Base64 of the JPEG, its '+' sent as %2B) of the clock lid, on or off duty (sign). */
    private Object photo(Call call) {
        Map<String, Object> r = call.store().find("clockIn", "lid", call.param("lid"));
        if (r == null || call.param("file").isEmpty()) {
            return fail("记录不存在");
        }
        byte[] jpeg = Base64.getMimeDecoder().decode(call.param("file").replace("%2B", "+"));
        String name = "clock/" + r.get("lid") + "_" + call.param("sign") + "_" + call.store().newId() + ".jpg";
        call.store().putFile(name, jpeg);
        Map<String, Object> p = new LinkedHashMap<String, Object>();
        p.put("y01", name);
        p.put("clockIn", r.get("lid"));
        p.put("sign", call.param("sign"));
        call.store().insert("clockPhoto", p);
        return ok("操作成功");
    }

    private static String departmentOf(Call call, Map<String, Object> user) {
        Map<String, Object> d = call.store().find("department", "lid", user.get("departmentLid"));
        return d == null ? "" : text(d.get("y02"));
    }

    /** The department names as y22. */
    private Object departments(Call call) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> d : call.store().table("department")) {
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("lid", d.get("lid"));
            row.put("y22", d.get("y02"));
            out.add(row);
        }
        return ok(out);
    }

    /**
     * Every user of the department y07 (all when empty) with how many clocks they made on day y16
     * (y04 the person, y05 the name, y07 the department, y20 the count), kept to the count y20 when
     * sent.
     */
    private Object counts(Call call) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> u : call.store().table("user")) {
            String department = departmentOf(call, u);
            Map<String, Object> r = recordOf(call, text(u.get("d01")), call.param("y16"));
            String count = r == null ? "0" : String.valueOf(clocks(r).size());
            if ((call.param("y07").isEmpty() || call.param("y07").equals(department))
                    && (call.param("y20").isEmpty() || call.param("y20").equals(count))) {
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("y04", u.get("d01"));
                row.put("y05", u.get("name"));
                row.put("y07", department);
                row.put("y20", count);
                out.add(row);
            }
        }
        return ok(page(call, out));
    }

    /** The person d01 reports to the people in data ([{"y02": lid, "y03": name}, ...]), replacing earlier ones. */
    private Object addReport(Call call) {
        JSONArray people = JSON.parseArray(call.param("data"));
        List<String> lids = new ArrayList<String>();
        List<String> names = new ArrayList<String>();
        for (Object o : people) {
            lids.add(((JSONObject) o).getString("y02"));
            names.add(((JSONObject) o).getString("y03"));
        }
        synchronized (call.store()) {
            call.store().table("report").removeAll(call.store().findAll("report", "d01", call.param("d01")));
            Map<String, Object> r = new LinkedHashMap<String, Object>();
            r.put("d01", call.param("d01"));
            r.put("y02", String.join(",", lids));
            r.put("y03", String.join(",", names));
            call.store().insert("report", r);
        }
        return ok("操作成功");
    }

    /** Suppliers whose contact (y01) or name (y02) holds the keyword sent as y01, paged. */
    private Object suppliers(Call call) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        String keyword = call.param("y01");
        for (Map<String, Object> s : call.store().table("supplier")) {
            if (text(s.get("y01")).contains(keyword) || text(s.get("y02")).contains(keyword)) {
                out.add(new LinkedHashMap<String, Object>(s));
            }
        }
        return ok(page(call, out));
    }
}
