package androidx.appcompat.app;

import android.app.Dialog;
import android.view.View;

import de.soldavik.android.soldavik2go2016.TabBarActivity;

import app.async.ActionHandler;
import app.base.AppLog;
import app.screens.CirculaExpenseFragment;
import app.screens.PasswordExplanationFragment;
import app.screens.ScannerResultFragment;
import app.screens2.ApprovalListFragment;
import app.screens2.BaseFragment;

/**
 * Click listener shared by many screens. kind picks the action, target is the object the listener
 * was created for (a fragment, a dialog or a web view handler).
 */
public final class b_2 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public b_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 3: {
                // ActivationCompletedFragment, OK: activation is done, the app opens.
                ((TabBarActivity) ((BaseFragment) this.target).getActivity()).completeLogin();
                break;
            }
            case 4: {
                // BarcodeProcessingFragment ("39"), back: returns to the barcode camera "33".
                ((TabBarActivity) ((BaseFragment) this.target).getActivity()).showScreen("33", true);
                break;
            }
            case 5: {
                // ScannerResultFragment ("56", one receipt in full), back: its own entry leaves the
                // history, so the gallery "52" finds the screen before it again.
                TabBarActivity activity = (TabBarActivity) ((ScannerResultFragment) this.target).getActivity();
                activity.tabStack.pop();
                activity.showScreen("52", true);
                break;
            }
            case 6: {
                // Circula web page without a known title, back: the handler of the web view asks
                // the page to go back, or leaves to the Circula start screen.
                ((ActionHandler) this.target).onLoadStarted();
                break;
            }
            case 7: {
                // CirculaExpenseFragment, back: handled by the web view's listener, as above.
                ((CirculaExpenseFragment) this.target).webView.getListener().onLoadStarted();
                break;
            }
            case 8: {
                // FullImageFragment ("40"), back: to the gallery the image was opened from. The file
                // selection ("34") and overview ("35") screens set themselves as current; otherwise
                // the image came from the image management screen "37".
                TabBarActivity activity = (TabBarActivity) ((BaseFragment) this.target).getActivity();
                Object current = activity.actionDispatcher.peekSecond();
                if ("34".equals(current)) {
                    activity.showScreen("34", true);
                } else if ("35".equals(current)) {
                    activity.showScreen("35", true);
                } else {
                    activity.showScreen("37", true);
                }
                break;
            }
            case 9:
            case 10:
            case 13:
            case 14: {
                // Back from the settings sub screens: imprint (9), time frame (10), PIN change
                // (13, PinFragment in mode 2) and PIN timeout (14).
                ((TabBarActivity) ((BaseFragment) this.target).getActivity()).navigateBack();
                break;
            }
            case 11: {
                // PassengerListFragment, back.
                ((TabBarActivity) ((BaseFragment) this.target).getActivity()).navigateBack();
                break;
            }
            case 12: {
                // PasswordExplanationFragment, OK: opens the PIN setup (mode 1) with the credentials
                // of the login, which it stores once the PIN is entered.
                PasswordExplanationFragment fragment = (PasswordExplanationFragment) this.target;
                ((TabBarActivity) fragment.getActivity()).openLogin(1, fragment.passwordSettings);
                break;
            }
            case 15:
            case 16: {
                // SharePreviewFragment (15) and ShareUnavailableFragment (16), cancel import: the
                // shared content is dropped and the app closes, back to the app that shared it.
                TabBarActivity activity = (TabBarActivity) ((BaseFragment) this.target).getActivity();
                AppLog.logInfo(b_2.class.getName(), "onClick", "Import of shared content cancelled.", null);
                activity.getIntent().setType(null);
                activity.finish();
                break;
            }
            case 17: {
                // ApprovalListFragment, back on a sub page: handled by the web view's listener.
                ((ApprovalListFragment) this.target).webView.getListener().onLoadStarted();
                break;
            }
            case 19: {
                // AppAlertDialog: every button of the dialog closes it unless a caller replaced
                // the listener.
                ((Dialog) this.target).dismiss();
                break;
            }
            default:
                break;
        }
    }
}
