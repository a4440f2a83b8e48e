/*
 * Maps each JsonUtils.ValueType constant, minus one, to the case code in jsonObjectToMap's switch:
 * ARRAY to 1, VALUE to 2, OBJECT to 3.
 */
package com.mivaro.dnscache.report;

public final class ValueTypeMap {
    static final int[] typeMap = new int[JsonUtils.ValueType.values().length];

    static {
        try {
            typeMap[JsonUtils.ValueType.ARRAY - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            typeMap[JsonUtils.ValueType.VALUE - 1] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            typeMap[JsonUtils.ValueType.OBJECT - 1] = 3;
        } catch (NoSuchFieldError e3) {
        }
    }
}
