/* Stand-in for Couchbase Lite's document (no reachable registry serves it): an id, keys with values. */
package com.couchbase.lite;

import java.util.LinkedHashMap;
import java.util.Set;

public class MutableDocument {
    private final String id;
    private final LinkedHashMap<String,Object> values = new LinkedHashMap<>();

    /**
     * A null id stays null here; Couchbase Lite generates one.
     */
    public MutableDocument(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public Set<String> getKeys() {
        return values.keySet();
    }

    public Object getValue(String key) {
        return values.get(key);
    }

    public MutableDocument setValue(String key, Object value) {
        values.put(key, value);
        return this;
    }
}
