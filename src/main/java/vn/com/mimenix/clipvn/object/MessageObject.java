package vn.com.mimenix.clipvn.object;

/**
 * The notice the server publishes for the game, shown while the time is between fts and tts
 * (Unix seconds). One instance per process.
 */
public class MessageObject {
    private static MessageObject instance;

    private String from, to, fts, tts, msg;

    public static MessageObject getInstance() {
        if (instance == null) {
            instance = new MessageObject();
        }
        return instance;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setFts(String fts) {
        this.fts = fts;
    }

    public void setTts(String tts) {
        this.tts = tts;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
