/*
 * Serializable bag of public text fields describing an item, plus a selection flag that starts as
 * false.
 */
package app.images;

import java.io.Serializable;

public class ItemDetails implements Serializable
{
    public String title;
    public String summary;
    public String description;
    public String subtitle;
    public String value;
    public String code;
    public boolean selected = false;
}
