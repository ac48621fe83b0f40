/*
 * Holds permission name constants as strings, grouped in a nested permission class.
 */
package com.br.renvito;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE = "android.permission.MAPS_RECEIVE";
        public static final String CAMERA = "android.permission.CAMERA";
    }
}
