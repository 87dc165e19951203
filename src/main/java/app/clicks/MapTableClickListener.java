/*
 * A click listener for a MapTableView whose constructor mode picks the action taken on that view's
 * itinerary. Each branch casts the view's context to TabBarActivity and reads the itinerary from
 * the view. Depending on the mode, it cancels the itinerary, shares its description as text, or
 * asks to archive it. It can also set up rebooking on tab 1, or open screen "51" on tab 3. Some
 * branches only go ahead when a flag on the itinerary or network access allows it; otherwise they
 * show a dialog or an error instead.
 */
package app.clicks;

import android.content.Intent;
import android.view.View;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;
import de.soldavik.android.soldavik2go2016.widget.tableViews.MapTableView;

import app.base.BaseActivity;
import app.base.MultiModeClickListener;

import app.dialog.AppAlertDialog;

import app.itinerary.BaseItinerary;

import app.util.AppUtils;

public final class MapTableClickListener implements View.OnClickListener {
    /**
     * 0 cancels, 1 shares, 2 archives, 3 rebooks, and any other value opens screen "51".
     */
    public final int mode;
    public final MapTableView tableView;

    public MapTableClickListener(MapTableView view, int mode) {
        this.mode = mode;
        this.tableView = view;
    }

    @Override
    public final void onClick(View v) {
        int mode = this.mode;
        MapTableView tableView = this.tableView;

        switch (mode) {
            case 0: {
                // The cast assumes the table view sits inside a TabBarActivity; any other context
                // throws ClassCastException.
                TabBarActivity context = (TabBarActivity) tableView.getContext();
                BaseItinerary mapPreview = tableView.itinerary;
                // The order, group and itinerary ids are handed to the activity, which carries out
                // the cancellation.
                context.cancelItinerary(mapPreview.orderNumber, mapPreview.groupId, mapPreview.itineraryId, false);

                break;
            }

            case 1: {
                TabBarActivity context = (TabBarActivity) tableView.getContext();
                BaseItinerary mapPreview = tableView.itinerary;

                // This is a plain-text share of the itinerary's description. createChooser makes
                // the system show the app picker every time instead of using a remembered default.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, mapPreview.getDescription(context));

                context.startActivity(Intent.createChooser(sharingIntent, "Share via"));

                break;
            }

            case 2: {
                BaseActivity context = (TabBarActivity) tableView.getContext();
                BaseItinerary mapPreview = tableView.itinerary;
                // Only archivable itineraries get a confirmation dialog. Its positive button runs
                // MultiModeClickListener in mode 0 with the itinerary, so nothing happens unless
                // the user confirms.
                if (mapPreview.archivable) {
                    String question = context.getStrings().getString(R.string.archive_question);
                    AppAlertDialog alertDialog = new AppAlertDialog(context, true, null, question, context.getStrings().getString(R.string.archive_ok), null, context.getStrings().getString(R.string.button_abort));
                    alertDialog.setPositiveListener(new MultiModeClickListener(context, alertDialog, mapPreview, 0));
                    alertDialog.showAndRegister();
                } else {
                    // Otherwise an informational dialog with a single OK button is shown and
                    // nothing else changes.
                    String message = context.getStrings().getString(R.string.archive_notPossible);
                    new AppAlertDialog(context, true, null, message, null, null, context.getStrings().getString(R.string.button_ok)).showAndRegister();
                }

                break;
            }

            case 3: {
                TabBarActivity context = (TabBarActivity) tableView.getContext();
                BaseItinerary mapPreview = tableView.itinerary;
                // Itineraries not marked rebookable only get a message; no state is changed.
                if (!mapPreview.rebookable) {
                    String message = context.getStrings().getString(R.string.rebook_notPossible);
                    AppAlertDialog alertDialog = new AppAlertDialog(context, true, null, message, null, null, context.getStrings().getString(R.string.button_ok));
                    alertDialog.showAndRegister();
                } else {
                    // The order and group ids are stored on the app-wide object before switching
                    // to tab 1, so code running after the switch can read which order is being
                    // rebooked.
                    AppUtils.getApp(context).rebookingOrderNumber = mapPreview.orderNumber;
                    AppUtils.getApp(context).rebookingGroupId = mapPreview.groupId;
                    context.shouldReload = true;
                    context.getFragmentManager().beginTransaction();
                    context.tabHost.setCurrentTab(1);
                }

                break;
            }

            default: {
                TabBarActivity context = (TabBarActivity) tableView.getContext();
                String orderNumber = tableView.itinerary.orderNumber;
                String groupId = tableView.itinerary.groupId;

                // Without a network connection no tab changes; only the no-internet error is
                // shown.
                if (AppUtils.isNetworkAvailable(context)) {
                    // The ids go into widgetHandler fields f and g before the tab switch and the
                    // showScreen call, so they are already set when screen "51" is shown.
                    context.widgetHandler.f = orderNumber;
                    context.widgetHandler.g = groupId;
                    context.tabHost.setCurrentTab(3);
                    context.showScreen("51", false);
                } else {
                    context.showNoInternetError();
                }
            }
        }
    }
}
