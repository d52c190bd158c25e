/*
 * Tests, under Robolectric, Main as started from the launcher: its four tabs, the background
 * setting, the banner counter that decides when an interstitial is prepared, and the exit and
 * reset-to-default menu items. Each launch goes through Launcher, which clears the pending-restart
 * flag, and private fields are read by reflection. The reset tests press a button of the latest
 * dialog, then idle the main looper before reading the database.
 */
package it.android.mg.erilite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import it.android.mg.erilite.db.DataDbHelper;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	/**
	 * Opens its own helper to read the stored banner counter, closing it before returning.
	 */
	private static int banner() {
		DataDbHelper dh = new DataDbHelper(RuntimeEnvironment.getApplication());
		int banner = dh.selectBanner();
		dh.closeDb();
		return banner;
	}

	/**
	 * Reads a private field of Main by name through reflection; throws if no field has that name.
	 */
	private static Object field(Main main, String name) throws Exception {
		Field field = Main.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(main);
	}

	@Test
	public void launchShowsFourTabsOnTheBackgroundSetting() throws Exception {
		Main main = Launcher.main();
		// With no background setting stored, the black background is used.
		assertEquals(R.drawable.background_black, Launcher.background(main));
		TabHost tabs = main.getTabHost();
		TabWidget widget = tabs.getTabWidget();
		assertEquals(4, widget.getChildCount());
		String[] tags = { "tab_category", "tab_home", "tab_number", "tab_question" };
		for (int i = 0; i < 4; i++) {
			tabs.setCurrentTab(i);
			assertEquals(tags[i], tabs.getCurrentTabTag());
			assertEquals(tags[i], main.CURRENT_TAB);
			assertNotNull(((ImageView) widget.getChildTabViewAt(i).findViewById(android.R.id.icon)).getDrawable());
			// Only the selected tab has the coloured background; the other three are transparent,
			// checked after every selection.
			for (int j = 0; j < 4; j++) {
				int colour = ((ColorDrawable) widget.getChildTabViewAt(j).getBackground()).getColor();
				assertEquals(i == j ? Color.parseColor("#191987") : Color.TRANSPARENT, colour);
			}
		}

		Launcher.setting(R.string.lbl_background_key, "2");
		// The new value is checked on a fresh launch of Main.
		assertEquals(R.drawable.background_gray, Launcher.background(Launcher.main()));
	}

	@Test
	public void bannerCounterCyclesAndTheThirdLaunchPreparesAnInterstitial() throws Exception {
		Main first = Launcher.main();
		// The counter advances on each launch, 1, 2, then back to 0; the launch that brings it to
		// 0 creates the interstitial and sets showInterstitial, while the first launch has only
		// the banner view.
		assertEquals(1, banner());
		assertNotNull(field(first, "mAdView"));
		assertNull(field(first, "interstitial"));
		Launcher.main();
		assertEquals(2, banner());
		Main third = Launcher.main();
		assertEquals(0, banner());
		assertNotNull(field(third, "interstitial"));
		assertTrue((Boolean) field(third, "showInterstitial"));
		Launcher.main();
		assertEquals(1, banner());
	}

	@Test
	public void exitFinishesMain() {
		Main main = Launcher.main();
		shadowOf((Activity) main).clickMenuItem(R.id.exit);
		assertTrue(main.isFinishing());
	}

	private static Main mainWithUserWord() {
		Main main = Launcher.main();
		Launcher.addWord("GUFO", "OWL", "СОВА", "AA");
		// The word is added after Main is running, so only the database holds it when the reset
		// dialog opens.
		shadowOf((Activity) main).clickMenuItem(R.id.reset_default);
		return main;
	}

	@Test
	public void resetToDefaultDeletesTheUserWordsOnYesAndRestartsMain() {
		Main main = mainWithUserWord();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.lbl_sure_delete_default), shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(0, Launcher.userWords().size());
		assertTrue(main.isFinishing());
		Main restarted = Launcher.next(Main.class);
		// The restarted Main's category tab finds no AA words.
		String[] aa = ((Category) Launcher.tab(restarted, 0)).createItemForCategoryAA();
		assertEquals(0, aa.length);
	}

	@Test
	public void resetToDefaultKeepsTheUserWordsOnNo() {
		Main main = mainWithUserWord();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, Launcher.userWords().size());
		// No keeps the word and leaves Main running.
		assertFalse(main.isFinishing());
	}
}
