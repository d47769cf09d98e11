// Stand-in for the asset manager of Cypher Cove's libGDX tools (not served): a libGDX AssetManager
// that also loads the fields of asset containers (b_2) marked @a("path"), assigns them and calls
// onAssetsLoaded when loading finishes.
package c.b.a.b;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.utils.Array;

import java.lang.reflect.Field;

public class d_2 extends AssetManager {
    private final Array<b_2> waiting = new Array<b_2>();

    /** Queues every marked field of the container that is not loaded yet. */
    public synchronized void W(b_2 container) {
        for (Field field : container.getClass().getDeclaredFields()) {
            String path = pathOf(container, field);
            if (path != null && !isLoaded(path))
                load(path, field.getType());
        }
        waiting.add(container);
    }

    /** Unloads the container's marked fields of the given type and clears them. */
    public synchronized void Y(b_2 container, Class<?> type) {
        for (Field field : container.getClass().getDeclaredFields()) {
            String path = pathOf(container, field);
            if (path != null && type.isAssignableFrom(field.getType())) {
                if (isLoaded(path))
                    unload(path);
                assign(container, field, null);
            }
        }
    }

    @Override
    public synchronized boolean update() {
        if (!super.update())
            return false;
        while (waiting.size > 0) {
            b_2 container = waiting.removeIndex(0);
            for (Field field : container.getClass().getDeclaredFields()) {
                String path = pathOf(container, field);
                if (path != null)
                    assign(container, field, get(path, field.getType()));
            }
            container.onAssetsLoaded();
        }
        return true;
    }

    private static String pathOf(b_2 container, Field field) {
        a marker = field.getAnnotation(a.class);
        if (marker == null)
            return null;
        String prefix = container.getAssetPathPrefix();
        return prefix == null ? marker.value() : prefix + marker.value();
    }

    private static void assign(b_2 container, Field field, Object value) {
        try {
            field.setAccessible(true);
            field.set(container, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
