/*
 * Serializes an arbitrary Java object graph to a JSON string using org.json's JSONStringer. toJson
 * creates one stringer and hands it to writeValue, which dispatches on the runtime class. Null
 * becomes JSON null; booleans, numbers, strings and characters are written as values; arrays,
 * collections and maps recurse through writeArray, writeCollection and writeMap, which call
 * writeValue again for each element. Any other object becomes a JSON object built from its
 * declared fields that have a matching public get-getter, with each value turned into a string.
 * Errors are printed and swallowed, so a failure leaves partial output rather than throwing.
 */
package com.mivaro.statistics.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * JSON转换工具
 */

public final class JsonUtils {
    private static String TAG = "JSONUtils";
    /**
     * Shared by every PatchProxy.proxy call below; when a call reports isSupported, its result
     * replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Java对象转换为json字符串
     */
    public static String toJson(Object obj) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{obj},
                null, changeQuickRedirect, true, 21016, new Class[]{Object.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // One stringer is threaded through all the recursive write calls, which append to it in
        // document order.
        JSONStringer jSONStringer = new JSONStringer();
        writeValue(jSONStringer, obj);
        return jSONStringer.toString();
    }

    private static void writeValue(JSONStringer jSONStringer, Object obj) {
        if (PatchProxy.proxy(new Object[]{jSONStringer, obj}, null, changeQuickRedirect, true, 21017, new Class[]{JSONStringer.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // JSONObject.NULL is treated like Java null, so both produce the literal null.
        if (obj == null || JSONObject.NULL.equals(obj)) {
            try {
                jSONStringer.value(null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Class<?> cls = obj.getClass();
            boolean isBooleanType = isBooleanType(cls);
            // The outer test only decides whether obj is a known kind; the inner branches then
            // choose the writer, and Boolean, Number, String and Character instances all fall
            // through to value() in the final else.
            if (isBooleanType || isNumberType(cls) || isStringType(cls) || isArrayType(cls) || isCollectionType(cls) || isMapType(cls)) {
                if (isArrayType(cls)) {
                    writeArray(jSONStringer, obj);
                    return;
                } else if (isCollectionType(cls)) {
                    writeCollection(jSONStringer, (Collection) obj);
                    return;
                } else if (isMapType(cls)) {
                    writeMap(jSONStringer, (Map) obj);
                    return;
                } else {
                    try {
                        // value() writes booleans and numbers bare and other objects as quoted
                        // text, so a Character 'x' becomes "x".
                        jSONStringer.value(obj);
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                }
            }
            // 普通对象：通过getter方法读取各字段的值
            try {
                jSONStringer.object();
                Class<?> objClass = obj.getClass();
                // Only the fields and methods declared on the object's own class are examined, so
                // inherited fields are not written.
                Method[] declaredMethods = objClass.getDeclaredMethods();
                for (Field field : objClass.getDeclaredFields()) {
                    try {
                        String simpleName = field.getType().getSimpleName();
                        String getterName = null;
                        String name = field.getName();
                        if (!(name == null || "".equals(name))) {
                            // The getter name is get plus the capitalized field name, so a field
                            // userId needs getUserId; boolean getters named isX are not found, and
                            // such fields are skipped.
                            getterName = "get" + name.substring(0, 1).toUpperCase() + name.substring(1);
                        }
                        // hasMethod matches by name only among declared methods, while getMethod
                        // below needs a public no-argument method; a private getter or one with
                        // parameters throws here, and the catch skips that field.
                        if (hasMethod(declaredMethods, getterName)) {
                            Method method = objClass.getMethod(getterName, new Class[0]);
                            Object result = method.invoke(obj, new Object[0]);
                            // A null getter result is written as JSON null. Every other value
                            // becomes a string: a field whose type's simple name is Date is
                            // formatted as yyyy-MM-dd HH:mm:ss with Locale.US, and anything else
                            // goes through String.valueOf, so numbers, lists and nested objects
                            // become quoted strings rather than JSON structures. Example: an int
                            // field count of 3 with getCount yields "count":"3".
                            Object value = result == null ? null : "Date".equals(simpleName) ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format((Date) result) : String.valueOf(result);
                            // The key must come before its value, because JSONStringer rejects a
                            // value inside an object that has no pending key.
                            jSONStringer.key(field.getName());
                            writeValue(jSONStringer, value);
                        }
                    } catch (Exception ignored) {
                    }
                }
                jSONStringer.endObject();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private static void writeArray(JSONStringer jSONStringer, Object obj) {
        if (!PatchProxy.proxy(new Object[]{jSONStringer, obj}, null, changeQuickRedirect, true, 21018, new Class[]{JSONStringer.class, Object.class}, Void.TYPE).isSupported) {
            try {
                jSONStringer.array();
                // The array is read reflectively, so primitive arrays such as int[] and object
                // arrays both work; each element goes back through writeValue.
                int length = Array.getLength(obj);
                for (int i = 0; i < length; i++) {
                    writeValue(jSONStringer, Array.get(obj, i));
                }
                jSONStringer.endArray();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void writeCollection(JSONStringer jSONStringer, Collection<?> collection) {
        if (!PatchProxy.proxy(new Object[]{jSONStringer, collection}, null, changeQuickRedirect, true, 21019, new Class[]{JSONStringer.class, Collection.class}, Void.TYPE).isSupported) {
            try {
                jSONStringer.array();
                // Elements are written in the collection's iteration order, so a HashSet gives no
                // fixed order.
                for (Object obj : collection) {
                    writeValue(jSONStringer, obj);
                }
                jSONStringer.endArray();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void writeMap(JSONStringer jSONStringer, Map<?, ?> map) {
        if (!PatchProxy.proxy(new Object[]{jSONStringer, map}, null, changeQuickRedirect, true, 21020, new Class[]{JSONStringer.class, Map.class}, Void.TYPE).isSupported) {
            try {
                jSONStringer.object();
                // Entries follow the map's iteration order, and String.valueOf turns a null key
                // into the text null.
                for (Map.Entry<?, ?> entry : map.entrySet()) {
                    // Keys are written in their String form.
                    jSONStringer.key(String.valueOf(entry.getKey()));
                    writeValue(jSONStringer, entry.getValue());
                }
                jSONStringer.endObject();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static boolean hasMethod(Method[] methods, String methodName) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{methods, methodName}, null, changeQuickRedirect, true, 21021, new Class[]{Method[].class, String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // Compares names only, ignoring parameter types and visibility; an empty array gives
        // false.
        for (Method method : methods) {
            if (methodName.equals(method.getName())) {
                return true;
            }
        }
        return false;
    }

    private static boolean isBooleanType(Class<?> cls) {
        // Matches the primitive boolean type and the Boolean class.
        return cls != null && (Boolean.TYPE.isAssignableFrom(cls) || Boolean.class.isAssignableFrom(cls));
    }

    private static boolean isNumberType(Class<?> cls) {
        if (cls == null) {
            return false;
        }
        // Any Number subclass counts, including BigDecimal and AtomicInteger, so value() writes it
        // as numeric text.
        if (Byte.TYPE.isAssignableFrom(cls) || Short.TYPE.isAssignableFrom(cls) || Integer.TYPE.isAssignableFrom(cls) || Long.TYPE.isAssignableFrom(cls) || Float.TYPE.isAssignableFrom(cls) || Double.TYPE.isAssignableFrom(cls) || Number.class.isAssignableFrom(cls)) {
            return true;
        }
        return false;
    }

    private static boolean isStringType(Class<?> cls) {
        if (cls == null) {
            return false;
        }
        // Characters are grouped with strings so that they are written as quoted text.
        if (String.class.isAssignableFrom(cls) || Character.TYPE.isAssignableFrom(cls) || Character.class.isAssignableFrom(cls)) {
            return true;
        }
        return false;
    }

    private static boolean isArrayType(Class<?> cls) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{cls}, null, changeQuickRedirect, true, 21022, new Class[]{Class.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // Covers primitive and object arrays alike.
        return cls != null && cls.isArray();
    }

    private static boolean isCollectionType(Class<?> cls) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{cls}, null, changeQuickRedirect, true, 21023, new Class[]{Class.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // Matches any Collection implementation, including List, Set and Queue.
        return cls != null && Collection.class.isAssignableFrom(cls);
    }

    private static boolean isMapType(Class<?> cls) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{cls}, null, changeQuickRedirect, true, 21024, new Class[]{Class.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // Matches any Map implementation; in writeValue this check comes after the array and
        // collection checks.
        return cls != null && Map.class.isAssignableFrom(cls);
    }
}
