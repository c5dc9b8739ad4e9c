/*
 * Lets a pager adapter supply per-tab icon resources, with 0 meaning none.
 */
package com.brivilin.emmall.view.slidingtabs;

/**
 * 由ViewPager的适配器实现，为SlidingTabLayout的每个选项卡提供图标（0表示没有图标）
 */
public interface TabIconProvider {

    int getIconRes(int position);
}
