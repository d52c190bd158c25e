/*
 * Shows the dictionary words as an expandable list with one group per category, each with an icon
 * and a word count, and lets a long press delete a word after confirmation. The adapter builds all
 * its arrays once, when onCreate creates it, so later database changes only show up when the
 * screen is rebuilt. A deletion sets the shared Utility.changePreference flag and calls onResume,
 * which sees the flag, clears it and replaces this screen with Main.
 */
package it.android.mg.erilite;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import it.android.mg.erilite.db.DataDbHelper;
import it.android.mg.erilite.utility.Utility;

import java.util.Arrays;

/**
 * Category-based listing of words
 * Words are grouped per category and can be accessed through
 * an expandable list
 *
 */
public class Category extends General {

    /**
     * Built once in onCreate; its arrays are not reloaded while this activity lives.
     */
    private ExpandableListAdapter mAdapter;
    private ExpandableListView elw;
    /**
     * Holds the parts of the last long-pressed row text split on "-"; only the first part is used
     * as the word.
     */
    private String[] selectedRow = new String[] { "", "", "" };

    @Override
    protected void onResume() {
    	// The flag is static and shared, so any screen that sets it makes this one restart through
    	// Main on its next resume; clearing it first stops the new screens from restarting again.
    	if(Utility.changePreference) {
    		Utility.changePreference = false;
    		Intent refresh = new Intent(this, Main.class);
    		startActivity(refresh);
    		this.finish();
    	}
    	super.onResume();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.catword);
        mAdapter = new MyExpandableListAdapter();
        
        elw = (ExpandableListView) findViewById(R.id.explist1);
        // The list is flattened, so position counts both group headers and expanded children, and
        // getItem may return a category name as well as a word.
        elw.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
            {
                String selItem = "" + parent.getAdapter().getItem(position);
                // For a row reading "cat - gatto", the split gives ["cat ", " gatto"] and
                // selItemToDelete becomes "CAT".
                selectedRow = selItem.split("-");
                final String selItemToDelete = selectedRow[0].toUpperCase().trim();
                DataDbHelper dataDbHelper = new DataDbHelper(Category.this);
                // The dialog is offered only when the database already holds the word, so pressing
                // a category header or an unknown text shows nothing.
                boolean resultFounded=dataDbHelper.selectWordEriByWord(selItemToDelete);
                dataDbHelper.closeDb();
                
                if(resultFounded) {
	                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener(){
					    @Override
					    public void onClick(DialogInterface dialog, int which) {
					        switch (which){
					        case DialogInterface.BUTTON_POSITIVE:
					            DataDbHelper dataDbHelper = new DataDbHelper(Category.this);
					            dataDbHelper.deleteWord(selItemToDelete);
					            dataDbHelper.closeDb();
					            // Setting the flag before calling onResume makes that call start
					            // Main and finish this activity, which is how the list is redrawn
					            // without the deleted word.
					            Utility.changePreference=true;
					            onResume();
					            break;
	
					        case DialogInterface.BUTTON_NEGATIVE:
					            break;
					        }
					    }
					};

					AlertDialog.Builder builder =  new AlertDialog.Builder(Category.this);
					builder.setMessage(getString(R.string.lbl_sure_delete)).setPositiveButton(getString(R.string.lbl_yes), dialogClickListener)
					    .setNegativeButton("No", dialogClickListener).show();
                }
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
        elw.setAdapter(mAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * categoryArray, iconArray and children are parallel: index i gives the name, icon and words
     * of one group, so adding a category means adding to all three at the same index.
     */
    private class MyExpandableListAdapter extends BaseExpandableListAdapter {
        // children[i] contains the children (String[]) for categoryArray[i].
    	
    	protected String[] categoryArray = {
        		getResources().getString(R.string.F),
        		getResources().getString(R.string.N),
        		getResources().getString(R.string.C),
        		getResources().getString(R.string.U),
        		getResources().getString(R.string.D),
        		getResources().getString(R.string.G),
        		getResources().getString(R.string.E),
        		getResources().getString(R.string.L),
        		getResources().getString(R.string.I),
        		getResources().getString(R.string.O),
        		getResources().getString(R.string.H),
        		getResources().getString(R.string.Q),
        		getResources().getString(R.string.R),
        		getResources().getString(R.string.S),
        		getResources().getString(R.string.T),
        		getResources().getString(R.string.Z),
        		getResources().getString(R.string.AA)};
    	
    	/**
    	 * Each field initializer calls getResources on the enclosing activity, so the adapter can
    	 * only be created once the activity has been created.
    	 */
    	protected Drawable[] iconArray = { 
        		getResources().getDrawable(R.drawable.animals),
        		getResources().getDrawable(R.drawable.colors),
        		getResources().getDrawable(R.drawable.family),
        		getResources().getDrawable(R.drawable.food),
        		getResources().getDrawable(R.drawable.humanbody),
        		getResources().getDrawable(R.drawable.transport),
        		getResources().getDrawable(R.drawable.nature),
        		getResources().getDrawable(R.drawable.adjectives),
        		getResources().getDrawable(R.drawable.pronoums),
        		getResources().getDrawable(R.drawable.verbs),
        		getResources().getDrawable(R.drawable.places),
        		getResources().getDrawable(R.drawable.seasons),
        		getResources().getDrawable(R.drawable.calendar),
        		getResources().getDrawable(R.drawable.week),
        		getResources().getDrawable(R.drawable.day),
        		getResources().getDrawable(R.drawable.sentence),
        		getResources().getDrawable(R.drawable.personal),};

        /**
         * Each category key is passed to createItemForCategory; the results for I, R and S keep
         * the order it returns, while every other group is sorted.
         */
        protected String[][] children = {
        		arrayToSort(createItemForCategory("F")),
        		arrayToSort(createItemForCategory("N")),
        		arrayToSort(createItemForCategory("C")),
        		arrayToSort(createItemForCategory("U")),
        		arrayToSort(createItemForCategory("D")),
        		arrayToSort(createItemForCategory("G")),
        		arrayToSort(createItemForCategory("E")),
        		arrayToSort(createItemForCategory("L")),
        		createItemForCategory("I"),
        		arrayToSort(createItemForCategory("O")),
        		arrayToSort(createItemForCategory("H")),
        		arrayToSort(createItemForCategory("Q")),
        		createItemForCategory("R"),
        		createItemForCategory("S"),
        		arrayToSort(createItemForCategory("T")),
        		arrayToSort(createItemForCategory("Z")),
        		arrayToSort(createItemForCategoryAA())};

        /**
         * Arrays.sort sorts the given array in place by natural String order, which is
         * case-sensitive, and returns that same array.
         */
        private String[] arrayToSort(String[] inArray) { 
        	Arrays.sort(inArray);
        	return inArray;
        }
        
        
        public Object getChild(int groupPosition, int childPosition) {
            return children[groupPosition][childPosition];
        }

        /**
         * Ids are child positions, so they repeat across groups and are unique only within one
         * group.
         */
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        public int getChildrenCount(int groupPosition) {
            return children[groupPosition].length;
        } 

        /**
         * Builds a new TextView on every call; convertView is never reused by the views below.
         */
        public TextView getGenericView() {
            // Layout parameters for the ExpandableListView
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            TextView textView = new TextView(Category.this);
            textView.setLayoutParams(lp);
            // Center the text vertically
            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            textView.setTextColor(Color.WHITE);
            // Set the text starting position
            textView.setPadding(40, 2, 0, 2);
            return textView;
        }

        public View getChildView(int groupPosition, int childPosition, 
        		boolean isLastChild, View convertView, ViewGroup parent) {
        	TextView textView = getGenericView();
        	AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
        			ViewGroup.LayoutParams.MATCH_PARENT,
        			ViewGroup.LayoutParams.MATCH_PARENT);
        	
        	// colorFont comes from the superclass; any value other than "1", "2" or "3" leaves the
        	// white set in getGenericView.
        	if(colorFont.equals("1"))
        		textView.setTextColor(Color.WHITE);
    		else  if(colorFont.equals("2"))
    			textView.setTextColor(Color.GREEN);
    		else if(colorFont.equals("3"))
    			textView.setTextColor(Color.MAGENTA);
    		
        	textView.setTextSize(12);
            textView.setSingleLine(false);
            // Replaces the ViewGroup.LayoutParams set in getGenericView with the AbsListView type
            // the list expects for its rows.
            textView.setLayoutParams(lp);
            textView.setText(getChild(groupPosition, childPosition).toString());
            return textView;
        }

        public Object getGroup(int groupPosition) {
            return categoryArray[groupPosition];
        }

        public int getGroupCount() {
            return categoryArray.length;
        }

        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        /**
         * Inflates group_row fresh for each call and fills its icon and title from the arrays at
         * groupPosition.
         */
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, 
        		ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View row = inflater.inflate(R.layout.group_row, null);
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
        			ViewGroup.LayoutParams.MATCH_PARENT,
        			ViewGroup.LayoutParams.MATCH_PARENT);
            
            ImageView img = (ImageView)row.findViewById(R.id.img_group_row);
            img.setImageDrawable(iconArray[groupPosition]);
            
            TextView textView = (TextView)row.findViewById(R.id.txt_group_row);  
            // The title shows the word count, so a category with 12 words reads as its name
            // followed by " (12)".
            textView.setText(getGroup(groupPosition).toString() + " (" + getChildrenCount(groupPosition) + ")");            
            row.setLayoutParams(lp);
            return row;
        }

        /**
         * Every child is selectable, which is needed for the long press to reach word rows.
         */
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        public boolean hasStableIds() {
            return true;
        }

    }

}
