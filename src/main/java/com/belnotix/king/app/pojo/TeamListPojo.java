/*
 * Field names match the JSON keys exactly, hence created_date and getCreated_date, because the
 * reader maps keys to field names.
 */
package com.belnotix.king.app.pojo;

import java.util.List;

/**
 * The team-by-level answer (10019), read with Gson: {"data":[{"name":…,"created_date":…}]}.
 */
public class TeamListPojo {
    /**
     * Stays null when the answer has no data key; an empty array gives an empty list.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /**
     * One team member, shown by adapter_myteam.
     */
    public static class Data {
        private String name;
        private String created_date;

        public String getName() {
            return name;
        }

        public String getCreated_date() {
            return created_date;
        }
    }
}
