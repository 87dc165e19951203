package app.platform;

import android.app.Application;

/**
 * State that screens and tasks keep on the application object, beside what
 * Soldavik2GoApplication declares itself.
 */
public abstract class BaseApplication extends Application {
    /** Customer from the MDM configuration or the managed restrictions; "" when none. */
    public String customer;
    /** Whether a user name is stored, set when the main activity is created. */
    public boolean inputDataOk;
    public String managedBy;
    public String managedDeviceToken;
    /** Appended once to the booking search URL, then cleared. */
    public String pendingSuffix = "";
    /** The PIN, kept in memory only; it encrypts the stored login and the downloaded files. */
    public String pin = "";
    /** Order and group of the itinerary to rebook; used once by the booking web view. */
    public String rebookingOrderNumber = "";
    public String rebookingGroupId = "";
}
