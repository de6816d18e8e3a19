// Stand-in for StandOut (not served): the window flags a StandOutWindow asks for.
package wei.mark.standout.constants;

public final class StandOutFlags {
    public static final int FLAG_BODY_MOVE_ENABLE = 1 << 2;
    public static final int FLAG_WINDOW_EDGE_LIMITS_ENABLE = 1 << 5;
    public static final int FLAG_WINDOW_PINCH_RESIZE_ENABLE = 1 << 7;
    public static final int FLAG_WINDOW_FOCUSABLE_DISABLE = 1 << 9;
    public static final int FLAG_WINDOW_FOCUS_INDICATOR_DISABLE = 1 << 10;
    public static final int FLAG_WINDOW_BRING_TO_FRONT_ON_TOUCH = 1 << 11;

    private StandOutFlags() {
    }
}
