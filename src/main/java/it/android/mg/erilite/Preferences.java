/*
 * A settings screen that loads its preference items from XML, tints the window from the stored
 * background choice, and shows each list's current entry (or On/Off for the effects checkbox) as
 * its summary. The change listener is registered in onResume and removed in onPause, so summaries
 * react to edits only while the screen is in the foreground. Any stored change sets
 * Utility.changePreference, applies a new locale when the language key changed, and then finishes
 * and relaunches this same activity, so the fresh instance rereads the background and resources in
 * onCreate.
 */
package it.android.mg.erilite;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import it.android.mg.erilite.utility.Utility;

import java.util.Locale;

public class Preferences extends PreferenceActivity
		implements SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * Preferences
	 */
	SharedPreferences preferences;

	private ListPreference mListPreferenceBackground;
	private ListPreference mListPreferenceColorFont;
	private ListPreference mListPreferenceDictionary;
	private ListPreference mListPreferenceLanguage;
	private CheckBoxPreference mCheckPreferenceEffects;

	/**
	 * onCreate
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		this.preferences = PreferenceManager.getDefaultSharedPreferences(this);

		// Default "1" gives the black background on a fresh install; any stored value other than
		// "1" or "2" leaves the theme's own window background.
		final String listBg = this.preferences.getString(
				getString(R.string.lbl_background_key), "1");
		if (listBg.equals("1")) {
			getWindow().setBackgroundDrawableResource(
					R.drawable.background_black);
		}
		if (listBg.equals("2")) {
			getWindow().setBackgroundDrawableResource(
					R.drawable.background_gray);
		}

		super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.xml.preferences);

		// The key must name a ListPreference in R.xml.preferences, or the cast or the following
		// setSummary call fails; the summary shows the readable entry, not the stored value.
		this.mListPreferenceBackground = (ListPreference) getPreferenceScreen()
				.findPreference(getString(R.string.lbl_background_key));
		this.mListPreferenceBackground
				.setSummary(this.mListPreferenceBackground.getEntry());

		this.mListPreferenceColorFont = (ListPreference) getPreferenceScreen()
				.findPreference(getString(R.string.lbl_color_font_key));
		this.mListPreferenceColorFont.setSummary(this.mListPreferenceColorFont
				.getEntry());

		this.mListPreferenceDictionary = (ListPreference) getPreferenceScreen()
				.findPreference(getString(R.string.lbl_dictionary_key));
		this.mListPreferenceDictionary.setSummary(this.mListPreferenceDictionary
				.getEntry());

		// language
		this.mListPreferenceLanguage = (ListPreference) getPreferenceScreen()
				.findPreference(getString(R.string.lbl_language_key));
		// The language list follows the current default locale, not the stored value: Italian
		// selects index 1, "ru" index 2, anything else index 0. setValueIndex also persists that
		// value, but the change listener is not registered until onResume, so this write does not
		// trigger the restart in onSharedPreferenceChanged.
		final Locale locale = Locale.getDefault();
		if (locale.getLanguage().equals(Locale.ITALIAN.getLanguage())) {
			this.mListPreferenceLanguage.setSummary(getResources()
					.getStringArray(R.array.language)[1]);
			this.mListPreferenceLanguage.setValueIndex(1);
		} else if (locale.getLanguage().equals("ru")) {
			this.mListPreferenceLanguage.setSummary(getResources()
					.getStringArray(R.array.language)[2]);
			this.mListPreferenceLanguage.setValueIndex(2);
		} else {
			this.mListPreferenceLanguage.setSummary(getResources()
					.getStringArray(R.array.language)[0]);
			this.mListPreferenceLanguage.setValueIndex(0);
		}

		// effects
		this.mCheckPreferenceEffects = (CheckBoxPreference) getPreferenceScreen()
				.findPreference(getString(R.string.lbl_effect_key));
		// Default true, so the summary reads "On" until the checkbox has ever been cleared.
		this.mCheckPreferenceEffects.setSummary(this.preferences.getBoolean(
				getString(R.string.lbl_effect_key), true) ? "On" : "Off");

	}

	/**
	 * onResume
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Set up a listener whenever a key changes
		getPreferenceScreen().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);

		// Summaries are refreshed again because the screen may be resumed after its values changed
		// elsewhere.
		mListPreferenceBackground
				.setSummary(this.mListPreferenceBackground.getEntry());
		mListPreferenceColorFont
				.setSummary(this.mListPreferenceColorFont.getEntry());
		mListPreferenceDictionary
				.setSummary(this.mListPreferenceDictionary.getEntry());

		// effects
		this.mCheckPreferenceEffects = (CheckBoxPreference) getPreferenceScreen()
				.findPreference(getString(R.string.lbl_effect_key));
		this.mCheckPreferenceEffects.setSummary(this.preferences.getBoolean(
				getString(R.string.lbl_effect_key), true) ? "On" : "Off");

	}

	/**
	 * onPause
	 */
	@Override
	protected void onPause() {
		super.onPause();

		// Unregister the preference change listener
		getPreferenceScreen().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
	}

	/**
	 * Maps stored value "2" to Italian, "3" to Russian and anything else, including the "1"
	 * default used by the caller, to English. It sets the default locale and pushes a new
	 * Configuration carrying only that locale into the base context's resources, which the
	 * relaunched instance then uses.
	 */
	private void changeLanguagePreference(final String strLanguage) {
		Locale locale;
		if (strLanguage.equals("2")) {
			locale = new Locale("it");
		} else if (strLanguage.equals("3")) {
			locale = new Locale("ru");
		} else {
			locale = new Locale("en");
		}
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config,
				getBaseContext().getResources().getDisplayMetrics());
	}

	/**
	 * onSharedPreferenceChanged
	 */
	@Override
	public void onSharedPreferenceChanged(
			final SharedPreferences sharedPreferences, final String key) {
		// Set for every changed key, before any key is examined.
		Utility.changePreference = true;

		// Let's do something a preference value changes
		this.preferences = sharedPreferences;
		final SharedPreferences.Editor editor = this.preferences.edit();
		CheckBoxPreference check;

		if (key.equals(getString(R.string.lbl_background_key))) {
			this.mListPreferenceBackground
					.setSummary(this.mListPreferenceBackground.getEntry());
		}

		if (key.equals(getString(R.string.lbl_color_font_key))) {
			this.mListPreferenceColorFont
					.setSummary(this.mListPreferenceColorFont.getEntry());
		}

		if (key.equals(getString(R.string.lbl_dictionary_key))) {
			this.mListPreferenceDictionary
					.setSummary(this.mListPreferenceDictionary.getEntry());
		}

		// language
		if (key.equals(getString(R.string.lbl_language_key))) {
			this.mListPreferenceLanguage
					.setSummary(this.mListPreferenceLanguage.getEntry());
			final String strLanguage = sharedPreferences.getString(key, "1");
			changeLanguagePreference(strLanguage);
		}

		// effects
		if (key.equals(getString(R.string.lbl_effect_key))) {
			// The On/Off text follows the checkbox object's checked state rather than a fresh read
			// from the shared preferences.
			check = (CheckBoxPreference) getPreferenceScreen().findPreference(
					getString(R.string.lbl_effect_key));
			if (!check.isChecked()) {
				this.mCheckPreferenceEffects.setSummary("Off");
			} else {
				this.mCheckPreferenceEffects.setSummary("On");
			}
		}

		editor.commit();

		// Finishing and starting the same component rebuilds the screen, so a new background or
		// language appears at once; the listener is removed in onPause as this instance goes away.
		this.finish();
		final ComponentName comp = new ComponentName(this.getPackageName(),
				getClass().getName());
		this.startActivity(new Intent().setComponent(comp));

	}

	/**
	 * onCreateOptionsMenu
	 */
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		final MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_preferences, menu);
		return (super.onCreateOptionsMenu(menu));

	}

	/**
	 * onDestroy
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * onOptionsItemSelected
	 */
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		boolean returnValue;
		switch (item.getItemId()) {
		// The back item closes the screen; other items fall through to the default handling.
		case R.id.back_preferences:
			finish();
			returnValue = true;
			break;
		default:
			returnValue = super.onOptionsItemSelected(item);
			break;
		}
		return returnValue;
	}

}
