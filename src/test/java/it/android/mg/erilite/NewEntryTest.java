/*
 * Tests, under Robolectric, the screen that adds a user word, opened from Main's menu and built
 * from the intent Main starts. A save writes the word to the database, finishes the screen and
 * raises Utility.changePreference. The next resume of Main clears that flag, finishes Main and
 * restarts it. The tests also cover the edit path of the database helper, the limit of 21 saved
 * words and the back menu.
 */
package it.android.mg.erilite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import it.android.mg.erilite.db.DataDbHelper;
import it.android.mg.erilite.model.WordEri;
import it.android.mg.erilite.utility.Utility;

@RunWith(RobolectricTestRunner.class)
public class NewEntryTest {

	private static NewEntry open(Main main) {
		shadowOf((Activity) main).clickMenuItem(R.id.new_entry);
		return Launcher.next(NewEntry.class);
	}

	/**
	 * Fills the Italian, English and Russian fields, then presses the save button.
	 */
	private static void save(NewEntry entry, String ita, String eng, String rus) {
		((EditText) entry.findViewById(R.id.editita)).setText(ita);
		((EditText) entry.findViewById(R.id.editeng)).setText(eng);
		((EditText) entry.findViewById(R.id.editrus)).setText(rus);
		entry.findViewById(R.id.btn_entry).performClick();
	}

	@Test
	public void addedWordIsSavedUnderAAAndShownAfterMainRestarts() {
		ActivityController<Main> controller = Launcher.start();
		// Pausing Main first lets the later resume run the restart check.
		controller.pause();
		NewEntry entry = open(controller.get());
		save(entry, "  gufo ", "owl", "");
		assertTrue(entry.isFinishing());
		WordEri word = Launcher.userWords().get(0);
		// Spaces are trimmed, text is upper-cased and an empty Russian field is stored as an empty
		// string.
		assertEquals("GUFO|OWL||AA", word.getEriIta() + "|" + word.getEriEng() + "|" + word.getEriRus() + "|" + word.getEriCat());

		controller.resume();
		assertTrue(controller.get().isFinishing());
		assertFalse(Utility.changePreference);
		ExpandableListView list = Launcher.tab(Launcher.next(Main.class), 0).findViewById(R.id.explist1);
		// The empty Russian text leaves two spaces between the dashes.
		assertEquals("GUFO -  - OWL", list.getExpandableListAdapter().getChild(16, 0));
	}

	@Test
	public void aSavedWordReadBackCanBeEdited() {
		save(open(Launcher.main()), "gufo", "owl", "");
		DataDbHelper dh = new DataDbHelper(RuntimeEnvironment.getApplication());
		WordEri word = dh.selectWordEri().get(0);
		word.setEriRus("СОВА");
		dh.modifyWordEri(word);
		assertEquals("СОВА", dh.selectWordEri().get(0).getEriRus());
		dh.closeDb();
	}

	@Test
	public void atTwentyOneWordsOnlyTheToastShows() {
		Main main = Launcher.main();
		for (int i = 0; i < 20; i++) {
			save(open(main), "w" + i, "", "");
		}
		// No toast through the first 20 saves.
		assertNull(ShadowToast.getLatestToast());
		save(open(main), "twenty", "", "");
		assertEquals(21, Launcher.userWords().size());
		NewEntry full = open(main);
		save(full, "more", "", "");
		// The 22nd save adds nothing but still shows the limit toast, finishes the screen and
		// raises the flag.
		assertEquals(21, Launcher.userWords().size());
		assertEquals(main.getString(R.string.lbl_msg_maxinsert), ShadowToast.getTextOfLatestToast());
		assertTrue(full.isFinishing());
		assertTrue(Utility.changePreference);
	}

	@Test
	public void backClosesWithoutSaving() {
		NewEntry entry = open(Launcher.main());
		shadowOf(entry).clickMenuItem(R.id.back_newword);
		assertTrue(entry.isFinishing());
		assertEquals(0, Launcher.userWords().size());
		// Back leaves the flag down, so Main will not restart.
		assertFalse(Utility.changePreference);
	}
}
