/*
 * A four-field PIN entry view. The constructor inflates the layout, gives each digit field a
 * PinTextWatcher that also receives the next field, and focuses the first field. Backspace in an
 * empty field steps focus back, and getPinCode joins the four trimmed texts. clearPin lowers the
 * listening flag while it empties the fields. The view saves and restores each field's state
 * itself.
 */
package de.soldavik.android.soldavik2go2016.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.c2_2;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

import pin.PinListener;
import app.dialog.PinTextWatcher;

public class PinEditText extends LinearLayout implements View.OnKeyListener {
  public final EditText firstDigit;
  public final EditText fourthDigit;
  public final StringBuffer pinBuffer = new StringBuffer();
  public PinListener pinListener;
  public final EditText secondDigit;
  public final EditText thirdDigit;
  /**
   * This is false only while clearPin runs its setText calls, which fire every field's text
   * watchers. Being volatile, the change is seen on other threads.
   */
  public volatile boolean listening = true;

  public PinEditText(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(R.layout.pin_edit_text_view, this);
    this.firstDigit = (EditText) findViewById(R.id.pineditText1);
    this.secondDigit = (EditText) findViewById(R.id.pineditText2);
    this.thirdDigit = (EditText) findViewById(R.id.pineditText3);
    this.fourthDigit = (EditText) findViewById(R.id.pineditText4);
    chainToNext(this.firstDigit, this.secondDigit);
    chainToNext(this.secondDigit, this.thirdDigit);
    chainToNext(this.thirdDigit, this.fourthDigit);
    // The last field gets null as its successor.
    chainToNext(this.fourthDigit, null);
    // These casts require the view to be hosted in a TabBarActivity; any other context throws
    // ClassCastException.
    this.firstDigit.setContentDescription(((TabBarActivity) getContext()).getStrings().getString(R.string.pinEntry_firstNumber_label));
    this.secondDigit.setContentDescription(((TabBarActivity) getContext()).getStrings().getString(R.string.pinEntry_secondNumber_label));
    this.thirdDigit.setContentDescription(((TabBarActivity) getContext()).getStrings().getString(R.string.pinEntry_thirdNumber_label));
    this.fourthDigit.setContentDescription(((TabBarActivity) getContext()).getStrings().getString(R.string.pinEntry_fourthNumber_label));
    // 8 is TYPE_VIEW_FOCUSED, which announces the first field to accessibility services before it
    // takes focus.
    this.firstDigit.sendAccessibilityEvent(8);
    this.firstDigit.requestFocus();
  }

  public final void chainToNext(EditText editText, EditText editText2) {
    editText.setOnKeyListener(this);
    editText.addTextChangedListener(new PinTextWatcher(this, editText, editText2));
    editText.setOnFocusChangeListener(new c2_2(this, 1));
  }

  public final void clearPin() {
    this.listening = false;
    this.firstDigit.setText("");
    this.secondDigit.setText("");
    this.thirdDigit.setText("");
    this.fourthDigit.setText("");
    this.firstDigit.requestFocus();
    this.listening = true;
  }

  public String getPinCode() {
    this.pinBuffer.setLength(0);
    // Empty fields add nothing, so fields holding 1, 2, nothing and 4 give "124". Callers cannot
    // assume four characters.
    return this.pinBuffer.append(this.firstDigit.getText().toString().trim()).append(this.secondDigit.getText().toString().trim()).append(this.thirdDigit.getText().toString().trim()).append(this.fourthDigit.getText().toString().trim()).toString();
  }

  @Override
  public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
    // On backspace in an empty field, move focus to the previous digit
    if (keyEvent.getAction() != 0 || keyCode != 67) {
      return false;
    }
    // Action 0 is ACTION_DOWN and key code 67 is KEYCODE_DEL, so key-up events and other keys were
    // already let through. For example, an empty, focused third field sends focus to the second.
    // The first field has no predecessor and is left alone.
    if (this.secondDigit.hasFocus() && this.secondDigit.getText().length() == 0) {
      this.firstDigit.requestFocus();
    } else if (this.thirdDigit.hasFocus() && this.thirdDigit.getText().length() == 0) {
      this.secondDigit.requestFocus();
    } else if (!this.fourthDigit.hasFocus() || this.fourthDigit.getText().length() != 0) {
      return false;
    } else {
      this.thirdDigit.requestFocus();
    }
    // The method always returns false, so the EditText still handles the key itself.
    return false;
  }

  @Override
  public final void onRestoreInstanceState(Parcelable parcelable) {
    Parcelable parcelable2 = parcelable;
    // Any state other than the Bundle built by onSaveInstanceState goes to the superclass
    // unchanged.
    if (parcelable instanceof Bundle) {
      Bundle bundle = (Bundle) parcelable;
      this.firstDigit.onRestoreInstanceState(bundle.getParcelable("pineditText1"));
      this.secondDigit.onRestoreInstanceState(bundle.getParcelable("pineditText2"));
      this.thirdDigit.onRestoreInstanceState(bundle.getParcelable("pineditText3"));
      this.fourthDigit.onRestoreInstanceState(bundle.getParcelable("pineditText4"));
      parcelable2 = bundle.getParcelable("superState");
    }
    super.onRestoreInstanceState(parcelable2);
  }

  @Override
  public final Parcelable onSaveInstanceState() {
    Bundle bundle = new Bundle();
    // These keys must match the ones read in onRestoreInstanceState.
    bundle.putParcelable("superState", super.onSaveInstanceState());
    bundle.putParcelable("pineditText1", this.firstDigit.onSaveInstanceState());
    bundle.putParcelable("pineditText2", this.secondDigit.onSaveInstanceState());
    bundle.putParcelable("pineditText3", this.thirdDigit.onSaveInstanceState());
    bundle.putParcelable("pineditText4", this.fourthDigit.onSaveInstanceState());
    return bundle;
  }

  @Override
  public final boolean requestFocus(int direction, Rect previouslyFocusedRect) {
    boolean requestFocus = super.requestFocus(direction, previouslyFocusedRect);
    // Any focus request on the container ends on the first field, while the returned value is
    // still the container's own result.
    this.firstDigit.requestFocus();
    return requestFocus;
  }

  public final void setListener(PinListener listener) {
    this.pinListener = listener;
  }
}
