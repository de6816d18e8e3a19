/*
 * Collects the fields of one statistics log record as public mutable fields with no accessors. It
 * nests Pst and Event holders for integer counters, and SourceRec gives lowercase labels for where
 * a recommendation came from. Fields are assigned directly by callers.
 */
package vn.com.mimenix.cliptv.model;

import java.util.HashMap;

/**
 * Data format for Log statistics.
 */
public class DataLog {
    public String did;
    public String ume;

    public long ctime;
    public String uco;
    public String ctype;
    public String uca;
    public String uso;

    public long etime;
    /**
     * Starts at 60 rather than 0, so a record that never sets du still carries 60.
     */
    public int du = 60;
    public long pos;
    public int pid;
    public String url;
    public int dti;

    public String v;
    public String ute;

    public String c;
    public String em;

    public int sid;
    public String os;
    public String ref;
    public int cid;
    public String osv;

    public int uid;
    public String ua;
    public String br;
    public String sr;

    public int vid;
    /**
     * pro, pst and event are created with the record, so they are non-null unless a caller assigns
     * null.
     */
    public HashMap<String, Long> pro = new HashMap<>();

    public int cpid;
    public Pst pst = new Pst();

    public Event event = new Event();

    public static class Pst {
        public int playing;
        public int pause;
        public int idle;
        public int buffer;
        public int error;
    }

    public static class Event {
        public int play;
        public int pause;
        public int seek;
        public int auto_change_profile;
        public int user_change_profile;
        public int change_caption;
    }

    /**
     * toString returns the lowercase label, not the constant name. REC_EP prints "next_ep" and
     * REC_SEARCH prints "search", so code that needs the label must use toString, not name().
     */
    public enum SourceRec {
        RAND("rand"),
        REC_WATCHING("rec_watching"),
        REC_LIKE("rec_like"),
        REC_EP("next_ep"),
        REC_SEARCH("search");

        private final String text;

        SourceRec(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }
}
