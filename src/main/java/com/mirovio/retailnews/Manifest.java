package com.mirovio.retailnews;

public final class Manifest {
    /**
     * Permission name for cloud-to-device messaging, scoped by the package prefix.
     */
    public static final class permission {
        /**
         * Permission for cloud to device messaging.
         */
        public static final String C2D_MESSAGE = "com.mirovio.retailnews.permission.C2D_MESSAGE";
    }
}
