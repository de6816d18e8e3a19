/*
 * Builds a fragment transaction from chained setters. The constructor fixes container, manager and
 * fragment, the setters adjust arguments, type, tag and back stack, and commit or
 * commitAllowingStateLoss creates and commits the transaction. Each commit call begins a new
 * transaction from the current settings.
 */
package vn.com.mimenix.projectbase.util;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Puts a fragment into a container: added or replacing what is there, with optional arguments and
 * back stack entry.
 */
public class FragmentTransactionBuilder {

    public enum TransactionType {
        ADD, REPLACE
    }

    private final int containerId;
    private final FragmentManager fragmentManager;
    private final Fragment fragment;
    /**
     * ADD unless setType changes it.
     */
    private TransactionType type = TransactionType.ADD;
    private String backStackTag;
    private boolean addToBackStack;

    public FragmentTransactionBuilder(int containerId, FragmentManager fragmentManager, Fragment fragment) {
        this.containerId = containerId;
        this.fragmentManager = fragmentManager;
        this.fragment = fragment;
    }

    /**
     * A null bundle keeps the fragment's existing arguments; a non-null one is set on the fragment
     * right away, not at commit.
     */
    public FragmentTransactionBuilder setAgument(Bundle bundle) {
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return this;
    }

    public FragmentTransactionBuilder setBacktackTag(String tag) {
        this.backStackTag = tag;
        return this;
    }

    public FragmentTransactionBuilder setType(TransactionType type) {
        this.type = type;
        return this;
    }

    public FragmentTransactionBuilder addToBackStack() {
        this.addToBackStack = true;
        return this;
    }

    private FragmentTransaction build() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (type == TransactionType.REPLACE) {
            // One tag names both the fragment and the back stack entry; it may be null.
            transaction.replace(containerId, fragment, backStackTag);
        } else {
            transaction.add(containerId, fragment, backStackTag);
        }
        if (addToBackStack) {
            transaction.addToBackStack(backStackTag);
        }
        return transaction;
    }

    public int commit() {
        // Returns the back stack entry id, or a negative value when addToBackStack was not called.
        return build().commit();
    }

    public int commitAllowingStateLoss() {
        return build().commitAllowingStateLoss();
    }
}
