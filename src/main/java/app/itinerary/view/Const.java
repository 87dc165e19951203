package app.itinerary.view;

/**
 * Intent keys and request codes of the itinerary rows.
 */
public final class Const {

    /**
     * Intent extra holding the list of tickets (OrderFileItinerary) for ShowTicketActivity.
     */
    public static final String INTENT_ORDERFILE = "orderfile";

    /**
     * Request code for ShowTicketActivity.
     */
    public static final int ITINERARY_OPEN_TICKET_REQUEST_CODE = 10;

    /**
     * Request code for the DB Navigator URL.
     */
    public static final int ITINERARY_OPEN_DBNAVIGATOR_REQUEST_CODE = 11;

    private Const() {
    }
}
