package androidx.appcompat.widget;

import android.text.Editable;
import android.text.TextWatcher;

import app.dialog.PasswordDialog;

/**
 * Text watcher picked by kind. Kind 1 watches the password field of a PasswordDialog: its
 * positive button can only be tapped while the field holds a password (blanks alone do not
 * count, as the password is trimmed when it is sent).
 */
public final class a2_2 implements TextWatcher {
    public final Object target;
    public final int kind;

    public a2_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (this.kind) {
            case 1:
                ((PasswordDialog) this.target).positiveButton.setEnabled(s.toString().trim().length() > 0);
                break;
            default:
                break;
        }
    }
}
