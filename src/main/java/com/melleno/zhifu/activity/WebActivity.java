/*
 * Shows the page named by the "URL" extra in a WebView with JavaScript enabled, and ties a
 * progress bar to the loading progress.
 */
package com.melleno.zhifu.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.melleno.zhifu.R;

import net.duohuo.dhroid.activity.BaseActivity;
import net.duohuo.dhroid.ioc.annotation.InjectView;

/**
 * 网页：显示 "URL" 指定的页面
 */
public class WebActivity extends BaseActivity {
	@InjectView(id = R.id.webview)
	WebView webview;
	@InjectView(id = R.id.progressBar1)
	ProgressBar progressBar1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web);
		webview.getSettings().setJavaScriptEnabled(true);
		// With a plain WebViewClient set, links that are followed load inside this WebView rather
		// than being handed to another app.
		webview.setWebViewClient(new WebViewClient());
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar1.setProgress(newProgress);
				// The bar is visible while progress is below 100. At 100 it is set to GONE, so it
				// also stops taking space in the layout.
				progressBar1.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
			}
		});
		webview.loadUrl(getIntent().getStringExtra("URL"));
	}
}
