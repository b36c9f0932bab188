/*
 * Switches tabs by showing one fragment from a list in a container and hiding the rest, one
 * transaction per switch. The constructor adds and commits the first fragment straight away, so
 * the list must not be empty. Later fragments are added the first time their tab is chosen, each
 * tagged by its class's simple name.
 */
package com.obbelor.charge.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

public class MainFragmentAdapter {


    private List<Fragment> fragments; // 一个tab页面对应一个Fragment
    private FragmentManager fragmentManager; // Activity中的Manager
    private int layoutId;

    public MainFragmentAdapter(FragmentManager fragmentManager, List<Fragment> fragments, int layoutId) {
        this.fragments = fragments;
        this.fragmentManager = fragmentManager;
        this.layoutId = layoutId;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(layoutId, fragments.get(0), fragments.get(0).getClass().getSimpleName());// 默认显示第一页

        transaction.commit();

    }

    public void changeFragment(int tab) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 隐藏所有Fragment
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            // Only fragments that are already added can be hidden; ones never shown are skipped.
            if (fragment.isAdded()) {
                transaction.hide(fragment);
            }

        }
        // tab indexes the list directly, so an out-of-range value throws
        // IndexOutOfBoundsException.
        Fragment fragment = fragments.get(tab);
        // 判断此Fragment是否已经添加到FragmentTransaction中
        if (!fragment.isAdded()) {
            transaction.add(layoutId, fragment, fragment.getClass()
                    .getSimpleName());
            // Runs earlier committed transactions, such as the constructor's add, at once; this
            // transaction is still uncommitted at this point.
            fragmentManager.executePendingTransactions();
        } else {
            transaction.show(fragment);
        }
        transaction.commit();
    }
}
