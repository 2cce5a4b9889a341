// Stand-in for Realtime Database's DataSnapshot (library not served): an immutable value read from the
// backend replacement's database; getValue(Class) maps it onto model classes.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public String getKey() {
        return ref.getKey();
    }

    public boolean exists() {
        return value != null;
    }

    public Object getValue() {
        return value;
    }

    public <T> T getValue(Class<T> valueType) {
        @SuppressWarnings("unchecked")
        T result = (T) ValueMapping.convert(value, valueType);
        return result;
    }

    public DataSnapshot child(String path) {
        Object node = value;
        for (String segment : path.split("/")) {
            if (segment.isEmpty()) continue;
            node = node instanceof Map ? ((Map<?, ?>) node).get(segment) : null;
        }
        return new DataSnapshot(ref.child(path), node);
    }

    public long getChildrenCount() {
        // A list value gives no children and a count of 0 here, and child() finds nothing inside
        // it, while the library exposes list items as children keyed 0, 1, and so on.
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot(ref.child(entry.getKey().toString()), entry.getValue()));
            }
        }
        return children;
    }
}
