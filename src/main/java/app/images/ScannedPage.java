package app.images;

import java.io.Serializable;

/**
 * One page's bytes, serialized to its own file named by fileName.
 */
public final class ScannedPage implements Serializable
{
    // Unique ID for file storage
    public String fileName = null;

    // Image data
    public byte[] data;
    
    public ScannedPage(byte[] dataParam)
    {
        data = dataParam;
    }
}
