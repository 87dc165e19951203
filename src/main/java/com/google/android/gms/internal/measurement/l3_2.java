package com.google.android.gms.internal.measurement;

import android.content.res.Resources;

import app.images.Language;
import app.util.AppUtils;
import de.soldavik.android.soldavik2go2016.Soldavik2GoApplication;

/**
 * Merged class; kind 28 is the localizer of the screens: a string resource, replaced by the
 * server's languages.xml where it holds a string of that name for the current language.
 */
public final class l3_2 {
    public final int kind;
    /** Kind 28: the activity's Resources. */
    public final Object resources;
    /** Kind 28: the application. */
    public final Object d;

    public l3_2(Object resources, Object application, int kind) {
        this.kind = kind;
        this.resources = resources;
        this.d = application;
    }

    public final String getString(int resId) {
        Resources res = (Resources) this.resources;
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
}
