/*
 * Shows the goods' HTML description in a WebView. loadHtml can be called before the view exists:
 * it keeps the text, and onCreateView loads it once the WebView is built.
 */
package com.brivilin.emmall.activity.commodity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.brivilin.emmall.R;
import com.brivilin.emmall.activity.BaseFragment;

/**
 * 图文描述：显示商品详情回复中的HTML介绍
 */
public class ImageDetailsFragment extends BaseFragment {
	private WebView webView;
	/** 已收到的介绍，视图建立前收到的在onCreateView中显示 */
	private String html;

	/**
	 * 介绍由loadHtml交给本页，不需要goodsId
	 */
	public static ImageDetailsFragment newInstance(int goodsId) {
		// The argument is ignored and no arguments are set.
		return new ImageDetailsFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.fragment_image_details, container, false);
		webView = (WebView) mView.findViewById(R.id.id_stickynavlayout_innerscrollview);
		if (html != null) {
			loadHtml(html);
		}
		return mView;
	}

	/**
	 * 显示图文介绍
	 */
	public void loadHtml(String html) {
		// The text is stored first, so a later onCreateView shows the latest text received.
		this.html = html;
		if (webView != null) {
			webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
		}
	}
}
