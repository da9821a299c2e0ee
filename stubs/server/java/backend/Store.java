// Part of the back-end stand-in (the company server can't be had): the records it holds.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tables of records in memory. A record is a map of field names to values (text as the app sends
 * it, or what a seed file gives); its key field is {@code lid}. All methods lock the store, so the
 * server's thread and a test's thread can use it together.
 */
public final class Store {

    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<String, List<Map<String, Object>>>();
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private long nextId = 100001;

    /** The table's live list of records, created empty on first use. */
    public synchronized List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> t = tables.get(name);
        if (t == null) {
            t = new ArrayList<Map<String, Object>>();
            tables.put(name, t);
        }
        return t;
    }

    /** A new key, unique in this store: "100001", "100002", ... */
    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    /** Adds the record, giving it a new {@code lid} when it has none; returns it. */
    public synchronized Map<String, Object> insert(String table, Map<String, Object> record) {
        Object lid = record.get("lid");
        if (lid == null || "".equals(lid)) {
            record.put("lid", newId());
        }
        table(table).add(record);
        return record;
    }

    /** The first record whose field holds the value (compared as text), or null. */
    public synchronized Map<String, Object> find(String table, String field, Object value) {
        List<Map<String, Object>> all = findAll(table, field, value);
        return all.isEmpty() ? null : all.get(0);
    }

    /** Every record whose field holds the value (compared as text). */
    public synchronized List<Map<String, Object>> findAll(String table, String field, Object value) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> r : table(table)) {
            if (r.containsKey(field) && String.valueOf(r.get(field)).equals(String.valueOf(value))) {
                out.add(r);
            }
        }
        return out;
    }

    /** Keeps an uploaded file, served back under ApiUrls.FILES + name. */
    public synchronized void putFile(String name, byte[] data) {
        files.put(name, data);
    }

    public synchronized byte[] file(String name) {
        return files.get(name);
    }

    synchronized void clear() {
        tables.clear();
        files.clear();
        nextId = 100001;
    }

    /**
     * Adds a seed file's records: {"table": [{record}, ...], ...}. A record whose lid is already in
     * the table adds its fields to that record, so several parts can give fields of one record.
     */
    synchronized void load(String json) {
        JSONObject seed = JSON.parseObject(json, Feature.OrderedField);
        for (Map.Entry<String, Object> e : seed.entrySet()) {
            for (Object o : (JSONArray) e.getValue()) {
                Map<String, Object> record = new LinkedHashMap<String, Object>((JSONObject) o);
                Object lid = record.get("lid");
                Map<String, Object> old = lid == null ? null : find(e.getKey(), "lid", lid);
                if (old != null) {
                    old.putAll(record);
                } else {
                    insert(e.getKey(), record);
                }
            }
        }
    }
}
