/*
 * Represents one scanned image identified by fileName, whose bytes are stored as a serialized
 * ScannedImage in the scannedimages folder. getData lazily fills data and date from that file on
 * first use, and equality compares fileName only.
 */
package app.images;

import android.content.Context;

import app.base.AppLog;
import app.base.BaseActivity;
import app.io.IoUtils;
import app.util.InternalFileStorage;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Date;

public final class ScannedImage implements Serializable
{
    // Unique ID for file storage
    public String fileName;

    // Created date
    public Date date;

    // Image data
    public byte[] data;

    public ScannedImage()
    {
        date = new Date();
    }

    public ScannedImage(String fileNameParam)
    {
        this.fileName = fileNameParam;
        date = new Date();
    }

    /**
     * Returns the cached data when present. Otherwise, for a non-null fileName and a BaseActivity
     * context, it deserializes the stored copy and adopts its data and date, replacing the date
     * set by the constructor. When nothing could be loaded it returns null, and a later call tries
     * again.
     */
    public byte[] getData(Context context)
    {
        if (data == null && fileName != null)
        {
            InternalFileStorage internalStorage = new InternalFileStorage(context);
            FileInputStream fis = internalStorage.openFileInFolder(fileName, "/scannedimages");

            try
            {
                if (context instanceof BaseActivity)
                {
                    ScannedImage image = (ScannedImage) IoUtils.getInstance(context).deserialize(fis);
                    if (image != null)
                    {
                        // Get data
                        this.data = image.data;
                        this.date = image.date;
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
                        AppLog.logError(ScannedImage.class.getName(), "getFileData(Context)", "Unable to close input stream", e);
                    }
                }
            }

        }
        return data;
    }
    
    @Override
    public boolean equals(Object obj)
    {
        if(obj instanceof ScannedImage)
        {
            String otherFileName = ((ScannedImage) obj).fileName;
            // Null-safe comparison: two images that both have a null fileName are equal.
            return fileName == null ? otherFileName == null : fileName.equals(otherFileName);
        }
        
        return false;
    }
}
