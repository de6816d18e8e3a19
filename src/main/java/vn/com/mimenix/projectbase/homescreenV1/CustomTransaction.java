/*
 * Single-method callback that receives a FragmentTransaction so the implementer can adjust it.
 */
package vn.com.mimenix.projectbase.homescreenV1;

import androidx.fragment.app.FragmentTransaction;

public interface CustomTransaction {
    void doCustomTransaction(FragmentTransaction transaction);
}
