/*
 * Setters only record choices and return the builder for chaining. Nothing touches the
 * FragmentManager until commit. Commit first pops the stack if asked, then builds one transaction
 * with the recorded animations, add or replace, and an optional back stack entry.
 */
package vn.com.mimenix.clipvn.util;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Puts a screen of the library into the content view: added or replacing what is there, with its
 * arguments, animations and back stack entry; clearBackStack pops every entry first.
 */
public class VegaIdFragmentTransactionBuilder {

    public enum TransactionType {
        ADD, REPLACE
    }

    private final int containerId;
    private final FragmentManager fragmentManager;
    private final Fragment fragment;
    private TransactionType type = TransactionType.ADD;
    /**
     * Animation resource ids; each one left at 0 plays no animation.
     */
    private int enter, exit, popEnter, popExit;
    /**
     * Used both as the fragment's tag and as the back stack entry name; null unless setBacktackTag
     * ran.
     */
    private String backStackTag;
    private boolean addToBackStack;
    private boolean clearBackStack;

    public VegaIdFragmentTransactionBuilder(int containerId, FragmentManager fragmentManager, Fragment fragment) {
        this.containerId = containerId;
        this.fragmentManager = fragmentManager;
        this.fragment = fragment;
    }

    /**
     * A null bundle leaves the fragment's arguments as they are.
     */
    public VegaIdFragmentTransactionBuilder setAgument(Bundle bundle) {
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return this;
    }

    public VegaIdFragmentTransactionBuilder setAnim(int enter, int exit) {
        this.enter = enter;
        this.exit = exit;
        return this;
    }

    public VegaIdFragmentTransactionBuilder setAnimPop(int popEnter, int popExit) {
        this.popEnter = popEnter;
        this.popExit = popExit;
        return this;
    }

    public VegaIdFragmentTransactionBuilder setType(TransactionType type) {
        this.type = type;
        return this;
    }

    public VegaIdFragmentTransactionBuilder setBacktackTag(String tag) {
        this.backStackTag = tag;
        return this;
    }

    public VegaIdFragmentTransactionBuilder addToBackStack() {
        this.addToBackStack = true;
        return this;
    }

    public VegaIdFragmentTransactionBuilder clearBackStack() {
        this.clearBackStack = true;
        return this;
    }

    public int commit() {
        if (clearBackStack) {
            // A null name with the inclusive flag pops every entry at once, so the new screen
            // starts on an empty back stack.
            fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(enter, exit, popEnter, popExit);
        if (type == TransactionType.REPLACE) {
            // Replace removes the fragments already in the container; add puts this one over them.
            transaction.replace(containerId, fragment, backStackTag);
        } else {
            transaction.add(containerId, fragment, backStackTag);
        }
        if (addToBackStack) {
            transaction.addToBackStack(backStackTag);
        }
        // Returns the back stack entry id when addToBackStack was set, otherwise a negative
        // number.
        return transaction.commit();
    }
}
