package com.google.android.gms.internal.measurement;

import android.content.res.Resources;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumSet;

import androidx.appcompat.widget.z2_2;

import app.images.Language;
import app.reflect.alloc.Supplier;
import app.tasks.BarcodeValidationTask;
import app.tasks.LoginCallback;
import app.util.AppUtils;
import app.util.ConfigStore;
import app.util.TaggedValue;
import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.Soldavik2GoApplication;
import de.soldavik.android.soldavik2go2016.TabBarActivity;
import jsontree.JsonParseException;
import pin.PinListener;

/**
 * Merged class; kind picks the role:
 * 22 - creates an empty EnumSet for the JSON tree's object constructors (e = owner, d = the type);
 * 24 - after the login, checks the scanned barcode with the server (e = activity, d = barcode);
 * 26 - the PIN screen's listener (e = PinFragment, d = the PIN window);
 * 28 - the localizer of the screens (e = Resources, d = application): a string resource, replaced
 *      by the server's languages.xml where it holds a string of that name for the current language.
 */
public final class l3_2 implements Supplier, LoginCallback, PinListener {
    public final int kind;
    public final Object e;
    public final Object d;

    public l3_2(Object e, Object d, int kind) {
        this.kind = kind;
        this.e = e;
        this.d = d;
    }

    public final String getString(int resId) {
        Resources res = (Resources) this.e;
        Soldavik2GoApplication app = (Soldavik2GoApplication) this.d;
        Language language = (Language) app.getLanguages().languages.get(AppUtils.getLocaleCode(app));
        if (language != null) {
            String text = (String) language.strings.get(res.getResourceEntryName(resId));
            if (text != null) {
                return text;
            }
        }
        return res.getString(resId);
    }

    @Override
    public final Object supply() {
        Type type = (Type) this.d;
        if (type instanceof ParameterizedType) {
            Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (elementType instanceof Class) {
                return EnumSet.noneOf((Class) elementType);
            }
        }
        throw new JsonParseException("Invalid EnumSet type: " + type);
    }

    /** The barcode check uses the login of task type 7, as BarcodeValidationTask does. */
    @Override
    public final int getCompanyId() {
        return 7;
    }

    @Override
    public final void onLoginSuccess(Object result, String username, String password, String companyCode, String forceSync, boolean notifyOnError) {
        new BarcodeValidationTask((TabBarActivity) this.e, (z2_2) this.d).execute(new String[]{"", "", "", "", ""});
    }

    /** Shows the server's message, else asks for the password again. */
    @Override
    public final void onRefreshFailed() {
        TabBarActivity activity = (TabBarActivity) this.e;
        String message = ConfigStore.getCurrentConfig() == null ? "" : ConfigStore.getCurrentConfig().errorMessage;
        if (!AppUtils.isStringEmpty(message)) {
            activity.pendingError = new TaggedValue("errortitle", message);
            activity.showErrorDialog(false);
        } else {
            activity.pendingError = new TaggedValue("", activity.getStrings().getString(R.string.ONUserCredentialsViewController_PasswordAlertTitle));
            activity.showPasswordPrompt();
        }
    }
}
