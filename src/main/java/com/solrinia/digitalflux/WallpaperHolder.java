/*
 * Holds a single instance with no state; the private constructor prevents creating others.
 */
package com.solrinia.digitalflux;

public final class WallpaperHolder {

    public static final WallpaperHolder INSTANCE = new WallpaperHolder();

    private WallpaperHolder() {
    }

}
