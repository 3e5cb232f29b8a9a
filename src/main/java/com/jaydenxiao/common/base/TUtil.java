package com.jaydenxiao.common.base;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Makes the presenter and model named by a screen's type arguments.
 */
class TUtil {

    /**
     * Returns a new instance of type argument i of owner's superclass, or null when the subclass
     * extends the base class raw.
     */
    @SuppressWarnings("unchecked")
    static <T> T getT(Object owner, int i) {
        Type type = owner.getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        try {
            Constructor<?> constructor = ((Class<?>) ((ParameterizedType) type).getActualTypeArguments()[i])
                    .getDeclaredConstructor();
            constructor.setAccessible(true);
            return (T) constructor.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
