/*
 * Corporate page screen that loads Parameters.getHttpUrl() + "/Kurumsal.htm" into a WebView with
 * JavaScript on. A progress dialog covers the first load, and links followed from the page stay
 * inside the same view.
 */
package com.evridex.ikincielotomobilim.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evridex.ikincielotomobilim.R;
import com.evridex.ikincielotomobilim.listeners.ActivityListeners;
import com.evridex.ikincielotomobilim.utils.Parameters;

public class KurumsalActivity extends Activity
{

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // başlık çubuğu kapatılıyor

		setContentView(R.layout.kurumsal_layout);
		overridePendingTransition(R.anim.enter, R.anim.leave);

		// Final so the WebViewClient callback can dismiss it; the true argument makes it
		// indeterminate.
		final ProgressDialog progressDialog = ProgressDialog.show(this, "", "Yükleniyor...", true);

		WebView webView = (WebView) findViewById(R.id.WebView);

		webView.setWebViewClient(new WebViewClient()
		{
			// Loading the URL here and returning true keeps navigation inside this WebView instead
			// of handing links to another app.
			@Override
			public boolean shouldOverrideUrlLoading (WebView view, String url)
			{
				view.loadUrl(url);
				return true;
			}
			
			@Override
			public void onPageFinished (WebView view, String url)
			{
				// A screen closed or rotated away meanwhile took the dialog's window with it.
				if (progressDialog != null && !isDestroyed())
					progressDialog.dismiss();
			}
		});
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(Parameters.getHttpUrl() + "/Kurumsal.htm");

		ActivityListeners.barActionListeners(this);
	}
}
