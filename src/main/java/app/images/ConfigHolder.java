/*
 * Plain holder exposing one mutable ScannedPages reference; it has no behaviour of its own.
 */
package app.images;

import app.pages.ScannedPages;

public final class ConfigHolder
{
    public ScannedPages service;
}
