/*
 * Static holder for an enabled flag and a private map from string keys to booleans.
 */
package com.mivaro.mobile.microshop.base.version.a;

import java.util.HashMap;

/**
 * 版本检测标志
 */
public class UpdateFlags {
    public static boolean enabled;

    private static HashMap<String, Boolean> checkedCache = new HashMap<String, Boolean>();

}
