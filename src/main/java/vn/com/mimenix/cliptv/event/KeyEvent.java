package vn.com.mimenix.cliptv.event;

/**
 * A remote or keyboard key passed to the player; keyCode holds an android.view.KeyEvent code.
 */
public class KeyEvent {
    private int keyCode;

    public KeyEvent(int keyCode) {
        this.keyCode = keyCode;
    }

    public int getKeyCode() {
        return keyCode;
    }
}
