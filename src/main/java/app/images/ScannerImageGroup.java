/*
 * Maintains the index of scanner images: fileNames lists the files written to the image folder,
 * and the list itself is serialized to its own XML file in internal storage. add writes an image's
 * file and then reloads, extends and saves the index. delete removes the image's page files and
 * image file, then drops the name and saves. loadAll rebuilds ScannerImage objects from the names.
 * add and delete both call load before changing the list, so they work on the stored copy.
 */
package app.images;

import android.content.Context;

import app.base.AppLog;
import app.base.BaseActivity;
import app.io.IoUtils;
import app.util.AppUtils;
import app.util.InternalFileStorage;
import net.jalvovia.FolderException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class ScannerImageGroup implements Serializable
{
    public List fileNames = new ArrayList();

    /**
     * Assigns a UUID file name when one is missing, then writes the image's metadata file. A write
     * failure is only logged, and the name is still indexed. A name already listed is not added
     * again, so re-adding an image rewrites its file without a duplicate entry.
     */
    public void add(ScannerImage image, Context context)
    {
        InternalFileStorage internalStorage = new InternalFileStorage(context);
        if (image.fileName == null)
        {
            image.fileName = String.valueOf(UUID.randomUUID());
        }

        // Save image into file
        try
        {
            if (context instanceof BaseActivity)
            {
                ByteArrayInputStream is = IoUtils.getInstance(context).serialize(image);
                try
                {
                    internalStorage.saveFileToFolder(image.fileName, "/circulascannedimages", is);
                }
                catch (FolderException e)
                {
                    AppLog.logError(ScannerImage.class.getName(), "save(Context, String)", "Folder was not created. File path: " + image.fileName, e);
                }
            }
        }
        catch (Exception e)
        {
            AppLog.logError(ScannerImage.class.getName(), "save(Context, String)", "Unable save scanned image object", e);
        }

        String imageFileName = image.fileName;
        // Reloading discards unsaved in-memory changes to fileNames before the name is appended
        // and the list is saved.
        load(context);
        if (!fileNames.contains(imageFileName))
        {
            fileNames.add(imageFileName);
        }
        save(context);
    }

    /**
     * Returns true only if the image file itself was deleted. Page files are removed whatever the
     * result, and the index is saved even when nothing changed. If the image file was absent, its
     * name stays in the index.
     */
    public boolean delete(ScannerImage image, Context context)
    {
        boolean deleted = false;
        load(context);
        
        // Delete pages
        Iterator it = image.pages.entrySet().iterator();
        while (it.hasNext())
        {
            Map.Entry pairs = (Map.Entry) it.next();
            String pageFileName = (String) pairs.getValue();
            if(!AppUtils.isStringEmpty(pageFileName))
            {
                File dir = new File(context.getFilesDir(), "/circulascannedimagepages");
                if (dir.exists())
                {
                    File file = new File(dir, pageFileName);
                    if (file.exists())
                    {
                        file.delete();
                    }
                }
            }
        }
        
        // Delete image
        if(!AppUtils.isStringEmpty(image.fileName))
        {
            String imageFileName = image.fileName;
            File dir = new File(context.getFilesDir(), "/circulascannedimages");
            if (dir.exists())
            {
                File file = new File(dir, imageFileName);
                if (file.exists())
                {
                    deleted = file.delete();
                }
            }
        }

        // Remove reference from group
        if (deleted)
        {
            fileNames.remove(image.fileName);
        }
        save(context);

        return deleted;
    }

    /**
     * Builds a new ScannerImage for each listed name and loads its metadata. Images whose pages
     * map is empty are left out, including those whose file could not be read, because the
     * constructor starts with an empty map. It uses the current fileNames without calling load.
     */
    public ArrayList loadAll(Context context)
    {
        List loadedImages = new ArrayList();
        
        Iterator itr = fileNames.iterator();
        while (itr.hasNext())
        {
            String fileName = (String) itr.next();
            ScannerImage image = new ScannerImage(fileName);
            image.load(context);
            // Skip images without pages
            if(!image.pages.isEmpty())
            {
                loadedImages.add(image);
            }
        }
        
        return (ArrayList)loadedImages;
    }

    public void load(Context context)
    {
        FileInputStream fis = null;
        
        try
        {
            File file = new File(context.getFilesDir(), "circulascannedimages.xml");
            if (file.exists())
            {
                try
                {
                    fis = context.openFileInput("circulascannedimages.xml");
                }
                catch (FileNotFoundException e)
                {
                    AppLog.logError(InternalFileStorage.class.getName(), "getFromFile", "Problem with getting file(circulascannedimages.xml) from internal storage. You may forgot to ask if file exists?", e);
                }
            }
    
            // A missing or unopenable index resets fileNames to an empty list, while a null
            // deserialization result or another context type keeps the current list.
            if (fis == null)
            {
                if (fis == null)
                {
                    this.fileNames = new ArrayList();
                }
                
                return;
            }
    
            if (context instanceof BaseActivity)
            {
                ScannerImageGroup images = (ScannerImageGroup) IoUtils.getInstance(context).deserialize(fis);
                if (images == null)
                {
                    return;
                }
    
                // Assign retrieved data to this group
                this.fileNames = images.fileNames;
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
                    AppLog.logError(ScannerImageGroup.class.getName(), "CirculaScannerImageGroup.load(Context)", "Unable to close input stream", e);
                }
            }
        }

    }

    /**
     * Serializes the whole group even when it is empty, so an empty list is still stored. The
     * serialized stream is closed in the finally block after saveToFile.
     */
    public void save(Context context)
    {
        InputStream inputData = null;
        try
        {
            InternalFileStorage internalStorage = new InternalFileStorage(context);
            if (AppUtils.isCollectionEmpty(fileNames))
            {
                AppLog.logInfo(ScannerImageGroup.class.getName(), "save", "No data.", null);
    
            }
    
            if (context instanceof BaseActivity)
            {
                inputData = IoUtils.getInstance(context).serialize(this);
                internalStorage.saveToFile(inputData, "circulascannedimages.xml");
            }
        }
        finally
        {
            if (inputData != null)
            {
                try
                {
                    inputData.close();
                }
                catch (IOException e)
                {
                    AppLog.logError(ScannerImageGroup.class.getName(), "CirculaScannerImageGroup.save(Context)", "Unable to close input stream", e);
                }
            }
        }
    }
}
