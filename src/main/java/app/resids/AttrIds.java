/*
 * Integer ids for attribute resources, one per name. Being static final int constants, they are
 * copied into any code that uses them at compile time, so a changed value needs that code
 * recompiled.
 */
package app.resids;

public abstract class AttrIds {
    public static final int alpha = 2130903079;
    public static final int font = 2130903243;
    public static final int fontProviderAuthority = 2130903245;
    public static final int fontProviderCerts = 2130903246;
    public static final int fontProviderFetchStrategy = 2130903247;
    public static final int fontProviderFetchTimeout = 2130903248;
    public static final int fontProviderPackage = 2130903249;
    public static final int fontProviderQuery = 2130903250;
    public static final int fontStyle = 2130903251;
    public static final int fontVariationSettings = 2130903252;
    public static final int fontWeight = 2130903253;
    public static final int ttcIndex = 2130903527;
}
