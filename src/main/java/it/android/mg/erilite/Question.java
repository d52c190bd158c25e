/*
 * Runs a multiple-choice vocabulary quiz. Each round picks a random word element from the
 * words_word XML resource, shows one of its language attributes as the question, and offers four
 * options in another language taken from the same category; then it scores the user's pick. The
 * dictionary preference becomes a six-value pair code that every XML helper branches on. The
 * helpers share state through fields: randomQuestionAnswer sets answer, cat and numAnswer, which
 * numRowAnswer, numRowCategory, randomAnswer and createAnswer later read, so createQuestion must
 * call randomQuestionAnswer first. Scores are kept in one player record through a DataDbHelper
 * that is created and closed around each access, and the score views are refreshed from that
 * record after every scored answer.
 */
package it.android.mg.erilite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import it.android.mg.erilite.db.DataDbHelper;
import it.android.mg.erilite.model.Player;
import it.android.mg.erilite.utility.SoundManager;
import it.android.mg.erilite.utility.Utility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import org.xmlpull.v1.XmlPullParserException;

public class Question extends Activity {
	/**
	 * Gates every sound effect; it is read once from preferences in onCreate.
	 */
	private boolean 			checkEffect;
	private DataDbHelper 		dh;
	private RadioGroup 			myRadioGroup ;
	private RadioButton 		myOption1;
	private RadioButton 		myOption2;
	private RadioButton 		myOption3;
	private RadioButton 		myOption4;
	private TextView 			textViewQuestion;
	private TextView 			txtAppo;
	private TextView 			textMaxScore;
	private TextView 			textViewScore;
	private TextView 			textErr;
	private TextView 			textOk;
    /**
     * Answer-language text of the current question word, set by createQuestion; numRowAnswer
     * searches the XML for this exact text.
     */
    private String 				answer = "";
    private String 				question = "";
    /**
     * Text the checked option must equal. randomAnswer sets it while reading the row that
     * numRowAnswer located.
     */
    private String 				answerCorrected = "";
    /**
     * Word count plus one, set by randomQuestionAnswer. It bounds both the random word pick and
     * the pool that createAnswer builds.
     */
    private int 				numAnswer = 0;
    /**
     * Dictionary preference; "1" to "5" select specific pairs, and any other value means the it/en
     * pair.
     */
    private String 				typeDictionary = "";
    private String 				colorFont;
    /**
     * Name of the only player record this activity reads and writes.
     */
    private String 				playerName = "System";
    /**
     * Best score; it is only raised when scoreNow passes it and is capped at Utility.MAX_SCORE.
     */
    private int 				scoreMax = 0;
    /**
     * Running score; it goes up by one per correct answer and down by one per wrong answer, never
     * below zero.
     */
    private int 				scoreNow = 0;
    /**
     * Category attribute of the current question word, written by randomQuestionAnswer and read by
     * randomAnswer so the options come from the same category.
     */
    private String 				cat = "";
    private SoundManager    	mSoundManager = new SoundManager();
    private SharedPreferences 	preferences;
    private Player 				player;
    /**
     * Chooses the rotation of the four options in createQuestion.
     */
    private Random  			randomQuestion = new Random();
    /**
     * Correct answers since the link dialog last appeared; it is set back to zero when the dialog
     * is shown.
     */
    private int     			countBuyIt = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
		// Defaults apply on first run: dictionary "1" (it/ru), color "1" (white) and effects on.
		preferences		= PreferenceManager.getDefaultSharedPreferences(this);
		typeDictionary 	= preferences.getString(this.getString(R.string.lbl_dictionary_key), "1");
		colorFont		= preferences.getString(this.getString(R.string.lbl_color_font_key), "1");
		checkEffect		= preferences.getBoolean(this.getString(R.string.lbl_effect_key), true);
        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question);

		//Sound
		mSoundManager.initSounds(getBaseContext());
		// Sound ids are fixed: 1 plays on any option click, 2 on a correct answer and 3 on a wrong
		// one.
		mSoundManager.addSound(1, R.raw.blip_btn);
		mSoundManager.addSound(2, R.raw.blip_ok);
		mSoundManager.addSound(3, R.raw.beep_err);
        
		//Add Player
        dh = new DataDbHelper(Question.this);
		player = new Player();
		player.setName(playerName);
		
		// A missing row is created with every counter at zero, so scoreMax and scoreNow keep their
		// initial 0. An existing row restores both values.
		if(dh.selectPlayerByName(playerName) == false)
		{
			player.setScore(0);
			player.setScoreNow(0);
			player.setScoreErr(0);
			player.setScoreOk(0);
			dh.insertPlayerNow(player);
		}
		else
		{
			scoreMax = dh.selectScorePlayerByName(playerName);
        	scoreNow = dh.selectScoreNowPlayerByName(playerName);
		}
		
		// Reloads the whole record so that, in both branches, the error and correct counters shown
		// below come from the database.
		player = dh.selectAllScorePlayerByName(playerName);
		dh.closeDb();

        textErr    = (TextView) findViewById(R.id.score_score_err);
        textErr.setText("" + player.getScoreErr());
        textOk     = (TextView) findViewById(R.id.score_score_ok);
        textOk.setText("" + player.getScoreOk());        
        textMaxScore     = (TextView) findViewById(R.id.txt_max_score);
        textMaxScore.setText("" + scoreMax);
        textViewScore    = (TextView) findViewById(R.id.txt_score);
        textViewScore.setText("" + scoreNow);
        
        // Only "1", "2" and "3" change the question color; any other value keeps the color from
        // the layout.
        if(colorFont.equals("1"))
        {
        	txtAppo = (TextView) findViewById(R.id.txt_question);
        	txtAppo.setTextColor(Color.WHITE);
		}else if (colorFont.equals("2"))
		{
			txtAppo = (TextView) findViewById(R.id.txt_question);
			txtAppo.setTextColor(Color.GREEN);
		}
		else if (colorFont.equals("3"))
		{
			txtAppo = (TextView) findViewById(R.id.txt_question);
			txtAppo.setTextColor(Color.MAGENTA);
		}
        
	    // Maps the dictionary preference to the pair code used by every XML helper. The confirm
	    // handler repeats the same chain, so the two must be changed together.
	    if(typeDictionary.equals("1"))
        {
        	//it-ru
        	createQuestion("itru");
        }else if (typeDictionary.equals("2"))
        {
        	//ru-it
        	createQuestion("ruit");
        }
        else if (typeDictionary.equals("3"))
        {
        	//en-ru
        	createQuestion("enru");
        }
        else if (typeDictionary.equals("4"))
        {
        	//ru-en
        	createQuestion("ruen");
        }
        else if (typeDictionary.equals("5"))
        {
        	//en-it
        	createQuestion("enit");
        }
        else
        {
        	//it-en
        	createQuestion("iten");
        }
        
        Button btnOkConfirm 	= (Button) findViewById(R.id.btn_ok_confirm);
        myOption1 				= (RadioButton) findViewById(R.id.rd_1);
        myOption2 				= (RadioButton) findViewById(R.id.rd_2);
        myOption3 				= (RadioButton) findViewById(R.id.rd_3);
        myOption4 				= (RadioButton) findViewById(R.id.rd_4);
        
		// Option clicks only play the click sound. The selection is read when the confirm button
		// is pressed.
		myOption1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(checkEffect)
					mSoundManager.playSound(1);
			}
		});
		
		myOption2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(checkEffect)
					mSoundManager.playSound(1);
			}
		});
		
		myOption3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(checkEffect)
					mSoundManager.playSound(1);
			}
		});

		myOption4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(checkEffect)
					mSoundManager.playSound(1);
			}
		});
		
		
        // Each press scores the checked option, if there is one, then always loads a new question
        // and clears the selection.
        btnOkConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {
            	boolean answerOk = false;
            	boolean okSkipCountScore = false;
            	
    	    	//Assign resource  
    	    	myOption1 = (RadioButton) findViewById(R.id.rd_1);
    	    	myOption2 = (RadioButton) findViewById(R.id.rd_2);
    	    	myOption3 = (RadioButton) findViewById(R.id.rd_3);
    	    	myOption4 = (RadioButton) findViewById(R.id.rd_4);
    	    	
    	    	// With no option checked the round is skipped: nothing is scored, counted or
    	    	// saved, but a new question still replaces the current one.
    	    	if(myOption1.isChecked()==false && myOption2.isChecked()==false
    	    			&& myOption3.isChecked()==false && myOption4.isChecked()==false)
    	    		okSkipCountScore = true;
    	    	
    	    	
    	    	// Only the checked option can set answerOk. String.equals needs the option text to
    	    	// match answerCorrected exactly, case included.
    	    	if(myOption1.isChecked() && answerCorrected.equals(myOption1.getText()))
    	    		answerOk = true;
    	    	
    	    	if(myOption2.isChecked() && answerCorrected.equals(myOption2.getText()))
    	    		answerOk = true;	
    	    	
    	    	if(myOption3.isChecked() && answerCorrected.equals(myOption3.getText()))
    	    		answerOk = true;	
    	    	
    	    	if(myOption4.isChecked() && answerCorrected.equals(myOption4.getText()))
    	    		answerOk = true;	
    	    		
    	    	myRadioGroup = (RadioGroup)findViewById(R.id.rd_group);
    	    	textViewQuestion = (TextView) findViewById(R.id.txt_question);
    	    	textViewScore = (TextView) findViewById(R.id.txt_score);

    	    	if(okSkipCountScore==false)
    	    	{
	    	    	// The check runs before this answer is counted, so the dialog appears on the
	    	    	// first scored press after ten correct answers. A correct answer on that same
	    	    	// press then brings the counter to 1.
	    	    	if(countBuyIt==10)
	    	    	{
	    	    		countBuyIt = 0;
	    	    		buyIt();
	    	    	}
	
	    	    	if(answerOk)
	    	    	{
	    	    		countBuyIt++;
	    	    		scoreNow++;
	    	    		textViewScore.setText("" + scoreNow);	    	    		
	    	    		if(checkEffect)
	    	    			mSoundManager.playSound(2);
	    	    		// Example: with scoreNow 7 and scoreMax 6, 7 becomes the new best. If 7
	    	    		// had reached Utility.MAX_SCORE, both scores would be clamped to that
	    	    		// value and the congratulation box shown instead.
	    	    		if(scoreNow>scoreMax)
	    	    		{
		    	    		textMaxScore = (TextView) findViewById(R.id.txt_max_score);
		    	    		if(scoreNow>=Utility.MAX_SCORE)
		    	    		{
		    	    			scoreNow 	= Utility.MAX_SCORE;
		    	    			scoreMax 	= Utility.MAX_SCORE;
			    	    		textMaxScore.setText("" + Utility.MAX_SCORE);
		    	    			AlertDialog.Builder alertbox;
		    	    			alertbox = new AlertDialog.Builder(Question.this);
		    	    			alertbox.setMessage(getString(R.string.msg_congratulations));
		    	    			alertbox.setNeutralButton(getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
		    	    				public void onClick(DialogInterface arg, int which) {
		    	    					arg.cancel();
		    	    				}
		    	    			});
		    	    			alertbox.show();
		    	    		}
		    	    		else 
		    	    		{
		    	    			textMaxScore.setText("" + scoreNow);	
		    	    			if(scoreNow>scoreMax)
		    	    			{
		    	    				scoreMax = scoreNow;
		    	    			}
		    	    		}
	    	    		}
	    	    		
	    	    		// false tells updateScore this was a correct answer.
	    	    		updateScore(false);
	    	    	}
	    	    	else 
	    	    	{
	    	    		if(checkEffect)
	    	    			mSoundManager.playSound(3);
	    	    		// Floors the running score at zero: a wrong answer at 0 leaves it at 0.
	    	    		if(scoreNow>0)
	    	    		{
	    	    			scoreNow--;
	    	    			textViewScore.setText("" + scoreNow);
	    	    		}
	    	    		// The score is saved even when it stayed at zero, so the error counter is
	    	    		// still updated.
	    	    		updateScore(true);
	    		        txtAppo = (TextView) findViewById(R.id.txt_question);
	    		        // Shows the question text next to the expected answer in upper case, as
	    		        // "question = ANSWER".
	    		        String msgWord = txtAppo.getText() + " = "+
	    		        		answerCorrected.toUpperCase();
	    	    		Toast.makeText(Question.this, msgWord, Toast.LENGTH_LONG).show();
	    	    	}
    	    	}
    	    	
        	    if(typeDictionary.equals("1"))
                {
                	//it-ru
                	createQuestion("itru");
                }else if (typeDictionary.equals("2"))
                {
                	//ru-it
                	createQuestion("ruit");
                }
                else if (typeDictionary.equals("3"))
                {
                	//en-ru
                	createQuestion("enru");
                }
                else if (typeDictionary.equals("4"))
                {
                	//ru-en
                	createQuestion("ruen");
                }
                else if (typeDictionary.equals("5"))
                {
                	//en-it
                	createQuestion("enit");
                }
                else
                {
                	//it-en
                	createQuestion("iten");
                }
        	    
    	    	// Runs after createQuestion, so the new round starts with nothing checked; a press
    	    	// without a pick is then skipped as above.
    	    	myRadioGroup.clearCheck();
            }
        });
    }
	
	/**
	 * Saves scoreMax and scoreNow and flags the outcome: okErr true sets scoreErr 1 and scoreOk 0,
	 * and false does the reverse. modifyPlayer decides how these flags combine with the stored
	 * counters, so the counters displayed here are read back from the database rather than taken
	 * from this object.
	 */
	private void updateScore(boolean okErr)
	{
		textViewScore = (TextView) findViewById(R.id.txt_score);
		textViewScore.setText("" + scoreNow);
		player = new Player();
		player.setName(playerName);
		player.setScore(scoreMax);
		player.setScoreNow(scoreNow);
		if(okErr)
			player.setScoreErr(1);
		else
			player.setScoreErr(0);
		if(okErr==false)
			player.setScoreOk(1);
		else
			player.setScoreOk(0);
	
		dh = new DataDbHelper(Question.this);
		dh.modifyPlayer(player);
		
		player = dh.selectAllScorePlayerByName(playerName);
		dh.closeDb();

        textErr    = (TextView) findViewById(R.id.score_score_err);
        textErr.setText("" + player.getScoreErr());
        textOk     = (TextView) findViewById(R.id.score_score_ok);
        textOk.setText("" + player.getScoreOk());        
	}
	
	/**
	 * Zeroes both in-memory scores and every score view, then passes a player with only its name
	 * set to modifyPlayerReset. countBuyIt is left as it is.
	 */
	private void resetScore()
	{
		//reset score all
		scoreMax = 0;
		scoreNow = 0;
		textMaxScore = (TextView) findViewById(R.id.txt_max_score);
		textViewScore = (TextView) findViewById(R.id.txt_score);
		textMaxScore.setText("0");
		textViewScore.setText("0");
		
		textErr    = (TextView) findViewById(R.id.score_score_err);
		textOk     = (TextView) findViewById(R.id.score_score_ok); 
		textErr.setText("0");
		textOk.setText("0");
		
		player = new Player();
		player.setName(playerName);
		
		dh = new DataDbHelper(Question.this);
		dh.modifyPlayerReset(player);
		dh.closeDb();
	}
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_question, menu);
        return super.onCreateOptionsMenu(menu);
    }
    
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// The refresh item resets all scores; any other item goes to the default handling.
		switch (item.getItemId()) {
        case R.id.btn_refresh:  
			resetScore();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
	}
    
    /**
     * Builds one round: it fetches a random question and answer, gets options from the question's
     * category, and shows them rotated by a random offset. The four get() calls need at least four
     * entries from randomAnswer; with fewer, an IndexOutOfBoundsException is thrown.
     */
    private void createQuestion(String languagePair)
    {
        int intRnd = 0;
        String[] aq;

    	aq = randomQuestionAnswer(languagePair);
    	question = aq[0];
    	answer   = aq[1];
    	
        // nextInt(5) yields 0 to 4 and 0 is folded into 1. Rotation 1 therefore comes up with
        // probability 2/5, and rotations 2, 3 and 4 with 1/5 each.
        intRnd = randomQuestion.nextInt(5);
        if(intRnd==0)
        	intRnd++;
        
    	// randomAnswer reads the answer and cat fields left by randomQuestionAnswer, so this call
    	// must come after it.
    	ArrayList<String[]> arrayAnswer = randomAnswer(answer, languagePair);
    	String r1 = arrayAnswer.get(0)[1];
    	String r2 = arrayAnswer.get(1)[1];
    	String r3 = arrayAnswer.get(2)[1];
    	String r4 = arrayAnswer.get(3)[1];
        
    	textViewQuestion = (TextView) findViewById(R.id.txt_question);
    	textViewQuestion.setText(question);
    	
    	// The options are a cyclic shift of r1..r4 starting at r[intRnd]; for example, intRnd 3
    	// puts r3, r4, r1, r2 on options 1 to 4. randomAnswer returns rows in document order, so
    	// this shift is what moves the correct answer between positions.
    	myOption1 = (RadioButton) findViewById(R.id.rd_1);
    	if(intRnd==2)
        	myOption1.setText(r2);
    	else if(intRnd==3)
        	myOption1.setText(r3);
    	else if(intRnd==4)
        	myOption1.setText(r4);
    	else
        	myOption1.setText(r1);
    	
    	myOption2 = (RadioButton) findViewById(R.id.rd_2);
    	if(intRnd==2)
        	myOption2.setText(r3);
    	else if(intRnd==3)
        	myOption2.setText(r4);
    	else if(intRnd==4)
        	myOption2.setText(r1);
    	else
        	myOption2.setText(r2);
    	
    	myOption3 = (RadioButton) findViewById(R.id.rd_3);
    	if(intRnd==2)
        	myOption3.setText(r4);
    	else if(intRnd==3)
        	myOption3.setText(r1);
    	else if(intRnd==4)
        	myOption3.setText(r2);
    	else
        	myOption3.setText(r3);
    	
    	myOption4 = (RadioButton) findViewById(R.id.rd_4);
    	if(intRnd==2)
        	myOption4.setText(r1);
    	else if(intRnd==3)
        	myOption4.setText(r2);
    	else if(intRnd==4)
        	myOption4.setText(r3);
    	else
        	myOption4.setText(r4);
    }
    
    /**
     * Picks one word element and returns [question, answer] for the pair, setting cat and
     * numAnswer as side effects. The parser starts at START_DOCUMENT, and x counts every start tag
     * with the root at 0. So when the root holds only word elements, x == randomInt lands on the
     * randomInt-th word. If the chosen tag is not "word", both entries stay empty strings; a
     * missing attribute gives null.
     */
    private String[] randomQuestionAnswer(String languagePair)
    {
    	String xmlName;
    	String[] aq = new String[2];
    	int x = 0;
    	int randomInt = 0;
    	aq[0] = "";
    	aq[1] = "";
    	
    	XmlResourceParser xrp = this.getResources().getXml(R.xml.words_word);
    	int target = countWord();
    	
    	// numAnswer is set here before any other helper reads it.
    	numAnswer = target+1;
    	try
    	{
    		// floor(random * numAnswer) gives 0..target, and 0 becomes 1. With 50 words the pick
    		// is 1..50: word 1 has chance 2/51 and each other word 1/51. With no words at all, no
    		// tag has x == 1 and both entries stay empty.
    		randomInt = (int) Math.floor(Math.random()*numAnswer);
    		if(randomInt==0)
    			randomInt = 1;
    		
	    	while(xrp.getEventType()!=XmlResourceParser.END_DOCUMENT)
	    	{
	    		if(xrp.getEventType()==XmlResourceParser.START_TAG)
	    		{
		    		if(randomInt==x)
		    		{
		    			xmlName = xrp.getName();
		    			if(xmlName.equals("word"))
		    			{
		    				String question = "";
		    				String answer = "";
		    				
		    				if(languagePair.equals("itru"))
		    				{
		    					// cat is stored for randomAnswer, which draws the options from
		    					// this category.
		    					cat = xrp.getAttributeValue(null, "cat");
		    					question = xrp.getAttributeValue(null, "it");
		    					answer = xrp.getAttributeValue(null, "ru");
		    					aq[0] = question;
		    					aq[1] = answer;
		    				}
		    				else if(languagePair.equals("ruit"))
		    				{
		    					cat = xrp.getAttributeValue(null, "cat");
		    					question = xrp.getAttributeValue(null, "ru");
		    					answer = xrp.getAttributeValue(null, "it");
		    					aq[0] = question;
		    					aq[1] = answer;
		    				}
		    				else if(languagePair.equals("enru"))
		    				{
		    					cat = xrp.getAttributeValue(null, "cat");
		    					question = xrp.getAttributeValue(null, "en");
		    					answer = xrp.getAttributeValue(null, "ru");
		    					aq[0] = question;
		    					aq[1] = answer;
		    				}
		    				else if(languagePair.equals("ruen"))
		    				{
		    					cat = xrp.getAttributeValue(null, "cat");
		    					question = xrp.getAttributeValue(null, "ru");
		    					answer = xrp.getAttributeValue(null, "en");
		    					aq[0] = question;
		    					aq[1] = answer;
		    				}
		    				else if(languagePair.equals("enit"))
		    				{
		    					cat = xrp.getAttributeValue(null, "cat");
		    					question = xrp.getAttributeValue(null, "en");
		    					answer = xrp.getAttributeValue(null, "it");
		    					aq[0] = question;
		    					aq[1] = answer;
		    				}
		    				else
		    				{
		    					cat = xrp.getAttributeValue(null, "cat");
		    					question = xrp.getAttributeValue(null, "it");
		    					answer = xrp.getAttributeValue(null, "en");
		    					aq[0] = question;
		    					aq[1] = answer;
		    				}
		    				
		    			}
		    		}
		    		x++;
	    		}
	    	    // Advances after every event. A parse or read error ends the scan and keeps
	    	    // whatever was already found.
	    	    xrp.next();
	    	}
    	}
    	catch(XmlPullParserException e)
    	{
    		// stop reading, keep what was found
    	}
    	catch(IOException ioe)
    	{
    		// stop reading, keep what was found
    	}
    	finally
    	{
	    	xrp.close();
    	}

    	return aq;
    }
    
    /**
     * Returns size distinct values from 0..numAnswer-1, each drawn by removing a random element
     * from a copy of the pool. numAnswer must already be set by randomQuestionAnswer. Once the
     * copy is empty, nextInt(0) throws IllegalArgumentException, so size may not exceed numAnswer.
     */
    public int[] getArrayAnswer(int size){
        ArrayList<Integer> listAnswer = createAnswer();
        ArrayList<Integer> tmp = (ArrayList<Integer>)listAnswer.clone();
        // Creo l'array di risposte
        int[] array = new int[size];
        for(int i=0; i < array.length; i++){
            array[i]=tmp.remove( new Random().nextInt( tmp.size() ));
        }
        return array;
        
    }
    
    /**
     * Pool of 0..numAnswer-1; it is empty when numAnswer is 0.
     */
    private ArrayList<Integer> createAnswer(){
        ArrayList<Integer> tmp = new ArrayList<Integer>();
        for(int i=0; i < numAnswer; i++){
            tmp.add(i);
        }
        return tmp;
    }
    
    /**
     * Returns [question, answer] pairs for the rows whose start-tag index equals one of four
     * candidate slots. Pairs come in document order, not slot order. The candidates are the first
     * four word rows of the current category, and the correct row is forced into slot one if none
     * of them is it. Reading the correct row also sets answerCorrected. A row matched by two slots
     * is added twice.
     */
    private ArrayList<String[]> randomAnswer(String strCorrectAnswer, String languagePair)
    {
    	int[] array = new int[5];
    	int randomInt1 = 0;
    	int randomInt2 = 0;
    	int randomInt3 = 0;
    	int randomInt4 = 0;
    	// Index of the row whose answer text equals answer. It uses the same numbering as
    	// numRowCategory and as the counter i below, where word k is k.
    	int correctAnswerToCheck = numRowAnswer(languagePair);
		int i = 0;
		int j = 0;
		String ita = "";
		String ru = "";
		String en = "";
		String xmlName;
        String[] cn;
    	ArrayList<String[]> answers = new ArrayList<String[]>();
       	XmlResourceParser xpp = this.getResources().getXml(R.xml.words_word); 

    	// rows of the words in the same category
       	ArrayList<Integer> intCat = numRowCategory(cat);

    	// Keeps at most five category rows in document order; cells that get no row stay 0.
    	for(int intX : intCat)
    	{
    		array[j] = intX;
    		j++;
    		if(j==5)
    			break;
    	}
    	
    	randomInt1 = array[0];
    	randomInt2 = array[1];
    	randomInt3 = array[2];
    	randomInt4 = array[3];
    	if(randomInt1==0)randomInt1 = array[4];
    	if(randomInt2==0)randomInt2 = array[4];
    	if(randomInt3==0)randomInt3 = array[4];
    	if(randomInt4==0)randomInt4 = array[4];
    	
    	// Example: category rows 3, 7, 12, 20, 25 with the question at row 25 give slots 3, 7, 12,
    	// 20. None of them is 25, so slot one becomes 25 and the list is built from rows 7, 12,
    	// 20, 25, with answerCorrected read at row 25.
    	if(randomInt1!=correctAnswerToCheck && randomInt2!=correctAnswerToCheck 
    			&& randomInt3!=correctAnswerToCheck && randomInt4!=correctAnswerToCheck)
    	{
    		randomInt1 = correctAnswerToCheck;
    	}
    	
    	try
		{
    		// The first next() moves off START_DOCUMENT, so i counts from the root's start tag at
    		// 0. When only word elements follow the root, word k is met at i == k.
    		xpp.next();
    	    int eventType = xpp.getEventType();
    		
			while (eventType != XmlResourceParser.END_DOCUMENT) 
			{
				if(eventType == XmlResourceParser.START_TAG) 
				{
	    			xmlName = xpp.getName();
	    			if(xmlName.equals("word")){
	    				if(i==randomInt1)
	    				{
		    				ita = xpp.getAttributeValue(null, "it");
		    				ru = xpp.getAttributeValue(null, "ru");
		    				en = xpp.getAttributeValue(null, "en");
		    				cn = new String[2];
		    				cn[0] = "";
		    				cn[1] = "";
		    				
		    				// These are separate ifs, not an else-if chain; a pair outside the six
		    				// codes leaves both entries as empty strings.
		    				if(languagePair.equals("itru"))
							{
		    					cn[0] = ita;
		    					cn[1] = ru;
							}
							if(languagePair.equals("ruit"))
							{
								cn[0] = ru;
								cn[1] = ita;
							}
							if(languagePair.equals("enru"))
							{
		    					cn[0] = en;
		    					cn[1] = ru;
							}
							if(languagePair.equals("ruen"))
							{
		    					cn[0] = ru;
		    					cn[1] = en;
							}
							if(languagePair.equals("enit"))
							{
		    					cn[0] = en;
		    					cn[1] = ita;
							}
							if(languagePair.equals("iten"))
							{
		    					cn[0] = ita;
		    					cn[1] = en;
							}
							answers.add(cn);
		    				// numRowAnswer located this row by its answer-language text, so the
		    				// text read here ends up equal to the answer field.
		    				if(randomInt1==correctAnswerToCheck)
		    				{
		    					if(languagePair.equals("itru"))
		    						answerCorrected = ru; 
		    					else if(languagePair.equals("ruit"))
		    						answerCorrected = ita;
		    					else if(languagePair.equals("enru"))
		    						answerCorrected = ru;
		    					else if(languagePair.equals("ruen"))
		    						answerCorrected = en;
		    					else if(languagePair.equals("enit"))
		    						answerCorrected = ita;
		    					else
		    						answerCorrected = en;
		    				}
		    				
	    				}
	    				// Same extraction as slot one. Each slot is tested on its own, so one row
	    				// can satisfy several slots.
	    				if(i==randomInt2)
	    				{
		    				ita = xpp.getAttributeValue(null, "it");
		    				ru = xpp.getAttributeValue(null, "ru");
		    				en = xpp.getAttributeValue(null, "en");
		    				cn = new String[2];
		    				cn[0] = "";
		    				cn[1] = "";
		    				
		    				if(languagePair.equals("itru"))
							{
		    					cn[0] = ita;
		    					cn[1] = ru;
							}
							if(languagePair.equals("ruit"))
							{
								cn[0] = ru;
								cn[1] = ita;
							}
							if(languagePair.equals("enru"))
							{
		    					cn[0] = en;
		    					cn[1] = ru;
							}
							if(languagePair.equals("ruen"))
							{
		    					cn[0] = ru;
		    					cn[1] = en;
							}
							if(languagePair.equals("enit"))
							{
		    					cn[0] = en;
		    					cn[1] = ita;
							}
							if(languagePair.equals("iten"))
							{
		    					cn[0] = ita;
		    					cn[1] = en;
							}
							answers.add(cn);
		    				if(randomInt2==correctAnswerToCheck)
		    				{
		    					if(languagePair.equals("itru"))
		    						answerCorrected = ru; 
		    					else if(languagePair.equals("ruit"))
		    						answerCorrected = ita;
		    					else if(languagePair.equals("enru"))
		    						answerCorrected = ru;
		    					else if(languagePair.equals("ruen"))
		    						answerCorrected = en;
		    					else if(languagePair.equals("enit"))
		    						answerCorrected = ita;
		    					else
		    						answerCorrected = en;
		    				}
	    				}
	    				if(i==randomInt3)
	    				{
	    					ita = xpp.getAttributeValue(null, "it");
		    				ru = xpp.getAttributeValue(null, "ru");
		    				en = xpp.getAttributeValue(null, "en");
		    				cn = new String[2];
		    				cn[0] = "";
		    				cn[1] = "";
		    				
		    				if(languagePair.equals("itru"))
							{
		    					cn[0] = ita;
		    					cn[1] = ru;
							}
							if(languagePair.equals("ruit"))
							{
								cn[0] = ru;
								cn[1] = ita;
							}
							if(languagePair.equals("enru"))
							{
		    					cn[0] = en;
		    					cn[1] = ru;
							}
							if(languagePair.equals("ruen"))
							{
		    					cn[0] = ru;
		    					cn[1] = en;
							}
							if(languagePair.equals("enit"))
							{
		    					cn[0] = en;
		    					cn[1] = ita;
							}
							if(languagePair.equals("iten"))
							{
		    					cn[0] = ita;
		    					cn[1] = en;
							}
		    				answers.add(cn);
		    				
		    				if(randomInt3==correctAnswerToCheck)
		    				{
		    					if(languagePair.equals("itru"))
		    						answerCorrected = ru; 
		    					else if(languagePair.equals("ruit"))
		    						answerCorrected = ita;
		    					else if(languagePair.equals("enru"))
		    						answerCorrected = ru;
		    					else if(languagePair.equals("ruen"))
		    						answerCorrected = en;
		    					else if(languagePair.equals("enit"))
		    						answerCorrected = ita;
		    					else
		    						answerCorrected = en;
		    				}
	    				}
	    				if(i==randomInt4)
	    				{
	    					ita = xpp.getAttributeValue(null, "it");
		    				ru = xpp.getAttributeValue(null, "ru");
		    				en = xpp.getAttributeValue(null, "en");
		    				cn = new String[2];
		    				cn[0] = "";
		    				cn[1] = "";
		    				
		    				if(languagePair.equals("itru"))
							{
		    					cn[0] = ita;
		    					cn[1] = ru;
							}
							if(languagePair.equals("ruit"))
							{
								cn[0] = ru;
								cn[1] = ita;
							}
							if(languagePair.equals("enru"))
							{
		    					cn[0] = en;
		    					cn[1] = ru;
							}
							if(languagePair.equals("ruen"))
							{
		    					cn[0] = ru;
		    					cn[1] = en;
							}
							if(languagePair.equals("enit"))
							{
		    					cn[0] = en;
		    					cn[1] = ita;
							}
							if(languagePair.equals("iten"))
							{
		    					cn[0] = ita;
		    					cn[1] = en;
							}
		    				answers.add(cn);
		    				
		    				if(randomInt4==correctAnswerToCheck)
		    				{
		    					if(languagePair.equals("itru"))
		    						answerCorrected = ru; 
		    					else if(languagePair.equals("ruit"))
		    						answerCorrected = ita;
		    					else if(languagePair.equals("enru"))
		    						answerCorrected = ru;
		    					else if(languagePair.equals("ruen"))
		    						answerCorrected = en;
		    					else if(languagePair.equals("enit"))
		    						answerCorrected = ita;
		    					else
		    						answerCorrected = en;
		    				}
	    				}
	    			}
	    			// every start tag counts, the root element included
	    			i++;
	    		} 
	    		// Errors from next() end the loop through the catch below, keeping the rows
	    		// collected so far.
	    		eventType = xpp.next();
			}
		}
		catch(XmlPullParserException e)
		{
			// stop reading, keep what was found
		}
		catch(IOException ioe)
		{
			// stop reading, keep what was found
		}
		finally
		{
			xpp.close();
		}
    	
    	return answers;
    }
    
    /**
     * Counts word start tags only; the result feeds numAnswer in randomQuestionAnswer. It returns
     * 0 when there are no words and stops early on a parse or read error.
     */
    private int countWord()
    {
    	int i = 0;
    	XmlResourceParser xpp = this.getResources().getXml(R.xml.words_word);
    	
    	try
		{
    		xpp.next();
    	    int eventType = xpp.getEventType();
    		
			while (eventType != XmlResourceParser.END_DOCUMENT) 
			{
				if(eventType == XmlResourceParser.START_TAG) 
				{
					String xmlName = xpp.getName();
					if(xmlName.equals("word")){
						i++;
					}
				} 
				eventType = xpp.next();
			}
		}
		catch(XmlPullParserException e)
		{
			// stop reading, keep what was found
		}
		catch(IOException ioe)
		{
			// stop reading, keep what was found
		}
		finally
		{
			xpp.close();
		}

    	return i;
    }
    
    /**
     * Returns 1-based indexes of the word elements whose cat attribute equals category, in
     * document order. Every word needs a cat attribute, because a missing one gives null and
     * equals then throws NullPointerException.
     */
    private ArrayList<Integer> numRowCategory(String category)
    {
    	
    	ArrayList<Integer> intCat = new ArrayList<Integer>();
    	
    	// create the pull parser on the word list
    	XmlResourceParser xpp = this.getResources().getXml(R.xml.words_word);
    	String attrValue = null;
    	String xmlName = null;
    	int i=0;
    	
    	try
		{
    		xpp.next();
    	    int eventType = xpp.getEventType();
    		
			while (eventType != XmlResourceParser.END_DOCUMENT) 
			{
				switch(eventType)
				{
					case XmlResourceParser.START_TAG:
						xmlName = xpp.getName();
						if(xmlName.equals("word"))
						{
							attrValue = xpp.getAttributeValue(null, "cat");
							if (attrValue.equals(category)) 
							{
								// i counts words only, from 0. Adding 1 matches the start-tag
								// numbering in randomAnswer, where the root takes 0.
								intCat.add(i+1);
							}
							i++;
						}
						// This break leaves only the switch, so the scan goes on to the next
						// event.
						break;
				}
				eventType = xpp.next();
			}
		}
		catch(XmlPullParserException e)
		{
			// stop reading, keep what was found
		}
		catch(IOException ioe)
		{
			// stop reading, keep what was found
		}
		finally
		{
			xpp.close();
		}
		
    	return intCat;
    }
    
    /**
     * Returns the position of the first word whose answer-language text equals answer, counting
     * start tags with the root as 0. With a root followed by words, matching the third word gives
     * 3: the root and the first two words each add one, and the match breaks out before adding its
     * own. If nothing matches, the result is the total count of start tags.
     */
    private int numRowAnswer(String languagePair)
    {
    	int i = 0;
    	XmlResourceParser xpp = this.getResources().getXml(R.xml.words_word);
    	String xmlName;
    	String answerText;
    	
    	try
		{
    		xpp.next();
    	    int eventType = xpp.getEventType();
    		
			while (eventType != XmlResourceParser.END_DOCUMENT) 
			{
				if(eventType == XmlResourceParser.START_TAG) 
				{
					xmlName = xpp.getName();
					if(xmlName.equals("word")){

						// There is no switch here, so each break below exits the while loop and
						// skips the i++. A word missing the answer attribute makes equals throw
						// NullPointerException.
						if(languagePair.equals("itru"))
						{
							answerText = xpp.getAttributeValue(null, "ru");
							if (answerText.equals(answer)) {
								break;
							}
						}
						if(languagePair.equals("ruit"))
						{
							answerText = xpp.getAttributeValue(null, "it");
							if (answerText.equals(answer)) {
								break;
							}
						}
						if(languagePair.equals("enru"))
						{
							answerText = xpp.getAttributeValue(null, "ru");
							if (answerText.equals(answer)) {
								break;
							}
						}
						if(languagePair.equals("ruen"))
						{
							answerText = xpp.getAttributeValue(null, "en");
							if (answerText.equals(answer)) {
								break;
							}
						}
						if(languagePair.equals("enit"))
						{
							answerText = xpp.getAttributeValue(null, "it");
							if (answerText.equals(answer)) {
								break;
							}
						}
						if(languagePair.equals("iten"))
						{
							answerText = xpp.getAttributeValue(null, "en");
							if (answerText.equals(answer)) {
								break;
							}
						}
					}
					// every start tag counts, the root element included
					i++;
				} 
				eventType = xpp.next();
			}
		}
		catch(XmlPullParserException e)
		{
			// stop reading, keep what was found
		}
		catch(IOException ioe)
		{
			// stop reading, keep what was found
		}
		finally
		{
			xpp.close();
		}
		
    	return i;
    }
    
    /**
     * Shows a dialog with a message and an HTML anchor, and its button only cancels the dialog.
     * The confirm handler calls this on the first scored press after ten correct answers.
     */
    private void buyIt()
    {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_link);
        dialog.setTitle(getText(R.string.app_name));
        
        TextView tv = (TextView) dialog.findViewById(R.id.txt_dialog_market1);
        TextView tvLink = (TextView) dialog.findViewById(R.id.txt_dialog_market_link1);
        Button button = (Button) dialog.findViewById(R.id.btn_dialog_link1);
        String linkGame = "<A HREF='http://market.android.com/details?id=it.android.mg.eri'>ERI</A>";
        
        String linkText = getString(R.string.lbl_msg_link);
        tv.setText(linkText);
      
        // set the link
        tvLink.setText(Html.fromHtml(linkGame));
        // Without this movement method the parsed anchor would be displayed but would not respond
        // to taps.
        tvLink.setMovementMethod(LinkMovementMethod.getInstance());
               
        // Listen for button click
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	dialog.cancel();
            }
        });
        
        dialog.show();
    }
}
