// Part of the back-end stand-in (the company server can't be had): the base of each part's routes.
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The requests one part of the app sends, and how the stand-in answers them.
 * <p>
 * A part adds its own subclass to package {@code backend.routes} (a public class with a public
 * no-argument constructor) and its seed data as {@code seed/<part>.json} under
 * {@code stubs/server/resources}; the server finds both on the class path, so no shared file is
 * edited. Seed files hold {"table": [{"lid": "...", field: value, ...}, ...]}; records with the
 * same lid in several files are merged, so a part may add fields to a record another part seeds.
 * <p>
 * In {@link #define()} a part registers its actions:
 * <ul>
 * <li>{@code table("expense", "addExpenseAccount", "listExpense", ...)}: generic rules on a table,
 * chosen by the action's prefix. {@code add*} stores the sent fields as a new record under a new
 * lid (a sent lid stays readable as {@code call.param("lid")}); {@code edit*}/{@code update*}
 * change the record whose key field (lid, see {@link #key}) was sent; {@code remove*}/{@code
 * delete*} delete the records whose keys were sent (comma-separated); {@code list*}/{@code
 * detail*}/{@code query*} return the stored records that match the sent fields, paged by
 * pageNum/pageSize. Matching: a sent field that names a field of the table's records must equal
 * it; {@code search_X} must be contained in field X; empty values and fields the table does not
 * have are ignored. Replies: {"status":"1","data":[records]} for reads, {"status":"1","data":
 * "操作成功"} for writes, {"status":"0","data":"记录不存在"} when the record to change is
 * missing. {@code tableOn(path, table, ...)} does the same for requests on one path only.</li>
 * <li>{@code on("fee", call -> ok(...))}: an action of its own; {@code on(ApiUrls.EXPENSE_PATH,
 * "fee", ...)} only on that path; {@code path(ApiUrls.LOGIN_PATH, ...)} for a path sent without
 * actionType. A handler returns the whole reply (a Map, List or String), usually
 * {@link #ok(Object)} or {@link #fail(String)}, and may use the generic steps ({@link #select},
 * {@link #match}, {@link #page}, {@link #insert}, {@link #update}, {@link #remove}) and the store
 * ({@code call.store()}).</li>
 * <li>{@code derive("expense", (record, call) -> record.put("y05", ...))}: fields the app reads but
 * never sends (codes, dates, states, sums), set on each record that this class's generic add or
 * edit stores;
 * {@code view("expense", (record, call) -> record.put("name", ...))}: fields computed when records
 * are read (names looked up by id in another table), set on the copies that this class's generic
 * reads return.</li>
 * </ul>
 * An action registered twice for the same path is an error when the server starts.
 */
public abstract class Routes {

    /** Answers one request. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** Sets fields on a record. */
    public interface Deriver {
        void apply(Map<String, Object> record, Call call);
    }

    static final String ANY_PATH = "*";

    private Server server;
    private final Map<String, String> keys = new HashMap<String, String>();
    private final Map<String, List<Deriver>> derivers = new HashMap<String, List<Deriver>>();
    private final Map<String, List<Deriver>> viewers = new HashMap<String, List<Deriver>>();

    /** Registers this part's actions. */
    protected abstract void define();

    final void register(Server server) {
        this.server = server;
        define();
    }

    protected final void on(String actionType, Handler handler) {
        server.route(ANY_PATH, actionType, handler, getClass());
    }

    protected final void on(String path, String actionType, Handler handler) {
        server.route(path, actionType, handler, getClass());
    }

    protected final void path(String path, Handler handler) {
        server.route(path, "", handler, getClass());
    }

    /** Generic rules on the table for each action, by the action's prefix (see the class comment). */
    protected final void table(String table, String... actionTypes) {
        for (String action : actionTypes) {
            on(action, generic(table, action));
        }
    }

    /** The same, only for requests on the given path. */
    protected final void tableOn(String path, String table, String... actionTypes) {
        for (String action : actionTypes) {
            on(path, action, generic(table, action));
        }
    }

    /** The field that edit and remove actions find a record by; lid unless set. */
    protected final void key(String table, String field) {
        keys.put(table, field);
    }

    protected final void derive(String table, Deriver deriver) {
        add(derivers, table, deriver);
    }

    protected final void view(String table, Deriver viewer) {
        add(viewers, table, viewer);
    }

    private static void add(Map<String, List<Deriver>> map, String table, Deriver d) {
        List<Deriver> list = map.get(table);
        if (list == null) {
            list = new ArrayList<Deriver>();
            map.put(table, list);
        }
        list.add(d);
    }

    private Handler generic(final String table, final String action) {
        final String verb = action.replaceAll("^([a-z]+).*", "$1");
        if (verb.equals("add")) {
            return new Handler() {
                public Object handle(Call call) {
                    insert(call, table);
                    return ok("操作成功");
                }
            };
        }
        if (verb.equals("edit") || verb.equals("update")) {
            return new Handler() {
                public Object handle(Call call) {
                    return update(call, table) == null ? fail("记录不存在") : ok("操作成功");
                }
            };
        }
        if (verb.equals("remove") || verb.equals("delete")) {
            return new Handler() {
                public Object handle(Call call) {
                    return remove(call, table) == 0 ? fail("记录不存在") : ok("删除成功");
                }
            };
        }
        if (verb.equals("list") || verb.equals("detail") || verb.equals("query")) {
            return new Handler() {
                public Object handle(Call call) {
                    return ok(select(call, table));
                }
            };
        }
        throw new IllegalArgumentException(getClass().getSimpleName() + ": no generic rule for " + action);
    }

    private String keyOf(String table) {
        String k = keys.get(table);
        return k == null ? "lid" : k;
    }

    /** Copies of the stored records that match the sent fields, with view fields, paged. */
    protected final List<Map<String, Object>> select(Call call, String table) {
        return page(call, match(call, table, call.fields()));
    }

    /** Copies of the stored records that match the given fields (as sent fields match), with view fields. */
    protected final List<Map<String, Object>> match(Call call, String table, Map<String, Object> fields) {
        Store store = call.store();
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        synchronized (store) {
            List<Map<String, Object>> rows = store.table(table);
            for (Map<String, Object> r : rows) {
                if (matches(r, rows, fields)) {
                    Map<String, Object> copy = new LinkedHashMap<String, Object>(r);
                    apply(viewers, table, copy, call);
                    out.add(copy);
                }
            }
        }
        return out;
    }

    /** The page of rows that pageNum (from 1) and pageSize ask for; all rows when they are not sent. */
    protected static <T> List<T> page(Call call, List<T> rows) {
        int size = number(call.param("pageSize"), Integer.MAX_VALUE);
        int page = number(call.param("pageNum"), 1);
        int from = (int) Math.min(rows.size(), (long) (page - 1) * size);
        return new ArrayList<T>(rows.subList(from, (int) Math.min(rows.size(), (long) from + size)));
    }

    private static boolean matches(Map<String, Object> r, List<Map<String, Object>> rows, Map<String, Object> sent) {
        for (Map.Entry<String, Object> e : sent.entrySet()) {
            String value = String.valueOf(e.getValue());
            boolean search = e.getKey().startsWith("search_");
            String field = search ? e.getKey().substring("search_".length()) : e.getKey();
            if (value.isEmpty() || !hasField(rows, field)) {
                continue;
            }
            String stored = r.get(field) == null ? "" : String.valueOf(r.get(field));
            if (search ? !stored.contains(value) : !stored.equals(value)) {
                return false;
            }
        }
        return true;
    }

    private static boolean hasField(List<Map<String, Object>> rows, String field) {
        for (Map<String, Object> r : rows) {
            if (r.containsKey(field)) return true;
        }
        return false;
    }

    private static int number(String text, int otherwise) {
        try {
            int n = Integer.parseInt(text.trim());
            return n > 0 ? n : otherwise;
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /**
     * Stores the sent fields as a new record under a new lid (a sent lid, often the key of the
     * record it belongs to, stays readable as call.param("lid") for derive rules) and returns it.
     */
    protected final Map<String, Object> insert(Call call, String table) {
        Map<String, Object> record = call.fields();
        record.put("lid", call.store().newId());
        apply(derivers, table, record, call);
        return call.store().insert(table, record);
    }

    /** Puts the sent fields into the record found by its key; null when there is none. */
    protected final Map<String, Object> update(Call call, String table) {
        Store store = call.store();
        synchronized (store) {
            Map<String, Object> record = store.find(table, keyOf(table), call.param(keyOf(table)));
            if (record != null) {
                record.putAll(call.fields());
                apply(derivers, table, record, call);
            }
            return record;
        }
    }

    /** Deletes the records whose keys were sent (comma-separated); returns how many. */
    protected final int remove(Call call, String table) {
        Store store = call.store();
        int n = 0;
        synchronized (store) {
            for (String id : call.param(keyOf(table)).split(",")) {
                Map<String, Object> record = id.trim().isEmpty() ? null : store.find(table, keyOf(table), id.trim());
                if (record != null && store.table(table).remove(record)) n++;
            }
        }
        return n;
    }

    private static void apply(Map<String, List<Deriver>> map, String table, Map<String, Object> record, Call call) {
        List<Deriver> list = map.get(table);
        if (list != null) {
            for (Deriver d : list) d.apply(record, call);
        }
    }

    /** {"status":"1","data":data} */
    public static Map<String, Object> ok(Object data) {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("status", "1");
        reply.put("data", data);
        return reply;
    }

    /** {"status":"0","data":message} */
    public static Map<String, Object> fail(String message) {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("status", "0");
        reply.put("data", message);
        return reply;
    }
}
