package app.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import app.serialize.SerializeFeature;

/**
 * Runtime-retained; a field is serialized and deserialized unless either flag is false.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface JsonField {
    boolean deserialize() default true;

    String format() default "";

    String name() default "";

    boolean serialize() default true;

    SerializeFeature[] serialzeFeatures() default {};
}
