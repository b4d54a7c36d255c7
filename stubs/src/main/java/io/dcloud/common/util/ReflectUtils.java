// Stand-in for the DCloud uni-app SDK (io.dcloud, not served by any registry): reads a static field by reflection.
package io.dcloud.common.util;

import java.lang.reflect.Field;

public class ReflectUtils {
    public static Object getStaticObjectField(String className, String fieldName) throws ReflectiveOperationException {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(null);
    }
}
