/*
 * Sets two static fields to null through reflection, AccountData.instance and PrintService._pl; a
 * renamed or missing field throws IllegalStateException instead of silently leaving the old state
 * in place.
 */
package lorvivan.likepagos;

import java.lang.reflect.Field;

/** Test helper: forgets the app's process-wide singletons, as a new process would. */
public final class AppState {

    private AppState() {
    }

    public static void reset() {
        clear(AccountData.class, "instance");
        clear(lorvivan.likepagos.impresora.PrintService.class, "_pl");
    }

    private static void clear(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
