/*
 * Tests, under Robolectric, the settings, help and information screens. Each settings change goes
 * through a preference on the screen. The change raises the restart flag, finishes the screen and
 * asks for a new one, which the test builds from the app's last start request. A paused Main is
 * then resumed to show that it restarts with the new values. The language and help tests change
 * the default locale, which is put back after each test.
 */
package it.android.mg.erilite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import it.android.mg.erilite.utility.Utility;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * Captured when the test instance is made, before any test changes the default locale.
	 */
	private final Locale locale = Locale.getDefault();

	@After
	public void restoreLocale() {
		Locale.setDefault(locale);
	}

	private static ListPreference list(Preferences screen, int key) {
		return (ListPreference) screen.findPreference(screen.getString(key));
	}

	/** Changes one setting on the screen and returns the screen that the change restarts. */
	private static Preferences change(Preferences screen, int key, String value) {
		// Setting the value runs the screen's change listener, which must raise the flag and
		// finish the screen before the restarted one is built.
		list(screen, key).setValue(value);
		assertTrue(Utility.changePreference);
		assertTrue(screen.isFinishing());
		return Launcher.next(Preferences.class);
	}

	@Test
	public void settingsShowTheirEntriesAndAChangeRestartsTheScreenAndMain() {
		ActivityController<Main> controller = Launcher.start();
		// Paused so that its later resume checks the flag.
		controller.pause();
		shadowOf((Activity) controller.get()).clickMenuItem(R.id.prefer);
		Preferences screen = Launcher.next(Preferences.class);
		// Default summaries: black background, white font, Italian to Russian dictionary and
		// English interface.
		assertEquals("Black White Italian → Russian English", list(screen, R.string.lbl_background_key).getSummary() + " "
				+ list(screen, R.string.lbl_color_font_key).getSummary() + " " + list(screen, R.string.lbl_dictionary_key).getSummary()
				+ " " + list(screen, R.string.lbl_language_key).getSummary());
		CheckBoxPreference effects = (CheckBoxPreference) screen.findPreference(screen.getString(R.string.lbl_effect_key));
		assertEquals("On", effects.getSummary());
		effects.setChecked(false);
		// Unticking effects also restarts the screen.
		screen = Launcher.next(Preferences.class);
		assertEquals("Off", screen.findPreference(screen.getString(R.string.lbl_effect_key)).getSummary());

		screen = change(screen, R.string.lbl_background_key, "2");
		// The screen restarted after the change already uses the gray background.
		assertEquals(R.drawable.background_gray, Launcher.background(screen));
		assertEquals("Gray", list(screen, R.string.lbl_background_key).getSummary());
		screen = change(screen, R.string.lbl_dictionary_key, "3");
		assertEquals("English → Russian", list(screen, R.string.lbl_dictionary_key).getSummary());
		shadowOf(screen).clickMenuItem(R.id.back_preferences);
		assertTrue(screen.isFinishing());

		controller.resume();
		// Main sees the raised flag on resume and finishes, asking for a new Main.
		assertTrue(controller.get().isFinishing());
		Main main = Launcher.next(Main.class);
		assertEquals(R.drawable.background_gray, Launcher.background(main));
		ListView words = Launcher.tab(main, 1).findViewById(R.id.listWord);
		TextView first = words.getAdapter().getView(0, null, words).findViewById(R.id.word);
		// With dictionary 3 the home tab's first row shows the English text of its item.
		assertEquals(((Map<?, ?>) words.getAdapter().getItem(0)).get("en"), first.getText().toString());
	}

	@Test
	public void languageSettingSetsTheAppLocale() {
		// Setting value, locale language, and the first tab's title in that language; English
		// last.
		String[][] languages = { { "2", "it", "Parole" }, { "3", "ru", "Слова" }, { "1", "en", "Words" } };
		Preferences screen = Robolectric.buildActivity(Preferences.class).setup().get();
		for (String[] language : languages) {
			screen = change(screen, R.string.lbl_language_key, language[0]);
			assertEquals(language[1], Locale.getDefault().getLanguage());
			assertEquals(language[2], screen.getString(R.string.tab1));
			assertEquals(language[0], list(screen, R.string.lbl_language_key).getValue());
		}
	}

	private static String guide(Locale locale) {
		// The default locale is set before Help is built, since the guide file is chosen from it.
		Locale.setDefault(locale);
		Help help = Robolectric.buildActivity(Help.class).setup().get();
		return shadowOf((WebView) help.findViewById(R.id.webkit)).getLastLoadedUrl();
	}

	@Test
	public void helpLoadsTheGuideOfTheLanguageAndLinksReloadIt() {
		shadowOf((Activity) Launcher.main()).clickMenuItem(R.id.help);
		Help help = Launcher.next(Help.class);
		ShadowWebView web = shadowOf((WebView) help.findViewById(R.id.webkit));
		assertEquals("file:///android_asset/guide-erilite-en.html", web.getLastLoadedUrl());
		WebView view = help.findViewById(R.id.webkit);
		view.loadUrl("about:blank");
		// A followed link is intercepted and the English guide is loaded again in its place.
		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "http://example.org/"));
		assertEquals("file:///android_asset/guide-erilite-en.html", web.getLastLoadedUrl());
		shadowOf(help).clickMenuItem(R.id.back_guide);
		assertTrue(help.isFinishing());

		assertEquals("file:///android_asset/guide-erilite-it.html", guide(Locale.ITALY));
		assertEquals("file:///android_asset/guide-erilite-ru.html", guide(new Locale("ru", "RU")));
		// A locale with no guide of its own falls back to English.
		assertEquals("file:///android_asset/guide-erilite-en.html", guide(Locale.GERMAN));
	}

	@Test
	public void informationShowsVersionAuthorAndLinks() {
		shadowOf((Activity) Launcher.main()).clickMenuItem(R.id.information);
		LinearLayout info = (LinearLayout) ((android.view.ViewGroup) Launcher.next(Infopaypal.class)
				.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("Information", ((TextView) info.getChildAt(0)).getText().toString());
		// The first child is the title and the second the version and contact lines.
		assertEquals("Version: 1.0\nAuthor: MG\nE-mail: not given\nCountry: Italy", ((TextView) info.getChildAt(1)).getText().toString());
		// Children four to seven each hold exactly one link span.
		for (int i = 4; i < 8; i++) {
			Spanned link = (Spanned) ((TextView) info.getChildAt(i)).getText();
			assertEquals(1, link.getSpans(0, link.length(), URLSpan.class).length);
		}
	}
}
