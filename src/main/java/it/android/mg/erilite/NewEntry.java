/*
 * Form for adding a custom word with Italian, English and Russian text. Pressing the button
 * inserts it through DataDbHelper only while the stored count is under 21, and otherwise shows a
 * limit message. Both outcomes close the database, set Utility.changePreference so the tab screens
 * relaunch Main on resume, and finish the form. A banner ad is loaded when the form opens and
 * destroyed with it.
 */
package it.android.mg.erilite;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import it.android.mg.erilite.db.DataDbHelper;
import it.android.mg.erilite.model.WordEri;
import it.android.mg.erilite.utility.Utility;

public class NewEntry extends Activity {
	private DataDbHelper dh;
	private AdView mAdView;
	private int countAdb = 0;
    
    @Override
	public void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState); 
        setContentView(R.layout.newentry);        
        
        try{
			mAdView = (AdView) findViewById(R.id.adView);
            mAdView.setAdListener(new ToastAdListener(this));
            mAdView.loadAd(new AdRequest.Builder().build());
		}catch (Exception e) {}
		
		Button btnEntry = (Button) findViewById(R.id.btn_entry);
		
		btnEntry.setOnClickListener(new View.OnClickListener()  {
			public void onClick(View v)  {
				dh = new DataDbHelper(NewEntry.this);
				// With 20 words stored a new one is inserted; at 21 or more only the limit toast
				// is shown.
				if(dh.selectCountWordEri()<21){
					
					WordEri wordEri = new WordEri();
					
					EditText eIta = (EditText) findViewById(R.id.editita);
					EditText eEng = (EditText) findViewById(R.id.editeng);
					EditText eRus = (EditText) findViewById(R.id.editrus);
					

					String strIta =  eIta.getText().toString();
					String strEng =  eEng.getText().toString();
					String strRus =  eRus.getText().toString();
					// Every entry made here is stored with the fixed category "AA".
					String strCat =  "AA";

					// Values are trimmed and upper-cased before storage, so " cane " is saved as
					// "CANE".
					wordEri.setEriIta(strIta.trim().toUpperCase());
					wordEri.setEriEng(strEng.trim().toUpperCase());
					wordEri.setEriRus(strRus.trim().toUpperCase());
					wordEri.setEriCat(strCat.trim().toUpperCase());
					dh.insertWordEri(wordEri);
				}else{
					Toast.makeText(NewEntry.this, getString(R.string.lbl_msg_maxinsert), Toast.LENGTH_LONG).show();
				}

				dh.closeDb();
				// Setting the flag makes the resumed tab screen restart Main, which rebuilds the
				// tabs with the updated word list.
				Utility.changePreference = true;
				finish();
	        }

	    });	
	    
    }
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_newword, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnValue = true;
		switch (item.getItemId()) {	
		case R.id.back_newword:
			finish();
			break;                
		default: 
			returnValue = super.onOptionsItemSelected(item);
			break;
		}
		return returnValue;
	}

	@Override
	protected void onDestroy() {
		if(mAdView!=null){
			mAdView.destroy();
		}
		super.onDestroy();
	}
}
