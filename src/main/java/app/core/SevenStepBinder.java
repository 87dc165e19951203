/*
 * A shared ObjectEncoder instance whose class initializer assembles descriptors for seven fields,
 * each paired with the ButtonListener class and the default number encoding. It is laid out like
 * the two-, three- and four-field binders, differing only in the field count.
 */
package app.core;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class SevenStepBinder implements ObjectEncoder {
    public static final SevenStepBinder INSTANCE = new SevenStepBinder();

    static {
        Class<ButtonListener> firstField = ButtonListener.class;
        Class<ButtonListener> secondField = ButtonListener.class;
        Class<ButtonListener> thirdField = ButtonListener.class;
        Class<ButtonListener> fourthField = ButtonListener.class;
        Class<ButtonListener> fifthField = ButtonListener.class;
        Class<ButtonListener> sixthField = ButtonListener.class;
        Class<ButtonListener> seventhField = ButtonListener.class;
        NumberEncoding encoding = NumberEncoding.DEFAULT;
        // Nesting runs innermost first: FieldTag 1 is built directly, then tags 2 through 7 each
        // go to the next outer call with the same encoding. Adding a field means wrapping one more
        // level with the next tag number.
        androidx.appcompat.app.c_2.u(androidx.appcompat.app.c_2.n(seventhField,
                androidx.appcompat.app.c_2.g(androidx.appcompat.app.c_2.n(sixthField,
                androidx.appcompat.app.c_2.g(androidx.appcompat.app.c_2.n(fifthField,
                androidx.appcompat.app.c_2.g(androidx.appcompat.app.c_2.n(fourthField,
                androidx.appcompat.app.c_2.g(androidx.appcompat.app.c_2.n(thirdField,
                androidx.appcompat.app.c_2.g(androidx.appcompat.app.c_2.n(secondField,
                androidx.appcompat.app.c_2.g(androidx.appcompat.app.c_2.n(firstField, new FieldTag(1, encoding)), 2, encoding)), 3, encoding)), 4,
                encoding)), 5, encoding)), 6, encoding)), 7, encoding)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        androidx.appcompat.app.c_2.t(obj);
        ObjectEncoderContext context = (ObjectEncoderContext) obj2;
        throw null;
    }
}
