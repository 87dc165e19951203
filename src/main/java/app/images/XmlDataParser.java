/*
 * Reads XML streams with an XmlPullParser in a single forward pass and turns them into a tag map,
 * a list of itinerary, contact or order-file objects, or an AppSettings object. parseTagMap and
 * parseList choose their output by the mode fixed at construction, while parseOrderFiles and
 * parseLogin ignore it. Most branches keep a stack of open tag names and act on each text event
 * according to the joined tag path. parseList first passes its input through the inherited
 * decrypt. parseLogin also commits shared preferences and AppUtils settings through the inherited
 * context while it reads. An IOException during reading is rethrown as an XmlPullParserException
 * that carries the parser.
 */
package app.images;

import android.content.Context;
import android.content.SharedPreferences;

import app.base.AppLog;
import app.itinerary.CarItinerary;
import app.itinerary.CarPickup;
import app.itinerary.FlightItinerary;
import app.itinerary.HotelItinerary;
import app.itinerary.OrderFileItinerary;
import app.itinerary.TerminalTransfer;
import app.itinerary.TrainItinerary;
import app.itinerary.TrainTrip;
import app.util.AppUtils;
import app.util.Base64Codec;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Stack;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Class for parsing an Xml file
 */
public final class XmlDataParser extends XmlDecryptor {

    /**
     * Chooses the branch in parseTagMap and parseList. It is final, so one instance always
     * produces the same kind of output and needs a new instance for another mode.
     */
    public final int mode;

    /**
     * @param mode
     * 	0: parse to tag map and print the read xml <br><br>
     *  1: parse to tag map <br><br>
     * 	3: parse to itineraryList for list view <br><br>
     * 	other: parse to contact list or cancel map <br><br>
     */
    public XmlDataParser(Context context, int mode) {
        // The context given to the superclass is the one parseLogin later reads as context to
        // reach shared preferences, the locale code and the AppUtils settings.
        super(context);
        this.mode = mode;
    }


    /**
     * Method for parsing an xml input stream to a tag map (notice
     * that attributes will be suppressed by this method!!!),
     * or to a map of the cancel values if the mode is neither 0 nor 1
     */
    public final HashMap<String, String> parseTagMap (InputStream fileInputStream) throws XmlPullParserException {

        // Each call builds its own parser, so no parsing state is kept on the instance between
        // calls.
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(fileInputStream, "UTF-8");
        HashMap<String, String> elements = new HashMap<String, String>();

        // Modes 0 and 1 key the map by the bare tag name. Every other value, 3 included, uses the
        // path-based branch that collects only cancel values.
        switch (mode) {
            case 0: {
                // Holds the innermost open tag and is cleared by every end tag. For
                // <a><b>x</b>y</a> the result is b="x" and a="", because "y" arrives after </b>
                // with no key set and is dropped.
                String parserKey = "";

                try {
                    int eventType = parser.getEventType();
                    StringBuilder sb = new StringBuilder();

                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        if (eventType == XmlPullParser.START_DOCUMENT) {
                            AppLog.logDebug(this.getClass().getName(), "parse", "Start parsing document.", null);

                        } else if (eventType == XmlPullParser.START_TAG) {
                            // Builds an echo of the document with only tag names and text, so
                            // attributes do not appear in the printed output.
                            sb.append("<");
                            sb.append(parser.getName());
                            sb.append(">");
                            parserKey = parser.getName();
                            // Each start tag first stores an empty value, so empty elements still
                            // show up as keys. A repeated tag name resets and then overwrites its
                            // entry, so for <x>1</x><x>2</x> the result is x="2".
                            elements.put(parser.getName(), "");

                        } else if (eventType == XmlPullParser.END_TAG) {
                            sb.append("</");
                            sb.append(parser.getName());
                            sb.append(">");
                            parserKey = "";

                        } else if (eventType == XmlPullParser.TEXT) {
                            sb.append(parser.getText());
                            if (!parserKey.isEmpty()) {
                                // Text is stored untrimmed, so whitespace between a parent tag and
                                // its first child becomes that parent's value.
                                elements.put(parserKey, parser.getText());
                            }
                        }
                        eventType = parser.next();
                    }
                    AppLog.logDebug(this.getClass().getName(), "parse", "End parsing document.", null);
                    // Printing the rebuilt document to standard output is the only thing mode 0
                    // adds over mode 1.
                    System.out.println(sb);

                } catch (IOException  e) {
                    String message = "Problem reading data from sdcard/internal storage.";
                    // Wrapping the IOException lets the method declare only
                    // XmlPullParserException, and the parser reference gives the exception its
                    // position.
                    throw new XmlPullParserException(message, parser, e);
                }
                return elements;
            }
            // Uses the same key rules as mode 0 but builds no echo and prints nothing.
            case 1: {
                String parserKey = "";

                try {
                    int eventType = parser.getEventType();

                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        if (eventType == XmlPullParser.START_DOCUMENT) {
                            AppLog.logDebug(this.getClass().getName(), "parse", "Start parsing document.", null);

                        } else if (eventType == XmlPullParser.START_TAG) {
                            parserKey = parser.getName();
                            elements.put(parser.getName(), "");

                        } else if (eventType == XmlPullParser.END_TAG) {
                            parserKey = "";

                        } else if (eventType == XmlPullParser.TEXT) {
                            if (!parserKey.isEmpty()) {
                                elements.put(parserKey, parser.getText());
                            }
                        }
                        eventType = parser.next();
                    }
                    AppLog.logDebug(this.getClass().getName(), "parse", "End parsing document.", null);

                } catch (IOException  e) {
                    String message = "Problem reading data from sdcard/internal storage.";
                    throw new XmlPullParserException(message, parser, e);
                }
                return elements;
            }
            default: {
                int eventType = parser.getEventType();
                // Pushed on each start tag and popped on each end tag, so at a text event it holds
                // the open tags from root to innermost.
                Stack<String> path = new Stack<String>();

                while (eventType != XmlPullParser.END_DOCUMENT) {
                    try {
                        if (eventType == XmlPullParser.START_DOCUMENT) {
                            AppLog.logDebug(this.getClass().getName(), "parse", "Start parsing document.", null);

                        } else if (eventType == XmlPullParser.START_TAG) {
                            path.push(parser.getName());

                        } else if (eventType == XmlPullParser.END_TAG) {
                            path.pop();

                        } else if (eventType == XmlPullParser.TEXT) {
                            String pathTemp = joinPath(path);
                            String text = parser.getText();

                            // all cancel tags start with "cancel"; the key is the rest of the path
                            if (joinPath(path).startsWith("cancel")) {
                                // Example: the path "cancel.Reason" leaves ".Reason", becomes
                                // ".reason" and then "reason" once the dot is removed. "cancelUrl"
                                // gives "url". The root "cancel" alone gives an empty key, which
                                // the check below rejects.
                                String key = pathTemp.substring("cancel".length()).toLowerCase(Locale.US).trim();
                                if (key.startsWith(".")) {
                                    key = key.substring(1);
                                }
                                // Only the first value for a key is kept, so later duplicates are
                                // ignored. This is the reverse of modes 0 and 1, where the last
                                // value wins.
                                if (elements.get(key) == null && !AppUtils.isStringEmpty(key)) {
                                    elements.put(key, text);
                                }
                            }
                        }
                        eventType = parser.next();
                        // The end is logged inside the loop because the loop condition exits as
                        // soon as next() returns END_DOCUMENT.
                        if (eventType == XmlPullParser.END_DOCUMENT) {
                            AppLog.logDebug(this.getClass().getName(), "parse", "End parsing document.", null);
                        }
                    } catch (IOException e) {
                        String message = "Problem reading data from sdcard/internal storage.";
                        // The try sits inside the loop, but the throw still ends the whole parse,
                        // as in the other branches.
                        throw new XmlPullParserException(message, parser, e);
                    }
                }
                return elements;
            }
        }
    }


    /**
     * Method for parsing an encrypted xml input stream to an itinerary list (mode 3)
     * or to a contact list (other modes)
     */
    public final ArrayList<Object> parseList (FileInputStream fileInputStream) throws XmlPullParserException {

        // Mode 3 yields itinerary objects. Every other mode yields ItemDetails contacts. Both read
        // the stream only after it has passed through decrypt.
        switch (mode) {
            case 3: {
                // The parser reads the stream returned by decrypt, not the raw file bytes, so the
                // file content must be in the form decrypt expects.
                InputStream decryptedinput = decrypt(fileInputStream);
                XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();

                parser.setInput(decryptedinput, "UTF-8");
                ArrayList<Object> elements = new ArrayList<Object>();
                // Collects the fields of the itinerary currently open. It is replaced at each
                // itinerary start tag, so fields never carry over between itineraries.
                HashMap<String, String> tempElements = null;

                try {
                    int eventType = parser.getEventType();
                    Stack<String> path = new Stack<String>();

                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        if (eventType == XmlPullParser.START_DOCUMENT) {
                            AppLog.logDebug(this.getClass().getName(), "parse", "Start parsing document.", null);

                        } else if (eventType == XmlPullParser.START_TAG) {
                            path.push(parser.getName());

                            // start a new itinerary map
                            if (parser.getName().equals("itinerary")) {
                                tempElements = new HashMap<String, String>();
                            }

                        } else if (eventType == XmlPullParser.END_TAG) {
                            path.pop();

                            // add itinerary to list
                            if (parser.getName().equals("itinerary")) {
                                // An itinerary with no type text, or with a type that matches no
                                // branch below, is dropped without any log. An example is
                                // "neutral" whose neutralsubtype is not "parkplace".
                                if (tempElements.get("type") != null) {
                                    // train
                                    if (tempElements.get("type").equalsIgnoreCase("train")) {
                                        // The departure city must equal "Park & Rail" exactly,
                                        // case included, to become a TrainItinerary. Every other
                                        // train becomes a TrainTrip.
                                        if (tempElements.containsKey("departure_city") && tempElements.get("departure_city").equals("Park & Rail")) {
                                            elements.add(new TrainItinerary(tempElements));
                                        } else {
                                            elements.add(new TrainTrip(tempElements));
                                        }
                                        // flight
                                    } else if (tempElements.get("type").equalsIgnoreCase("flight")) {
                                        elements.add(new FlightItinerary(tempElements));
                                        // order file
                                    } else if (tempElements.get("type").equalsIgnoreCase("OrderFile") || tempElements.get("type").equalsIgnoreCase("MobileTicket")) {
                                        // Both the OrderFile and MobileTicket types, in any letter
                                        // case, are built as OrderFileItinerary.
                                        elements.add(new OrderFileItinerary(tempElements));
                                        // hotel
                                    } else if (tempElements.get("type").equalsIgnoreCase("hotel")) {
                                        elements.add(new HotelItinerary(tempElements));
                                        // car
                                    } else if (tempElements.get("type").equalsIgnoreCase("car")) {
                                        // car pickup
                                        if (tempElements.containsKey("isgroundtransportation") && tempElements.get("isgroundtransportation").equals("true") && tempElements.get("destination") != null) {
                                            elements.add(new CarPickup(tempElements));
                                            // car
                                        } else {
                                            elements.add(new CarItinerary(tempElements));
                                        }
                                    } else if (tempElements.get("type").equalsIgnoreCase("neutral") && tempElements.get("neutralsubtype") != null
                                            && tempElements.get("neutralsubtype").equalsIgnoreCase("parkplace")) {
                                        elements.add(new TerminalTransfer(tempElements));
                                    }
                                }
                            }

                        } else if (eventType == XmlPullParser.TEXT) {
                            // pathTemp may gain a numeric suffix below. The prefix test therefore
                            // rejoins the path instead of reusing pathTemp.
                            String pathTemp = joinPath(path);
                            String text = parser.getText();

                            if (joinPath(path).startsWith("itineraries.itinerary.")) { 	// all itinerary tags start with "itineraries.itinerary."

                                // if the current tag already exists in the elements-map we need to find a new tag name
                                if ((tempElements.get(pathTemp.substring("itineraries.itinerary.".length()).toLowerCase(Locale.US).trim())) != null) {
                                    for (int i = 1; i < 20; i++) {
                                        if ((tempElements.get((pathTemp+"."+i).substring("itineraries.itinerary.".length()).toLowerCase(Locale.US).trim())) == null) {
                                            pathTemp = pathTemp+"."+i;
                                            break;
                                        }
                                    }
                                }
                                // If suffixes 1 to 19 are all taken, pathTemp is unchanged and
                                // this put overwrites the base key. Values are trimmed, unlike in
                                // the other parsers.
                                tempElements.put(pathTemp.substring("itineraries.itinerary.".length()).toLowerCase(Locale.US).trim(), text.trim());
                            }
                        }
                        eventType = parser.next();
                        if (eventType == XmlPullParser.END_DOCUMENT) {
                            AppLog.logDebug(this.getClass().getName(), "parse", "End parsing document.", null);
                        }
                    }
                } catch (IOException e) {
                    String message = "Problem reading data from sdcard/internal storage.";
                    throw new XmlPullParserException(message, parser, e);
                }
                return elements;
            }
            default: {
                // This branch catches a setup XmlPullParserException and logs it instead of
                // throwing it.
                XmlPullParser parser = null;
                try {
                    parser = XmlPullParserFactory.newInstance().newPullParser();
                    parser.setInput(decrypt(fileInputStream), "UTF-8");

                } catch (XmlPullParserException e) {
                    AppLog.logError(this.getClass().getName(), "parse", "Problem with parsing order info xml file.", e);
                }
                ArrayList<Object> elements = new ArrayList<Object>();
                // The initial object absorbs any matching text that appears before the first
                // contact tag. It reaches the list only if a contact end tag follows.
                ItemDetails contact = new ItemDetails();

                try {
                    int eventType = parser.getEventType();
                    Stack<String> path = new Stack<String>();

                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        if (eventType == XmlPullParser.START_DOCUMENT) {
                            AppLog.logDebug(this.getClass().getName(), "parse", "Start parsing document.", null);

                        } else if (eventType == XmlPullParser.START_TAG) {
                            path.push(parser.getName());

                            // The contact tag name is matched ignoring case, both here and at the
                            // end tag.
                            if (parser.getName().equalsIgnoreCase("contact")) {
                                contact = new ItemDetails();
                            }

                        } else if (eventType == XmlPullParser.END_TAG) {
                            path.pop();

                            // add contact to list
                            if (parser.getName().equalsIgnoreCase("contact")) {
                                // The object added here is the same reference filled by the text
                                // events. The next contact start replaces the variable, so added
                                // entries are not changed afterwards.
                                elements.add(contact);
                            }

                        } else if (eventType == XmlPullParser.TEXT) {
                            String pathTemp = joinPath(path);
                            String text = parser.getText();

                            // Matching uses a case-sensitive suffix of the full path, so nesting
                            // depth does not matter. The first match in this order wins. Any path
                            // ending in "name", such as "contact.surname", also sets title.
                            if (pathTemp.endsWith("name")) {
                                contact.title = text;
                            } else if (pathTemp.endsWith("phone_number")) {
                                contact.subtitle = text;
                            } else if (pathTemp.endsWith("detail")) {
                                contact.description = text;
                            } else if (pathTemp.endsWith("emergencyURL")) {
                                contact.summary = text;
                                // selected becomes true when either an emergency URL or an SMS
                                // recipient number has text. Nothing in this loop sets it back to
                                // false.
                                contact.selected = true;
                            } else if (pathTemp.endsWith("smsTemplate")) {
                                contact.code = text;
                            } else if (pathTemp.endsWith("smsRecipientNumber")) {
                                contact.value = text;
                                contact.selected = true;
                            } else if (pathTemp.endsWith("emailRecipientAddress")) {
                                // e-mail fields are not stored
                            } else if (pathTemp.endsWith("emailRecipientSubject")) {
                                // e-mail fields are not stored
                            } else if (pathTemp.endsWith("emailRecipientText")) {
                                // e-mail fields are not stored
                            }
                        }
                        eventType = parser.next();
                        if (eventType == XmlPullParser.END_DOCUMENT) {
                            AppLog.logDebug(this.getClass().getName(), "parse", "End parsing document.", null);
                        }
                    }
                    // Returning inside the try means only I/O failures reach the catch below.
                    return elements;
                } catch (IOException e) {
                    String message = "Problem reading contact info data from sdcard/internal storage.";
                    throw new XmlPullParserException(message, parser, e);
                }
            }
        }
    }


    /**
     * Method for parsing an xml input stream to an order files list
     */
    public final ArrayList<OrderFileItinerary> parseOrderFiles (InputStream fileInputStream) throws XmlPullParserException {

        // Reads the stream as given, with no decrypt, and ignores mode.
        XmlPullParser parser = null;
        try {
            parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(fileInputStream, "UTF-8");

        } catch (XmlPullParserException e) {
            AppLog.logError(this.getClass().getName(), "parse", "Problem with parsing order info xml file.", e);
        }
        ArrayList<OrderFileItinerary> elements = new ArrayList<OrderFileItinerary>();
        HashMap<String, String> tempElements = null;

        try {
            int eventType = parser.getEventType();
            Stack<String> path = new Stack<String>();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_DOCUMENT) {
                    AppLog.logDebug(this.getClass().getName(), "parse", "Start parsing document.", null);

                } else if (eventType == XmlPullParser.START_TAG) {
                    path.push(parser.getName());

                    // start a new order file map
                    if (parser.getName().equals("orderFile")) {
                        // The tag match is case-sensitive, so only "orderFile" opens a new record.
                        tempElements = new HashMap<String, String>();
                    }

                } else if (eventType == XmlPullParser.END_TAG) {
                    path.pop();

                    // add order file to list
                    if (parser.getName().equals("orderFile")) {
                        OrderFileItinerary orderFile = new OrderFileItinerary(tempElements);
                        // ownerName is reused to carry the content type from the "contenttype"
                        // field.
                        orderFile.ownerName = tempElements.get("contenttype"); // store the content type

                        //Check the String lenght to avoid failure of decoding empty strings
                        if (tempElements.get("contentdata") != null && tempElements.get("contentdata").length() > 0) {
                            // Only non-empty content is decoded. A missing or empty contentdata
                            // leaves fileData as the constructor left it.
                            orderFile.fileData = Base64Codec.decode(tempElements.get("contentdata"));
                        }
                        elements.add(orderFile);
                    }

                } else if (eventType == XmlPullParser.TEXT) {
                    String pathTemp = joinPath(path);
                    String text = parser.getText();

                    if (joinPath(path).startsWith("ordersFiles.orderFile.")) {	// all order file tags start with "ordersFiles.orderFile."
                        // Duplicate paths overwrite, so the last value wins, and values are stored
                        // untrimmed. The itinerary parser, by contrast, suffixes duplicates and
                        // trims values.
                        tempElements.put(pathTemp.substring("ordersFiles.orderFile.".length()).toLowerCase(Locale.US).trim(), text);
                    }
                }
                eventType = parser.next();
                if (eventType == XmlPullParser.END_DOCUMENT) {
                    AppLog.logDebug(this.getClass().getName(), "parse", "End parsing document.", null);
                }
            }
        } catch (IOException e) {
            String message = "Problem reading data from sdcard/internal storage.";
            throw new XmlPullParserException(message, parser, e);
        }

        return elements;
    }


    /**
     * Method for parsing an xml input stream of the login request
     */
    public final AppSettings parseLogin (ByteArrayInputStream fileInputStream) throws XmlPullParserException {

        // Reads the stream directly, without decrypt, and ignores mode. Many fields go into the
        // returned AppSettings, but some go straight into shared preferences.
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(fileInputStream, "UTF-8");
        AppSettings elements = new AppSettings();

        // Links a key element to the fileName element that follows it. The key must come before
        // the fileName, and it stays set for later images that lack their own key.
        String currentImageKey = "";

        try {
            int eventType = parser.getEventType();
            Stack<String> path = new Stack<String>();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_DOCUMENT) {
                    AppLog.logDebug(this.getClass().getName(), "parse", "Start parsing document.", null);

                } else if (eventType == XmlPullParser.START_TAG) {
                    path.push(parser.getName());

                } else if (eventType == XmlPullParser.END_TAG) {
                    path.pop();

                } else if (eventType == XmlPullParser.TEXT) {
                    // Path and text are trimmed, and every comparison below ignores case, so
                    // "login.ordersURL" also matches "login.ordersurl".
                    String pathTemp = joinPath(path).trim();
                    String text = parser.getText().trim();

                    // store urls
                    if (pathTemp.equalsIgnoreCase("login.action")) {
                        // do nothing here
                    } else if (pathTemp.equalsIgnoreCase("login.redirect")) {
                        // The language parameter is always appended. A redirect text "p?a=1" with
                        // locale code L becomes "p?a=1&language=L".
                        elements.url = text + "&language=" + AppUtils.getLocaleCode(context);
                    } else if (pathTemp.equalsIgnoreCase("login.ordersURL")) {
                        // ignored
                    } else if (pathTemp.equalsIgnoreCase("login.itinerariesURL")) {
                        elements.itinerariesUrl = text;
                    } else if (pathTemp.equalsIgnoreCase("login.orderfilesurl")) {
                        elements.orderFilesUrl = text;
                    } else if (pathTemp.equalsIgnoreCase("login.uploadorderfileurl")) {
                        elements.orderUploadUrl = text;
                        // Any text in this element switches upload permission on. No branch here
                        // switches it off.
                        AppUtils.setUploadAllowed(context, true);
                    } else if (pathTemp.equalsIgnoreCase("login.openOrder")){
                        elements.openOrder=text;
                    } else if (pathTemp.equalsIgnoreCase("login.contactURL")) {
                        elements.ordersInfoUrl = text;
                    } else if (pathTemp.equalsIgnoreCase("login.languagesURL")) {
                        elements.languagesUrl = text;
                    } else if (pathTemp.equalsIgnoreCase("login.languagesTimestamp")) {
                        // ignored
                    } else if (pathTemp.equalsIgnoreCase("login.errorCode")) {
                        elements.errorCode = text;
                    } else if (pathTemp.equalsIgnoreCase("login.errorMsg")) {
                        elements.errorMessage = text;
                    } else if (pathTemp.equalsIgnoreCase("login.internalcompanycode")) {
                        elements.internalCompanyCode = text;
                    } else if (pathTemp.equalsIgnoreCase("login.companycode")) {
                        elements.companyCode = text;
                    } else if (pathTemp.equalsIgnoreCase("login.logoutURL")) {
                        elements.logoutUrl = text;
                    } else if (pathTemp.equalsIgnoreCase("login.readonly")) {
                        // commit() writes synchronously before parsing continues. Boolean.valueOf
                        // yields true only for "true" in any case, and false for anything else.
                        SharedPreferences.Editor editor = context.getSharedPreferences("generalSharedPreferences", Context.MODE_PRIVATE).edit();
                        editor.putBoolean("readOnly", Boolean.valueOf(text));
                        editor.commit();
                    } else if (pathTemp.equalsIgnoreCase("login.cancelurl")) {
                        elements.cancelUrl = text;
                    } else if (pathTemp.equalsIgnoreCase("login.archiveurl")) {
                        elements.archiveUrl = text;
                    } else if (pathTemp.equalsIgnoreCase("login.syncRequired")) {
                        elements.syncRequired = Boolean.valueOf(text);
                    } else if (pathTemp.equalsIgnoreCase("login.deviceLogoutURL")) {
                        elements.pushTokenUrl = text;
                    } else if (pathTemp.equalsIgnoreCase("login.rebookurl")) {
                        elements.baseUrl = text;
                    } else if (pathTemp.equalsIgnoreCase("login.colors.buttonBackgroundColor")) {
                        // Colours arrive as bare hex digits and gain a leading "#". For example,
                        // "FF8800" becomes "#FF8800".
                        elements.colorSoldavikButton = "#" + text;
                    } else if (pathTemp.equalsIgnoreCase("login.colors.darkBackgroundColor")) {
                        elements.colorSoldavikDarkCell = "#" + text;
                    } else if (pathTemp.equalsIgnoreCase("login.colors.headlineBackgroundColor")) {
                        elements.colorSoldavikHead = "#" + text;
                    }else if (pathTemp.equalsIgnoreCase("login.colors.mainbackgroundColor")) {
                        elements.colorBackground = "#" + text;
                        // TAE URLs
                    } else if (pathTemp.equalsIgnoreCase("login.travelAndExpenseBarCodeCheckURL")) {
                        elements.barcodeServiceUrl = text;
                    } else if (pathTemp.equalsIgnoreCase("login.travelAndExpenseBarCodeUploadURL")) {
                        elements.travelExpenseUploadUrl = text;
                    } else if (pathTemp.equalsIgnoreCase("login.travelAndExpenseBarCodeType")) {
                        // The barcode type is written to preferences as a string and is not kept
                        // in the returned settings.
                        context.getSharedPreferences("barCodeTypePreferences", Context.MODE_PRIVATE).edit().putString("barCodeType", text).commit();
                        //Location Tracking
                    } else if (pathTemp.equalsIgnoreCase("login.enableEmergencyAndTracking")) {
                        SharedPreferences.Editor editor = context.getSharedPreferences("locationTrackingSharedPreferences", Context.MODE_PRIVATE).edit();
                        editor.putBoolean("emergencyTracking", Boolean.parseBoolean(text));
                        editor.commit();
                        // A false flag also turns location tracking off through AppUtils. A true
                        // flag only records permission and does not turn tracking on here.
                        if (!Boolean.parseBoolean(text)) {
                            AppUtils.setLocationTracking(context, Boolean.parseBoolean(text));
                        }
                    } else if (pathTemp.equalsIgnoreCase("login.geoFencingDistance")) {
                        // Integer.parseInt throws NumberFormatException on non-numeric text. That
                        // exception is not caught here and leaves parseLogin, and preferences
                        // committed earlier stay written.
                        int geoFencingDistance = Integer.parseInt(text);
                        SharedPreferences.Editor editor = context.getSharedPreferences("locationTrackingSharedPreferences", Context.MODE_PRIVATE).edit();
                        editor.putInt("geoFencingDistanceToken", geoFencingDistance);
                        editor.commit();
                    } else if (pathTemp.equalsIgnoreCase("login.trackingToken")) {
                        AppUtils.setLocationTrackingToken(context, text);

                        // images
                    } else if (pathTemp.equalsIgnoreCase("login.images.image.key")) {
                        // Holds the image key so the next fileName element can be routed by it.
                        currentImageKey = text;
                    } else if (pathTemp.equalsIgnoreCase("login.images.image.fileName")) {
                        // Exact, case-sensitive key comparison. A fileName whose key matches none
                        // of these is ignored.
                        if (currentImageKey.equals("soldavik2go.tae.scan")) {
                            elements.taeScan = text;
                        } else if (currentImageKey.equals("soldavik2go.tae.send")) {
                            elements.taeSend = text;
                        } else if (currentImageKey.equals("soldavik2go.tae.overview")) {
                            elements.taeOverview = text;
                        } else if (currentImageKey.equals("soldavik2go.background")) {
                            elements.backgroundImage = text;
                        } else if (currentImageKey.equals("soldavik2go.contact")){
                            elements.contactLogo = text;
                        } else if (currentImageKey.equals("soldavik2go.imprint")){
                            elements.imprintLogo = text;
                        } else if (currentImageKey.equals("soldavik2go.login")){
                            elements.loginLogo = text;
                        }

                        // circula
                    } else if (pathTemp.equalsIgnoreCase("login.circulaSSOTokenURL")) {
                        // The token URL is stored in circulaToken. The field names in this group
                        // do not match the element names one to one, so map by the element names
                        // shown.
                        elements.circulaToken = text;
                    } else if (pathTemp.equalsIgnoreCase("login.circulaExpenseListURL")) {
                        elements.expenseUrl = text;
                    } else if (pathTemp.equalsIgnoreCase("login.circulaExpenseDetailsURL")) {
                        elements.receiptsUrl = text;
                    } else if (pathTemp.equalsIgnoreCase("login.circulaRestApiURL")) {
                        elements.circulaUrl = text;
                    } else if (pathTemp.equalsIgnoreCase("login.remoteResourceURL")) {
                        elements.circulaImageUrl = text;
                    } else if (pathTemp.equalsIgnoreCase("login.circulaFullIntegration")) {
                        // Both integration flags go to the same preference file under separate
                        // keys, each committed at once.
                        SharedPreferences.Editor editor = context.getSharedPreferences("circulaSharedPreferences", Context.MODE_PRIVATE).edit();
                        editor.putBoolean("circulaFullIntegration", Boolean.parseBoolean(text));
                        editor.commit();
                    } else if (pathTemp.equalsIgnoreCase("login.approveMode")) {
                        SharedPreferences.Editor editor = context.getSharedPreferences("circulaSharedPreferences", Context.MODE_PRIVATE).edit();
                        editor.putBoolean("approveMode", Boolean.parseBoolean(text));
                        editor.commit();
                    } else if (pathTemp.equalsIgnoreCase("login.approvalListURL")) {
                        elements.cidUrl = text;
                    } else if (pathTemp.equalsIgnoreCase("login.circulaOfflineItineraryRedirectURL")) {
                        elements.orderUrl = text;

                        // session Timeout
                    } else if (pathTemp.equalsIgnoreCase("login.sessionTimeout")) {
                        // The same parseInt rule applies here: non-numeric text aborts the parse
                        // with NumberFormatException.
                        int sessionTimeout = Integer.parseInt(text);
                        SharedPreferences.Editor editor = context.getSharedPreferences("generalSharedPreferences", Context.MODE_PRIVATE).edit();
                        editor.putInt("sessionTimeout", sessionTimeout);
                        editor.commit();
                    }
                }
                eventType = parser.next();
                if (eventType == XmlPullParser.END_DOCUMENT) {
                    AppLog.logDebug(this.getClass().getName(), "parse", "End parsing document.", null);
                }
            }
        } catch (IOException  e) {
            String message = "Problem reading contact info data from sdcard/internal storage.";
            throw new XmlPullParserException(message, parser, e);
        }

        // Values are returned only if the whole document parsed. Preference writes made during the
        // pass persist even when the pass fails later.
        return elements;
    }
}
