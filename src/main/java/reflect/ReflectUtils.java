/*
 * Opens a field declared directly on owner with setAccessible, then reads or writes it; each call
 * looks the field up afresh and keeps no state. Any reflective or runtime failure is swallowed, so
 * a read returns null and a write has no effect.
 */
package reflect;

import java.lang.reflect.Field;

/** Reads and writes a field that owner declares; a field that does not exist reads as null. */
public class ReflectUtils {
    /**
     * Only owner's own declared fields are searched, so an inherited field reads as null. For a
     * static field target is ignored; otherwise a wrong or null target also ends in the catch.
     */
    public static Object getField(Class<?> owner, Object target, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    /**
     * A value of the wrong type, or a wrong target, leaves everything unchanged and tells the
     * caller nothing.
     */
    public static void setField(Class<?> owner, Object target, String name, Object value) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (ReflectiveOperationException | RuntimeException e) {
            // A field this build of the owner lacks is left alone.
        }
    }
}
