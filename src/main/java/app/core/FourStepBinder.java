/*
 * A shared ObjectEncoder instance whose class initializer assembles descriptors for four fields,
 * each tied to the ButtonListener class and the default number encoding.
 */
package app.core;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class FourStepBinder implements ObjectEncoder {
    public static final FourStepBinder INSTANCE = new FourStepBinder();

    static {
        Class<ButtonListener> firstField = ButtonListener.class;
        Class<ButtonListener> secondField = ButtonListener.class;
        Class<ButtonListener> thirdField = ButtonListener.class;
        Class<ButtonListener> fourthField = ButtonListener.class;
        NumberEncoding encoding = NumberEncoding.DEFAULT;
        // Calls nest innermost first: FieldTag 1 is created directly and tags 2, 3 and 4 go to
        // successively outer calls, so tag number follows nesting depth.
        androidx.appcompat.app.c_2.u(androidx.appcompat.app.c_2.n(fourthField,
                androidx.appcompat.app.c_2.g(androidx.appcompat.app.c_2.n(thirdField,
                androidx.appcompat.app.c_2.g(androidx.appcompat.app.c_2.n(secondField,
                androidx.appcompat.app.c_2.g(androidx.appcompat.app.c_2.n(firstField, new FieldTag(1, encoding)), 2, encoding)), 3, encoding)), 4,
                encoding)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        androidx.appcompat.app.c_2.t(obj);
        ObjectEncoderContext context = (ObjectEncoderContext) obj2;
        throw null;
    }
}
