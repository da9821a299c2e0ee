// Part of the back-end stand-in (the company server can't be had): one request as the app sent it.
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One request: its path (the servlet name, e.g. ApiUrls.LOGIN_PATH), its actionType and its form
 * fields, from the query and, for a POST, the body.
 */
public final class Call {

    /** Fields that steer a request rather than describe a record. */
    static final List<String> RESERVED = java.util.Arrays.asList("actionType", "pageNum", "pageSize");

    public final String path;
    public final String actionType;
    private final Map<String, List<String>> params;
    private final Store store;

    Call(String path, Map<String, List<String>> params, Store store) {
        this.path = path;
        this.params = params;
        this.store = store;
        this.actionType = param("actionType").trim();
    }

    /** The field's first value, or "" when it was not sent. */
    public String param(String name) {
        List<String> values = params.get(name);
        return values == null || values.isEmpty() ? "" : values.get(0);
    }

    /** Every value sent under the name. */
    public List<String> params(String name) {
        List<String> values = params.get(name);
        return values == null ? Collections.<String>emptyList() : new ArrayList<String>(values);
    }

    public boolean has(String name) {
        return params.containsKey(name);
    }

    /** The fields that describe a record: all but actionType, pageNum and pageSize. */
    public Map<String, Object> fields() {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, List<String>> e : params.entrySet()) {
            if (!RESERVED.contains(e.getKey()) && !e.getValue().isEmpty()) {
                out.put(e.getKey(), e.getValue().get(0));
            }
        }
        return out;
    }

    public Store store() {
        return store;
    }
}
