/*
 * Plain holder for one player's scores, read and written through unchecked getters and setters, so
 * any value, negative or past the maximum, is kept as given.
 */
package it.android.mg.erilite.model;

/**
 * The quiz player as stored in tbl_player: maximum and current score, wrong and right totals.
 */
public class Player {
	private String name;
	/**
	 * The highest current score reached; the quiz keeps it when a wrong answer lowers scoreNow.
	 */
	private int score;
	private int scoreNow;
	private int scoreErr;
	private int scoreOk;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getScoreNow() {
		return scoreNow;
	}

	public void setScoreNow(int scoreNow) {
		this.scoreNow = scoreNow;
	}

	public int getScoreErr() {
		return scoreErr;
	}

	public void setScoreErr(int scoreErr) {
		this.scoreErr = scoreErr;
	}

	public int getScoreOk() {
		return scoreOk;
	}

	public void setScoreOk(int scoreOk) {
		this.scoreOk = scoreOk;
	}
}
