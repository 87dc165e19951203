// Plain stand-in for a renamed internal of ML Kit's log encoders (an instance of the protobuf field annotation); it does no real work beyond letting the project's code run.
package app.core;

import java.lang.annotation.Annotation;

/** The tag and integer encoding of one encoder field. */
public final class FieldTag implements ButtonListener {
    public final int tag;
    public final NumberEncoding encoding;

    public FieldTag(int tag, NumberEncoding encoding) {
        this.tag = tag;
        this.encoding = encoding;
    }

    @Override
    public int tag() {
        return this.tag;
    }

    @Override
    public NumberEncoding intEncoding() {
        return this.encoding;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return ButtonListener.class;
    }

    @Override
    public boolean equals(Object object) {
        return object instanceof ButtonListener && ((ButtonListener) object).tag() == this.tag
                && ((ButtonListener) object).intEncoding() == this.encoding;
    }

    @Override
    public int hashCode() {
        return (14552422 ^ this.tag) + (2041407134 ^ this.encoding.hashCode());
    }
}
