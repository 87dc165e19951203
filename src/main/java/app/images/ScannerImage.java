/*
 * Describes one multi-page scanned image. Its metadata is serialized to a file named fileName in
 * an image folder, and each page's bytes are serialized as a ScannedPage to a separately named
 * file in a page folder. The two are linked through the pages map from page number to page file
 * name. savePage writes a page and records it; load refreshes the metadata from the image file;
 * getPageData reloads the metadata and then reads one page file. Changes to pages reach the image
 * file only when the image is serialized again, as ScannerImageGroup.add does.
 */
package app.images;

import android.content.Context;
import android.graphics.Bitmap;

import app.base.AppLog;
import app.base.BaseActivity;
import app.io.IoUtils;
import app.util.InternalFileStorage;
import net.jalvovia.FolderException;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class ScannerImage implements Serializable
{
    // Unique ID for file storage
    public String fileName;

    // Created
    public Date created;

    public String label;

    // Status, initially PENDING
    public String status;

    public boolean done;

    public int firstPage;

    public int pageCount;

    // Page number to page file name
    public Map pages;

    /**
     * Read by getPageData only when fileName is null. The constructor never sets it.
     */
    public ScannedPage singlePage;

    public Bitmap thumbnail;

    public ScannerImage(String fileNameParam)
    {
        fileName = fileNameParam;
        created = new Date();
        done = false;
        status = "PENDING";
        firstPage = 1;
        pageCount = 1;
        pages = new HashMap();
    }

    /**
     * Each call writes a new page file under a fresh UUID name. On a write failure only a log
     * entry is made, and the name is still recorded in pages. pageCount becomes the number of
     * distinct page numbers, so pages saved as 1 and 3 give a count of 2.
     */
    public void savePage(Integer number, byte[] data, Context context)
    {
        ScannedPage page = new ScannedPage(data);
        InternalFileStorage internalStorage = new InternalFileStorage(context);
        page.fileName = String.valueOf(UUID.randomUUID());

        // Save page into its own file
        try
        {
            if (context instanceof BaseActivity)
            {
                ByteArrayInputStream is = IoUtils.getInstance(context).serialize(page);
                try
                {
                    internalStorage.saveFileToFolder(page.fileName, "/circulascannedimagepages", is);
                }
                catch (FolderException e)
                {
                    AppLog.logError(ScannedPage.class.getName(), "save(Context, String)", "Folder was not created. File path: " + page.fileName, e);
                }
            }
        }
        catch (Exception e)
        {
            AppLog.logError(ScannedPage.class.getName(), "save(Context, String)", "Unable save scanned image page object", e);
        }

        pages.put(number, page.fileName);
        pageCount = pages.size();
    }

    /**
     * Does nothing for a null fileName. Otherwise it copies created, label, status, done,
     * firstPage, pageCount and pages from the serialized copy, leaving fileName, singlePage and
     * thumbnail as they are.
     */
    public void load(Context context)
    {
        if (fileName != null)
        {
            InternalFileStorage internalStorage = new InternalFileStorage(context);
            FileInputStream fis = internalStorage.openFileInFolder(fileName, "/circulascannedimages");

            try
            {
                if (context instanceof BaseActivity)
                {
                    ScannerImage image = (ScannerImage) IoUtils.getInstance(context).deserialize(fis);
                    if (image != null)
                    {
                        // Get data
                        created = image.created;
                        label = image.label;
                        status = image.status;
                        done = image.done;
                        firstPage = image.firstPage;
                        pageCount = image.pageCount;
                        pages = image.pages;
                    }
                }
            }
            finally
            {
                if (fis != null)
                {
                    try
                    {
                        fis.close();
                    }
                    catch (IOException e)
                    {
                        AppLog.logError(ScannerImage.class.getName(), "loadCirculaScannerImage(Context)", "Unable to close input stream", e);
                    }
                }
            }
        }
    }

    /**
     * Returns null when the page is unknown or cannot be read. Example: pages {1→a, 2→b} and
     * pageCount 2: page 2 reads file b, while page 3 stops at the count check. Numbers at or below
     * the count that are not keys give null from the map lookup.
     */
    public byte[] getPageData(Context context, int pageNumber)
    {
        byte[] data = null;
        
        if(fileName != null)
        {
            // Reloading first makes the page map match the stored image, replacing any pages added
            // by savePage on this object but not yet saved.
            load(context);
            if(pageCount >= pageNumber)
            {
                String fileName = (String)pages.get(pageNumber);
                if(fileName != null)
                {
                    InternalFileStorage internalStorage = new InternalFileStorage(context);
                    FileInputStream fis = internalStorage.openFileInFolder(fileName, "/circulascannedimagepages");
                    
                    try
                    {
                        if (context instanceof BaseActivity && fis != null)
                        {
                            ScannedPage page = (ScannedPage) IoUtils.getInstance(context).deserialize(fis);
                            if (page != null)
                            {
                                // Get data
                                data = page.data;
                            }
                        }
                    }
                    finally
                    {
                        if (fis != null)
                        {
                            try
                            {
                                fis.close();
                            }
                            catch (IOException e)
                            {
                                AppLog.logError(ScannedPage.class.getName(), "getFileData(Context)", "Unable to close input stream", e);
                            }
                        }
                    }
                }
            }
        }
        else
        {
            // Without a fileName the image is treated as single-page: any pageNumber returns the
            // in-memory singlePage bytes, and singlePage must be non-null here.
            if(singlePage.data != null)
            {
                data = singlePage.data;
            }
        }
        
        return data;
    }
    
    @Override
    public boolean equals(Object obj)
    {
        if(obj instanceof ScannerImage)
        {
            // Equality by fileName only, and this object's fileName must be non-null.
            return fileName.equals(((ScannerImage) obj).fileName);
        }
        
        return false;
    }
}
