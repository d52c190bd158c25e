/*
 * Shows a bundled HTML guide in a WebView, picking the Italian, Russian or English asset from the
 * language of the device's default locale. A custom WebViewClient sends every link the page
 * follows back to the same guide, and the options menu offers only a close action.
 */
package it.android.mg.erilite;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Locale;

public class Help extends Activity {
	private WebView browser;  

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.browserhelp);

		browser = (WebView) findViewById(R.id.webkit);  		
		browser.setWebViewClient(new Callback());  

		loadHelp();
	}

	private void loadHelp(){
		Locale locale = Locale.getDefault();
		// The language code is compared, so any Italian regional locale gets the Italian page. Any
		// language without its own branch falls through to English.
		if(locale.getLanguage().equals(Locale.ITALIAN.getLanguage())){
			browser.loadUrl("file:///android_asset/guide-erilite-it.html"); 
		}else if(locale.getLanguage().equals(Locale.ITALY.getLanguage())){
			browser.loadUrl("file:///android_asset/guide-erilite-it.html"); 
		}else if(locale.getLanguage().equals("ru")){
			browser.loadUrl("file:///android_asset/guide-erilite-ru.html");		
		}else{
			browser.loadUrl("file:///android_asset/guide-erilite-en.html");		
		}
	}

	private class Callback extends WebViewClient{  
		@Override  
		public boolean shouldOverrideUrlLoading(WebView view, String url) {  
			loadHelp();		
			return(true);  
		}  
	}  


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.browserhelp, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnValue = true;
		switch (item.getItemId()) {	
		case R.id.back_guide:
			finish();
			break;                
		default: 
			returnValue = super.onOptionsItemSelected(item);
			break;
		}
		return returnValue;
	}	


}
