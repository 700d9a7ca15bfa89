/*
 * Holds the name of the app's C2D_MESSAGE permission as a string constant.
 */
package com.fennolor.online.englishtest;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.fennolor.online.englishtest.permission.C2D_MESSAGE";
    }
}
