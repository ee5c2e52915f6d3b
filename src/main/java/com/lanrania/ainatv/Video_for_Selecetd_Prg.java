/*
 * Plays one video link, taken from the "Link" intent extra, by embedding it as an iframe in a
 * WebView page loaded from an inline HTML string. The activity passes its pause and resume to the
 * WebView, uses Back to step through the WebView's history before leaving, and hides the action
 * bar in landscape. The options menu switches to other screens, destroying the WebView and
 * finishing this activity each time. Utility.context is set to this activity before any
 * Utility.ShowMessage call here.
 */
package com.lanrania.ainatv;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;

public class Video_for_Selecetd_Prg extends ActionBarActivity {
	String videoLink;
	WebView wview_channel;
	PreferenceUtils pref;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_for_prg_selected);
		pref = new PreferenceUtils(this);
		// Must come before Utility.ShowMessage in this method, which builds its dialog on this
		// context.
		Utility.context = this;
		// A missing extra gives null, which String.valueOf later turns into the text "null" inside
		// the iframe src.
		videoLink=getIntent().getStringExtra("Link");
		System.out.println(videoLink);
		wview_channel=(WebView)findViewById(R.id.webVie1);
		
		WebSettings webSettings = wview_channel.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadsImagesAutomatically(true);		
		webSettings.setPluginState(WebSettings.PluginState.ON);		
		// This second call replaces the first, so ON_DEMAND is the plugin state that applies.
		webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
		webSettings.setUseWideViewPort(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setLoadWithOverviewMode(true);
		wview_channel.setInitialScale(1);
		wview_channel.setWebChromeClient(new WebChromeClient());
		wview_channel.setWebViewClient(new MyCustomWebViewClient());
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) { // before 17 a page could reach every public method
			wview_channel.addJavascriptInterface(this, "myinterface");
		}
		wview_channel.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

		// The link is HTML-escaped so a quote in it cannot end the src attribute, and "?fs=0" is
		// appended after it.
		String html ="<iframe class=\"youtube-player\" style=\"border: 0; width: 100%; height: 98%; padding:0px; margin:0px\" id=\"ytplayer\" type=\"text/html\" src=\""
				+ TextUtils.htmlEncode(String.valueOf(videoLink)) + "?fs=0\" frameborder=\"0\">\n" + "</iframe>\n";
		wview_channel.loadDataWithBaseURL("http://livestream.com", html, "text/html","UTF-8", null);
		
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) { 
		 // setMediaPlaybackRequiresUserGesture exists from API 17, hence the same version check as
		 // the interface registration.
		 wview_channel.getSettings().setMediaPlaybackRequiresUserGesture(false); 
		 } 
		
	
		
		// Only the offline case does anything, showing the connection message; the page load above
		// has already been started either way.
		if (Utility.checkInternetConnection(getApplicationContext()) == true) {
			
		} else {
			Utility.ShowMessage(Utility.str_internet);
		}
	}
	/* Handling the Back button to move back to the previous page */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always goes back in the WebView history while there is any, and only closes the
		// activity when there is none; the key is consumed in both cases.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (wview_channel.canGoBack()) {
					wview_channel.goBack();
				} else {
					finish();
				}
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	public void onPause() {
		super.onPause();
		try {
			// WebView.onPause is called by reflection, and every lookup or invocation failure is
			// ignored, so onPause never throws from here.
			Class.forName("android.webkit.WebView")
					.getMethod("onPause", (Class[]) null)
					.invoke(wview_channel, (Object[]) null);
		} catch (ClassNotFoundException cnfe) {
		} catch (NoSuchMethodException nsme) {
		} catch (InvocationTargetException ite) {
		} catch (IllegalAccessException iae) {
		}
	}

	public void onResume() {
		super.onResume();
		wview_channel.onResume();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Landscape hides the action bar and goes fullscreen; portrait restores both, and other
		// orientations leave the current state.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			getSupportActionBar().hide();
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			getSupportActionBar().show();
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	private class MyCustomWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// Any SSL certificate error cancels that load, so such pages are not shown.
			handler.cancel();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.ainamenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.item_option1:

			Intent intent = new Intent(Video_for_Selecetd_Prg.this,
					LiveTv.class);
			// Each screen switch destroys the WebView before starting the next activity and then
			// finishes this one, so Back does not return here.
			wview_channel.destroy();
			startActivity(intent);
			Toast.makeText(getApplicationContext(), "LiveTv selected",
					Toast.LENGTH_SHORT).show();
			finish();
			break;

		case R.id.item_option3:

			Intent in = new Intent(Video_for_Selecetd_Prg.this, NewMovies.class);
			wview_channel.destroy();
			startActivity(in);
			Toast.makeText(getApplicationContext(), "New Movies selected",
					Toast.LENGTH_SHORT).show();
			finish();
			break;

		case R.id.item_option4:

			Intent intt = new Intent(Video_for_Selecetd_Prg.this,
					Schedule.class);
			wview_channel.destroy();
			startActivity(intt);
			Toast.makeText(getApplicationContext(), "Schedule selected",
					Toast.LENGTH_SHORT).show();
			finish();
			break;

		case R.id.item_option7:

			Intent intcat = new Intent(Video_for_Selecetd_Prg.this,
					CatchupVideos_List.class);
			wview_channel.destroy();
			startActivity(intcat);
			Toast.makeText(getApplicationContext(), "Catch-Up  selected",
					Toast.LENGTH_SHORT).show();
			finish();
			break;

		case R.id.item_option5:

			// Starting Login with NEW_TASK and CLEAR_TASK clears the whole back stack before the
			// stored preferences are removed.
			startActivity(new Intent(Video_for_Selecetd_Prg.this, Login.class)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
			wview_channel.destroy();
			Toast.makeText(getApplicationContext(), "Signing out",
					Toast.LENGTH_SHORT).show();
			pref.remove_data();
			finish();
			break;

		}
		return super.onOptionsItemSelected(item);
	}
}
