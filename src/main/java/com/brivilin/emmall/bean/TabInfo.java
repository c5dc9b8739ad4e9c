/*
 * Every field except fragment is final and fixed at construction. fragment starts as null, which
 * tells a reader of this object that the tab's page has not been made yet.
 */
package com.brivilin.emmall.bean;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * One tab of TabPagerAdapter: its tag, title, icon, fragment class and arguments, and the
 * fragment once created.
 */
public class TabInfo {

    public final String tag;
    public final String title;
    public final int iconRes;
    public final Class<?> clss;
    public final Bundle args;
    public Fragment fragment;

    public TabInfo(String tag, String title, int iconRes, Class<?> clss, Bundle args) {
        this.tag = tag;
        this.title = title;
        this.iconRes = iconRes;
        this.clss = clss;
        this.args = args;
    }
}
