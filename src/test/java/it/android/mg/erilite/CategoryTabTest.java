/*
 * Tests, under Robolectric, the first tab of Main: a two-level word list with one group per
 * category. Words are seeded through Launcher before Main starts. The tests compare the adapter's
 * group and child texts with the book words and the user words. Long presses go through the list's
 * own listener, and the tests press buttons on the dialog they raise; after a delete the test
 * builds the Main that the app asked to start.
 */
package it.android.mg.erilite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class CategoryTabTest {
	/**
	 * Index of the last of the 17 groups, where words saved with category AA show.
	 */
	private static final int AA = 16;

	private static ExpandableListView categories(Main main) {
		return Launcher.tab(main, 0).findViewById(R.id.explist1);
	}

	/**
	 * Joins every child of a group with a trailing bar, so an empty group gives an empty string
	 * and two children give "a|b|".
	 */
	private static String children(ExpandableListAdapter adapter, int group) {
		StringBuilder words = new StringBuilder();
		for (int i = 0; i < adapter.getChildrenCount(group); i++) {
			words.append(adapter.getChild(group, i)).append('|');
		}
		return words.toString();
	}

	@Test
	public void categoryTabGroupsTheWordsWithIconAndCount() {
		Launcher.addWord("GUFO", "OWL", "СОВА", "AA");
		// Category F puts this word in the first group, where its upper-case Italian text sorts
		// ahead of the lower-case book words.
		Launcher.addWord("LUPO", "WOLF", "ВОЛК", "F");
		ExpandableListView list = categories(Launcher.main());
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		String[] names = { "Animals", "Colours", "Family", "Food", "Human body", "Transport", "Nature", "Adjectives",
				"Pronouns", "Verbs", "Places", "Seasons", "Months", "Days of the week", "Parts of the day", "Phrases",
				"My words" };
		assertEquals(17, adapter.getGroupCount());
		for (int g = 0; g < 17; g++) {
			View row = adapter.getGroupView(g, false, null, list);
			// Each group label is its name followed by its child count in brackets, e.g. "My words
			// (1)" after one AA word.
			assertEquals(names[g] + " (" + adapter.getChildrenCount(g) + ")",
					((TextView) row.findViewById(R.id.txt_group_row)).getText().toString());
			assertNotNull(((ImageView) row.findViewById(R.id.img_group_row)).getDrawable());
		}
		// Children read Italian - Russian - English under the default dictionary setting.
		assertEquals("LUPO - ВОЛК - WOLF|cane - собака - dog|cavallo - лошадь - horse|gatto - кошка - cat|"
				+ "mucca - корова - cow|uccello - птица - bird|", children(adapter, 0));
		assertEquals("GUFO - СОВА - OWL|", children(adapter, AA));
	}

	@Test
	public void pronounsMonthsAndDaysKeepTheBookOrderOthersSort() {
		ExpandableListAdapter adapter = categories(Launcher.main()).getExpandableListAdapter();
		// Pronouns, Months, Days of the week and Parts of the day keep the order of the book
		// instead of sorting.
		assertEquals("io - я - I|tu - ты - you|lui - он - he|lei - она - she|noi - мы - we|", children(adapter, 8));
		assertTrue(children(adapter, 12).startsWith("gennaio - январь - January|febbraio"));
		assertTrue(children(adapter, 13).startsWith("lunedì - понедельник - Monday|martedì"));
		assertTrue(children(adapter, 14).startsWith("mattina - утро - morning|notte"));
	}

	/** Long-presses the first word of a group, as a user does on the expanded list. */
	private static AlertDialog longPress(ExpandableListView list, int group) {
		// Expanding first gives the child a flat position; getFlatListPosition turns the packed
		// group and child into the index the listener receives.
		list.expandGroup(group);
		int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0));
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, 0);
		// Null when no dialog has been shown.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void longPressOnAUserWordDeletesItOnYesAndRestartsThroughMain() {
		Launcher.addWord("GUFO", "OWL", "СОВА", "AA");
		Category category = Launcher.tab(Launcher.main(), 0);
		AlertDialog dialog = longPress((ExpandableListView) category.findViewById(R.id.explist1), AA);
		assertEquals(category.getString(R.string.lbl_sure_delete), shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the click posted to the main looper before the database is read.
		ShadowLooper.idleMainLooper();
		assertEquals(0, Launcher.userWords().size());
		// on a device the tab's finish() also finishes Main; Robolectric finishes the tab alone
		assertTrue(category.isFinishing());
		// Builds the Main that the deletion asked to start, to check that the rebuilt list has no
		// user word.
		ExpandableListView rebuilt = categories(Launcher.next(Main.class));
		assertEquals(0, rebuilt.getExpandableListAdapter().getChildrenCount(AA));
	}

	@Test
	public void longPressKeepsTheWordOnNoAndShowsNothingForABookWord() {
		Launcher.addWord("GUFO", "OWL", "СОВА", "AA");
		Category category = Launcher.tab(Launcher.main(), 0);
		ExpandableListView list = category.findViewById(R.id.explist1);
		longPress(list, AA).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, Launcher.userWords().size());
		assertFalse(category.isFinishing());

		// Clears the latest dialog so the null below proves a book word raises none.
		ShadowAlertDialog.reset();
		assertNull(longPress(list, 0));
	}

	@Test
	public void deleteMatchesTheWordInAnyLanguage() {
		// Russian first: the pressed row starts with the Russian word that both rows share
		Launcher.setting(R.string.lbl_dictionary_key, "4");
		Launcher.addWord("GUFO", "OWL", "СОВА", "AA");
		Launcher.addWord("CIVETTA", "OWLET", "СОВА", "AA");
		AlertDialog dialog = longPress(categories(Launcher.main()), AA);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// Both rows share the Russian text, so one Yes removes both.
		assertEquals(0, Launcher.userWords().size());
	}
}
