/*
 * Stand-in for the Robust hot-fix runtime (com.meituan.robust), which is not served.
 * A redirect is what a loaded patch installs in a class's static field: it says which methods it
 * replaces and runs their new bodies.
 */
package com.meituan.robust;

public interface ChangeQuickRedirect {
    /** Whether this redirect replaces the method; methodKey is "class:id" ("static:id" for static methods); args of instance methods start with the receiver. */
    boolean isSupport(String methodKey, Object[] args);

    /** Runs the replacement body and returns its result (null for void methods). */
    Object accessDispatch(String methodKey, Object[] args);
}
