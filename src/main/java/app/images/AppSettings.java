package app.images;

import android.content.Context;
import android.net.Uri;

import app.base.AppLog;

/**
 * The parsed login reply of one account slot (see ConfigStore) and the URLs built from it.
 * XmlDataParser.parseLogin fills the fields; text fields start as "" so an element missing from
 * the reply reads as empty, never as null.
 *
 * Every read of a URL goes through ensureLoaded() (or one of its other names) first, which marks
 * the server session as used now. isExpired measures the session timeout from that moment.
 */
public final class AppSettings {

    // login state
    public String errorCode = "";
    public String errorMessage = "";
    public String companyCode = "";
    public String internalCompanyCode = "";
    public boolean syncRequired;
    public String openOrder = "";

    // session URLs; url is the redirect, already carrying "&language=<code>"
    public String url = "";
    public String itinerariesUrl = "";
    public String orderFilesUrl = "";
    public String orderUploadUrl = "";
    public String ordersInfoUrl = "";
    public String languagesUrl = "";
    public String logoutUrl = "";
    public String cancelUrl = "";
    public String archiveUrl = "";
    public String baseUrl = "";
    public String pushTokenUrl = "";

    // travel and expense
    public String barcodeServiceUrl = "";
    public String travelExpenseUploadUrl = "";
    public String taeBarCodeType = "";

    // colors, "#RRGGBB"
    public String colorSoldavikButton = "";
    public String colorSoldavikDarkCell = "";
    public String colorSoldavikHead = "";
    public String colorBackground = "";

    // file names of the custom images; set to "" once downloaded
    public String backgroundImage = "";
    public String contactLogo = "";
    public String imprintLogo = "";
    public String loginLogo = "";
    public String taeScan = "";
    public String taeSend = "";
    public String taeOverview = "";

    // Circula: circulaUrl is the REST API, circulaToken the URL that hands out the SSO token
    public String circulaUrl = "";
    public String circulaToken = "";
    public String circulaImageUrl = "";
    public String expenseUrl = "";
    public String receiptsUrl = "";
    public String orderUrl = "";

    // approval list
    public String cidUrl = "";

    /**
     * When the settings were created or last used, in milliseconds.
     */
    private volatile long lastUsed = System.currentTimeMillis();

    /**
     * A reply with an error code is no valid login.
     */
    public final boolean hasError() {
        return errorCode != null && errorCode.length() > 0;
    }

    /**
     * The server session times out after "sessionTimeout" minutes without use, the value the last
     * login reply stored in generalSharedPreferences. A negative value (-1 when none was sent)
     * never expires.
     */
    public final boolean isExpired(Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        long sessionTimeout = context.getSharedPreferences("generalSharedPreferences", Context.MODE_PRIVATE)
                .getInt("sessionTimeout", -1);
        if (sessionTimeout < 0) {
            sessionTimeout = Long.MAX_VALUE;
        } else {
            sessionTimeout = sessionTimeout * 60 * 1000;
        }
        AppLog.logDebug(getClass().getName(), "isExpired(Context)", "Current time:" + currentTimeMillis + "; lastUsed:" + this.lastUsed + "; sessionTimeout:" + sessionTimeout, null);
        return currentTimeMillis - this.lastUsed > sessionTimeout;
    }

    /**
     * Marks the session as used now, before one of its URLs is read.
     */
    public final void ensureLoaded() {
        this.lastUsed = System.currentTimeMillis();
    }

    /**
     * The order files of one order, without those whose itinerary ids are listed ("id1,id2,").
     * Gives "" when the login reply had no order files URL.
     */
    public final String buildOrderFilesUrl(String orderNumber, String attachedItineraryIds) {
        ensureLoaded();
        if (orderFilesUrl == null || orderFilesUrl.length() == 0) {
            return "";
        }
        Uri.Builder builder = Uri.parse(orderFilesUrl).buildUpon();
        builder.appendQueryParameter("OrderNumber", orderNumber);
        builder.appendQueryParameter("AttachedItineraryIds", attachedItineraryIds);
        return builder.build().toString();
    }

    /**
     * The cancel request of an order; itineraryId is left out when null. manualCancel is false for the
     * first request, which only asks whether and how the order can be cancelled.
     */
    public final String getCancelItineraryUrl(String orderNumber, String groupId, String itineraryId, boolean manualCancel) {
        ensureLoaded();
        Uri.Builder builder = Uri.parse(cancelUrl).buildUpon();
        builder.appendQueryParameter("OrderNumber", orderNumber);
        builder.appendQueryParameter("GroupId", groupId);
        if (itineraryId != null) {
            builder.appendQueryParameter("ItineraryId", itineraryId);
        }
        builder.appendQueryParameter("ManualCancel", String.valueOf(manualCancel));
        return builder.build().toString();
    }

    /**
     * The archive request: the archive URL, which already carries a query, with the given query
     * part appended as it is (for example "&ItineraryId=7").
     */
    public final String buildRequestUrl(String query) {
        ensureLoaded();
        return archiveUrl + query;
    }
}
