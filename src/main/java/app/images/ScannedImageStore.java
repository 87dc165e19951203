/*
 * Keeps the list of ScannedImage entries, serialized as a whole to scannedimages.xml in internal
 * app storage. load replaces images with the deserialized list, or with a new empty list when the
 * file is absent or cannot be opened. save serializes the whole store back. Reading and writing
 * only happen when the context is a BaseActivity.
 */
package app.images;

import android.content.Context;

import app.base.AppLog;
import app.base.BaseActivity;
import app.io.IoUtils;
import app.util.AppUtils;
import app.util.InternalFileStorage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class ScannedImageStore implements Serializable
{
    public List images = new ArrayList();

    public void load(Context context)
    {
        FileInputStream fis = null;
        File file = new File(context.getFilesDir(), "scannedimages.xml");
        if (file.exists())
        {
            try
            {
                fis = context.openFileInput("scannedimages.xml");
            }
            catch (FileNotFoundException e)
            {
                AppLog.logError(InternalFileStorage.class.getName(), "getFromFile", "Problem with getting file(scannedimages.xml) from internal storage. You may forgot to ask if file exists?", e);
            }
        }

        if (fis != null)
        {
            try
            {
                if (context instanceof BaseActivity)
                {
                    ScannedImageStore imageStore = (ScannedImageStore) IoUtils.getInstance(context).deserialize(fis);
                    // A null result, or a context that is not a BaseActivity, leaves the current
                    // list as it is, unlike the missing-file case, which resets it.
                    if (imageStore != null)
                    {
                        // Assign retrieved data to this images array list
                        this.images = imageStore.images;
                    }
                }
            }
            finally
            {
                IoUtils.closeQuietly(fis);
            }
        }
        else
        {
            if (fis == null)
            {
                this.images = new ArrayList();
            }
        }
    }

    public void save(Context context)
    {
        InternalFileStorage internalStorage = new InternalFileStorage(context);
        // The empty check only logs, so an empty store is still serialized and handed to
        // saveToFile.
        if (AppUtils.isCollectionEmpty(images))
        {
            AppLog.logInfo(ScannedImageStore.class.getName(), "save", "No data.", null);

        }

        if (context instanceof BaseActivity)
        {
            InputStream bais = IoUtils.getInstance(context).serialize(this);
            internalStorage.saveToFile(bais, "scannedimages.xml");
        }
    }

}
