package vn.com.mimenix.clipvn.object;

/**
 * Code and message handed back to the host app.
 */
public class NativeObject {
    private int code;
    private String message;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
