package it.android.mg.erilite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import it.android.mg.erilite.db.DataDbHelper;
import it.android.mg.erilite.model.WordEri;
import it.android.mg.erilite.utility.Utility;

/** Starts Main as the launcher does, reaches the screens that it opens, and sets what they read. */
final class Launcher {
	private Launcher() {
	}

	/** A fresh launch: no restart is pending from an earlier test. */
	static ActivityController<Main> start() {
		Utility.changePreference = false;
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		return Robolectric.buildActivity(Main.class, intent).setup();
	}

	static Main main() {
		return start().get();
	}

	/** Selects a tab of Main and returns the activity that it shows. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T tab(Main main, int index) {
		main.getTabHost().setCurrentTab(index);
		ShadowLooper.idleMainLooper();
		return (T) main.getLocalActivityManager().getCurrentActivity();
	}

	/** Builds and starts the activity that the app asked for last, as Android would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Class<T> expected) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
			throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
		}
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** The drawable resource that a screen's window background was made from. */
	static int background(Activity activity) {
		return shadowOf(activity.getWindow().getDecorView().getBackground()).getCreatedFromResId();
	}

	static void setting(int key, String value) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString(RuntimeEnvironment.getApplication().getString(key), value).commit();
	}

	static void addWord(String ita, String eng, String rus, String cat) {
		DataDbHelper dh = new DataDbHelper(RuntimeEnvironment.getApplication());
		WordEri word = new WordEri();
		word.setEriIta(ita);
		word.setEriEng(eng);
		word.setEriRus(rus);
		word.setEriCat(cat);
		dh.insertWordEri(word);
		dh.closeDb();
	}

	static List<WordEri> userWords() {
		DataDbHelper dh = new DataDbHelper(RuntimeEnvironment.getApplication());
		List<WordEri> words = dh.selectWordEri();
		dh.closeDb();
		return words;
	}
}
