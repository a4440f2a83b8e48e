/*
 * Stand-in for the Robust hot-fix runtime (com.meituan.robust). Every patchable method first asks
 * PatchProxy whether the class's redirect replaces it: with no redirect, or one that does not support
 * the method, the original body runs; with one, the redirect's result is used.
 */
package com.meituan.robust;

public class PatchProxy {

    public static PatchProxyResult proxy(Object[] args, Object self, ChangeQuickRedirect redirect, boolean isStatic,
                                         int methodNumber, Class[] paramTypes, Class returnType) {
        PatchProxyResult result = new PatchProxyResult();
        if (isSupport(args, self, redirect, isStatic, methodNumber, paramTypes, returnType)) {
            result.isSupported = true;
            result.result = accessDispatch(args, self, redirect, isStatic, methodNumber, paramTypes, returnType);
        }
        return result;
    }

    public static boolean isSupport(Object[] args, Object self, ChangeQuickRedirect redirect, boolean isStatic,
                                    int methodNumber, Class[] paramTypes, Class returnType) {
        return redirect != null && redirect.isSupport(methodKey(self, isStatic, methodNumber), withReceiver(args, self, isStatic));
    }

    public static Object accessDispatch(Object[] args, Object self, ChangeQuickRedirect redirect, boolean isStatic,
                                        int methodNumber, Class[] paramTypes, Class returnType) {
        return redirect.accessDispatch(methodKey(self, isStatic, methodNumber), withReceiver(args, self, isStatic));
    }

    public static void accessDispatchVoid(Object[] args, Object self, ChangeQuickRedirect redirect, boolean isStatic,
                                          int methodNumber, Class[] paramTypes, Class returnType) {
        redirect.accessDispatch(methodKey(self, isStatic, methodNumber), withReceiver(args, self, isStatic));
    }

    private static String methodKey(Object self, boolean isStatic, int methodNumber) {
        String owner = isStatic || self == null ? "static" : self.getClass().getName();
        return owner + ":" + methodNumber;
    }

    private static Object[] withReceiver(Object[] args, Object self, boolean isStatic) {
        Object[] params = args == null ? new Object[0] : args;
        if (isStatic) {
            return params;
        }
        Object[] all = new Object[params.length + 1];
        all[0] = self;
        System.arraycopy(params, 0, all, 1, params.length);
        return all;
    }
}
