/*
 * A shared ObjectEncoder instance whose class initializer assembles descriptors for three fields,
 * each paired with the ButtonListener class and the default number encoding.
 */
package app.core;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ThreeStepBinder implements ObjectEncoder {
    public static final ThreeStepBinder INSTANCE = new ThreeStepBinder();

    static {
        Class<ButtonListener> firstField = ButtonListener.class;
        Class<ButtonListener> secondField = ButtonListener.class;
        Class<ButtonListener> thirdField = ButtonListener.class;
        NumberEncoding encoding = NumberEncoding.DEFAULT;
        // FieldTag 1 is created in the innermost call and tags 2 and 3 go to the two enclosing
        // calls, so nesting depth sets the tag order.
        androidx.appcompat.app.c_2.u(androidx.appcompat.app.c_2.n(thirdField,
                androidx.appcompat.app.c_2.g(androidx.appcompat.app.c_2.n(secondField,
                androidx.appcompat.app.c_2.g(androidx.appcompat.app.c_2.n(firstField, new FieldTag(1, encoding)), 2, encoding)), 3, encoding)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        androidx.appcompat.app.c_2.t(obj);
        ObjectEncoderContext context = (ObjectEncoderContext) obj2;
        throw null;
    }
}
