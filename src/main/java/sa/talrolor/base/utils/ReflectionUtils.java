package sa.talrolor.base.utils;

import java.lang.reflect.Field;

public class ReflectionUtils {

    /**
     * Reads the field declared in the given class by name, from the given object. Returns null when
     * it cannot be read.
     */
    public static Object getObject(Object object, Class<?> declaringClass, boolean accessible, String fieldName) {
        try {
            Field field = declaringClass.getDeclaredField(fieldName);
            field.setAccessible(accessible);
            return field.get(object);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
