/*
 * A shared ObjectEncoder instance whose class initializer assembles descriptors for two fields
 * tied to the ButtonListener class with the default number encoding.
 */
package app.core;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class TwoStepBinder implements ObjectEncoder {
    public static final TwoStepBinder INSTANCE = new TwoStepBinder();

    static {
        Class<ButtonListener> firstField = ButtonListener.class;
        Class<ButtonListener> secondField = ButtonListener.class;
        NumberEncoding encoding = NumberEncoding.DEFAULT;
        // FieldTag 1 is built in the inner call and tag 2 goes to the outer one.
        androidx.appcompat.app.c_2.u(androidx.appcompat.app.c_2.n(secondField,
                androidx.appcompat.app.c_2.g(androidx.appcompat.app.c_2.n(firstField, new FieldTag(1, encoding)), 2, encoding)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        androidx.appcompat.app.c_2.t(obj);
        ObjectEncoderContext context = (ObjectEncoderContext) obj2;
        throw null;
    }
}
