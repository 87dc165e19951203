/*
 * Keeps the list of order itineraries whose contents live in separate files under the orderfiles
 * folder of app-internal storage, while the list itself is serialized to orderfiles.xml. add
 * writes one itinerary's file and merges it into the in-memory list. save and load move the whole
 * store to and from that XML file. replace deletes the files no longer referenced by a new list,
 * swaps that list in and saves. Serialization to or from storage only happens when the context is
 * a BaseActivity, and add's list change persists only after save is called.
 */
package app.images;

import android.content.Context;

import app.base.AppLog;
import app.base.BaseActivity;
import app.io.IoUtils;
import app.itinerary.OrderFileItinerary;
import app.util.InternalFileStorage;
import net.jalvovia.FolderException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public final class OrderItineraryStore implements Serializable
{
    /**
     * Raw list of OrderFileItinerary entries. It can become null through replace, so read it
     * through getOrders.
     */
    public List orders = new ArrayList();

    /**
     * Assigns a UUID storagePath if there is none, writes the itinerary to its own file, and
     * merges it into the list. The list is not saved here; call save. Returns the storagePath
     * used. When the file cannot be written, the item keeps its bytes and is not added.
     */
    public String add(OrderFileItinerary itinerary, Context context)
    {
        InternalFileStorage internalStorage = new InternalFileStorage(context);
        if (itinerary.storagePath == null)
        {
            itinerary.storagePath = String.valueOf(UUID.randomUUID());
        }

        // Save order itinerary into file
        try
        {
            // A context that is not a BaseActivity skips the write and falls through to the merge
            // below.
            if (context instanceof BaseActivity)
            {
                ByteArrayInputStream is = IoUtils.getInstance(context).serialize(itinerary);
                try
                {
                    internalStorage.saveFileToFolder(itinerary.storagePath, "/orderfiles", is);
                }
                catch (FolderException e)
                {
                    AppLog.logError(OrderFileItinerary.class.getName(), "save(Context, String)", "Folder was not created. File path: " + itinerary.storagePath, e);
                    return itinerary.storagePath;
                }
            }
        }
        catch (Exception e)
        {
            AppLog.logError(OrderFileItinerary.class.getName(), "save(Context, String)", "Unable save order itinerary object", e);
            return itinerary.storagePath;
        }

        // fileData is cleared only after the write has not thrown, so the listed entry holds
        // metadata while the bytes stay in the itinerary's own file.
        itinerary.fileData = null;

        boolean itineraryFound = false;
        Iterator itr = orders.iterator();
        // Scans in list order. Any entry up to and including a match that has an empty itineraryId
        // and the same filename, ignoring case, receives the new ids. The scan stops at the first
        // entry whose storagePath equals this one, ignoring case. Example: list [A(filename x, no
        // id), B(path p)], adding path p with filename x: A gets the ids, then B matches, so
        // nothing is added.
        while (itr.hasNext())
        {
            OrderFileItinerary nextOrderFile = (OrderFileItinerary) itr.next();
            // If an entry for the same file has no itinerary id yet, copy the new data onto it
            if(nextOrderFile.itineraryId.isEmpty() && itinerary.filename.equalsIgnoreCase(nextOrderFile.filename))
            {
                nextOrderFile.itineraryId = itinerary.itineraryId;
                nextOrderFile.groupId = itinerary.groupId;
                nextOrderFile.attached = itinerary.attached;
            }
            
            if(nextOrderFile.storagePath.equalsIgnoreCase(itinerary.storagePath))
            {
                itineraryFound = true;
                break;
            }
        }
        
        // Add itinerary
        if(!itineraryFound)
        {
             orders.add(itinerary);
        }

        return itinerary.storagePath;
    }

    /**
     * Files are deleted for each current entry whose storagePath, ignoring case, is absent from
     * storedOrders. A null storedOrders deletes all of them and leaves orders null, which
     * getOrders later turns into an empty list.
     */
    public void replace(Context context, ArrayList storedOrders)
    {
        // Delete de-referenced files
        List currentOrders = getOrders();
        Iterator itr = currentOrders.iterator();
        
        // The NEXT label lets a match in the inner loop jump straight to the next current entry,
        // bypassing the delete.
        NEXT:
        while (itr.hasNext())
        {
            OrderFileItinerary nextOrderFile = (OrderFileItinerary) itr.next();
            
            if(storedOrders != null)
            {
                Iterator itrStored = storedOrders.iterator();
                while (itrStored.hasNext())
                {
                    OrderFileItinerary nextStoredOrderFile = (OrderFileItinerary) itrStored.next();
                    if(nextOrderFile.storagePath.equalsIgnoreCase(nextStoredOrderFile.storagePath))
                    {
                        // No need to delete itinerary as it is still referenced
                        continue NEXT;
                    }
                }
            }
            String storagePath = nextOrderFile.storagePath;
            // Deletion uses java.io.File directly under getFilesDir and only acts when both the
            // folder and the file exist.
            File dir = new File(context.getFilesDir(), "/orderfiles");
            if (dir.exists())
            {
               File file = new File(dir, storagePath);
               if(file.exists())
               {
                   file.delete();
               }
            }
        }
        
        // Replace with the given orders
        this.orders = storedOrders;

        // Save list to xml storage
        save(context);
    }

    /**
     * Lazily replaces a null list, which replace or a deserialized store can leave behind, so
     * callers always get a non-null list.
     */
    @SuppressWarnings("unchecked")
    public List getOrders()
    {
        if (orders == null)
        {
            orders = new ArrayList();
        }
        return this.orders;
    }

    /**
     * Leaves orders untouched when orderfiles.xml is missing, cannot be opened, or deserializes to
     * null. The stream is closed on every path that opened it.
     */
    public void load(Context context)
    {
         FileInputStream fis = null;
         File file = new File(context.getFilesDir(), "orderfiles.xml");
         if(file.exists())
        {
            try
            {
                fis = context.openFileInput("orderfiles.xml");
            }
            catch (FileNotFoundException e)
            {
                AppLog.logError(InternalFileStorage.class.getName(), "getFromFile", "Problem with getting file(orderfiles.xml) from internal storage. You may forgot to ask if file exists?", e);
            }
        }

        if (fis == null)
        {
            return;
        }

        try
        {
            if (context instanceof BaseActivity)
            {
                OrderItineraryStore orderStore = (OrderItineraryStore) IoUtils.getInstance(context).deserialize(fis);
                if (orderStore == null)
                {
                    return;
                }
               
                // Assign retrieved data to this store
                this.orders = orderStore.getOrders();
            }
        }
        finally
        {
            IoUtils.closeQuietly(fis);
        }
    }

    /**
     * Writes the whole store even when it is empty, because the empty check only logs. Nothing is
     * written unless the context is a BaseActivity.
     */
    public void save(Context context)
    {
        InternalFileStorage internalStorage = new InternalFileStorage(context);
        if (orders == null || orders.size() == 0)
        {
            AppLog.logInfo(OrderItineraryStore.class.getName(), "save", "No data.", null);

        }

        if (context instanceof BaseActivity)
        {
            InputStream bais = IoUtils.getInstance(context).serialize(this);
            internalStorage.saveToFile(bais, "orderfiles.xml");
        }
    }

}
