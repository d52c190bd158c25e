/*
 * Activity base class that turns XML word resources and stored word records into lists for
 * display, ordered and laid out by the user's saved preferences. Each public builder first reloads
 * the color, dictionary and language preferences, so its result reflects the settings at call
 * time. createItemsNumber and createItemsWord read an XML resource through createList, sort it
 * with sWordComparator and bind it to the listWord ListView. Tapping a row in the word list opens
 * a category dialog filled by createListCat and sorted with sWordComparatorOrd. The static fields
 * idWordsNumber and typeDictionary carry the latest call's choices into the static comparators, so
 * a builder must run before any sort that depends on them.
 */
package it.android.mg.erilite;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import it.android.mg.erilite.db.DataDbHelper;
import it.android.mg.erilite.model.WordEri;

import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

public class General extends Activity{

	/**
	 * Holds the XML resource id passed to the last createItems call; sWordComparator reads it to
	 * decide how rows sort. Being static, it is shared by every instance.
	 */
	public static int idWordsNumber;
	/**
	 * Preference value "1", "2" or "3" picks white, green or magenta text in the main list
	 * binders; any other value leaves the layout's own color. The binders read this field each
	 * time a row is bound, not when the adapter is made.
	 */
	public String colorFont;
	public String languageSelected;
	/**
	 * Static so the static comparators can read it, and rewritten by every builder. Values "1" to
	 * "6" select the six column orders; any other value, including this empty start value, takes
	 * the fallback branches.
	 */
	private static String typeDictionary = "";
	/**
	 * Replaced with a new helper on each createItemForCategory or createItemForCategoryAA call.
	 */
	private DataDbHelper dataDbHelper;
	
	/**
	 * These keys name both the map entries built by the parsers and the SimpleAdapter columns, so
	 * the two must stay equal.
	 */
	public static final String WORD_IT = "it";
	public static final String WORD_EN = "en";
	public static final String WORD_RU = "ru";
	/**
	 * createList stores a word's cat attribute under this key, while createListCat stores its num
	 * attribute here.
	 */
	public static final String WORD_NUM = "num";	
	/**
	 * Filled only by createListCat; sWordComparatorOrd needs it present in every row it compares.
	 */
	public static final String WORD_ORD = "ord";	
	
	
	private SharedPreferences preferences;
	
	/**
	 * Loads the given XML resource as sorted rows and binds them to the listWord view without a
	 * click handler, returning that list view.
	 */
	public ListView createItemsNumber(int idWords) {
		preferences = PreferenceManager.getDefaultSharedPreferences(General.this);

		colorFont = preferences.getString(getString(R.string.lbl_color_font_key), "1");
		typeDictionary = preferences.getString(getString(R.string.lbl_dictionary_key), "1");
		languageSelected = preferences.getString(getString(R.string.lbl_language_key), "1");	
		
		// Must be set before createList runs so that sWordComparator sees this resource id when
		// sorting.
		idWordsNumber = idWords;
        String[] columns;
        // Picks the on-screen order: the first key fills R.id.word and the next two the
        // translation columns. For example, "4" yields ru, en, it, so Russian leads, English
        // follows and Italian comes last; num always fills word_num.
        if(typeDictionary.equals("1"))
        	columns = new String[]{WORD_IT,WORD_RU,WORD_EN, WORD_NUM};
        else if(typeDictionary.equals("2"))
        	columns = new String[]{WORD_RU,WORD_IT,WORD_EN, WORD_NUM};
        else if(typeDictionary.equals("3"))
        	columns = new String[]{WORD_EN,WORD_RU,WORD_IT, WORD_NUM};
        else if(typeDictionary.equals("4"))
        	columns = new String[]{WORD_RU,WORD_EN,WORD_IT, WORD_NUM};
        else if(typeDictionary.equals("5"))
        	columns = new String[]{WORD_EN,WORD_IT,WORD_RU, WORD_NUM};
        else if(typeDictionary.equals("6"))
        	columns = new String[]{WORD_IT,WORD_EN,WORD_RU, WORD_NUM};
        else 
        	columns = new String[]{WORD_EN,WORD_IT,WORD_RU, WORD_NUM};
        
        List<? extends Map<String, ?>> rows = createList(idWords);
        
        // The column keys and the view ids are matched by position, so both arrays must keep four
        // entries in step.
        SimpleAdapter adapter = new SimpleAdapter(this, rows, R.layout.custom_row, columns, new int[] { R.id.word, R.id.word_trad,R.id.word_trad2, R.id.word_num });
        adapter.setViewBinder(new SimpleAdapter.ViewBinder() {

            @Override
            public boolean setViewValue(View view, Object data, String textRepresentation) {
                boolean retour = false;
                // Returning false for a target that is not a TextView lets SimpleAdapter use its
                // own default binding.
                if (view instanceof TextView) {
                	TextView textView=(TextView)view;
                	
                	if(colorFont.equals("1"))
                		textView.setTextColor(Color.WHITE);
                	else if(colorFont.equals("2"))
                		textView.setTextColor(Color.GREEN);
                	else if(colorFont.equals("3"))
                		textView.setTextColor(Color.MAGENTA);
                	
                	// Size is set in scaled pixels on every bind, overriding any size in the row
                	// layout.
                	textView.setTextSize(12);
                	// Every value createList puts in a row is a String or null, so the cast cannot
                	// fail.
                	textView.setText((String)data);
                    retour = true;
                }
                return retour;
            }
        });

        // listWord must be in the activity's current content view, otherwise findViewById returns
        // null.
        ListView listView = (ListView) findViewById(R.id.listWord);
        listView.setAdapter(adapter);
        return listView;
    }
	
	
	/**
	 * Same as createItemsNumber, but also opens a category dialog when a row is tapped.
	 */
	public ListView createItemsWord(int idWords) {
		preferences = PreferenceManager.getDefaultSharedPreferences(General.this);

		colorFont = preferences.getString(getString(R.string.lbl_color_font_key), "1");
		typeDictionary = preferences.getString(getString(R.string.lbl_dictionary_key), "1");
		languageSelected = preferences.getString(getString(R.string.lbl_language_key), "1");		
		
		// Set before createList so the sort sees this resource id.
		idWordsNumber = idWords;
        String[] columns;
        if(typeDictionary.equals("1"))
        	columns = new String[]{WORD_IT,WORD_RU,WORD_EN, WORD_NUM};
        else if(typeDictionary.equals("2"))
        	columns = new String[]{WORD_RU,WORD_IT,WORD_EN, WORD_NUM};
        else if(typeDictionary.equals("3"))
        	columns = new String[]{WORD_EN,WORD_RU,WORD_IT, WORD_NUM};
        else if(typeDictionary.equals("4"))
        	columns = new String[]{WORD_RU,WORD_EN,WORD_IT, WORD_NUM};
        else if(typeDictionary.equals("5"))
        	columns = new String[]{WORD_EN,WORD_IT,WORD_RU, WORD_NUM};
        else if(typeDictionary.equals("6"))
        	columns = new String[]{WORD_IT,WORD_EN,WORD_RU, WORD_NUM};
        else 
        	columns = new String[]{WORD_EN,WORD_IT,WORD_RU, WORD_NUM};
        
        
        List<? extends Map<String, ?>> rows = createList(idWords);
        
        SimpleAdapter adapter = new SimpleAdapter(this, rows, R.layout.custom_row, columns, new int[] { R.id.word, R.id.word_trad,R.id.word_trad2, R.id.word_num });
        adapter.setViewBinder(new SimpleAdapter.ViewBinder() {

            @Override
            public boolean setViewValue(View view, Object data, String textRepresentation) {
                boolean retour = false;
                if (view instanceof TextView) {
                	TextView textView=(TextView)view;
                	
                	if(colorFont.equals("1"))
                		textView.setTextColor(Color.WHITE);
                	else if(colorFont.equals("2"))
                		textView.setTextColor(Color.GREEN);
                	else if(colorFont.equals("3"))
                		textView.setTextColor(Color.MAGENTA);
                	
                	textView.setTextSize(12);
                	textView.setText((String)data);
                    retour = true;
                }
                return retour;
            }
        });

        ListView listView = (ListView) findViewById(R.id.listWord);
        listView.setAdapter(adapter);
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void  onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The row's "num" value holds its category letter, which selects the dialog.
				String selItem = (String) ((Map<?, ?>) parent.getAdapter().getItem(position)).get(WORD_NUM);
					// The dialog lists every word of that category from words_word, whichever
					// resource this list was built from.
					createDialog(selItem);
				}        	
        });
        return listView;
    }
	
	/**
	 * Shows a dialog titled with the category name and listing that category's words; tapping any
	 * row closes it. selItem must be non-null, and a letter with no matching branch leaves the
	 * title empty.
	 */
	private void createDialog(String selItem) {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.category);
		String strTitle = "";
		
		// These are separate ifs rather than an else chain, but at most one matches since each
		// tests a different letter.
		if(selItem.equals("C"))
			strTitle = getString(R.string.C);
		if(selItem.equals("D"))
			strTitle = getString(R.string.D);
		if(selItem.equals("E"))
			strTitle = getString(R.string.E);
		if(selItem.equals("F"))
			strTitle = getString(R.string.F);
		if(selItem.equals("G"))
			strTitle = getString(R.string.G);
		if(selItem.equals("H"))
			strTitle = getString(R.string.H);
		if(selItem.equals("I"))
			strTitle = getString(R.string.I);
		if(selItem.equals("L"))
			strTitle = getString(R.string.L);
		if(selItem.equals("N"))
			strTitle = getString(R.string.N);
		if(selItem.equals("O"))
			strTitle = getString(R.string.O);
		if(selItem.equals("Q"))
			strTitle = getString(R.string.Q);
		if(selItem.equals("R"))
			strTitle = getString(R.string.R);
		if(selItem.equals("S"))
			strTitle = getString(R.string.S);
		if(selItem.equals("T"))
			strTitle = getString(R.string.T);
		if(selItem.equals("U"))
			strTitle = getString(R.string.U);
		if(selItem.equals("Z"))
			strTitle = getString(R.string.Z);
			
        dialog.setTitle(strTitle);
        String[] columnsCat;
        
        // Only the first two languages of the current order are shown, plus num, which here
        // carries the word's num attribute. For example, type "3" shows English then Russian.
        if(typeDictionary.equals("1"))
        	columnsCat = new String[]{WORD_IT,WORD_RU, WORD_NUM};
        else if(typeDictionary.equals("2"))
        	columnsCat = new String[]{WORD_RU,WORD_IT, WORD_NUM};
        else if(typeDictionary.equals("3"))
        	columnsCat = new String[]{WORD_EN,WORD_RU, WORD_NUM};
        else if(typeDictionary.equals("4"))
        	columnsCat = new String[]{WORD_RU,WORD_EN, WORD_NUM};
        else if(typeDictionary.equals("5"))
        	columnsCat = new String[]{WORD_EN,WORD_IT, WORD_NUM};
        else if(typeDictionary.equals("6"))
        	columnsCat = new String[]{WORD_IT,WORD_EN, WORD_NUM};
        else 
        	columnsCat = new String[]{WORD_EN,WORD_IT, WORD_NUM};
        
        
        // Rows come back filtered to selItem and sorted by ord.
        List<? extends Map<String, ?>> rowsCat = createListCat(R.xml.words_word, selItem);
        
	        SimpleAdapter adapterCat = new SimpleAdapter(this, rowsCat, R.layout.custom_row_cat, columnsCat, new int[] { R.id.wordcat, R.id.word_tradcat, R.id.word_numcat });
	        adapterCat.setViewBinder(new SimpleAdapter.ViewBinder() {
		
		            @Override
		            public boolean setViewValue(View view, Object data, String textRepresentation) {
		                boolean retour = false;
		                if (view instanceof TextView) {
		                	TextView textView=(TextView)view;		                	
		                	// No color is set here, so dialog rows keep the layout's text color,
		                	// at size 10.
		                	textView.setTextSize(10);
		                	textView.setText((String)data);
		                    retour = true;
		                }
		                return retour;
		            }
		        });

	        // Looked up in the dialog's own view, since listCategory lives in the category layout,
	        // not in the activity.
	        ListView listView = (ListView) dialog.findViewById(R.id.listCategory);
	        listView.setAdapter(adapterCat);
	        
	        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

								@Override
								public void  onItemClick(AdapterView<?> parent, View v, int position, long id) {
									
									// Any tap just closes the dialog; the tapped position is not
									// used.
									dialog.cancel();
								} 
	        	
	        });	
	        dialog.show();    
	}

	
	
	 /**
	  * Orders main-list rows. When the last built resource was words_number, rows order by their
	  * num value; otherwise they order by a language chosen from the current dictionary type.
	  * Types "1" to "5" each sort by their leading language, and any other value, "6" included,
	  * sorts by Italian.
	  */
	 private static final Comparator<Map> sWordComparator = new Comparator<Map>() {
	        // The collator uses the default locale, so letters are ordered by that locale's rules
	        // rather than by raw char codes. It is created once, with the class.
	        private final Collator collator = Collator.getInstance();

	        @Override
	        public int compare(Map map1, Map map2) {
	        	// The value under num here is what createList filled from each word's cat
	        	// attribute, so a words_number list is grouped by category text.
	        	if(idWordsNumber == R.xml.words_number)
	        		return collator.compare((String)map1.get(WORD_NUM), (String)map2.get(WORD_NUM));

	        	if(typeDictionary.equals("1"))
	        		return collator.compare((String)map1.get(WORD_IT), (String)map2.get(WORD_IT));
	        	else if(typeDictionary.equals("2"))
	        		return collator.compare((String)map1.get(WORD_RU), (String)map2.get(WORD_RU));
	        	else if(typeDictionary.equals("3"))
	        		return collator.compare((String)map1.get(WORD_EN), (String)map2.get(WORD_EN));
	        	else if(typeDictionary.equals("4"))
	        		return collator.compare((String)map1.get(WORD_RU), (String)map2.get(WORD_RU));
	        	else if(typeDictionary.equals("5"))
	        		return collator.compare((String)map1.get(WORD_EN), (String)map2.get(WORD_EN));
	        	else 
	        		return collator.compare((String)map1.get(WORD_IT), (String)map2.get(WORD_IT));
	        	
	        }
	    };
	    
	    /**
	     * Two rows whose "ord" values are both "1" compare by the dictionary's first language; any
	     * other pair compares by the "ord" text itself.
	     */
	    private static final Comparator<Map> sWordComparatorOrd = new Comparator<Map>() {
	        // Same locale-based collator as sWordComparator, created once with the class.
	        private final Collator collator = Collator.getInstance();

	        @Override
	        public int compare(Map map1, Map map2) {
	        	// Both ord values must be non-null. Worked pairs: "1" with "1" falls to the word
	        	// comparison; "1" with "2" compares the ord text, so "1" rows come first; "10"
	        	// with "2" also compares as text, so "10" sorts before "2".
	        	if(((String)map1.get(WORD_ORD)).equals("1") && ((String)map2.get(WORD_ORD)).equals("1")){
		        	if(typeDictionary.equals("1"))
		        		return collator.compare((String)map1.get(WORD_IT), (String)map2.get(WORD_IT));
		        	else if(typeDictionary.equals("2"))
		        		return collator.compare((String)map1.get(WORD_RU), (String)map2.get(WORD_RU));
		        	else if(typeDictionary.equals("3"))
		        		return collator.compare((String)map1.get(WORD_EN), (String)map2.get(WORD_EN));
		        	else if(typeDictionary.equals("4"))
		        		return collator.compare((String)map1.get(WORD_RU), (String)map2.get(WORD_RU));
		        	else if(typeDictionary.equals("5"))
		        		return collator.compare((String)map1.get(WORD_EN), (String)map2.get(WORD_EN));
		        	else 
		        		return collator.compare((String)map1.get(WORD_IT), (String)map2.get(WORD_IT));
	        	}else
	        		return collator.compare((String)map1.get(WORD_ORD), (String)map2.get(WORD_ORD));
	        }
	    };
	   
	    /**
	     * Reads word elements of the given XML resource into maps with it, ru, en and num keys,
	     * then sorts them with sWordComparator. For words_word only entries whose num attribute is
	     * "0" are kept; any other resource keeps all of them.
	     */
	    private List<? extends Map<String, ?>> createList(int idWords) {
	        ArrayList<Map<String, String>> lista = new ArrayList<Map<String, String>>();
	        Map<String, String> data;      

	        XmlResourceParser xrp = this.getResources().getXml(idWords);  
	        try {          
	            // next() advances and returns the new event, and getEventType reports that same
	            // event, so each start tag is examined once.
	            while ((xrp.next()) != XmlResourceParser.END_DOCUMENT) {
	                    if( (xrp.getEventType()) == XmlResourceParser.START_TAG ){
	                        if( (xrp.getName()).equals("word")     ){
	                        	
	                            // The category goes into the row under num, which is why the
	                            // word-list click handler reads num to get it.
	                            String category = xrp.getAttributeValue(null, "cat");
	                            
	                            if(idWords == R.xml.words_word){
	                            	String num = xrp.getAttributeValue(null, "num"); 
	                                // Every word element of words_word needs a num attribute, or
	                                // this equals call throws.
	                                if(num.equals("0")){
		                                String itaword = xrp.getAttributeValue(null, "it");
		                                String rusword = xrp.getAttributeValue(null, "ru");
		                                String engword = xrp.getAttributeValue(null, "en");
		                                data = new HashMap<String, String>();

		                                data.put("it", itaword);
		                                data.put("ru",  rusword);
		                                data.put("en",  engword);
		                                data.put("num",  category);
		                                lista.add(data);	
		                               }
	                            	}else{
	                            		
                            			 String itaword = xrp.getAttributeValue(null, "it");
                                         String rusword = xrp.getAttributeValue(null, "ru");
                                         String engword = xrp.getAttributeValue(null, "en");
                                         data = new HashMap<String, String>();

                                         data.put("it", itaword);
                                         data.put("ru",  rusword);
                                         data.put("en",  engword);
                                         data.put("num",  category);
                                         lista.add(data);		
	                            		
	                            	}
	                            }	                            
	                         }	                       
	                    }	
	          }catch (XmlPullParserException e) {
	        	  // A parse or read failure still returns the rows gathered so far, sorted; the
	        	  // finally block then closes the parser a second time.
	        	  xrp.close();  
	              Collections.sort(lista, sWordComparator);
	              return lista;
	          }catch (IOException e) {
	        	  xrp.close();  
	              Collections.sort(lista, sWordComparator);
	              return lista;
	          }finally {xrp.close();  
	          }
	         

	        // Normal path: sort once the whole document has been read.
	        Collections.sort(lista, sWordComparator);
	        return lista;
	    }
	  
	    
		/**
		 * Collects the words whose cat attribute equals catWord, keeping num and ord too, and
		 * sorts them with sWordComparatorOrd. Every word element needs a cat attribute, since
		 * equals is called on it; other categories are skipped.
		 */
		private List<? extends Map<String, ?>> createListCat(int idWords, String catWord) {
			ArrayList<Map<String, String>> lista = new ArrayList<Map<String, String>>();
			Map<String, String> data;
		      
			XmlResourceParser xrp = this.getResources().getXml(idWords);  
			try {          
			    while ((xrp.next()) != XmlResourceParser.END_DOCUMENT) {
			            if( (xrp.getEventType()) == XmlResourceParser.START_TAG ){
			                if( (xrp.getName()).equals("word")     ){
			                	
			                	String numword = xrp.getAttributeValue(null, "num");
			                    String category = xrp.getAttributeValue(null, "cat");
		                    	// These three are read before the category test, so they are
		                    	// fetched even for elements that are then skipped.
		                    	String ordword = xrp.getAttributeValue(null, "ord");
		                    	
			                    if(category.equals(catWord)){
		                             String itaword = xrp.getAttributeValue(null, "it");
		                             String rusword = xrp.getAttributeValue(null, "ru");
		                             String engword = xrp.getAttributeValue(null, "en");
		                             
		                             data = new HashMap<String, String>();
		
		                             data.put("it", itaword);
		                             data.put("ru",  rusword);
		                             data.put("en",  engword);
		                             data.put("num",  numword);
		                             // ord is the value sWordComparatorOrd uses to group rows.
		                             data.put("ord",  ordword);		                             
		                             lista.add(data);	
		                           }
	                           	}
                           
	                         }	                       
	                    }	
	            
	          }catch (XmlPullParserException e) {
	        	  // As in createList, a parse or read error still returns the partial rows,
	        	  // sorted.
	        	  xrp.close();  
	              Collections.sort(lista, sWordComparatorOrd);
	              return lista;
	          }catch (IOException e) {
	        	  xrp.close();  
	              Collections.sort(lista, sWordComparatorOrd);
	              return lista;
	          }finally {xrp.close();  
	          }
	         

	        Collections.sort(lista, sWordComparatorOrd);
	        return lista;
		}  	    
		
		/**
		 * Returns one "a - b - c" string per word of catWord, first from words_word in document
		 * order, then from stored records whose trimmed category equals catWord; nothing is
		 * sorted. Parse and read exceptions are swallowed, so the result may be partial or empty.
		 */
		public String[] createItemForCategory(String catWord){
	        ArrayList<String> lista = new ArrayList<String>();
	        XmlResourceParser xrp = this.getResources().getXml(R.xml.words_word);  
	        
	        preferences = PreferenceManager.getDefaultSharedPreferences(General.this);

			// Preferences are reloaded here too, so typeDictionary for later sorts reflects this
			// call.
			typeDictionary = preferences.getString(getString(R.string.lbl_dictionary_key), "1");
			colorFont = preferences.getString(getString(R.string.lbl_color_font_key), "1");
			languageSelected = preferences.getString(getString(R.string.lbl_language_key), "1");	
	        
			try {
			    while ((xrp.next()) != XmlResourceParser.END_DOCUMENT) {
			                	
			                if( (xrp.getEventType()) == XmlResourceParser.START_TAG ){
			                    if( (xrp.getName()).equals("word")     ){
			                    	String catWords = xrp.getAttributeValue(null, "cat");
			                        if(catWords.equals(catWord)){
			                        	String itaWord = xrp.getAttributeValue(null, "it");
			                            String ruWord = xrp.getAttributeValue(null, "ru");
			                            String engWord = xrp.getAttributeValue(null, "en");
			                            
			                            // Uses the same six orders as the list columns; for
			                            // example, type "2" gives Russian - Italian - English.
			                            if(typeDictionary.equals("1"))
			                            	lista.add(itaWord+" - "+ruWord+" - "+engWord);
			                            else  if(typeDictionary.equals("2"))
			                            	lista.add(ruWord+" - "+itaWord+" - "+engWord);
			                            else  if(typeDictionary.equals("3"))
			                            	lista.add(engWord+" - "+ruWord+" - "+itaWord);
			                            else  if(typeDictionary.equals("4"))
			                            	lista.add(ruWord+" - "+engWord+" - "+itaWord);
			                            else  if(typeDictionary.equals("5"))
			                            	lista.add(engWord+" - "+itaWord+" - "+ruWord);
			                            else  if(typeDictionary.equals("6"))
			                            	lista.add(itaWord+" - "+engWord+" - "+ruWord);
			                            else 
			                            	lista.add(engWord+" - "+itaWord+" - "+ruWord);
			                        }
			                    }
			                }
			            }

			    // user-added words are appended only when the XML was read completely
			    dataDbHelper = new DataDbHelper(General.this);
			    List<WordEri> listWordEri = dataDbHelper.selectWordEri();
			
				for(WordEri wordEri : listWordEri){
					// Stored categories are trimmed before comparing, unlike XML ones, so
					// surrounding spaces in a record do not exclude it.
					if(wordEri.getEriCat().trim().equals(catWord)){
						
                        if(typeDictionary.equals("1"))
                        	lista.add(wordEri.getEriIta()+" - "+wordEri.getEriRus()+" - "+wordEri.getEriEng());
                        else  if(typeDictionary.equals("2"))
                        	lista.add(wordEri.getEriRus()+" - "+wordEri.getEriIta()+" - "+wordEri.getEriEng());
                        else  if(typeDictionary.equals("3"))
                        	lista.add(wordEri.getEriEng()+" - "+wordEri.getEriRus()+" - "+wordEri.getEriIta());
                        else  if(typeDictionary.equals("4"))
                        	lista.add(wordEri.getEriRus()+" - "+wordEri.getEriEng()+" - "+wordEri.getEriIta());
                        else  if(typeDictionary.equals("5"))
                        	lista.add(wordEri.getEriEng()+" - "+wordEri.getEriIta()+" - "+wordEri.getEriRus());
                        else  if(typeDictionary.equals("6"))
                        	lista.add(wordEri.getEriIta()+" - "+wordEri.getEriEng()+" - "+wordEri.getEriRus());                        
                        else 
                        	lista.add(wordEri.getEriEng()+" - "+wordEri.getEriIta()+" - "+wordEri.getEriRus());
                        
					}
				}
				// Skipped when an exception is thrown before it.
				dataDbHelper.closeDb();			
			        }catch (XmlPullParserException e) {
			        } catch (IOException e) {
			        }finally{
			            // Releases the parser whether reading finished or failed.
			            xrp.close();
			        }
			
		        // Copies the list into an array of equal length in the same order; an empty list
		        // gives a zero-length array.
		        String [] items = new String[lista.size()];
		        int i=0;
		        for ( String s : lista){
		            items[i]=s;
		            i++;
		        }
			return items;
		}
		
		/**
		 * Like the stored-records half of createItemForCategory, but for the fixed category "AA"
		 * and with no XML source. Any exception is swallowed and the strings gathered so far are
		 * returned.
		 */
		public String[] createItemForCategoryAA(){
	        ArrayList<String> lista = new ArrayList<String>();
 	        
	        preferences = PreferenceManager.getDefaultSharedPreferences(General.this);
	        
			typeDictionary = preferences.getString(getString(R.string.lbl_dictionary_key), "1");
			colorFont = preferences.getString(getString(R.string.lbl_color_font_key), "1");
			languageSelected = preferences.getString(getString(R.string.lbl_language_key), "1");	

			try{
				dataDbHelper = new DataDbHelper(General.this);
				List<WordEri> listWordEri = dataDbHelper.selectWordEri();
				
					for(WordEri wordEri : listWordEri){
						if(wordEri.getEriCat().trim().equals("AA")){
	                        if(typeDictionary.equals("1"))
	                        	lista.add(wordEri.getEriIta()+" - "+wordEri.getEriRus()+" - "+wordEri.getEriEng());
	                        else  if(typeDictionary.equals("2"))
	                        	lista.add(wordEri.getEriRus()+" - "+wordEri.getEriIta()+" - "+wordEri.getEriEng());
	                        else  if(typeDictionary.equals("3"))
	                        	lista.add(wordEri.getEriEng()+" - "+wordEri.getEriRus()+" - "+wordEri.getEriIta());
	                        else  if(typeDictionary.equals("4"))
	                        	lista.add(wordEri.getEriRus()+" - "+wordEri.getEriEng()+" - "+wordEri.getEriIta());
	                        else  if(typeDictionary.equals("5"))
	                        	lista.add(wordEri.getEriEng()+" - "+wordEri.getEriIta()+" - "+wordEri.getEriRus());
	                        else  if(typeDictionary.equals("6"))
	                        	lista.add(wordEri.getEriIta()+" - "+wordEri.getEriEng()+" - "+wordEri.getEriRus());                        
	                        else 
	                        	lista.add(wordEri.getEriEng()+" - "+wordEri.getEriIta()+" - "+wordEri.getEriRus());							
						}
					}
					// Not reached if an exception is thrown earlier in the loop.
					dataDbHelper.closeDb();	
			}catch(Exception e){}
			
		        String [] items = new String[lista.size()];
		        int i=0;
		        for ( String s : lista){
		            items[i]=s;
		            i++;
		        }
		        
			return items;
		}
	
}
