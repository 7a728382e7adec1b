/*
 * Shows one article page. init reads an ArticleModel from the starting intent and passes its url
 * to loadArticle. loadArticle downloads and reshapes the page with Jsoup on a new thread. It then
 * posts the resulting HTML fragment back to the UI thread for the WebView, or shows an error tip
 * if the download throws an IOException. A loading indicator stays up from the request until
 * either outcome.
 */
package com.quamedex.yjhtub.kbdwry.activity;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.quamedex.yjhtub.kbdwry.ad.AdActivity;
import com.quamedex.yjhtub.kbdwry.entity.ArticleModel;
import com.quamedex.yjhtub.kbdwry.view.ProgressWebView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.IOException;

import jzfd.yjhtub.kbdwry.R;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ArticleDetailActivity extends AdActivity {

	@BindView(R.id.topbar)
	QMUITopBarLayout topBar;
	@BindView(R.id.webView)
	ProgressWebView webView;
	@BindView(R.id.bannerView)
	ViewGroup bannerView;

	private void loadArticle(String url) {
		showLoading("加载中...");
		new Thread() {
			@Override
			public void run() {
				super.run();
				try {
					Document document = Jsoup.connect(url).get();
					Elements content = document.getElementsByClass("single-content");
					Elements images = document.getElementsByTag("img");
					for (Element element : images) {
						element.removeAttr("style");
						// Removing the inline style and setting width 100% with auto height makes
						// each image scale to the width of the WebView.
						element.attr("width", "100%").attr("height", "auto");
					}
					Elements links = document.getElementsByTag("a");
					for (Element element : links) {
						// Without href the anchor text still shows, but tapping it has nowhere to
						// navigate.
						element.removeAttr("href");
					}
					Elements replyBlocks = document.getElementsByClass("reply-read");
					if (replyBlocks != null) {
						replyBlocks.remove();
					}
					// This is read only after the edits above. The content elements belong to the
					// same document tree, so the image, link and reply-block changes already
					// appear in this HTML; reading it earlier would miss them.
					String html = content.html();
					// The WebView and loading views must be touched on the UI thread, so the
					// result is posted through a view rather than used on this worker thread.
					topBar.post(new Runnable() {
						public void run() {
							hideLoading();
							// With a null base URL, relative image or link paths in the fragment
							// have nothing to resolve against.
							webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
						}
					});
				} catch (IOException e) {
					topBar.post(new Runnable() {
						@Override
						public void run() {
							hideLoading();
							showErrorTip(topBar,"加载失败，请重试！");
						}
					});
				}
			}
		}.start();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.web_ui;
	}

	@Override
	protected void init() {
		topBar.addLeftTextButton("返回",
				R.id.topbar_right_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The starting intent must carry an ArticleModel under the key "model"; a missing extra
		// makes the url access below throw.
		ArticleModel articleModel = (ArticleModel) getIntent().getSerializableExtra("model");
		topBar.setTitle("详情");
		loadArticle(articleModel.url);
	}
}
