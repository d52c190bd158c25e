/*
 * Tests, under Robolectric, the quiz tab of Main, which asks one word and offers four answers as
 * radio buttons. The expected answers come from parsing the words_word resource directly, so
 * category, languages and correctness are checked against the source data. Answers are given as a
 * user would, by clicking an option and then Confirm. Scores are read from the screen and from the
 * stored player named System. Sounds are checked on the shadow of the SoundPool inside Question's
 * SoundManager, reached by reflection.
 */
package it.android.mg.erilite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.res.XmlResourceParser;
import android.preference.PreferenceManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import it.android.mg.erilite.db.DataDbHelper;
import it.android.mg.erilite.model.Player;
import it.android.mg.erilite.utility.SoundManager;
import it.android.mg.erilite.utility.Utility;

@RunWith(RobolectricTestRunner.class)
public class QuestionTest {
	private static final int[] OPTIONS = { R.id.rd_1, R.id.rd_2, R.id.rd_3, R.id.rd_4 };

	/** Each word of words_word by its text in every language: its attributes. */
	private static Map<String, Map<String, String>> book() throws Exception {
		// Keys each word's attribute map by its Italian, Russian and English text; a text shared
		// by two words keeps the word parsed last.
		Map<String, Map<String, String>> book = new HashMap<>();
		XmlResourceParser xml = RuntimeEnvironment.getApplication().getResources().getXml(R.xml.words_word);
		while (xml.next() != XmlResourceParser.END_DOCUMENT) {
			if (xml.getEventType() == XmlResourceParser.START_TAG && xml.getName().equals("word")) {
				Map<String, String> word = new HashMap<>();
				for (int i = 0; i < xml.getAttributeCount(); i++) {
					word.put(xml.getAttributeName(i), xml.getAttributeValue(i));
				}
				book.put(word.get("it"), word);
				book.put(word.get("ru"), word);
				book.put(word.get("en"), word);
			}
		}
		return book;
	}

	private static Question quiz() {
		return Launcher.tab(Launcher.main(), 3);
	}

	private static String text(Question quiz, int id) {
		return ((TextView) quiz.findViewById(id)).getText().toString();
	}

	/** Current, max, wrong and right, as the screen shows them. */
	private static String scores(Question quiz) {
		return text(quiz, R.id.txt_score) + " " + text(quiz, R.id.txt_max_score) + " "
				+ text(quiz, R.id.score_score_err) + " " + text(quiz, R.id.score_score_ok);
	}

	/** Picks the right (or a wrong) option the way a user does, then presses Confirm. */
	private static void answer(Question quiz, boolean right, String to) throws Exception {
		// Looks the question text up in the book and takes its text in the answer language to.
		String expected = book().get(text(quiz, R.id.txt_question)).get(to);
		for (int id : OPTIONS) {
			RadioButton option = quiz.findViewById(id);
			// With right true this clicks the correct option; with false, the first wrong one. If
			// no option qualifies nothing is selected and Confirm is pressed empty.
			if (expected.equals(option.getText().toString()) == right) {
				option.performClick();
				break;
			}
		}
		quiz.findViewById(R.id.btn_ok_confirm).performClick();
	}

	private static ShadowSoundPool sounds(Question quiz) throws Exception {
		Field manager = Question.class.getDeclaredField("mSoundManager");
		manager.setAccessible(true);
		Field pool = SoundManager.class.getDeclaredField("mSoundPool");
		pool.setAccessible(true);
		// Reaches the private SoundManager of the quiz and its SoundPool, so the shadow can report
		// which raw resources were played.
		return shadowOf((android.media.SoundPool) pool.get(manager.get(quiz)));
	}

	private static Player stored() {
		DataDbHelper dh = new DataDbHelper(RuntimeEnvironment.getApplication());
		Player player = dh.selectAllScorePlayerByName("System");
		dh.closeDb();
		return player;
	}

	@Test
	public void quizAsksAWordWithFourAnswersOfItsCategory() throws Exception {
		Question quiz = quiz();
		assertEquals("0 0 0 0", scores(quiz));
		DataDbHelper dh = new DataDbHelper(quiz);
		// Opening the quiz creates the System player row.
		assertTrue(dh.selectPlayerByName("System"));
		dh.closeDb();
		Map<String, String> word = book().get(text(quiz, R.id.txt_question));
		assertEquals(text(quiz, R.id.txt_question), word.get("it"));
		boolean offered = false;
		for (int id : OPTIONS) {
			String option = text(quiz, id);
			assertEquals(word.get("cat"), book().get(option).get("cat"));
			// Under the default dictionary each option is a Russian word from the same category as
			// the question.
			assertEquals(option, book().get(option).get("ru"));
			offered |= option.equals(word.get("ru"));
		}
		assertTrue(offered);
	}

	@Test
	public void confirmScoresRightWrongAndSkip() throws Exception {
		Question quiz = quiz();
		ShadowSoundPool sounds = sounds(quiz);
		answer(quiz, true, "ru");
		// A right answer raises current, max and right to 1, plays both sounds and clears the
		// selection.
		assertEquals("1 1 0 1", scores(quiz));
		assertTrue(sounds.wasResourcePlayed(R.raw.blip_btn));
		assertTrue(sounds.wasResourcePlayed(R.raw.blip_ok));
		assertEquals(-1, ((RadioGroup) quiz.findViewById(R.id.rd_group)).getCheckedRadioButtonId());

		String question = text(quiz, R.id.txt_question);
		answer(quiz, false, "ru");
		// A wrong answer lowers current by one, keeps max and shows the question with its answer
		// in capitals.
		assertEquals("0 1 1 1", scores(quiz));
		assertEquals(question + " = " + book().get(question).get("ru").toUpperCase(), ShadowToast.getTextOfLatestToast());
		assertTrue(sounds.wasResourcePlayed(R.raw.beep_err));

		answer(quiz, false, "ru");
		// A second wrong answer leaves current at zero instead of going negative.
		assertEquals("0 1 2 1", scores(quiz));

		quiz.findViewById(R.id.btn_ok_confirm).performClick();
		// Confirm with no option chosen changes nothing.
		assertEquals("0 1 2 1", scores(quiz));
		assertEquals(2, stored().getScoreErr());
		assertEquals(1, stored().getScoreOk());
	}

	@Test
	public void scoresAreKeptWhenTheQuizOpensAgainAndRefreshZeroesThem() throws Exception {
		Question quiz = quiz();
		answer(quiz, true, "ru");
		answer(quiz, true, "ru");
		answer(quiz, false, "ru");
		Question again = quiz();
		// Two rights then a wrong give current 1 and max 2; the reopened quiz reads these back
		// from the database.
		assertEquals("1 2 1 2", scores(again));

		shadowOf(again).clickMenuItem(R.id.btn_refresh);
		// Refresh zeroes both the screen and the stored row.
		assertEquals("0 0 0 0", scores(again));
		Player player = stored();
		assertEquals("0 0 0 0", player.getScoreNow() + " " + player.getScore() + " " + player.getScoreErr() + " " + player.getScoreOk());
	}

	@Test
	public void linkDialogShowsOnceAfterTenRightAnswers() throws Exception {
		Question quiz = quiz();
		for (int i = 0; i < 10; i++) {
			answer(quiz, true, "ru");
		}
		assertEquals(0, ShadowDialog.getShownDialogs().size());
		// No dialog follows the first ten right answers; the next Confirm, here a wrong one, opens
		// it.
		answer(quiz, false, "ru");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(quiz.getString(R.string.lbl_msg_link), ((TextView) dialog.findViewById(R.id.txt_dialog_market1)).getText().toString());
		dialog.findViewById(R.id.btn_dialog_link1).performClick();
		assertFalse(dialog.isShowing());
		answer(quiz, true, "ru");
		// The dialog is not shown a second time.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void reachingTheMaximumScoreCongratulates() throws Exception {
		DataDbHelper dh = new DataDbHelper(RuntimeEnvironment.getApplication());
		Player player = new Player();
		player.setName("System");
		player.setScore(Utility.MAX_SCORE - 1);
		player.setScoreNow(Utility.MAX_SCORE - 1);
		// Stored before the quiz opens so it starts one below MAX_SCORE, e.g. 99 for a MAX_SCORE
		// of 100.
		dh.insertPlayerNow(player);
		dh.closeDb();
		Question quiz = quiz();
		answer(quiz, true, "ru");
		assertEquals(quiz.getString(R.string.msg_congratulations), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// One right answer brings both current and max to MAX_SCORE.
		assertEquals(Utility.MAX_SCORE + " " + Utility.MAX_SCORE + " 0 1", scores(quiz));
		assertEquals(Utility.MAX_SCORE, stored().getScore());
	}

	@Test
	public void dictionarySettingChoosesTheLanguagesAndEveryQuestionOffersItsAnswer() throws Exception {
		String[][] pairs = { { "1", "it", "ru" }, { "2", "ru", "it" }, { "3", "en", "ru" }, { "4", "ru", "en" },
				{ "5", "en", "it" }, { "6", "it", "en" }, { "9", "it", "en" } };
		for (String[] pair : pairs) {
			Launcher.setting(R.string.lbl_dictionary_key, pair[0]);
			Question quiz = quiz();
			for (int i = 0; i < 15; i++) {
				String question = text(quiz, R.id.txt_question);
				Map<String, String> word = book().get(question);
				// The question is the word's text in the question language.
				assertEquals(pair[0], word.get(pair[1]), question);
				int offered = 0;
				for (int id : OPTIONS) {
					offered += text(quiz, id).equals(word.get(pair[2])) ? 1 : 0;
				}
				assertEquals(pair[0] + " " + question, 1, offered);
				answer(quiz, true, pair[2]);
			}
			assertEquals("15 15 0 15", scores(quiz));
			// Zeroes the stored scores, which the next pair's quiz would read back.
			shadowOf(quiz).clickMenuItem(R.id.btn_refresh);
		}
	}

	@Test
	public void effectsOffPlaysNoSound() throws Exception {
		// Turns the sound effects off before the quiz reads the settings.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean(RuntimeEnvironment.getApplication().getString(R.string.lbl_effect_key), false).commit();
		Question quiz = quiz();
		ShadowSoundPool sounds = sounds(quiz);
		answer(quiz, true, "ru");
		answer(quiz, false, "ru");
		assertFalse(sounds.wasResourcePlayed(R.raw.blip_btn));
		assertFalse(sounds.wasResourcePlayed(R.raw.blip_ok));
		assertFalse(sounds.wasResourcePlayed(R.raw.beep_err));
	}
}
