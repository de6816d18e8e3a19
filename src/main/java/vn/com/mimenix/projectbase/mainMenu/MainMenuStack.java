/*
 * Lazily created singleton that keeps the history of selected menu entries for back navigation.
 * MainMenuViewHolder pushes each entry it selects. onbackPress drops the current entry, runs the
 * previous entry's click callback again and marks that entry selected through
 * MainMenuObject.indexChecked.
 */
package vn.com.mimenix.projectbase.mainMenu;

import java.util.Stack;

public class MainMenuStack {
    private static MainMenuStack instant = null;

    public static MainMenuStack getInstant() {
        if (instant == null) {
            synchronized (MainMenuStack.class) {
                if (instant == null) instant = new MainMenuStack();
            }
        }
        return instant;
    }
    /**
     * stored state of selected menu object
     * used for going back
     */
    private Stack<MainMenuObject> stackMenu;

    public void addMenuObject(MainMenuObject menu) {
        if (stackMenu == null) {
            stackMenu = new Stack<>();
        }
        stackMenu.push(menu);
    }

    /**
     * backpress: returns to the previous menu
     *
     */
    public boolean onbackPress() {
        // Needs at least two entries, the current one to pop and a previous one to return to; with
        // one or none it returns false so the caller handles back itself.
        if (stackMenu != null && stackMenu.size() >= 2) {
            try {
                stackMenu.pop();
                MainMenuObject menuObject = stackMenu.peek();
                menuObject.onClick();
                // Runs after the callback, so the restored entry becomes the selected one even
                // though nothing new is pushed.
                MainMenuObject.indexChecked = menuObject.getId();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    public void clearListSelected() {
        if (stackMenu != null) {
            stackMenu.clear();
        }
    }
}
