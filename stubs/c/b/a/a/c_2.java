/*
 * Stand-in for the info activity base of Cypher Cove's libGDX tools (a library no registry
 * serves): a launcher entry that opens the system's live wallpaper picker.
 */
package c.b.a.a;

import android.app.Activity;
import android.app.Service;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

/** Opens the live wallpaper picker on the service with a toast, or says there is none, and ends. */
public abstract class c_2 extends Activity {

    /** The live wallpaper service to pick. */
    protected abstract Class<? extends Service> d();

    /** The toast shown with the picker. */
    protected abstract int c();

    /** The toast shown where the device has no live wallpaper picker. */
    protected abstract int b();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent picker = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                .putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, d()));
        try {
            startActivity(picker);
            Toast.makeText(this, c(), Toast.LENGTH_LONG).show();
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, b(), Toast.LENGTH_LONG).show();
        }
        finish();
    }
}
