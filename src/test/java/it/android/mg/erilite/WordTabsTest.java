/*
 * Checks Main's word and number tabs under Robolectric by reading each tab's list through its
 * adapter, whose items are maps keyed by "it", "ru", "en" and "num", and comparing the counts,
 * order, row texts and colours with fixed data. Settings written with Launcher.setting change the
 * column order, the sort key and the font colour, and list() is called after each one so the tab
 * is read again. Tapping a word opens a category dialog, whose own list is checked the same way.
 */
package it.android.mg.erilite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.text.Collator;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WordTabsTest {

	/**
	 * Tab 1 holds the words and tab 2 the numbers, as the tests below use them.
	 */
	private static ListView list(int tab) {
		return Launcher.tab(Launcher.main(), tab).findViewById(R.id.listWord);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static String value(ListAdapter adapter, int position, String key) {
		return (String) ((Map<?, ?>) adapter.getItem(position)).get(key);
	}

	/**
	 * Compares each neighbouring pair with the default locale's Collator rather than by char
	 * codes, and the failure message is the later value; an adapter with zero or one item passes.
	 */
	private static void assertSorted(ListAdapter adapter, String key) {
		Collator collator = Collator.getInstance();
		for (int i = 1; i < adapter.getCount(); i++) {
			assertTrue(value(adapter, i, key), collator.compare(value(adapter, i - 1, key), value(adapter, i, key)) <= 0);
		}
	}

	@Test
	public void wordTabListsTheListedWordsInTheDictionaryOrder() {
		ListView list = list(1);
		ListAdapter adapter = list.getAdapter();
		// 88 words in words_word, of which the 5 phrases have num "1" and are not listed
		assertEquals(83, adapter.getCount());
		assertSorted(adapter, "it");
		View row = adapter.getView(0, null, list);
		assertEquals("acqua", text(row, R.id.word));
		assertEquals("вода", text(row, R.id.word_trad));
		assertEquals("water", text(row, R.id.word_trad2));
		assertEquals("U", text(row, R.id.word_num));
		assertEquals(Color.WHITE, ((TextView) row.findViewById(R.id.word)).getCurrentTextColor());
		for (int i = 0; i < adapter.getCount(); i++) {
			// No listed row may carry num "Z".
			assertTrue(!"Z".equals(value(adapter, i, "num")));
		}
	}

	@Test
	public void dictionarySettingOrdersTheColumnsAndTheSort() {
		// setting, sort key, then the three columns; a value outside the list sorts by Italian
		String[][] orders = { { "1", "it", "it", "ru", "en" }, { "2", "ru", "ru", "it", "en" }, { "3", "en", "en", "ru", "it" },
				{ "4", "ru", "ru", "en", "it" }, { "5", "en", "en", "it", "ru" }, { "6", "it", "it", "en", "ru" },
				{ "9", "it", "en", "it", "ru" } };
		// In column order, so ids[c] must show the value under the key order[c + 2]; for setting
		// "2", word shows ru, word_trad it and word_trad2 en.
		int[] ids = { R.id.word, R.id.word_trad, R.id.word_trad2 };
		for (String[] order : orders) {
			Launcher.setting(R.string.lbl_dictionary_key, order[0]);
			ListView list = list(1);
			ListAdapter adapter = list.getAdapter();
			assertSorted(adapter, order[1]);
			View row = adapter.getView(3, null, list);
			for (int c = 0; c < 3; c++) {
				// The setting value is the message, so a failure names the setting that broke.
				assertEquals(order[0], value(adapter, 3, order[c + 2]), text(row, ids[c]));
			}
		}
	}

	@Test
	public void fontColourSettingColoursTheRows() {
		// Indexed by the setting minus one: setting "2" expects GREEN.
		int[] colours = { Color.WHITE, Color.GREEN, Color.MAGENTA };
		for (int i = 0; i < 3; i++) {
			Launcher.setting(R.string.lbl_color_font_key, String.valueOf(i + 1));
			ListView list = list(1);
			View row = list.getAdapter().getView(0, null, list);
			assertEquals(colours[i], ((TextView) row.findViewById(R.id.word_num)).getCurrentTextColor());
		}
	}

	/**
	 * Clicks the first row whose Italian equals the argument, passing its position as both
	 * position and id, and returns the latest dialog shown; a word that is not listed fails the
	 * test.
	 */
	private static Dialog tapWord(String italian) {
		ListView list = list(1);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (italian.equals(value(list.getAdapter(), i, "it"))) {
				list.performItemClick(null, i, i);
				return ShadowDialog.getLatestDialog();
			}
		}
		throw new AssertionError(italian + " is not listed");
	}

	/**
	 * Joins the values in list order with spaces and trims the trailing one.
	 */
	private static String column(Dialog dialog, String key) {
		ListAdapter adapter = ((ListView) dialog.findViewById(R.id.listCategory)).getAdapter();
		StringBuilder words = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			words.append(value(adapter, i, key)).append(' ');
		}
		return words.toString().trim();
	}

	@Test
	public void tappingAWordShowsItsCategoryAndTappingInThereCloses() {
		Dialog dialog = tapWord("aprile");
		assertTrue(dialog.isShowing());
		assertEquals("Months", shadowOf(dialog).getTitle());
		ListView list = dialog.findViewById(R.id.listCategory);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("gennaio", text(row, R.id.wordcat));
		assertEquals("январь", text(row, R.id.word_tradcat));
		assertEquals("0", text(row, R.id.word_numcat));
		list.performItemClick(null, 2, 2);
		// Runs the main looper's pending work so that a dismissal queued there has happened before
		// the check.
		ShadowLooper.idleMainLooper();
		assertTrue(!dialog.isShowing());
	}

	@Test
	public void categoryDialogSortsByOrdOrAlphabetically() {
		// Months come in calendar order, while the animals come alphabetically.
		assertEquals("gennaio febbraio marzo aprile maggio giugno luglio agosto settembre ottobre novembre dicembre",
				column(tapWord("aprile"), "it"));
		assertEquals("cane cavallo gatto mucca uccello", column(tapWord("gatto"), "it"));
		// Setting "3" sorts by English, so the same category reorders.
		Launcher.setting(R.string.lbl_dictionary_key, "3");
		assertEquals("bird cat cow dog horse", column(tapWord("gatto"), "en"));
	}

	@Test
	public void numberTabListsTheNumbersSortedAsText() {
		ListView list = list(2);
		ListAdapter adapter = list.getAdapter();
		assertEquals(21, adapter.getCount());
		StringBuilder order = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			order.append(value(adapter, i, "num")).append(' ');
		}
		// The num values sort as text, so "10" to "19" come before "2" because '1' precedes '2'.
		assertEquals("0 1 10 11 12 13 14 15 16 17 18 19 2 20 3 4 5 6 7 8 9 ", order.toString());
		View row = adapter.getView(2, null, list);
		assertEquals("dieci", text(row, R.id.word));
		assertEquals("десять", text(row, R.id.word_trad));
		assertEquals("ten", text(row, R.id.word_trad2));
	}
}
