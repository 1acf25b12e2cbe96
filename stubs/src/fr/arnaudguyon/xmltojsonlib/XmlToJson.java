/*
 * Stand-in for the XML-to-JSON library (fr.arnaudguyon.xmltojsonlib): converts XML text to JSON with
 * Android's XmlPullParser and org.json. Only the members the app calls.
 */
package fr.arnaudguyon.xmltojsonlib;

import android.util.Xml;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;

/**
 * An element with neither attributes nor child elements becomes its trimmed text; any other becomes
 * an object of its attributes and children (its own text, if any, under "content"). Repeated child
 * elements become an array, and so does /rss/channel/item always, since the feeds are read as a list.
 */
public class XmlToJson {
    /**
     * The real library forces a list only for paths passed to Builder.forceList, while this stub
     * always forces this one and offers no such option.
     */
    private static final String FORCED_LIST = "/rss/channel/item";
    private final JSONObject json;

    private XmlToJson(JSONObject json) {
        this.json = json;
    }

    /**
     * The real class also gives a JSONObject through toJson, but this stub offers only the string
     * form.
     */
    @Override
    public String toString() {
        return json.toString();
    }

    public static class Builder {
        private final String xml;

        public Builder(String xml) {
            this.xml = xml;
        }

        /**
         * Throws IllegalArgumentException when the text is not well-formed XML, a cut-off one included.
         */
        public XmlToJson build() {
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(new StringReader(xml));
                parser.nextTag(); // skips the prolog
                JSONObject root = new JSONObject();
                String path = "/" + parser.getName();
                put(root, parser.getName(), readElement(parser, path), path);
                return new XmlToJson(root);
            } catch (XmlPullParserException | IOException | JSONException e) {
                throw new IllegalArgumentException("not well-formed XML", e);
            }
        }
    }

    /**
     * Reads the element the parser stands on, up to and including its end tag.
     */
    private static Object readElement(XmlPullParser parser, String path)
            throws XmlPullParserException, IOException, JSONException {
        JSONObject object = new JSONObject();
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            object.put(parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        StringBuilder text = new StringBuilder();
        int event;
        while ((event = parser.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) {
                String childPath = path + "/" + parser.getName();
                put(object, parser.getName(), readElement(parser, childPath), childPath);
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("the document ends inside " + path);
            }
        }
        String content = text.toString().trim();
        if (object.length() == 0) {
            return content;
        }
        if (!content.isEmpty()) {
            object.put("content", content);
        }
        return object;
    }

    private static void put(JSONObject object, String name, Object value, String path) throws JSONException {
        Object old = object.opt(name);
        if (old instanceof JSONArray) {
            ((JSONArray) old).put(value);
        } else if (old != null) {
            object.put(name, new JSONArray().put(old).put(value));
        } else if (FORCED_LIST.equals(path)) {
            object.put(name, new JSONArray().put(value));
        } else {
            object.put(name, value);
        }
    }
}
