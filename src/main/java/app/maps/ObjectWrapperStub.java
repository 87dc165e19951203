/*
 * Binder stub that carries an l3_2 value in its wrapped field.
 */
package app.maps;

import com.google.android.gms.internal.measurement.l3_2;

import app.binder.BinderStub;

public final class ObjectWrapperStub extends BinderStub {
    public final l3_2 wrapped;

    public ObjectWrapperStub(l3_2 wrappedValue) {
        this.wrapped = wrappedValue;
    }
}
