/*
 * Defines the custom push-message permission name as a string constant.
 */
package com.velvovex;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.velvovex.permission.JPUSH_MESSAGE";
    }
}
