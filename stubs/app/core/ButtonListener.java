// Plain stand-in for a renamed internal of ML Kit's log encoders (the annotation that gives a protobuf field its tag); it does no real work beyond letting the project's code run.
package app.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ButtonListener {
    int tag();

    NumberEncoding intEncoding() default NumberEncoding.DEFAULT;
}
