/*
 * Two callbacks for an XListView: one to reload the list from its start and one to fetch its next
 * page.
 */
package com.brivilin.emmall.view.xlist;

/**
 * XListView的下拉刷新、上拉加载更多回调
 */
public interface XListViewListener {

    void onRefresh();

    void onLoadMore();
}
