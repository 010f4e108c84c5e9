/*
 * Runtime-retained per-member settings for name, format, serialize and deserialize switches, and
 * fastjson serializer features, each with a default.
 */
package app.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import com.alibaba.fastjson.serializer.SerializerFeature;

@Retention(RetentionPolicy.RUNTIME)
public @interface JsonField {
    boolean deserialize() default true;

    String format() default "";

    String name() default "";

    boolean serialize() default true;

    SerializerFeature[] serialzeFeatures() default {};
}
