/*
 * Builds one fragment transaction and commits it. The setters record the arguments, ADD or
 * REPLACE, the tag, the back stack flags and the animations. commit or commitAllowingStateLoss
 * then calls build, which applies them in a fixed order: it pops the back stack, sets the
 * arguments, begins the transaction, sets the animations, adds or replaces the fragment, then
 * pushes the back stack entry.
 */
package com.vn.fa.base.helper;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Builds and commits one transaction that puts a fragment into a container.
 */
public class FragmentTransactionBuilder {

    public enum TransactionType {
        ADD, REPLACE
    }

    private final int containerId;
    private final FragmentManager fragmentManager;
    private final Fragment fragment;
    private Bundle argument;
    /**
     * Defaults to ADD, so without setType the fragment is placed over whatever the container
     * already shows.
     */
    private TransactionType type = TransactionType.ADD;
    private String backStackTag;
    private boolean addToBackStack;
    private boolean clearBackStack;
    /**
     * Animation resource ids, where 0 means none; custom animations are set only when at least one
     * of the four is nonzero.
     */
    private int enter, exit, popEnter, popExit;

    public FragmentTransactionBuilder(int containerId, FragmentManager fragmentManager, Fragment fragment) {
        this.containerId = containerId;
        this.fragmentManager = fragmentManager;
        this.fragment = fragment;
    }

    public FragmentTransactionBuilder setAgument(Bundle argument) {
        this.argument = argument;
        return this;
    }

    public FragmentTransactionBuilder setType(TransactionType type) {
        this.type = type;
        return this;
    }

    /**
     * The tag of the fragment and the name of its back stack entry.
     */
    public FragmentTransactionBuilder setBacktackTag(String tag) {
        this.backStackTag = tag;
        return this;
    }

    public FragmentTransactionBuilder addToBackStack() {
        addToBackStack = true;
        return this;
    }

    /**
     * Pops the whole back stack before the transaction.
     */
    public FragmentTransactionBuilder clearBackStack() {
        clearBackStack = true;
        return this;
    }

    public FragmentTransactionBuilder setAnim(int enter, int exit) {
        this.enter = enter;
        this.exit = exit;
        return this;
    }

    public FragmentTransactionBuilder setAnimPop(int popEnter, int popExit) {
        this.popEnter = popEnter;
        this.popExit = popExit;
        return this;
    }

    private FragmentTransaction build() {
        // With a null name and POP_BACK_STACK_INCLUSIVE, every entry is popped at once, before
        // beginTransaction, so the new transaction starts on an empty stack.
        if (clearBackStack && fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        if (argument != null) fragment.setArguments(argument);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (enter != 0 || exit != 0 || popEnter != 0 || popExit != 0) {
            transaction.setCustomAnimations(enter, exit, popEnter, popExit);
        }
        if (type == TransactionType.REPLACE) {
            transaction.replace(containerId, fragment, backStackTag);
        } else {
            transaction.add(containerId, fragment, backStackTag);
        }
        // The same tag names the entry; without addToBackStack, pressing Back does not undo this
        // transaction.
        if (addToBackStack) transaction.addToBackStack(backStackTag);
        return transaction;
    }

    public int commit() {
        return build().commit();
    }

    /**
     * Unlike commit, this does not throw after the activity has saved its state, but the change
     * may be lost when that state is restored.
     */
    public int commitAllowingStateLoss() {
        return build().commitAllowingStateLoss();
    }
}
