/*
 * Nested classes, each mirroring one level of the converted feed. None has setters or a
 * constructor that sets fields, so values come only from whatever deserialises the JSON.
 */
package com.belnotix.king.app.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * An RSS feed as XmlToJson turns it into JSON: rss → channel → item[]. Only the fields the screens
 * read are kept; an item travels to the article screen as a Serializable extra.
 */
public class News implements Serializable {
    private RssBean rss;

    public RssBean getRss() {
        return rss;
    }

    public static class RssBean implements Serializable {
        private ChannelBean channel;

        public ChannelBean getChannel() {
            return channel;
        }

        public static class ChannelBean implements Serializable {
            private List<ItemBean> item;

            public List<ItemBean> getItem() {
                return item;
            }

            /**
             * ItemBean holds only strings and, being a static nested class, has no reference to
             * its enclosing beans. It therefore serialises on its own.
             */
            public static class ItemBean implements Serializable {
                private String title;
                private String description;
                /**
                 * Kept as the feed's text; nothing here parses it into a date.
                 */
                private String pubDate;

                public String getTitle() {
                    return title;
                }

                public String getDescription() {
                    return description;
                }

                public String getPubDate() {
                    return pubDate;
                }
            }
        }
    }
}
