/*
 * Helpers that add a tagged fragment to a container and later switch which fragment is visible by
 * tag. Fragments that were added are hidden or shown rather than removed, so they keep their
 * state.
 */
package com.jaydenxiao.common.commonutils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class ActivityFragmentUtil {

    /**
     * 将fragment以tag添加到frameId对应的容器中
     */
    public static void addFragmentToActivity(FragmentManager fragmentManager,
                                             Fragment fragment, int frameId, String tag) {
        // Both checks throw NullPointerException before any transaction is opened.
        checkNotNull(fragmentManager);
        checkNotNull(fragment);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(frameId, fragment,tag);
        transaction.commit();
    }

    /**
     * 除了需要显示的fragment其他都hide
     */
    public static void showFragmentToActivity(FragmentManager fragmentManager,
                                               String tagName) {
        checkNotNull(fragmentManager);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment currentFragment=fragmentManager.findFragmentByTag(tagName);
        checkNotNull(currentFragment);
        // The loop walks every fragment the manager holds and puts all hide and show operations
        // into one transaction, committed once. If the tag matches no fragment, checkNotNull
        // throws before anything is changed.
        for(Fragment fragment:fragmentManager.getFragments()){
            if(fragment!=currentFragment){
                transaction.hide(fragment);
            }else {
                transaction. show(currentFragment);
            }
        }
        transaction.commit();
    }

    /**
     * Returns its argument unchanged, so it can also be used inline.
     */
    public static <T> T checkNotNull(T arg) {
        if (arg == null) {
            throw new NullPointerException();
        }
        return arg;
    }

}
