/*
 * Supplies its superclass with LWService as the service class and two toast string resources,
 * returned from d, c and b.
 */
package com.solrinia.digitalflux;

import android.app.Service;

import com.solrinia.digitalfluxfree.R;

public class InfoActivity extends c.b.a.a.c_2 {

    @Override
    protected Class<? extends Service> d() {
        return LWService.class;
    }

    @Override
    protected int c() {
        return R.string.wallpaper_chooser_toast;
    }

    @Override
    protected int b() {
        return R.string.no_live_wallpapers_toast;
    }
}
