/*
 * A click listener for an ImageTableView that either passes the click up the view tree or shares
 * the view's order file. In the sharing path, the file's bytes are written to the "/tripfiles"
 * folder of internal storage. The saved file is then exposed through a FileProvider content URI
 * and sent with ACTION_SEND via a chooser. Any failure along the way is logged instead of being
 * thrown.
 */
package app.clicks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import de.soldavik.android.soldavik2go2016.TabBarActivity;
import de.soldavik.android.soldavik2go2016.widget.tableViews.ImageTableView;

import app.base.AppLog;

import app.itinerary.OrderFileItinerary;

import java.io.ByteArrayInputStream;
import java.io.File;

import app.util.InternalFileStorage;

public final class OrderShareListener implements View.OnClickListener
{
    public final int mode;
    public final ImageTableView tableView;

    public OrderShareListener(ImageTableView view, int mode)
    {
        this.mode = mode;
        this.tableView = view;
    }

    @Override
    public final void onClick(View v)
    {
        switch (mode)
        {
            // Modes 0 and 1 act alike: the click is re-dispatched to the view four levels up, so
            // that ancestor's own listener handles it. This needs at least four parent levels, all
            // of them Views.
            case 0:
            {
                ((View) v
                        .getParent()
                        .getParent()
                        .getParent()
                        .getParent())
                        .performClick();

                return;
            }
            case 1:
            {
                ((View) v
                        .getParent()
                        .getParent()
                        .getParent()
                        .getParent())
                        .performClick();

                return;
            }
            default:
            {
                ImageTableView tableView = this.tableView;
                final Context viewContext = tableView.getContext();
                TabBarActivity context = (TabBarActivity) viewContext;
                OrderFileItinerary orderFile = tableView.itinerary;

                try {
                    // A null itinerary fails the instanceof test, and null file data skips sharing
                    // silently; getFileData2 is called twice, once for the check and once for the
                    // stream.
                    if (orderFile instanceof OrderFileItinerary && orderFile.getFileData2(context) != null) {
                        ByteArrayInputStream inputStream =
                                new ByteArrayInputStream(orderFile.getFileData2(context));

                        // The file keeps the order file's name. Its folder must be exposed by the
                        // file provider's paths, or getUriForFile below throws.
                        File file = new InternalFileStorage(context)
                                .saveFileToFolder(orderFile.filename, "/tripfiles",
                                        inputStream);

                        if (file.exists()) {
                            context.sharingStarted = true;

                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);

                            // ownerName is used as the MIME type of the shared stream.
                            sharingIntent.setType(orderFile.ownerName);

                            // The authority is the package name plus ".fileprovider", and it must
                            // match the provider declared for the app.
                            Uri uriForFile = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);

                            sharingIntent.putExtra(Intent.EXTRA_STREAM, uriForFile);
                            // The grant flags let the receiving app open the content URI without
                            // holding storage permissions of its own.
                            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            sharingIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
                        }
                    }
                } catch (Exception e) {
                    // Failures such as a missing provider path end up here, so a failed share
                    // leaves the screen unchanged apart from the log entry.
                    AppLog.logError(context.getClass().getName(),
                            "shareItineraryOrderFile(Itinerary)", "Problem occurred during order file sharing", e);
                }

                return;
            }
        }
    }
}
