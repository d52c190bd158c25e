/*
 * Builds an information screen entirely in code instead of inflating a layout. A vertical
 * LinearLayout stacks an app name header, a text block with the version and author fields from
 * string resources, a grey rule, a message, four clickable store links and a second rule with a
 * spacer. The version comes from the package manager, and each link is HTML turned into a
 * clickable span.
 */
package it.android.mg.erilite;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Infopaypal extends Activity { 



	@Override
	public void onCreate(Bundle savedInstanceState) {    	
		super.onCreate(savedInstanceState);

		LinearLayout layoutInfo = new LinearLayout(Infopaypal.this);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutInfo.setLayoutParams(layoutParams);
		layoutInfo.setOrientation(LinearLayout.VERTICAL);

		// The app's own PackageInfo is read only for its versionName, which is placed in the text
		// block below.
		PackageInfo pInfo = null;
		try {
			pInfo = Infopaypal.this.getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			//do nothing
		}		

		TextView valueInfo= new TextView(Infopaypal.this);		
		valueInfo.setTextColor(Color.WHITE);		
		valueInfo.setPadding(2, 4, 2, 4);
		valueInfo.setText(getString(R.string.btn_information));

		// Four label and value pairs, each joined by a space and separated by newlines, so the
		// multi-line TextView shows one field per row.
		String textToView = getText(R.string.dialog_version_label) + " " + pInfo.versionName + "\n"
		+ getText(R.string.dialog_author_label) + " " + getText(R.string.dialog_author_name) + "\n"
		+ getText(R.string.dialog_email_label) + " " + getText(R.string.dialog_author_email) + "\n"
		+ getText(R.string.dialog_country_label) + " " + getText(R.string.dialog_author_country);

		TextView valueAuthor= new TextView(Infopaypal.this);	
		valueAuthor.setTextColor(Color.WHITE);
		valueAuthor.setPadding(2, 2, 2, 4);  
		valueAuthor.setSingleLine(false);
		valueAuthor.setText(textToView);
		
		//----------------------------line          
		View separator1 = new View(Infopaypal.this);
		// A fixed height of 2 pixels makes this empty view draw as a thin grey line under the
		// author block.
		ViewGroup.LayoutParams separatorLayoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, 2);

		separator1.setLayoutParams(separatorLayoutParams);
		separator1.setBackgroundColor(Color.GRAY);
		separator1.setPadding(2, 2, 2, 2);
		//----------------------------
		View separator2 = new View(Infopaypal.this);
		separator2.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, 2));
		separator2.setBackgroundColor(Color.GRAY);
		separator2.setPadding(2, 4, 2, 4);  
		//----------------------------spacer  
		View spacer = new View(Infopaypal.this);
		spacer.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, 8));
		spacer.setPadding(2, 2, 2, 2);  
		//----------------------------------------------------------------------------------
		//-----------------Link game installation	
		String linkGame1 = "<A HREF='http://market.android.com/details?id=it.android.mg.eri'>"+ 
		"ERI" +"</A>";	 
		
		String linkGame2 = "<A HREF='http://market.android.com/details?id=it.mg.android.cryptstoryen'>"+ 
		"Cryptstory EN" +"</A>";
		
		String linkGame3 = "<A HREF='http://market.android.com/details?id=it.mg.android.code'>"+ 
		"Code" +"</A>";
		
		String linkGame4 = "<A HREF='http://market.android.com/details?id=it.mg.android.quiz'>"+ 
		"Quiz" +"</A>";
		
		//----------------------------------------------------------------------------------
		
		String linkText = getString(R.string.lbl_msg_link2);
		
		TextView valueTV = new TextView(Infopaypal.this);	
		valueTV.setText(linkText);
		valueTV.setTextColor(Color.WHITE);
		valueTV.setPadding(2, 2, 2, 2);  
		valueTV.setSingleLine(false);
		
		TextView tv1 = new TextView(Infopaypal.this);
		tv1.setText(Html.fromHtml(linkGame1));
		tv1.setPadding(2, 2, 2, 2);  
		tv1.setMovementMethod(LinkMovementMethod.getInstance());
		
		TextView tv2 = new TextView(Infopaypal.this);
		tv2.setText(Html.fromHtml(linkGame2));
		tv2.setPadding(2, 2, 2, 2);  
		tv2.setMovementMethod(LinkMovementMethod.getInstance());
		
		TextView tv3 = new TextView(Infopaypal.this);
		tv3.setText(Html.fromHtml(linkGame3));
		tv3.setPadding(2, 2, 2, 2);  
		tv3.setMovementMethod(LinkMovementMethod.getInstance());
		
		TextView tv4 = new TextView(Infopaypal.this);
		tv4.setText(Html.fromHtml(linkGame4));
		// The last link gets 4 pixels of bottom padding instead of 2, leaving a slightly larger
		// gap before the second rule.
		tv4.setPadding(2, 2, 2, 4);  
		tv4.setMovementMethod(LinkMovementMethod.getInstance());
		//-----------------Link game installation		
		//----------------------------------------------------------------------------------	
		TextView valuePPal= new TextView(Infopaypal.this);
		valuePPal.setTextColor(Color.WHITE);
		valuePPal.setPadding(2, 2, 2, 4);  
		valuePPal.setSingleLine(false);
		valuePPal.setText(getString(R.string.lbl_msg_link3));	
		
		// The order of these addView calls sets the vertical order on screen: header, info, rule,
		// message, the four links, rule, spacer.
		layoutInfo.addView(valueInfo);
		layoutInfo.addView(valueAuthor);
		layoutInfo.addView(separator1);
		
		layoutInfo.addView(valueTV);
		layoutInfo.addView(tv1);
		layoutInfo.addView(tv2);
		layoutInfo.addView(tv3);
		layoutInfo.addView(tv4);
		
		layoutInfo.addView(separator2);
		layoutInfo.addView(spacer);
		
		setContentView(layoutInfo);

	}    




	@Override
	protected void onDestroy() {			
		super.onDestroy();
	}
}
