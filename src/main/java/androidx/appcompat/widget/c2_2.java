package androidx.appcompat.widget;

import android.view.View;
import android.widget.EditText;

import de.soldavik.android.soldavik2go2016.widget.PinEditText;

/**
 * Focus listener picked by kind. Kind 1 is set on each digit field of a PinEditText: the digits
 * are entered in order, so a field that gains focus while an earlier one is still empty hands the
 * focus on to the first empty field.
 */
public final class c2_2 implements View.OnFocusChangeListener {
    public final Object target;
    public final int kind;

    public c2_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 1: {
                if (!hasFocus) {
                    break;
                }
                PinEditText pinInput = (PinEditText) this.target;
                EditText[] digits = {pinInput.firstDigit, pinInput.secondDigit, pinInput.thirdDigit, pinInput.fourthDigit};
                for (EditText digit : digits) {
                    if (digit == view) {
                        break;
                    }
                    if (digit.getText().length() == 0) {
                        digit.requestFocus();
                        break;
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}
