/*
 * Stand-in for the battery reader of Cypher Cove's libGDX tools (a library no registry serves).
 */
package c.b.a.a.g;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/** The battery's charge level and charging state, read from its sticky broadcast each interval. */
public class a {
    private final Context context;
    private final float interval;
    private float elapsed;
    private float level;
    private boolean charging;

    /** Reads the battery now; the level stays at initial while the device tells none. */
    public a(Context context, float interval, float initial) {
        this.context = context;
        this.interval = interval;
        this.level = initial;
        read();
    }

    /** The charge level, 0 to 1. */
    public float a() {
        return level;
    }

    /** Whether the device is plugged in. */
    public boolean b() {
        return charging;
    }

    /** Reads the battery again once the interval has passed, counting the given seconds. */
    public void c(float delta) {
        elapsed += delta;
        if (elapsed >= interval) {
            elapsed = 0;
            read();
        }
    }

    private void read() {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null)
            return;
        int charge = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        if (charge >= 0 && scale > 0)
            level = Math.min(1f, (float) charge / scale);
        charging = battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
    }
}
