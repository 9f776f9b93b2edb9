/*
 * Looks up a declared field or method by name, starting at the object's runtime class and walking
 * up through its superclasses until one declares it, then makes it accessible. The first declaring
 * class wins, so a subclass member hides one of the same name further up.
 */
package reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

public class Reflect {
    public static Field getField(Object obj, String fieldName) throws NoSuchFieldException {
        Class<?> type = obj.getClass();
        while (type != null) {
            try {
                Field field = type.getDeclaredField(fieldName);

                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }

                return field;
            } catch (NoSuchFieldException e) {
                type = type.getSuperclass();
            }
        }

        // Reached only after the walk passes Object, whose superclass is null.
        throw new NoSuchFieldException("Field " + fieldName + " not found in " + obj.getClass());
    }

    public static Method getMethod(Object obj, String methodName, Class<?>... parameterTypes) throws NoSuchMethodException {
        Class<?> type = obj.getClass();
        while (type != null) {
            try {
                // Parameter types must match the declaration exactly; passing a subclass of a
                // declared parameter type finds nothing.
                Method method = type.getDeclaredMethod(methodName, parameterTypes);

                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }

                return method;
            } catch (NoSuchMethodException e) {
                type = type.getSuperclass();
            }
        }

        throw new NoSuchMethodException("Method " + methodName + " with parameters " + Arrays.asList(parameterTypes) + " not found in " + obj.getClass());
    }
}
