// Stand-in for StandOut (not served): the floating window's frame, its flags, layout and touch state.
package wei.mark.standout.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import wei.mark.standout.StandOutWindow;

public class Window extends FrameLayout {
    public final int id;
    public int flags;
    public final TouchInfo touchInfo = new TouchInfo();

    public Window(Context context, int id, int flags) {
        super(context);
        this.id = id;
        this.flags = flags;
    }

    private StandOutWindow.StandOutLayoutParams layoutParams;

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        if (params instanceof StandOutWindow.StandOutLayoutParams) {
            layoutParams = (StandOutWindow.StandOutLayoutParams) params;
        }
        super.setLayoutParams(params);
    }

    @Override
    public StandOutWindow.StandOutLayoutParams getLayoutParams() {
        return layoutParams;
    }

    public Editor edit() {
        return new Editor();
    }

    /** Where a touch started and last was, and whether it is dragging the window. */
    public static class TouchInfo {
        public int firstX, firstY, lastX, lastY;
        public boolean moving;
    }

    /** Changes to the window's place, applied to the window manager on commit. */
    public class Editor {
        private final StandOutWindow.StandOutLayoutParams params = getLayoutParams();

        public Editor setPosition(int x, int y) {
            params.x = x;
            params.y = y;
            return this;
        }

        public void commit() {
            setLayoutParams(params);
            if (isAttachedToWindow()) {
                ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(Window.this, params);
            }
        }
    }
}
