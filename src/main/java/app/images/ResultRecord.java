/*
 * Plain record of a result code, url, path, name and an untyped list of items.
 */
package app.images;

import java.util.List;

public final class ResultRecord
{
    public int code;
    public String url;
    public String path;
    public String name;
    public List items;
}
