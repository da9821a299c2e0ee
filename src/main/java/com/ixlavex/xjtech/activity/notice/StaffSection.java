/*
 * Plain holder pairing a section name with a list of Option entries, each holding a key and a
 * display label; all fields are public and mutable.
 */
package com.ixlavex.xjtech.activity.notice;

import java.util.List;

public class StaffSection {
    public String name;
    public List<Option> items;

    public StaffSection(String name, List<Option> items) {
        this.name = name;
        this.items = items;
    }

    public static class Option {
        public String key;
        public String label;

        public Option(String key, String label) {
            this.key = key;
            this.label = label;
        }
    }
}
