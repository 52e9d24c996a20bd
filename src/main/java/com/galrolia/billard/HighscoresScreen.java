/*
 * Shows a nine-row highscore table and keeps it in libGDX Preferences, with a score, tables, name
 * and date key per rank ("1-score" … "9-date"). initScreen builds the background, a disabled
 * game-center image, the back button, five header labels and a 5×9 grid of entry labels, then
 * fills the grid from the stored entries through update. registerHighscore finds the rank for a
 * new result and shifts lower entries down one place, both in the preferences and in the visible
 * labels. It then writes the new entry and flushes. Results rank by higher score first, then by
 * fewer tables.
 */
package com.galrolia.billard;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.actors.FastImage;
import com.badlogic.gdx.scenes.scene2d.actors.Label;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class HighscoresScreen extends GameScreen implements CustomButton.ClickListener {

	public static final String PREFERENCES = "highscore";

	private SimpleDateFormat dateFormat;

	/**
	 * Indexed [column][row] with Column.index as the first index; row 0 shows rank 1.
	 */
	private Label[][] columns;
	private Label[] headers;
	/**
	 * Fetched lazily by loadPreferences, which every method that reads or writes entries calls
	 * first.
	 */
	private Preferences preferences;

	private FastImage background;
	private FastImage gameCenterButtonDisabled;
	private CustomButton backButton;

	public HighscoresScreen(final BillardGame game) {
		super(game);
	}

	@Override
	protected void initScreen() {
		this.texturePack = new TextureAtlas(Gdx.files.internal("data/packs/highscores.txt"));

		this.background = new FastImage("background", this.texturePack.findRegion("highscore_bg"));
		this.background.x = 0f;
		this.background.y = 0f;
		addActor(this.background);

		this.gameCenterButtonDisabled = new FastImage("gameCenterButton", this.texturePack.findRegion("gamecenter_disabled"));
		// Offsets are measured from the screen centre (240, 160): 100 left and 140 down, mirroring
		// the back button's 100 to the right.
		this.gameCenterButtonDisabled.x = 240f - this.gameCenterButtonDisabled.width / 2 - 100f;
		this.gameCenterButtonDisabled.y = 160f - this.gameCenterButtonDisabled.height / 2 - 140f;
		addActor(this.gameCenterButtonDisabled);

		this.backButton = this.game.getSharedResourceManager().newButton("backButton",
				SharedResourceManager.Button.BACK_LARGE, this);
		this.backButton.x = 240f - this.backButton.width / 2 + 100f;
		this.backButton.y = 160f - this.backButton.height / 2 - 140f;
		addActor(this.backButton);

		final BitmapFont subheadingFont = this.game.getSharedResourceManager()
				.getFont(SharedResourceManager.Font.HELVETICA57_CONDENSED_18);
		this.headers = new Label[] { new Label("rang", subheadingFont),
				new Label("name", subheadingFont),
				new Label("score", subheadingFont),
				new Label("tables", subheadingFont),
				new Label("date", subheadingFont) };
		// Entry labels later take their x from these headers plus 2, so moving a header moves its
		// whole column.
		this.headers[Column.RANG.index].x = 34f;
		this.headers[Column.RANG.index].y = 254f;
		this.headers[Column.RANG.index].setText(this.game.getSharedResourceManager().getString(
				R.string.highscore_rang));
		this.headers[Column.NAME.index].x = 100f;
		this.headers[Column.NAME.index].y = this.headers[Column.RANG.index].y;
		this.headers[Column.NAME.index].setText(this.game.getSharedResourceManager().getString(
				R.string.highscore_name));
		this.headers[Column.SCORE.index].x = 224f;
		this.headers[Column.SCORE.index].y = this.headers[Column.RANG.index].y;
		this.headers[Column.SCORE.index].setText(this.game.getSharedResourceManager().getString(
				R.string.highscore_score));
		this.headers[Column.TABLES.index].x = 310f;
		this.headers[Column.TABLES.index].y = this.headers[Column.RANG.index].y;
		this.headers[Column.TABLES.index].setText(this.game.getSharedResourceManager().getString(
				R.string.highscore_tables));
		this.headers[Column.DATE.index].x = 380f;
		this.headers[Column.DATE.index].y = this.headers[Column.RANG.index].y;
		this.headers[Column.DATE.index].setText(this.game.getSharedResourceManager().getString(
				R.string.highscore_date));
		addActor(this.headers[Column.RANG.index]);
		addActor(this.headers[Column.NAME.index]);
		addActor(this.headers[Column.SCORE.index]);
		addActor(this.headers[Column.TABLES.index]);
		addActor(this.headers[Column.DATE.index]);

		final BitmapFont entryFont = this.game.getSharedResourceManager().getFont(
				SharedResourceManager.Font.HELVETICA57_CONDENSED_16);
		// Each cell starts with the number Column.values().length * y + x as placeholder text.
		// Rank cells and update overwrite these placeholders. Row y sits at 233 - 22.5*y, so row 8
		// lands at 53.
		this.columns = new Label[Column.values().length][9];
		float startY = 233f;
		for (int x = 0; x < Column.values().length; x++) {
			for (int y = 0; y < 9; y++) {
				this.columns[x][y] = new Label(Integer.toString(Column.values().length * y + x),
						entryFont);
				this.columns[x][y].x = this.headers[x].x + 2f;
				this.columns[x][y].y = startY - 22.5f * y;
				this.columns[x][y].color.set(1f, 0.86f, 0, 1f);
				addActor(this.columns[x][y]);
				// Only the rank column gets fixed text ("1." to "9."); update and
				// registerHighscore never touch it.
				if (x == Column.RANG.index) {
					this.columns[x][y].setText((y + 1) + ".");
				}
			}
		}

		// Two-digit day, month and year separated by dots; the formatted text is both shown and
		// stored as-is.
		this.dateFormat = new SimpleDateFormat("dd.MM.yy");

		loadPreferences();
		update();
	}

	@Override
	public void resetScreen() {
		// The back button is the only button on this screen.
		this.backButton.resetState();
	}

	private void loadPreferences() {
		// getPreferences runs at most once per screen instance; later calls reuse the cached
		// object.
		if (this.preferences == null) {
			this.preferences = Gdx.app.getPreferences(PREFERENCES);
		}
	}

	private void update() {
		loadPreferences();

		// With no preferences, every row shows the error text in the score column and blanks the
		// rest.
		if (this.preferences == null) {
			for (int y = 0; y < 9; y++) {
				this.columns[Column.NAME.index][y].setText("");
				this.columns[Column.SCORE.index][y].setText("Error reading highscore");
				this.columns[Column.TABLES.index][y].setText("");
				this.columns[Column.DATE.index][y].setText("");
			}
			return;
		}

		for (int y = 0; y < 9; y++) {
			final String entry = Integer.toString(y + 1);
			// libGDX getInteger yields 0 for a missing key, so a 0 score marks an empty slot; a
			// stored score of 0 is shown the same way.
			final int score = this.preferences.getInteger(entry + "-score");

			if (score == 0) {
				this.columns[Column.NAME.index][y].setText("No highscore yet");
				this.columns[Column.SCORE.index][y].setText("");
				this.columns[Column.TABLES.index][y].setText("");
				this.columns[Column.DATE.index][y].setText("");
			} else {
				this.columns[Column.SCORE.index][y].setText(Integer.toString(score));

				final int tables = this.preferences.getInteger(entry + "-tables");
				// A missing tables key also reads as 0 and is shown as unknown rather than as a
				// count.
				if (tables == 0) {
					this.columns[Column.TABLES.index][y].setText("<unknown>");
				} else {
					this.columns[Column.TABLES.index][y].setText(Integer.toString(tables));
				}

				this.columns[Column.NAME.index][y].setText(this.preferences.getString(entry + "-name"));

				this.columns[Column.DATE.index][y].setText(this.preferences.getString(entry + "-date"));
			}
		}
	}

	/**
	 * Registers a new high Score.
	 * 
	 * If the score is lower than the last position in the highScores table,
	 * nothing gets saved.
	 * 
	 * @param name
	 *            The name as String.
	 * @param score
	 *            The score as int.
	 * @param tables
	 *            The number of tables played as int.
	 */
	public void registerHighscore(final String name, final int score, final int tables) {
		// Same validation as isHighscore, done before any preferences access.
		if (score < 0 || tables < 1) {
			throw new IllegalArgumentException("Negative score or less than one table played.");
		}
		loadPreferences();

		if (this.preferences == null) {
			return;
		}

		int start;
		// Scans from rank 1 down and stops at the first slot the new result beats. For stored
		// scores 500, 300 (4 tables) and 300 (4 tables), a new 300 with 3 tables stops at start =
		// 1, because 300 == 300 and 4 > 3. An empty slot reads 0/0, so any positive score takes
		// the first empty slot, while a score of 0 never enters.
		for (start = 0; start < 9; start++) {
			final String entry = Integer.toString(start + 1);
			final int currScore = this.preferences.getInteger(entry + "-score");
			final int currTables = this.preferences.getInteger(entry + "-tables");

			if (currScore < score || currScore == score && currTables > tables) {
				break;
			}
		}
		// start reaching 9 means no stored entry was beaten.
		if (start == 9) {
			// no highscore achieved
			return;
		}

		// Copies bottom-up so each source is read before it is overwritten; the old rank 9 is
		// dropped. With start = 2, i runs from 8 to 3, copying rank 8→9 down to 3→4 and freeing
		// rank 3.
		for (int i = 8; i > start; i--) {
			final String dst = Integer.toString(i + 1);
			final String src = Integer.toString(i);

			this.preferences.putInteger(dst + "-score", this.preferences.getInteger(src + "-score"));
			this.preferences.putInteger(dst + "-tables", this.preferences.getInteger(src + "-tables"));
			this.preferences.putString(dst + "-name", this.preferences.getString(src + "-name"));
			this.preferences.putString(dst + "-date", this.preferences.getString(src + "-date"));

			// Row i shows rank i+1, so copying labels from row i-1 to row i matches the key copy
			// from rank i to rank i+1.
			this.columns[Column.NAME.index][i].setText(this.columns[Column.NAME.index][i - 1].text);
			this.columns[Column.SCORE.index][i].setText(this.columns[Column.SCORE.index][i - 1].text);
			this.columns[Column.TABLES.index][i].setText(this.columns[Column.TABLES.index][i - 1].text);
			this.columns[Column.DATE.index][i].setText(this.columns[Column.DATE.index][i - 1].text);
		}

		this.columns[Column.NAME.index][start].setText(name);

		this.columns[Column.SCORE.index][start].setText(Integer.toString(score));
		this.columns[Column.TABLES.index][start].setText(Integer.toString(tables));

		// One formatted string is used for both the label and the stored entry, so they agree.
		final String date = this.dateFormat.format(new Date());
		this.columns[Column.DATE.index][start].setText(date);

		final String entry = Integer.toString(start + 1);
		this.preferences.putInteger(entry + "-score", score);
		this.preferences.putInteger(entry + "-tables", tables);
		this.preferences.putString(entry + "-name", name);
		this.preferences.putString(entry + "-date", date);
		// A single flush persists the shifted entries and the new one together.
		this.preferences.flush();
	}

	/**
	 * Gathers whether the current score can be posted to the highscores.
	 * 
	 * @param score
	 *            The score as int.
	 * @param tables
	 * 			  The number of tables played as int.
	 * @return true, if the score is higher than the last position in the
	 *         highscores, false otherwise.
	 */
	public boolean isHighscore(final int score, final int tables) {
		if (score < 0 || tables < 1) {
			throw new IllegalArgumentException("Negative score or less than one table played.");
		}
		loadPreferences();

		if (this.preferences == null) {
			return false;
		} else {
			// Only rank 9 is checked, using the same ordering as registerHighscore. An empty rank
			// 9 reads 0/0, so any positive score qualifies.
			int currScore = this.preferences.getInteger("9-score");
			int currTables = this.preferences.getInteger("9-tables");
			return score > currScore || score == currScore && tables < currTables;
		}
	}

	public void buttonClicked(final CustomButton button) {
		// The back button is the only button that registers this screen as its listener.
		if (button == this.backButton) {
			this.game.navigateToMainMenu();
		}
	}

	/**
	 * Maps each column to its slot in headers and columns; the order must match the header array
	 * built in initScreen.
	 */
	private static enum Column {
		RANG(0), NAME(1), SCORE(2), TABLES(3), DATE(4);

		private int index;

		private Column(final int index) {
			this.index = index;
		}
	}

}
