// Stand-in for StandOut (not served): flag test.
package wei.mark.standout;

public final class Utils {
    private Utils() {
    }

    public static boolean isSet(int flags, int flag) {
        return (flags & flag) == flag;
    }
}
