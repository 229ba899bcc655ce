/*
 * Switches between a fixed list of fragments in one container by hiding and showing them, so each
 * keeps its view and state instead of being replaced.
 */
package com.evreto.activity.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/**
 * Puts every fragment into one container and shows one of them at a time.
 */
public class ViewPagerFragmentShowUtils {
    private final int containerId;
    private final List<Fragment> fragments;
    private final FragmentActivity activity;

    public ViewPagerFragmentShowUtils(int containerId, List<Fragment> fragments, FragmentActivity activity) {
        this.containerId = containerId;
        this.fragments = fragments;
        this.activity = activity;
    }

    /**
     * Shows the fragment at position and hides the others.
     */
    public void showNewPage(int position) {
        // A single transaction adds every fragment not yet added and sets each one's visibility,
        // so the first call adds all of them at once.
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (!fragment.isAdded()) {
                transaction.add(containerId, fragment);
            }
            if (i == position) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
        }
        // commitAllowingStateLoss lets this run after the activity has saved its state, but the
        // change can be lost on restore. executePendingTransactions then applies it immediately,
        // so the new page is showing when the method returns.
        transaction.commitAllowingStateLoss();
        activity.getSupportFragmentManager().executePendingTransactions();
    }
}
