/*
 * Runtime-retained annotation with no elements, so only its presence can be detected by
 * reflection.
 */
package app.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JsonMarker {
}
