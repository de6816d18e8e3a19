/*
 * Removes a transaction from the middle of a FragmentManager's back stack. It edits the manager's
 * private fields and calls its private methods through reflection, looking each one up by name.
 * performRemoveFragment finds the first entry whose name matches a tag and passes that entry's
 * stored index to removeBackStackEntry. That method either pops the top entry or renumbers the
 * entries, unlinks the record, moves the fragment and the record to a chosen slot, and destroys,
 * detaches and deactivates the fragment. The field helpers print and swallow lookup errors.
 */
package vn.com.mimenix.projectbase.util;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentManager.BackStackEntry;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class FragmentUtil {

    private static final String TAG = "FragmentUtil";

    /**
     * A single shared instance, created on the first getInstant call.
     */
    private static FragmentUtil instant;


    private FragmentUtil() {

    }

    public static FragmentUtil getInstant() {
        if (instant == null) {
            synchronized (FragmentUtil.class) {
                if (instant == null) {
                    instant = new FragmentUtil();
                }
            }
        }
        return instant;
    }


    /**
     * Takes an entry below the top of the back stack out in place. With one entry, or when
     * fragmentIndex is the top, it pops instead. For example, size 3 with index 2 pops, while
     * size 2 with index 0 takes the in-place path.
     */
    public void removeBackStackEntry(int fragmentIndex, FragmentManager fm) {
        // The manager's own private list is edited in place, so every change below alters the
        // manager's state directly.
        ArrayList<BackStackEntry> backStack = (ArrayList<BackStackEntry>)
                getValueFromField(null, fm, "mBackStack");

        if (backStack.size() > 1 && backStack.size() - 1 != fragmentIndex) {
            // A negative index, or one past the end, is only logged.
            if (backStack.size() > fragmentIndex && fragmentIndex >= 0) {
                synchronized (fm) {
                    List<Fragment> fragments = fm.getFragments();
                    // The same index is used in the fragment list, so it must also be in range
                    // there and point to a non-null fragment.
                    if (fragmentIndex >= 0 && fragmentIndex < fragments.size() &&
                            fragments.get(fragmentIndex) != null) {
                        int backStackSize = backStack.size();

                        // Each entry from fragmentIndex upward, along with its fragment when one
                        // is present, gets an mIndex one lower. With 4 entries and index 1,
                        // positions 1, 2 and 3 become 0, 1 and 2, and the entry being removed is
                        // included.
                        for (int i = fragmentIndex; i < backStackSize; i++) {
                            int newId = i - 1;
                            Log.i(TAG, "Reseting mIndex of " + i + " to " + newId);
                            Fragment fragAtPos = i < fragments.size() ? fragments.get(i) : null;
                            BackStackEntry bseAtPos = backStack.get(i);
                            if (fragAtPos != null) {
                                setValueToField(Fragment.class, fragments.get(i), "mIndex", newId);
                                if (bseAtPos != null)
                                    setValueToField(null, backStack.get(i), "mIndex", newId);
                                else
                                    Log.d(TAG, "BackStackEntry for index " + i + " is null");

                            } else
                                Log.d(TAG, "Fragment for index " + i + " is null");
                        }


                        // The checks above guarantee fragmentIndex is at most size minus 2. After
                        // this removal, backStack.get(fragmentIndex) is therefore the record that
                        // sat just above the removed one.
                        BackStackEntry removed = backStack.remove(fragmentIndex);

                        // Hand the removed record's 'removed' list over to the next record
                        Object removedState = getValueFromField(null,
                                getValueFromField(null, removed, "mHead"), "removed");


                        // The head op and the tail op of that next record both receive the list
                        // read from the removed record's head op.
                        setValueToField(null,
                                getValueFromField(null, backStack.get(fragmentIndex), "mHead"),
                                "removed", removedState);
                        setValueToField(null,
                                getValueFromField(null, backStack.get(fragmentIndex), "mTail"),
                                "removed", removedState);


                        Log.i(TAG, "Fragments 'removed' list set to next backstack record");


                        Fragment fragToRemove = fragments.get(fragmentIndex);
                        // Any reflection failure in this block is printed and then rethrown as
                        // IllegalStateException.
                        try {

                            Method performDestroy = Fragment.class.getDeclaredMethod("performDestroy");

                            performDestroy.setAccessible(true);
                            performDestroy.invoke(fragToRemove);
                            Log.i(TAG, "Invoked performDestory on fragment");

                            List<Integer> availBackStackIds = (List<Integer>) getValueFromField(fm.getClass(), fm, "mAvailBackStackIndices");
                            List<BackStackEntry> backStackIds = (List<BackStackEntry>) getValueFromField(fm.getClass(), fm, "mBackStackIndices");
                            // With no free indices, the target slot is the last position of the
                            // manager's index list.
                            int newBackStackId = backStackIds.size() - 1;

                            if (availBackStackIds != null && availBackStackIds.size() > 0) {
                                // When free indices exist, the slot is one below the most recently
                                // freed, capped at the last index and not below 0. For example, 5
                                // indices with last free 3 gives min(4, 2) = 2.
                                int newBsrId = availBackStackIds.get(availBackStackIds.size() - 1);
                                newBackStackId = Math.min(backStackIds.size() - 1, Math.max(0, newBsrId - 1));
                            } else if (backStackIds.size() < fragments.size()) newBackStackId = backStackIds.size() - 1;

                            // The fragment moves from its old position to the chosen slot and its
                            // mIndex is updated to match. The removed record then moves to the
                            // same slot in the index list.
                            fragments.remove(fragmentIndex);
                            fragments.add(newBackStackId, fragToRemove);
                            setValueToField(Fragment.class, fragToRemove, "mIndex", newBackStackId);
                            Log.i(TAG, "Moved the fragment to the back of the list");

                            fragToRemove.onDetach();
                            backStackIds.remove(fragmentIndex);
                            backStackIds.add(newBackStackId, removed);
                            Log.i(TAG, "Moved the backstack record to the back of the list");

                            Method freeBackStackIndex = fm.getClass().getDeclaredMethod("freeBackStackIndex", int.class);
                            freeBackStackIndex.setAccessible(true);
                            freeBackStackIndex.invoke(fm, newBackStackId);
                            Log.i(TAG, "Freed backstack index");

                            // mAdded is set true before detachFragment, which is called with zero
                            // transition and style values.
                            setValueToField(Fragment.class, fragToRemove, "mAdded", true);

                            fm.getClass().getDeclaredMethod("detachFragment", Fragment.class, int.class, int.class)
                                    .invoke(fm, fragToRemove, 0, 0);

                            Log.i(TAG, "Fragment detached");
                            // After deactivation, the fragment's activity and manager references
                            // are cleared.
                            Method makeInactive = fm.getClass().getDeclaredMethod("makeInactive", Fragment.class);
                            makeInactive.setAccessible(true);
                            makeInactive.invoke(fm, fragToRemove);
                            Log.i(TAG, "Fragment made inactive");


                            setValueToField(Fragment.class, fragToRemove, "mActivity", null);
                            setValueToField(Fragment.class, fragToRemove, "mFragmentManager", null);

                        } catch (Exception e) {
                            e.printStackTrace();
                            throw new IllegalStateException(e);
                        }

                    } else
                        Log.d(TAG, "Index " + fragmentIndex + " not valid");
                }
            } else
                Log.i(TAG, "Fragment index invalid: " + fragmentIndex);
        } else {
            Log.i(TAG, "Invoked popBackStack on manager");
            // Pops the top entry: fragmentIndex itself, or the only entry. popBackStack is
            // asynchronous.
            fm.popBackStack();
        }

    }


    /**
     * Searches from the bottom for the first entry named stackTag and removes it by that entry's
     * mIndex, not by its list position. With a single entry, index 0 is removed only when its name
     * matches, and an empty or unreadable stack does nothing. Every exception, including the
     * IllegalStateException from removeBackStackEntry, is printed and swallowed.
     */
    public void performRemoveFragment(String stackTag, FragmentManager fm) {

        try {
            ArrayList<BackStackEntry> backStack = (ArrayList<BackStackEntry>) getValueFromField(null, fm, "mBackStack");
            if (backStack != null && backStack.size() > 1) {
                int backStackSize = backStack.size();
                for (int i = 0; backStack != null && i < backStackSize; i++) {

                    BackStackEntry bse = backStack.get(i);
                    Log.i(bse.getName(), stackTag);
                    if (bse.getName() != null && bse.getName().equals(stackTag)) {
                        // If mIndex cannot be read, unboxing null throws, and the catch below
                        // absorbs the exception.
                        int id = (int) getValueFromField(null, bse, "mIndex");

                        removeBackStackEntry(id, fm);

                        Log.d(TAG, "remove " + id);
                        Log.d(TAG, backStack.size() + " records left in the back stack");

                        // Stops at the first match, so later entries with the same name stay in
                        // place.
                        break;
                    }
                }
            } else if (backStack != null && backStack.size() != 0
                    && backStack.get(0).getName() != null
                    && backStack.get(0).getName().equals(stackTag)) {
                // Only one entry in the back stack
                removeBackStackEntry(0, fm);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * With no class given, the field is looked up only on the target's runtime class, and
     * getDeclaredField skips inherited fields. Fields declared on a superclass therefore need the
     * class passed in, as the Fragment calls do.
     */
    private void setValueToField(Class<?> targetClass, Object target, String field, Object value) {

        if (targetClass == null) targetClass = target.getClass();

        try {
            Field declaredField = targetClass.getDeclaredField(field);
            declaredField.setAccessible(true);
            declaredField.set(target, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns null for a null target, a missing field or any access failure, so a stored null
     * cannot be told apart from a failed lookup.
     */
    private Object getValueFromField(Class<?> targetClass, Object target, String field) {
        if (target == null) return null;
        if (targetClass == null) targetClass = target.getClass();

        try {
            Field declaredField = targetClass.getDeclaredField(field);
            declaredField.setAccessible(true);
            return declaredField.get(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
