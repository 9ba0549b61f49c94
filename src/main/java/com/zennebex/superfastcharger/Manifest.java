package com.zennebex.superfastcharger;

/**
 * Permission-name constants for this package.
 */
public final class Manifest {
    /**
     * The value is built from the package name, so it changes if the package is renamed.
     */
    public static final class permission {
        /**
         * Permission required to receive GCM messages
         */
        public static final String C2D_MESSAGE = "com.zennebex.superfastcharger.permission.C2D_MESSAGE";
    }
}
