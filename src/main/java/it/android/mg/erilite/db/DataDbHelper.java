/*
 * SQLite storage for an Eri word list (Italian, English and Russian text plus a category), player
 * scores and a single banner-time counter. The constructor opens the database and then calls
 * onUpgrade itself, which creates tbl_eri and tblbanner when they are missing, so both exist
 * before any query; onCreate makes only tbl_player, on first creation. Each write compiles its SQL
 * into the shared statement field, binds by position, executes and closes it in finally. Each read
 * copies the first or every row of a cursor and closes it; no match yields 0, false, an empty list
 * or zeroed scores. closeDb closes the database when done.
 */
package it.android.mg.erilite.db;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import it.android.mg.erilite.model.Player;
import it.android.mg.erilite.model.WordEri;

import java.util.ArrayList;
import java.util.List;

/**
 * enter or edit words for Eri
 */
public class DataDbHelper {
	/**
	 * Stays 1: missing tables are found by checking sqlite_master, not by version numbers.
	 */
	private static final int DATABASE_VERSION = 1;

	private static final String FIELD_ERI_ITA = "ita";
	private static final String FIELD_ERI_ENG = "eng";
	private static final String FIELD_ERI_RUS = "rus";
	private static final String FIELD_ERI_CATEGORY = "categ";
	private static final String FIELD_ERI_ID = "id";

	private static final String FIELD_BANNER_TIME = "timeplay";

	// player
	private static final String FIELD_PLAYER_ID = "id";
	private static final String FIELD_PLAYER_NAME = "name";
	private static final String FIELD_PLAYER_SCORE = "score";
	private static final String FIELD_PLAYER_SCORE_NOW = "scorenow";
	private static final String FIELD_PLAYER_SCORE_ERR = "scoreerr";
	private static final String FIELD_PLAYER_SCORE_OK = "scoreok";

	private static final String DATABASE_NAME = "erilite.db";

	private static final String TABLE_ERI = "tbl_eri";

	private static final String TABLE_BANNER = "tblbanner";

	// player
	private static final String TABLE_PLAYER = "tbl_player";

	private static final String INSERT_WORD_ERI = "insert into "
			+ TABLE_ERI
			+ " (ita, eng, rus, categ) values (?,?,?,?)";

	private static final String UPDATE_WORD_ERI = "update "
			+ TABLE_ERI
			+ " set ita=?, eng=?, rus=?,categ=? where id=?";

	/**
	 * No where clause, so every row changes; upgradeToVersion3 seeds exactly one row, keeping this
	 * a single counter.
	 */
	private static final String UPDATE_BANNER = "update " + TABLE_BANNER
			+ " set timeplay=? ";

	private static final String INSERT_PLAYER_NOW = "insert into "
			+ TABLE_PLAYER
			+ " (name, score, scorenow, scoreerr, scoreok) values (?,?,?,?,?)";

	/**
	 * score and scorenow are overwritten, while scoreerr and scoreok grow by the bound amounts: a
	 * stored scoreerr of 3 with player.getScoreErr() of 2 becomes 5. Every row with the given name
	 * is affected.
	 */
	private static final String UPDATE_PLAYER = "update "
			+ TABLE_PLAYER
			+ " set score=?, scorenow=?, scoreerr= scoreerr+ ?, scoreok= scoreok+ ? where name=?";

	private static final String UPDATE_PLAYER_RESET = "update "
			+ TABLE_PLAYER
			+ " set score=?, scorenow=?, scoreerr=?, scoreok=?  where name=?";

	private final Context context;

	private SQLiteDatabase db;

	/**
	 * Replaced by each write method and closed at the end of that method.
	 */
	private SQLiteStatement statement;

	/**
	 * create and open db
	 * 
	 * @param context
	 */
	public DataDbHelper(final Context context) {
		this.context = context;
		final OpenHelper openHelper = new OpenHelper(this.context);
		this.db = openHelper.getWritableDatabase();
		// Called directly with equal versions so that missing tables are added every time a helper
		// is built, not only when the version number rises.
		openHelper.onUpgrade(this.db, DATABASE_VERSION, DATABASE_VERSION);
	}

	/**
	 * insert a player
	 * 
	 * @param player
	 */
	public void insertPlayerNow(final Player player) {
		// No duplicate check is made here; selectPlayerByName can test a name first. bindString
		// throws if the name is null.
		try {

			this.statement = this.db.compileStatement(INSERT_PLAYER_NOW);
			this.statement.bindString(1, player.getName());
			this.statement.bindLong(2, player.getScore());
			this.statement.bindLong(3, player.getScoreNow());
			this.statement.bindLong(4, player.getScoreErr());
			this.statement.bindLong(5, player.getScoreOk());
			this.statement.executeInsert();

		} finally {
			if (this.statement != null) {
				this.statement.close();
			}
		}
	}

	/**
	 * update the banner flag
	 * 
	 * @param timeopen
	 */
	public void updateBanner(final int timeopen) {

		// Any failure is swallowed, leaving the stored time unchanged.
		try {

			this.statement = this.db.compileStatement(UPDATE_BANNER);
			this.statement.bindLong(1, timeopen);
			this.statement.execute();

		} catch (Exception e) {

		} finally {
			if (this.statement != null) {
				this.statement.close();
			}

		}
	}

	/**
	 * read time banner
	 * 
	 * @return
	 */
	public int selectBanner() {
		// Reads the first row of tblbanner; an empty table returns 0.
		int intResult = 0;
		final Cursor cursor = this.db.query(TABLE_BANNER,
				new String[] { FIELD_BANNER_TIME }, null, null, null, null,
				null);
		if (cursor.moveToFirst()) {
			if (cursor.getCount() > 0) {
				intResult = cursor.getInt(0);
			} else {
				intResult = 0;
			}
		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return intResult;
	}

	/**
	 * insert a word for Eri language
	 * 
	 * @param wordEri
	 */
	public void insertWordEri(final WordEri wordEri) {
		try {

			// bindString throws on null, so all four text fields of the WordEri must be set; the
			// id is omitted and assigned by the INTEGER PRIMARY KEY column.
			this.statement = this.db.compileStatement(INSERT_WORD_ERI);
			this.statement.bindString(1, wordEri.getEriIta());
			this.statement.bindString(2, wordEri.getEriEng());
			this.statement.bindString(3, wordEri.getEriRus());
			this.statement.bindString(4, wordEri.getEriCat());
			this.statement.executeInsert();

		} finally {
			if (this.statement != null) {
				this.statement.close();
			}
		}
	}

	/**
	 * modify a word
	 * 
	 * @param wordEri
	 */
	public void modifyWordEri(final WordEri wordEri) {
		try {
			this.statement = this.db.compileStatement(UPDATE_WORD_ERI);
			this.statement.bindString(1, wordEri.getEriIta());
			this.statement.bindString(2, wordEri.getEriEng());
			this.statement.bindString(3, wordEri.getEriRus());
			this.statement.bindString(4, wordEri.getEriCat());
			// The row is matched by id, which selectWordEri fills in.
			this.statement.bindLong(5, wordEri.getEriId());
			this.statement.execute();
		} finally {
			if (this.statement != null) {
				this.statement.close();
			}
		}
	}

	/**
	 * modify a player
	 * 
	 * @param player
	 */
	public void modifyPlayer(final Player player) {
		try {
			// Matched by name: no matching row means nothing changes and no error is raised.
			this.statement = this.db.compileStatement(UPDATE_PLAYER);
			this.statement.bindLong(1, player.getScore());
			this.statement.bindLong(2, player.getScoreNow());
			this.statement.bindLong(3, player.getScoreErr());
			this.statement.bindLong(4, player.getScoreOk());
			this.statement.bindString(5, player.getName());
			this.statement.execute();
		} finally {
			if (this.statement != null) {
				this.statement.close();
			}
		}
	}

	/**
	 * reset the score of a player
	 * 
	 * @param player
	 */
	public void modifyPlayerReset(final Player player) {
		try {
			// All four scores are bound to 0 whatever the Player holds; only its name is used.
			this.statement = this.db.compileStatement(UPDATE_PLAYER_RESET);
			this.statement.bindLong(1, 0);
			this.statement.bindLong(2, 0);
			this.statement.bindLong(3, 0);
			this.statement.bindLong(4, 0);
			this.statement.bindString(5, player.getName());
			this.statement.execute();
		} finally {
			if (this.statement != null) {
				this.statement.close();
			}
		}
	}

	/**
	 * close db
	 */
	public void closeDb() {
		if (this.db.isOpen()) {
			this.db.close();
		}
	}

	/**
	 * return all player
	 * 
	 * @return
	 */
	public List<Player> selectAllPlayer() {
		// Only name and score are filled; the other score fields keep the Player defaults. Rows
		// come back ordered by id.
		final List<Player> listPlayer = new ArrayList<Player>();

		final Cursor cursor = this.db.query(TABLE_PLAYER,
				new String[] { FIELD_PLAYER_NAME, FIELD_PLAYER_SCORE },
				null, null, null, null, FIELD_PLAYER_ID + " asc");

		if (cursor.moveToFirst()) {
			do {
				final Player player = new Player();

				player.setName(cursor.getString(0));
				player.setScore(cursor.getInt(1));

				listPlayer.add(player);

			} while (cursor.moveToNext());
		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		return listPlayer;
	}

	/**
	 * return a player
	 * 
	 * @param playerName
	 * @return
	 */
	public boolean selectPlayerByName(final String playerName) {
		// True when at least one row carries the name.
		boolean playerFound = false;

		final Cursor cursor = this.db.query(TABLE_PLAYER,
				new String[] { FIELD_PLAYER_ID }, FIELD_PLAYER_NAME + "=?",
				new String[] { playerName }, null, null, null);

		if (cursor.moveToFirst()) {

			if (cursor.getCount() > 0) {
				playerFound = true;
			} else {
				playerFound = false;
			}

		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		return playerFound;
	}

	/**
	 * return a player with score
	 * 
	 * @param playerName
	 * @return
	 */
	public int selectScorePlayerByName(final String playerName) {
		// Reads the first matching row; a missing player returns 0, the same as a real score of 0.
		int score = 0;

		final Cursor cursor = this.db.query(TABLE_PLAYER,
				new String[] { FIELD_PLAYER_SCORE }, FIELD_PLAYER_NAME + "=?",
				new String[] { playerName }, null, null, null);

		if (cursor.moveToFirst()) {

			if (cursor.getCount() > 0) {
				score = cursor.getInt(0);
			}

		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		return score;
	}

	/**
	 * return all score of a player
	 * 
	 * @param playerName
	 * @return
	 */
	public Player selectAllScorePlayerByName(final String playerName) {
		// The returned Player has its four scores set but no name; with no matching row all scores
		// are 0.
		int score = 0;
		int scoreNow = 0;
		int scoreErr = 0;
		int scoreOk = 0;
		final Player player = new Player();

		final Cursor cursor = this.db.query(
				TABLE_PLAYER,
				new String[] { FIELD_PLAYER_SCORE, FIELD_PLAYER_SCORE_NOW,
						FIELD_PLAYER_SCORE_ERR, FIELD_PLAYER_SCORE_OK },
				FIELD_PLAYER_NAME + "=?", new String[] { playerName }, null,
				null, null);

		if (cursor.moveToFirst()) {

			if (cursor.getCount() > 0) {
				score = cursor.getInt(0);
				scoreNow = cursor.getInt(1);
				scoreErr = cursor.getInt(2);
				scoreOk = cursor.getInt(3);
			}

		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		player.setScore(score);
		player.setScoreErr(scoreErr);
		player.setScoreNow(scoreNow);
		player.setScoreOk(scoreOk);

		return player;
	}

	/**
	 * return a word for Eri
	 * 
	 * @param wordEri
	 * @return
	 */
	public boolean selectWordEriByWord(final String wordEri) {
		// True if any row has an exact match in any of the three language columns; the loop only
		// walks the rows.
		boolean okFinded = false;
		final Cursor cursor = this.db.query(TABLE_ERI, new String[] {
				FIELD_ERI_ITA, FIELD_ERI_ENG, FIELD_ERI_RUS }, FIELD_ERI_ENG
				+ "=? or " + FIELD_ERI_ITA + "=? or " + FIELD_ERI_RUS + "=?",
				new String[] { wordEri, wordEri, wordEri }, null, null,
				FIELD_ERI_ID + " asc");

		if (cursor.moveToFirst()) {
			do {
				okFinded = true;
			} while (cursor.moveToNext());
		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		return okFinded;
	}

	/**
	 * return a list of words for Eri
	 * 
	 * @return
	 */
	public List<WordEri> selectWordEri() {
		final List<WordEri> listWordEri = new ArrayList<WordEri>();

		// The cursor indexes 0 to 4 below follow this column order.
		final Cursor cursor = this.db.query(TABLE_ERI, new String[] {
				FIELD_ERI_ITA, FIELD_ERI_ENG, FIELD_ERI_RUS,
				FIELD_ERI_CATEGORY, FIELD_ERI_ID }, null, null, null, null, FIELD_ERI_ID
				+ " asc");

		if (cursor.moveToFirst()) {
			do {
				final WordEri wordEri = new WordEri();
				wordEri.setEriIta(cursor.getString(0));
				wordEri.setEriEng(cursor.getString(1));
				wordEri.setEriRus(cursor.getString(2));
				wordEri.setEriCat(cursor.getString(3));
				wordEri.setEriId(cursor.getInt(4));
				listWordEri.add(wordEri);

			} while (cursor.moveToNext());
		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		return listWordEri;
	}

	/**
	 * return the count of all words Eri
	 * 
	 * @return
	 */
	public int selectCountWordEri() {
		// Counts by stepping through every id row; an empty table gives 0.
		int count = 0;
		final Cursor cursor = this.db.query(TABLE_ERI,
				new String[] { FIELD_ERI_ID }, null, null, null, null,
				FIELD_ERI_ID + " asc");

		if (cursor.moveToFirst()) {
			do {
				count++;
			} while (cursor.moveToNext());
		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		return count;
	}

	/**
	 * return a player with score now
	 * 
	 * @param playerName
	 * @return
	 */
	public int selectScoreNowPlayerByName(final String playerName) {
		int score = 0;

		// Same pattern as selectScorePlayerByName, reading scorenow; a missing player gives 0.
		final Cursor cursor = this.db.query(TABLE_PLAYER,
				new String[] { FIELD_PLAYER_SCORE_NOW }, FIELD_PLAYER_NAME
						+ "=?", new String[] { playerName }, null, null, null);

		if (cursor.moveToFirst()) {

			if (cursor.getCount() > 0) {
				score = cursor.getInt(0);
			}

		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		return score;
	}

	/**
	 * delete all words
	 */
	public void deleteWords() {
		try {
			// Removes every word; SQL errors are ignored.
			this.db.execSQL("delete from " + TABLE_ERI);
		} catch (SQLException e) {
			// do nothing...
		}
	}

	/**
	 * delete a word
	 */
	public void deleteWord(final String strToDelete) {
		try {
			// Deletes every row where any language column equals the text, bound as arguments
			// rather than joined into the SQL.
			this.db.execSQL("delete from " + TABLE_ERI + " where "
					+ FIELD_ERI_ITA + " = ? or " + FIELD_ERI_ENG + " = ? or "
					+ FIELD_ERI_RUS + " = ?", new Object[] { strToDelete,
					strToDelete, strToDelete });
		} catch (SQLException e) {
			// do nothing...
		}
	}

	/**
	 * delete a word
	 */
	public void deleteWordByEng(final String strToDeleteEng) {
		try {
			// Matches on the English column only.
			this.db.execSQL("delete from " + TABLE_ERI + " where "
					+ FIELD_ERI_ENG + " = ?", new Object[] { strToDeleteEng });
		} catch (SQLException e) {
			// do nothing...
		}
	}

	/**
	 * Inner class OpenHelper: on upgrade table for multi version
	 * 
	 */
	private static class OpenHelper extends SQLiteOpenHelper {

		OpenHelper(final Context context) {
			// Opens or creates erilite.db at version 1.
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		/**
		 * create table player
		 */
		@Override
		public void onCreate(final SQLiteDatabase db) {
			// Only the player table is made here; tbl_eri and tblbanner come from onUpgrade, which
			// the outer constructor runs right after opening.
			db.execSQL("CREATE TABLE " + TABLE_PLAYER + " ("
					+ FIELD_PLAYER_ID + " INTEGER PRIMARY KEY, "
					+ FIELD_PLAYER_NAME + " TEXT, " + FIELD_PLAYER_SCORE
					+ " INTEGER, " + FIELD_PLAYER_SCORE_NOW + " INTEGER, "
					+ FIELD_PLAYER_SCORE_ERR + " INTEGER, "
					+ FIELD_PLAYER_SCORE_OK + " INTEGER)");
		}

		/**
		 * create the tables missing from the database
		 */
		@Override
		public void onUpgrade(final SQLiteDatabase db, final int oldVersion,
				final int newVersion) {
			// add table tbl_eri
			try {
				// longForQuery throws a SQLException subclass when no row comes back, i.e. when
				// sqlite_master has no such table; an existing table returns normally and nothing
				// is created.
				final String sql1 = "select sql from sqlite_master where tbl_name = 'tbl_eri'";
				DatabaseUtils.longForQuery(db, sql1, null);
			} catch (SQLException e) {
				// table not found: create it
				upgradeToVersion2(db);
			}

			// add table tblbanner
			try {
				final String sql2 = "select sql from sqlite_master where tbl_name = 'tblbanner'";
				DatabaseUtils.longForQuery(db, sql2, null);
			} catch (SQLException e) {
				// table not found: create it
				upgradeToVersion3(db);
			}
		}

		/**
		 * create table of words for Eri
		 * 
		 * @param db
		 */
		private void upgradeToVersion2(final SQLiteDatabase db) {
			try {
				// id is INTEGER PRIMARY KEY, so inserts that leave it out get a new row id;
				// creation errors are ignored.
				final String sqlWords = "CREATE TABLE " + TABLE_ERI + " ("
						+ FIELD_ERI_ID + " INTEGER PRIMARY KEY, "
						+ FIELD_ERI_ITA + " TEXT, " + FIELD_ERI_ENG + " TEXT, "
						+ FIELD_ERI_RUS + " TEXT, " + FIELD_ERI_CATEGORY
						+ " TEXT)";
				db.execSQL(sqlWords);
			} catch (SQLException e) {
				// do nothing...
			}
		}

		/**
		 * create table of banner time with a starting row
		 * 
		 * @param db
		 */
		private void upgradeToVersion3(final SQLiteDatabase db) {
			// table time banner
			try {
				final String sqlBanner = "CREATE TABLE " + TABLE_BANNER + "  ("
						+ FIELD_BANNER_TIME + " INTEGER)";
				db.execSQL(sqlBanner);
				// The seed row holding 0 gives UPDATE_BANNER a row to change and makes
				// selectBanner start at 0; if CREATE fails, this insert is skipped too since both
				// share one try.
				final String sqlStartInsert = "insert into " + TABLE_BANNER
						+ " (" + FIELD_BANNER_TIME + ") values (0)";
				db.execSQL(sqlStartInsert);
			} catch (SQLException e) {
				// do nothing...
			}
		}

	}
}
