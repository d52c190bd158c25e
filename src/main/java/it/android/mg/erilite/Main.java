/*
 * Hosts the app's four tabs and decides which ads to show on each launch. A counter kept through
 * DataDbHelper cycles 0, 1, 2: two launches with a banner, then one with an interstitial that is
 * shown when the activity is destroyed. The static Utility.changePreference flag, set by other
 * screens or by the reset dialog, makes onResume relaunch Main so tabs and the background are
 * rebuilt. The options menu opens the other screens by class name, resets the word data after
 * confirmation, or exits.
 */
package it.android.mg.erilite;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TabHost;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import it.android.mg.erilite.db.DataDbHelper;
import it.android.mg.erilite.utility.Utility;

public class Main extends TabActivity {
	private AdView mAdView;
	private InterstitialAd interstitial;
	private boolean showInterstitial;	
	private DataDbHelper dh;
	private TabHost tabHost;
	/**
	 * Tag of the selected tab, refreshed in the tab change listener.
	 */
	public String CURRENT_TAB;
	SharedPreferences preferences;
	
	@Override
	protected void onPause() {	
		super.onPause();
	}
	
	@Override
	protected void onResume() {		
		// Relaunching this activity and finishing the current one rebuilds every tab, which is how
		// edits made elsewhere become visible; the flag is cleared first so the new instance does
		// not restart again.
		if(Utility.changePreference){
			Utility.changePreference = false;
			Intent refresh = new Intent(this, Main.class);        	
			startActivity(refresh);
			finish();
		}
		super.onResume();
		// On the interstitial path onCreate never assigns mAdView, so the first onResume loads the
		// banner here too; on the banner path the view is already set and this is skipped.
		if(mAdView==null){
			try{
				mAdView = (AdView) findViewById(R.id.adView);
				mAdView.setAdListener(new ToastAdListener(this));
				mAdView.loadAd(new AdRequest.Builder().build());
			}catch (Exception e) {}
		}			
	}
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
    	preferences = PreferenceManager.getDefaultSharedPreferences(this);
    	// The stored background choice defaults to "1" (black); "2" selects grey, and any other
    	// value leaves the window's default background. It is applied before super.onCreate and
    	// setContentView.
    	String listBg = preferences.getString(getString(R.string.lbl_background_key), "1");          
        if(listBg.equals("1")) getWindow().setBackgroundDrawableResource(R.drawable.background_black);
        if(listBg.equals("2")) getWindow().setBackgroundDrawableResource(R.drawable.background_gray);
        
        super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		dh = new DataDbHelper(Main.this);
		// Counter trace: a stored 0 shows the banner and stores 1, 1 shows the banner and stores
		// 2, and 2 or more stores 0 and loads an interstitial instead.
		int intTimeBanner = dh.selectBanner();			
		if(intTimeBanner<2){			
			dh.updateBanner(intTimeBanner+1);
			this.showInterstitial = false;
			try{
				mAdView = (AdView) findViewById(R.id.adView);
	            mAdView.setAdListener(new ToastAdListener(this));
	            mAdView.loadAd(new AdRequest.Builder().build());
			}catch (Exception e) {}
		}else{
			dh.updateBanner(0);
			this.showInterstitial = true;
			try{
				interstitial = new InterstitialAd(Main.this);
				interstitial.setAdUnitId(getResources().getString(R.string.ad_unit_id));
				interstitial.setAdListener(new ToastAdListener(this){
					public void onAdLoaded() {
						super.onAdLoaded();	
					}
					public void onAdFailedToLoad(int errorCode) {
						super.onAdFailedToLoad(errorCode);
					}		
				});
				// Create ad request.
				AdRequest adRequest = new AdRequest.Builder().build();
				// Begin loading your interstitial.
				interstitial.loadAd(adRequest);
			}catch (Exception e) {}
		}
		dh.closeDb();
		
		tabHost = getTabHost(); 		

		// Tabs are added in the order category, home, number, question, giving indices 0 to 3; the
		// listener below relies on these indices.
		tabHost.addTab(tabHost.newTabSpec("tab_category")
				.setIndicator(getString(R.string.tab4),

						getResources().getDrawable(R.drawable.category))    		
						.setContent(new Intent(this, Category.class)));
		
		tabHost.addTab(tabHost.newTabSpec("tab_home") 
				.setIndicator(getString(R.string.tab1),
						getResources().getDrawable(R.drawable.letter))   
						.setContent(new Intent(this, Word.class))); 
		
		tabHost.addTab(tabHost.newTabSpec("tab_number") 
				.setIndicator(getString(R.string.tab2),
						getResources().getDrawable(R.drawable.number))
						.setContent(new Intent(this, Number.class))); 
		
		tabHost.addTab(tabHost.newTabSpec("tab_question") 
		.setIndicator(getString(R.string.tab3),
				getResources().getDrawable(R.drawable.quiz))
				.setContent(new Intent(this, Question.class)));
		
		// Every tab background is cleared and only the current one is painted dark blue, so
		// exactly one tab looks selected.
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			    tabHost.getTabWidget().getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
		}
		tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab()).setBackgroundColor(Color.parseColor("#191987"));
		CURRENT_TAB = tabHost.getCurrentTabTag();
	    tabHost.setOnTabChangedListener( new TabHost.OnTabChangeListener(){
	    	public void onTabChanged(String tabId) {
	    		
	    		CURRENT_TAB = tabHost.getCurrentTabTag();
	    	    // Each tag is mapped to the index it was added at, keeping the tab widget's
	    	    // selection in step with the host before the highlight is redrawn.
	    	    if(CURRENT_TAB.equals("tab_number")){
		    	   tabHost.getTabWidget().setCurrentTab(2);
	    	    }
	    	    if(CURRENT_TAB.equals("tab_home")){
			       tabHost.getTabWidget().setCurrentTab(1);
	    	    }
	    	    if(CURRENT_TAB.equals("tab_question")){
			   	       tabHost.getTabWidget().setCurrentTab(3);
	    	    }
	    	    if(CURRENT_TAB.equals("tab_category")){	    	   	
			       tabHost.getTabWidget().setCurrentTab(0);
	    	    } 
	    	    for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
	    		    tabHost.getTabWidget().getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
				}
	    	    tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab()).setBackgroundColor(Color.parseColor("#191987"));       	    
        	}
        });         
    }
   
	@Override
	protected void onDestroy() {
		if(mAdView!=null){
			mAdView.destroy();
		}		
		if(interstitial!=null){
			// The interstitial appears on leaving the app, and only on launches that chose it and
			// once its ad has finished loading.
			if(this.showInterstitial & interstitial.isLoaded()) {
				interstitial.show();
			}
		}
		super.onDestroy();
	}
   
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return super.onCreateOptionsMenu(menu);
	}     
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
    	boolean returnValue = true;
		switch (item.getItemId()) {		
		case R.id.new_entry:
			Intent intentNewEntry = new Intent();
			// Target activities are resolved from the package name plus a class name string.
			intentNewEntry.setClassName(getPackageName(), getPackageName() + ".NewEntry");
			startActivity(intentNewEntry);
			break; 
		case R.id.prefer:
			Intent intentPreferences = new Intent();
			intentPreferences.setClassName(getPackageName(), getPackageName() + ".Preferences");
			startActivity(intentPreferences);
			break; 
		case R.id.reset_default: 
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					switch (which){
					case DialogInterface.BUTTON_POSITIVE:
						// After deletion the restart flag is set and onResume is called directly,
						// so its restart branch relaunches Main with the cleared data.
						DataDbHelper dh = new DataDbHelper(Main.this);
						dh.deleteWords();
						dh.closeDb();
						
						Utility.changePreference = true;
						onResume();
	
						break;
	
					default:
						break;
					}
				}
			};

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(R.string.lbl_sure_delete_default)).setPositiveButton(getString(R.string.lbl_yes), dialogClickListener)
			.setNegativeButton("No", dialogClickListener).show();

			break;   
		case R.id.information:
			Intent intentMain = new Intent();
			intentMain.setClassName(getPackageName(), getPackageName() + ".Infopaypal");
			startActivity(intentMain);
			break;
			
		case R.id.help:
			Intent intentHelp = new Intent();
			intentHelp.setClassName(getPackageName(), getPackageName() + ".Help");
			startActivity(intentHelp);
			break;
		
		case R.id.exit:
			finish();
			break;
		default: 
			returnValue = super.onOptionsItemSelected(item);
			break;
		}
		return returnValue;
	}
}
