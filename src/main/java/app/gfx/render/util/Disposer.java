/*
 * Frees an object's resources by reflection: it walks the class chain from the runtime class up to
 * Object and calls dispose on each non-null, non-static field whose declared type is Disposable.
 */
package app.gfx.render.util;

import com.badlogic.gdx.utils.Disposable;

import java.lang.reflect.Field;

public final class Disposer {

    /** Disposes every Disposable field of the object, those its superclasses declare included. */
    public static void disposeAll(Object object) {
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                // The check goes by the declared type, so a Disposable held in a field typed
                // Object is skipped.
                if (!Disposable.class.isAssignableFrom(field.getType()) || java.lang.reflect.Modifier.isStatic(field.getModifiers()))
                    continue;
                try {
                    field.setAccessible(true);
                    Disposable value = (Disposable) field.get(object);
                    if (value != null)
                        value.dispose();
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
