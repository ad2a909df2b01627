/*
 * Parses the RSS feed named by the iotd.feed property with SAX and keeps the title, date,
 * description and enclosure URL of the first item only. It then downloads that enclosure and
 * decodes it into a Bitmap. The parser callbacks share text, which each start tag clears, and
 * items, which picks out the first item. The getters return null until processFeed has run.
 */
package Umer.NASAndroid;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.io.InputStream;
import java.net.URL;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class iotdHandler extends DefaultHandler {
    /**
     * Read once, when the handler is constructed, so a later change to the property only affects
     * new handlers.
     */
    String url = System.getProperty("iotd.feed",
            "https://www.nasa.gov/rss/dyn/lg_image_of_the_day.rss");
    /**
     * Counts item start tags. At 0 the parser is still at channel level, so the channel's own
     * title is skipped.
     */
    int items;
    StringBuffer text = new StringBuffer();
    String title, date, piccyurl;
    StringBuffer description = new StringBuffer();
    Bitmap image;

    public void processFeed() {
        try {
            SAXParserFactory.newInstance().newSAXParser().parse(url, this);
            URL picture = new URL(new URL(url), piccyurl);
            piccyurl = picture.toString();
            InputStream in = picture.openStream();
            image = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startElement(String uri, String localName, String name, Attributes attributes) {
        // Cleared at every start tag because characters may deliver one element's text in several
        // appended chunks.
        text.setLength(0);
        if (name.equals("item")) {
            items++;
        } else if (items == 1 && name.equals("enclosure")) {
            piccyurl = attributes.getValue("url");
        }
    }

    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    public void endElement(String uri, String localName, String name) {
        if (items != 1) {
            return;
        }
        if (name.equals("title")) {
            title = text.toString();
        } else if (name.equals("pubDate")) {
            date = text.toString();
        } else if (name.equals("description")) {
            description.append(text);
        }
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public StringBuffer getDescription() {
        return description;
    }

    public String getpiccyurl() {
        return piccyurl;
    }

    public Bitmap getImage() {
        return image;
    }
}
