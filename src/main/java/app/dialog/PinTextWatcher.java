/*
 * Reacts to edits in one box of a row of PIN boxes and drives the PinFragment reached through tv's
 * pinListener. A watcher whose box has a next box moves focus on while prev has focus. Otherwise
 * it records in the fragment's touchIdEnabled whether the code now has 4 characters. The watcher
 * with no next box also runs the step for the fragment's pinMode, but only once the code is
 * complete; an incomplete code is cleared. The fragment's pin, pinSet and failCount fields carry
 * the flow's state from one edit to the next. A failure count of five ends it through
 * PinFragment.resetApp.
 */
package app.dialog;

import android.app.Fragment;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.internal.measurement.l3_2;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;
import de.soldavik.android.soldavik2go2016.widget.PinEditText;

import app.base.FragmentTab;
import app.screens.PinFragment;
import app.util.AppUtils;

import java.util.Formatter;

public final class PinTextWatcher
    implements TextWatcher
{
    //~ Instance/static variables ----------------------------------------------

    final public EditText prev;

    /**
     * tv.listening gates all work; tv.pinListener is cast to reach the PinFragment whose state
     * this watcher changes.
     */
    final public PinEditText tv;

    /**
     * Null marks the last box of the row; only that box's watcher runs the PIN steps below.
     */
    final public EditText next;

    //~ Constructors -----------------------------------------------------------

    /**
     * Creates a new PinTextWatcher object.
     */
    public PinTextWatcher(PinEditText tv, EditText prev, EditText next)
    {
        this.tv = tv;
        this.prev = prev;
        this.next = next;
    }

    //~ Methods ----------------------------------------------------------------

    @Override
    public final void afterTextChanged(Editable s)
    {
        // While tv.listening is false, every edit is ignored.
        if (this.tv.listening) {
            // also move the cursor
            if (prev.hasFocus() && (next != null)) {
                // Focus moves only when prev has focus and a next box exists; in that case
                // touchIdEnabled keeps its previous value.
                next.requestFocus();
            } else if ((this.tv.pinListener != null) && (this.tv.getPinCode().length() == 4)) {
                ((PinFragment)((l3_2)this.tv.pinListener).e).touchIdEnabled =
                    true;
            } else if (this.tv.pinListener != null) {
                ((PinFragment)((l3_2)this.tv.pinListener).e).touchIdEnabled =
                    false;
            }

            // Only the last box acts on the complete code, and only when tv has a pinListener.
            if ((next == null) && (this.tv.pinListener != null)) {
                final l3_2 pl = ((l3_2)this.tv.pinListener);

                // touchIdEnabled was just set from the code length. If a digit typed into the last
                // box makes getPinCode return "1234", it is true and the mode step runs. With "12"
                // it is false, and the final else clears the whole pin. A pinMode other than 1, 2
                // or 3 does nothing and leaves the digits in place.
                if (((PinFragment)pl.e).touchIdEnabled) {
                    if (((PinFragment)pl.e).pinMode == 1) { // mode 1: enter a new PIN twice
                        // A null pin means this is the first of the two entries. It is stored, the
                        // boxes are cleared, and the text asks for the repeat.
                        if (((PinFragment)pl.e).pin == null) {
                            ((PinFragment)pl.e).pin = ((PinFragment)pl.e).pinInput.getPinCode();

                            ((PinFragment)pl.e).pinInput.clearPin();
                            final TextView t = (TextView)((LinearLayout)pl.d).findViewById(
                                    (int)R.id.explanationtext);
                            t.setText(
                                ((TabBarActivity)((PinFragment)pl.e).getActivity()).getStrings()
                                .getString(
                                    R.string.ONPasswordSetupViewController_explanationSecondEntry));
                        } else {
                            // The repeat must match the stored entry. A mismatch drops the stored
                            // pin, so the next complete code counts as a first entry again.
                            if (((PinFragment)pl.e).pin.equalsIgnoreCase(((PinFragment)pl.e).pinInput.getPinCode())) {
                                PinFragment.onPinEntered((PinFragment)pl.e);
                            } else {
                                ((PinFragment)pl.e).pin = null;
                                ((PinFragment)pl.e).pinInput.clearPin();

                                final TextView t = (TextView)((LinearLayout)pl.d).findViewById(
                                        (int)R.id.explanationtext);

                                t.setText(
                                    ((TabBarActivity)((PinFragment)pl.e).getActivity()).getStrings()
                                    .getString(
                                        R.string.ONPasswordSetupViewController_explanationFirstEntry));
                            } // end of else
                        }
                    } else if (((PinFragment)pl.e).pinMode == 3) { // mode 3: verify the entered PIN

                        // A correct PIN hides the keyboard and is passed to AppUtils.setCompanyId,
                        // then login completes or verification is reported depending on the
                        // current tab.
                        final String pin = ((PinFragment)pl.e).pinInput.getPinCode();

                        if (PinFragment.verifyPin((PinFragment)pl.e, pin, ((PinFragment)pl.e).getActivity())) {
                            ((InputMethodManager)((PinFragment)pl.e).getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(((PinFragment)pl.e).getView().getWindowToken(), 0);

                            AppUtils.setCompanyId(((PinFragment)pl.e).getActivity(), pin);

                            FragmentTab cT = ((TabBarActivity)((PinFragment)pl.e).getActivity()).currentTab;
                            Fragment rT;

                            if (cT == null) {
                                rT = null;
                            } else {
                                rT = cT.fragment;
                            }

                            // If the current tab's fragment has tag "0", completeLogin runs. Any
                            // other fragment, or no tab at all, leads to onPinVerified with the
                            // mode, which is 3 in this branch.
                            if ((rT != null) && "0".equals(rT.getTag())) {
                                ((TabBarActivity)((PinFragment)pl.e).getActivity()).completeLogin();
                            } else {
                                ((TabBarActivity)((PinFragment)pl.e).getActivity()).onPinVerified(((PinFragment)pl.e).pinMode);
                            }
                        } else {
                            ((PinFragment)pl.e).failCount++;

                            // failCount is tested for equality with 5. The failure that brings it
                            // to exactly 5 hides the keyboard and resets the app; lower counts
                            // show a retry message and clear the boxes.
                            if (((PinFragment)pl.e).failCount == 5) {
                                InputMethodManager iMM =
                                    (InputMethodManager)((PinFragment)pl.e).getActivity().getSystemService(
                                        Context.INPUT_METHOD_SERVICE);
                                iMM.hideSoftInputFromWindow(((PinFragment)pl.e).getView().getWindowToken(), 0);

                                PinFragment.resetApp((PinFragment)pl.e);
                            } else {
                                final TextView t1 = (TextView)((LinearLayout)pl.d).findViewById(
                                        (int)R.id.explanationtext);

                                t1.setText(
                                    ((TabBarActivity)((PinFragment)pl.e).getActivity()).getStrings()
                                    .getString(R.string.pinChangeError_ExplainationNewTry));

                                // Attempts left is 5 minus failCount, so after the second failure
                                // the format string receives 3.
                                final String res =
                                    new Formatter().format(
                                        ((TabBarActivity)((PinFragment)pl.e).getActivity()).getStrings()
                                        .getString(R.string.pinChangeError_ExplainationAttemptsLeft), 5 - ((PinFragment)pl.e).failCount).toString();

                                final TextView t = (TextView)((LinearLayout)pl.d).findViewById(
                                        (int)R.id.pinerrortext);
                                t.setText(res);

                                ((PinFragment)pl.e).pinInput.clearPin();
                            }
                        } // end of else
                    } else if (((PinFragment)pl.e).pinMode == 2) { // mode 2: verify the old PIN, then enter a new one twice
                        // pinSet false means the old PIN has not been verified yet; true means the
                        // new PIN is being entered.
                        if (((PinFragment)pl.e).pinSet) {
                            // First entry of the new PIN: it is stored, the boxes are cleared, and
                            // the text asks for the confirming entry.
                            if (((PinFragment)pl.e).pin == null) {
                                ((PinFragment)pl.e).pin = ((PinFragment)pl.e).pinInput.getPinCode();

                                ((PinFragment)pl.e).pinInput.clearPin();
                                final TextView t = (TextView)((LinearLayout)pl.d).findViewById(
                                        (int)R.id.explanationtext);
                                t.setText(
                                    ((TabBarActivity)((PinFragment)pl.e).getActivity()).getStrings()
                                    .getString(
                                        R.string.pinChange_ExplanationNewEntryThirdStep));
                            } else {
                                // On a mismatch, the stored entry is dropped and the prompt goes
                                // back to the first new entry. pinSet stays true, so the old PIN
                                // is not asked for again.
                                if (((PinFragment)pl.e).pin.equalsIgnoreCase(((PinFragment)pl.e).pinInput.getPinCode())) {
                                    PinFragment.onPinEntered((PinFragment)pl.e);
                                } else {
                                    ((PinFragment)pl.e).pin = null;
                                    ((PinFragment)pl.e).pinInput.clearPin();

                                    final TextView t = (TextView)((LinearLayout)pl.d).findViewById(
                                            (int)R.id.explanationtext);

                                    t.setText(
                                        ((TabBarActivity)((PinFragment)pl.e).getActivity()).getStrings()
                                        .getString(
                                            R.string.pinChange_ExplanationNewEntrySecondStep));
                                } // end of else
                            }
                        } else {
                            final String pin = ((PinFragment)pl.e).pinInput.getPinCode();

                            // A correct old PIN sets pinSet, so the next complete code is taken as
                            // the first entry of the new PIN.
                            if (PinFragment.verifyPin((PinFragment)pl.e, pin, ((PinFragment)pl.e).getActivity())) {
                                ((PinFragment)pl.e).pinSet = true;
                                ((PinFragment)pl.e).pinInput.clearPin();

                                final TextView t = (TextView)((LinearLayout)pl.d).findViewById(
                                        (int)R.id.explanationtext);

                                t.setText(
                                    ((TabBarActivity)((PinFragment)pl.e).getActivity()).getStrings()
                                    .getString(
                                        R.string.pinChange_ExplanationNewEntrySecondStep));
                            } else {
                                ((PinFragment)pl.e).failCount++;

                                // Unlike mode 3, reaching 5 here resets the app without hiding the
                                // keyboard first.
                                if (((PinFragment)pl.e).failCount == 5) {
                                    PinFragment.resetApp((PinFragment)pl.e);
                                } else {
                                    final TextView t1 = (TextView)((LinearLayout)pl.d).findViewById(
                                            (int)R.id.explanationtext);

                                    t1.setText(
                                        ((TabBarActivity)((PinFragment)pl.e).getActivity()).getStrings()
                                        .getString(R.string.pinChangeError_ExplainationNewTry));

                                    // Same count as in mode 3: after the third failure the format
                                    // string receives 2.
                                    final String res =
                                        new Formatter().format(
                                            ((TabBarActivity)((PinFragment)pl.e).getActivity()).getStrings()
                                            .getString(
                                                R.string.pinChangeError_ExplainationAttemptsLeft), 5 - ((PinFragment)pl.e).failCount).toString();

                                    final TextView t = (TextView)((LinearLayout)pl.d).findViewById(
                                            (int)R.id.pinerrortext);
                                    t.setText(res);

                                    ((PinFragment)pl.e).pinInput.clearPin();
                                } // end of else
                            }
                        } // end of else
                    } // end of else if
                } else {
                    ((PinFragment)pl.e).pinInput.clearPin();
                } // end of else
            } // end of if
        }
    }

    /**
     * Required by TextWatcher; all work happens after the change, in afterTextChanged.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    /**
     * Also required by TextWatcher and left empty for the same reason.
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }
}
