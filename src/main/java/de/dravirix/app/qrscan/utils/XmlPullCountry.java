/*
 * Turns an XML country list into Country objects: the caller sets the stream first, then
 * getCountryList pulls through the document and builds one Country for each country element, in
 * document order. The stream is closed when reading ends, whether it succeeds or throws, so a
 * stream that has been set can be read only once.
 */
package de.dravirix.app.qrscan.utils;

import android.util.Xml;

import de.dravirix.app.qrscan.forms.Country;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Reads a country list (the raw resources country_&lt;language&gt;): one
 * &lt;country code="DE"&gt;Germany&lt;/country&gt; element for each country, in the order shown.
 */
public class XmlPullCountry {

    private InputStream inputStream;

    public void setFilePath(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public ArrayList<Country> getCountryList() throws Exception {
        ArrayList<Country> list = new ArrayList<>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inputStream, "UTF-8");
            // Every event other than a country start tag is skipped, including other elements and
            // their text; the loop stops at END_DOCUMENT.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "country".equals(parser.getName())) {
                    Country country = new Country();
                    // getAttributeValue gives null when the element has no code attribute, so such
                    // a country gets a null code.
                    country.setCode(parser.getAttributeValue(null, "code"));
                    // nextText reads the element's text and moves to its end tag; a country
                    // element with a child element makes it throw.
                    country.setCountry(parser.nextText());
                    list.add(country);
                }
            }
        } finally {
            inputStream.close();
        }
        return list;
    }
}
