/*
 * Turns a languages XML document into a Languages map of code to Language string tables,
 * optionally running it through the inherited decrypt first. parseStream walks the pull-parser
 * events and keeps a stack of open tag names, so text is only taken when the path is
 * languages.language.string. A string's name comes from its start tag and its value from its text.
 * Both are committed to the current Language at the string end tag. The Language is then filed
 * under its code at the language end tag and replaced with a fresh one.
 */
package app.images;

import android.content.Context;

import app.base.AppLog;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Stack;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class LanguagesParser extends XmlDecryptor
{
    public LanguagesParser(Context context)
    {
        super(context);
    }

    public Languages parse(FileInputStream inputStream) throws XmlPullParserException
    {
        return parseStream(inputStream, true);
    }

    /**
     * Returns null when the document has no language element, because the Languages object is only
     * created at the first language end tag. An IOException from the parser is rethrown wrapped in
     * an XmlPullParserException that carries the parser.
     */
    public Languages parseStream(InputStream inputStream, boolean encrypted) throws XmlPullParserException
    {
        // Setup pull parser
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        if (encrypted)
        {
            parser.setInput(decrypt(inputStream), "UTF-8");
        }
        else
        {
            // Not decrypted
            parser.setInput(inputStream, "UTF-8");
        }

        int eventType;
        Languages languages = null;
        Language language = new Language();
        String languageCode = null;
        String stringName = "";
        String stringValue = "";
        eventType = parser.getEventType();
        Stack path = new Stack();

        while (eventType != XmlPullParser.END_DOCUMENT)
        {
            try
            {
                switch (eventType)
                {
                case XmlPullParser.START_DOCUMENT:
                    AppLog.logDebug(LanguagesParser.class.getName(), "parse", "Start parsing languages document.", null);
                    break;
                case XmlPullParser.START_TAG:
                    //Store tag on path stack
                    path.push(parser.getName());
                    String name = parser.getName();
                    if (name.equals("language"))
                    {
                        // Only the first attribute is examined, so code must be the first
                        // attribute of language and name the first of string. Otherwise the
                        // previously seen code or name stays in effect.
                        if (parser.getAttributeName(0).equals("code"))
                        {
                            languageCode = parser.getAttributeValue(0);
                        }
                    }
                    else if (name.equals("string"))
                    {
                        if (parser.getAttributeName(0).equals("name"))
                        {
                            stringName = parser.getAttributeValue(0);
                        }
                    }
                    break;

                case XmlPullParser.TEXT:
                    // The locator is built from the open-tag stack by the inherited joinPath and
                    // compared with languages.language.string, so only text whose path matches is
                    // kept as a value.
                    String locator = joinPath(path);
                    String text = parser.getText();
                    if (locator.equals("languages.language.string"))
                    {
                        stringValue = text;
                    }
                    break;

                case XmlPullParser.END_TAG:
                    name = parser.getName();
                    path.pop();

                    if (name.equals("language"))
                    {
                        if (languages == null)
                        {
                            languages = new Languages();
                        }
                       
                        // A language without a leading code attribute is stored under the last
                        // code seen, or under null for the first one. A repeated code replaces the
                        // earlier Language.
                        languages.languages.put(languageCode, language);
                        language = new Language();
                    }
                    else if (name.equals("string"))
                    {
                        language.strings.put(stringName, stringValue);
                        // Resetting the value means a string element with no text maps to the
                        // empty string instead of inheriting the previous value. The name is not
                        // reset.
                        stringValue = "";
                    }
                    break;
                }
                eventType = parser.next();

                if (eventType == XmlPullParser.END_DOCUMENT)
                {
                    AppLog.logDebug(LanguagesParser.class.getName(), "parse", "End parsing languages document.", null);   
                }
            }
            catch (IOException e)
            {
                throw new XmlPullParserException("Problem with parsing languages xml.", parser, e);
            }
        }

        return languages;
    }
}
