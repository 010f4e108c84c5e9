/*
 * Contract for converting a value into a type it reports supporting.
 */
package app.bridge.converter;

import java.lang.reflect.Type;

public interface ValueConverter {
    boolean supports(Class<?> type);

    Object convert(Object value, Type parameterizedType);
}
