/*
 * Groups three custom permission name strings as constants in a nested class, so other code can
 * refer to them without repeating the literals.
 */
package com.mivaro.mobile.grouper;

/**
 * Permission definitions for the com.mivaro.mobile.grouper package.
 */
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.mivaro.mobile.grouper.permission.C2D_MESSAGE";
        public static final String MESSAGE = "com.mivaro.mobile.grouper.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.mivaro.mobile.grouper.permission.MIPUSH_RECEIVE";
    }
}
