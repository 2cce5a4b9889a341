// Stand-in for the Wearable Data Layer (com.google.android.gms.wearable), which no registry serves here:
// a map of typed values; a missing key reads as 0, false or null.
package com.google.android.gms.wearable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class DataMap {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void putAll(DataMap other) {
        values.putAll(other.values);
    }

    public Set<String> keySet() {
        return values.keySet();
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : null;
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public boolean getBoolean(String key) {
        Object value = values.get(key);
        return value instanceof Boolean && (Boolean) value;
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public int getInt(String key) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : 0;
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    public long getLong(String key) {
        Object value = values.get(key);
        return value instanceof Long ? (Long) value : 0L;
    }

    public void putAsset(String key, Asset value) {
        values.put(key, value);
    }

    public Asset getAsset(String key) {
        Object value = values.get(key);
        return value instanceof Asset ? (Asset) value : null;
    }

    public void putDataMapArrayList(String key, ArrayList<DataMap> value) {
        values.put(key, new ArrayList<>(value));
    }

    @SuppressWarnings("unchecked")
    public ArrayList<DataMap> getDataMapArrayList(String key) {
        Object value = values.get(key);
        return value instanceof ArrayList ? (ArrayList<DataMap>) value : null;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
