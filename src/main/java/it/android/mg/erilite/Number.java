/*
 * Number tab content: inflates its layout and fills it from the words_number XML through
 * createItemsNumber inherited from General. On resume, a set changePreference flag is cleared and
 * Main is relaunched while this tab finishes.
 */
package it.android.mg.erilite;

import android.content.Intent;
import android.os.Bundle;

import it.android.mg.erilite.utility.Utility;

public class Number extends General {

	@Override
	protected void onResume() {
		if(Utility.changePreference){
			Utility.changePreference = false;
			Intent refresh = new Intent(this, Main.class);        	
			startActivity(refresh);
			finish();
		}
		super.onResume();
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.number);
		createItemsNumber(R.xml.words_number);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
