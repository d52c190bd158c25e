package it.android.mg.erilite.utility;

public class Utility {
	/**
	 * Raised when the settings or the user's words change; the next screen that resumes clears
	 * it and restarts Main, so the data is read again.
	 */
	public static boolean changePreference = false;

	/** The quiz score at which the congratulations show; the score goes no higher. */
	public static final int MAX_SCORE = 100;
}
