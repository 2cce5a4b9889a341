// Stand-in support for the Realtime Database client (library not served): converts stored JSON values
// (maps, lists, strings, numbers, booleans) to model classes and back, honouring @PropertyName.
package com.google.firebase.database;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ValueMapping {

    private ValueMapping() {
    }

    private static Class<?> raw(Type type) {
        if (type instanceof Class) return (Class<?>) type;
        if (type instanceof ParameterizedType) return (Class<?>) ((ParameterizedType) type).getRawType();
        return Object.class;
    }

    private static Type argument(Type type, int index) {
        if (type instanceof ParameterizedType) return ((ParameterizedType) type).getActualTypeArguments()[index];
        return Object.class;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object convert(Object value, Type type) {
        Class<?> raw = raw(type);
        if (value == null) {
            if (raw == boolean.class) return false;
            if (raw.isPrimitive()) return convert(0L, raw);
            return null;
        }
        if (raw == Object.class) return value;
        // Any value becomes its toString() here, while the library throws a DatabaseException when
        // converting a non-string value to String.
        if (raw == String.class) return value.toString();
        if (raw == Boolean.class || raw == boolean.class) return (Boolean) value;
        if (value instanceof Number) {
            Number n = (Number) value;
            if (raw == Long.class || raw == long.class) return n.longValue();
            if (raw == Integer.class || raw == int.class) return n.intValue();
            if (raw == Double.class || raw == double.class) return n.doubleValue();
            if (raw == Float.class || raw == float.class) return n.floatValue();
            if (raw == Short.class || raw == short.class) return n.shortValue();
            if (raw == Byte.class || raw == byte.class) return n.byteValue();
        }
        if (raw.isEnum()) return Enum.valueOf((Class<? extends Enum>) raw, value.toString());
        if (Map.class.isAssignableFrom(raw)) {
            Map<String, Object> result = new LinkedHashMap<>();
            if (value instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                    result.put(e.getKey().toString(), convert(e.getValue(), argument(type, 1)));
                }
            }
            return result;
        }
        if (Collection.class.isAssignableFrom(raw)) {
            Collection<?> source = value instanceof Map ? ((Map<?, ?>) value).values() : (Collection<?>) value;
            List<Object> result = new ArrayList<>();
            for (Object item : source) result.add(convert(item, argument(type, 0)));
            return result;
        }
        if (!(value instanceof Map)) {
            // Mapping failures here and in toBean surface as IllegalArgumentException, where the
            // library throws DatabaseException.
            throw new IllegalArgumentException("Can't convert " + value.getClass().getSimpleName() + " to " + raw.getName());
        }
        return toBean((Map<?, ?>) value, raw);
    }

    private static Object toBean(Map<?, ?> value, Class<?> type) {
        try {
            java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object bean = constructor.newInstance();
            Map<String, Method> setters = new LinkedHashMap<>();
            for (Method method : type.getMethods()) {
                if (method.getName().startsWith("set") && method.getParameterTypes().length == 1
                        && !Modifier.isStatic(method.getModifiers())) {
                    PropertyName name = method.getAnnotation(PropertyName.class);
                    setters.put(name != null ? name.value() : decapitalize(method.getName().substring(3)), method);
                }
            }
            for (Map.Entry<?, ?> entry : value.entrySet()) {
                String key = entry.getKey().toString();
                Method setter = setters.get(key);
                if (setter != null) {
                    setter.invoke(bean, convert(entry.getValue(), setter.getGenericParameterTypes()[0]));
                    continue;
                }
                // A key with no matching setter or field is skipped silently, while the library
                // logs a warning for it.
                Field field = findField(type, key);
                if (field != null) {
                    field.setAccessible(true);
                    field.set(bean, convert(entry.getValue(), field.getGenericType()));
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Can't map a value to " + type.getName(), e);
        }
    }

    private static Field findField(Class<?> type, String key) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) continue;
                PropertyName name = field.getAnnotation(PropertyName.class);
                if (key.equals(name != null ? name.value() : field.getName())) return field;
            }
        }
        return null;
    }

    private static String decapitalize(String name) {
        return name.isEmpty() ? name : Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }

    /** A value as it is stored: maps, lists, strings, longs, doubles, booleans; null entries left out. */
    static Object toPlain(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Double || value instanceof Float) return ((Number) value).doubleValue();
        if (value instanceof Number) return ((Number) value).longValue();
        // Characters are stored as strings here, while the library refuses them with a
        // DatabaseException.
        if (value instanceof Character || value instanceof Enum) return value.toString();
        if (value instanceof Map) {
            Map<String, Object> result = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                Object plain = toPlain(e.getValue());
                // Keys are converted with toString(), while the library throws for maps with
                // non-string keys.
                if (plain != null) result.put(e.getKey().toString(), plain);
            }
            return result;
        }
        // Arrays are stored as lists here, although the library refuses to serialize arrays.
        if (value instanceof Collection || value.getClass().isArray()) {
            List<Object> result = new ArrayList<>();
            if (value instanceof Collection) {
                for (Object item : (Collection<?>) value) result.add(toPlain(item));
            } else {
                for (int i = 0; i < Array.getLength(value); i++) result.add(toPlain(Array.get(value, i)));
            }
            return result;
        }
        return fromBean(value);
    }

    private static Map<String, Object> fromBean(Object bean) {
        Map<String, Object> result = new LinkedHashMap<>();
        Class<?> type = bean.getClass();
        try {
            for (Method getter : type.getMethods()) {
                String name = getter.getName();
                String property;
                if (name.startsWith("get") && name.length() > 3) property = name.substring(3);
                else if (name.startsWith("is") && name.length() > 2 && getter.getReturnType() == boolean.class) property = name.substring(2);
                else continue;
                if (getter.getParameterTypes().length != 0 || Modifier.isStatic(getter.getModifiers())
                        || getter.getDeclaringClass() == Object.class) continue;
                String key = storedName(type, getter, property);
                Object plain = toPlain(getter.invoke(bean));
                if (plain != null) result.put(key, plain);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Can't store " + type.getName(), e);
        }
        return result;
    }

    private static String storedName(Class<?> type, Method getter, String property) {
        PropertyName name = getter.getAnnotation(PropertyName.class);
        if (name != null) return name.value();
        for (Method setter : type.getMethods()) {
            if (setter.getName().equals("set" + property) && setter.getParameterTypes().length == 1) {
                name = setter.getAnnotation(PropertyName.class);
                if (name != null) return name.value();
            }
        }
        Field field = findField(type, decapitalize(property));
        if (field != null && field.getAnnotation(PropertyName.class) != null) {
            return field.getAnnotation(PropertyName.class).value();
        }
        return decapitalize(property);
    }
}
