package com.sitraka.licensing.util;

/**
 * Stand-in for the platform helper of the maker's licensing library.
 */
public class Platform {

    /** Returns the number of processors of this machine. */
    public static int getNumberProcessors() {
        return Runtime.getRuntime().availableProcessors();
    }
}
