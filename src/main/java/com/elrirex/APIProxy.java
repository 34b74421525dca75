/*
 * Hands callers one shared instance of the POS interface, loading the implementation class by its
 * fully qualified name through this class's own class loader and creating it by reflection on
 * first request.
 */
package com.elrirex;

import com.elrirex.api.RB_RequestXGDPosInterface;

public class APIProxy {
    private static RB_RequestXGDPosInterface requestXGDPosInterface;

    /**
     * Returns null when the class cannot be found; the stack trace is printed and no exception
     * reaches the caller.
     */
    private static Class<?> loadClass(String strClsss, String pluginName) {
        Class<?> cls = null;
        ClassLoader loader = APIProxy.class.getClassLoader();
        try {
            cls = loader.loadClass(strClsss);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return cls != null ? cls : null;
    }

    public static RB_RequestXGDPosInterface getXGDPosInterface() {
        // The lookup runs on every call, even after the instance is cached, so a missing
        // implementation class throws each time.
        Class<?> cls = loadClass("com.elrirex.impl.RB_IRequestPosImpl", null);
        if (cls == null) {
            throw new RuntimeException("IRequestPosImpl not implemented.");
        }
        if (requestXGDPosInterface == null) {
            try {
                // If construction fails, the exception is only printed and null is returned, and
                // the next call tries again.
                requestXGDPosInterface = (RB_RequestXGDPosInterface) cls.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return requestXGDPosInterface;

    }
}
