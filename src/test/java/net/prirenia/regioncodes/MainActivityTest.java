/*
 * Robolectric tests that drive MainActivity through its views. They click answer buttons, advance
 * the main looper past the pause before the next question, and check the question counter, the
 * answer text, the tones, the results dialog and the InterstitialAd log lines. The right answer is
 * found each time by looking up the plate's code in the database file in the app's database
 * folder, so the checks follow the data rather than fixed button positions. Settings are changed
 * by opening SettingsActivity and restarting the controller, so onStart passes the new preferences
 * to the quiz.
 */
package net.prirenia.regioncodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.ToneGenerator;
import android.os.StrictMode;
import android.os.strictmode.SqliteObjectLeakedViolation;
import android.preference.ListPreference;
import android.preference.MultiSelectListPreference;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ActivityController<MainActivity> controller;

	@Before
	public void start() {
		// Game.mode is static and outlives each activity, so without this reset a yes-no test
		// would carry its mode into the next test.
		Game.mode = GameMode.CLASSIC;
		// setup runs create, start and resume, so onStart has already built the first question.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
	}

	@Test
	public void startShowsFirstQuestionWithSixRegionsOneOfThemTheCodes() {
		assertEquals("Question 1 of 10", text(R.id.questionsNumberTextView));
		assertEquals(6, shownButtons().size());
		assertEquals(1, buttonsNamed(region()[0]).size());
	}

	@Test
	public void wrongPickDisablesOnlyThatButtonAndPlaysTheWrongSound() {
		Button wrong = wrongButton();
		wrong.performClick();

		assertFalse(wrong.isEnabled());
		// Six shown buttons minus the disabled wrong one leaves 5 enabled.
		int enabled = 0;
		for (Button button : shownButtons())
			enabled += button.isEnabled() ? 1 : 0;
		assertEquals(5, enabled);
		assertEquals("Incorrect!", text(R.id.answerTextView));
		assertNotNull(controller.get().findViewById(R.id.registrationPlateLinearLayout).getAnimation());
		assertEquals(ToneGenerator.TONE_PROP_NACK, ShadowToneGenerator.getPlayedTones().get(0).type());
	}

	@Test
	public void rightPickLoadsTheNextQuestionAfterTheDelay() {
		buttonsNamed(region()[0]).get(0).performClick();
		assertEquals("Correct!", text(R.id.answerTextView));
		assertEquals("Question 1 of 10", text(R.id.questionsNumberTextView));

		// Two seconds of looper time must cover the pause the app reads from the
		// stop_time_before_loading_next_question resource.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals("Question 2 of 10", text(R.id.questionsNumberTextView));
		assertEquals("", text(R.id.answerTextView));
	}

	@Test
	public void classicRoundShowsItsScoreAndAnAdThenStartsAgain() {
		// One wrong and one right pick per question gives 20 attempts and 10 right over ten
		// questions, hence 50%.
		for (int question = 1; question <= 10; question++) {
			wrongButton().performClick();
			answerRight();
		}
		AlertDialog results = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("10 right of 20 attempts (50%)", shadowOf(results).getMessage().toString());
		// Showing an interstitial logs "showing ad unit" plus its unit id under the InterstitialAd
		// tag.
		assertEquals("showing ad unit classic_round_end", ShadowLog.getLogsForTag("InterstitialAd").get(0).msg);

		results.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs whatever the click posted before the counter is read.
		ShadowLooper.idleMainLooper();
		assertEquals("Question 1 of 10", text(R.id.questionsNumberTextView));
	}

	@Test
	public void noAdOnceAdRemovalIsPurchased() {
		// This BillingProcessor reports only the off_ads product as purchased, so no ad line may
		// be logged at the round's end.
		quiz().putBillingProcessor(new BillingProcessor(controller.get(), null, null) {
			@Override
			public boolean isPurchased(String productId) {
				return productId.equals("off_ads");
			}
		});
		for (int question = 1; question <= 10; question++)
			answerRight();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
	}

	@Test
	public void yesNoRoundEndsEachQuestionOnAnyAnswerAndCountsTheRightOnes() {
		shadowOf(controller.get()).clickMenuItem(R.id.action_yes_no);
		// Idling lets the recreation in the new mode finish before the buttons are read.
		ShadowLooper.idleMainLooper();
		List<Button> buttons = shownButtons();
		assertEquals(2, buttons.size());
		assertEquals("Yes", buttons.get(0).getText().toString());
		assertEquals("No", buttons.get(1).getText().toString());

		for (int question = 1; question <= 10; question++) {
			assertEquals("Question " + question + " of 10", text(R.id.questionsNumberTextView));
			String statement = text(R.id.guessSignTextView);
			// The statement reads "Is this code from X?"; cutting the prefix and the last
			// character leaves the name X.
			String named = statement.substring("Is this code from ".length(), statement.length() - 1);
			String right = region()[0];
			// odd questions are answered right, even ones wrong
			boolean yes = named.equals(right) == (question % 2 == 1);
			buttons.get(yes ? 0 : 1).performClick();
			assertEquals(question % 2 == 1 ? "Correct!" : "Incorrect!", text(R.id.answerTextView));
			assertEquals("This code is from " + right, text(R.id.guessSignTextView));
			// A single answer of either kind disables both buttons, which ends the question.
			assertFalse(buttons.get(0).isEnabled() || buttons.get(1).isEnabled());
			ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		}
		// Odd questions 1, 3, 5, 7 and 9 were answered right, which makes 5 of 10.
		assertEquals("5 right of 10 attempts (50%)",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("showing ad unit yes_no_round_end", ShadowLog.getLogsForTag("InterstitialAd").get(0).msg);
	}

	@Test
	public void yesNoWrongNameTakenFromAnotherGroupLeavesNoCursorOpen() {
		// Leak violations are reported while objects are finalized, off the test thread, so the
		// list is synchronized.
		List<String> leaks = Collections.synchronizedList(new ArrayList<String>());
		// Only leaked SQLite objects are detected, and the listener keeps just those violations.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects()
				.penaltyListener(Runnable::run, violation -> {
					if (violation instanceof SqliteObjectLeakedViolation)
						leaks.add(violation.getMessage());
				}).build());
		changeSettings(Set.of("4", "9"));
		shadowOf(controller.get()).clickMenuItem(R.id.action_yes_no);
		ShadowLooper.idleMainLooper();
		// code 94 is alone in group 9, so a wrong name for it has to come from another group
		for (int round = 0; round < 500 && !(text(R.id.regionCodeTextView).equals("94")
				&& shownButtons().get(0).getHint().toString().equals("-1")); round++)
			quiz().resetQuiz();
		// The assertion fails if none of up to 500 resets stopped the loop on code 94.
		assertEquals("94", text(R.id.regionCodeTextView));
		assertFalse(text(R.id.guessSignTextView).contains(region()[0]));

		// Several gc and finalization passes let any unclosed cursor be finalized, so StrictMode
		// reports it before the check.
		for (int i = 0; i < 3; i++) {
			System.gc();
			System.runFinalization();
		}
		// The lax policy is restored before asserting, so a failure does not leave detection on
		// for later tests.
		StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
		assertEquals(List.of(), leaks);
	}

	@Test
	public void numberOfChoicesSetInTheSettingsShowsOneOrThreeRows() {
		// Three choices fill one row, and nine fill all three rows that shownButtons scans.
		changeSettings("3");
		assertEquals(3, shownButtons().size());
		changeSettings("9");
		assertEquals(9, shownButtons().size());
	}

	@Test
	public void roundDrawsOnlyFromTheChosenGroup() {
		changeSettings(Set.of("4"));
		// The round length follows the size of the chosen group, seven questions for group 4.
		assertEquals("Question 1 of 7", text(R.id.questionsNumberTextView));
		for (int question = 1; question <= 7; question++) {
			// Index 1 of region() is the fd_id column, the code's group.
			assertEquals("4", region()[1]);
			answerRight();
		}
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void noGroupOrOnlyGroupNineFallsBackToTheDefaultGroup() {
		// An empty choice and group 9 alone are each rewritten to {"1"} with a toast; the count i
		// + 1 checks that each case adds exactly one toast.
		List<Set<String>> choices = List.of(Collections.emptySet(), Set.of("9"));
		for (int i = 0; i < choices.size(); i++) {
			changeSettings(choices.get(i));
			assertEquals(Set.of("1"), PreferenceManager.getDefaultSharedPreferences(controller.get())
					.getStringSet("pref_groups", null));
			assertEquals(i + 1, ShadowToast.shownToastCount());
			assertEquals("No group chosen: the Central group is used", ShadowToast.getTextOfLatestToast());
			assertEquals("1", region()[1]);
		}
	}

	/** Opens the settings from the menu, sets the number of choices or the groups there, and comes back. */
	@SuppressWarnings("unchecked")
	private void changeSettings(Object value) {
		// The click only records the intent without launching it, so the test builds
		// SettingsActivity from that intent itself.
		shadowOf(controller.get()).clickMenuItem(R.id.action_settings);
		Intent intent = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
		// Stopping and later restarting the quiz activity mimics leaving and returning, so onStart
		// runs after the listener has set preferencesChanged.
		controller.pause().stop();
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
		// A String sets the number of choices; anything else is cast to the set of groups.
		if (value instanceof String)
			((ListPreference) settings.findPreference("pref_numberOfChoices")).setValue((String) value);
		else
			((MultiSelectListPreference) settings.findPreference("pref_groups")).setValues((Set<String>) value);
		controller.restart().resume();
	}

	private QuizFragment quiz() {
		return (QuizFragment) controller.get().getFragmentManager().findFragmentById(R.id.quizFragment);
	}

	private String text(int id) {
		return ((TextView) controller.get().findViewById(id)).getText().toString();
	}

	/** The name and group of the code on the plate, read from the app's copy of the database. */
	private String[] region() {
		// The database is opened and closed on each call, so the helper leaves no SQLite object
		// behind to trip the leak check.
		SQLiteDatabase database = SQLiteDatabase.openDatabase(controller.get()
				.getDatabasePath("codes_of_subjects_rf11.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor cursor = database.rawQuery("SELECT s_name, fd_id FROM Subject WHERE s_code = ?",
				new String[] { text(R.id.regionCodeTextView) });
		cursor.moveToFirst();
		// Column 0 is s_name and column 1 is fd_id for the code on the plate.
		String[] region = { cursor.getString(0), cursor.getString(1) };
		cursor.close();
		database.close();
		return region;
	}

	/**
	 * Only buttons shown now are collected, row by row, so the rows and columns hidden for fewer
	 * choices are left out.
	 */
	private List<Button> shownButtons() {
		List<Button> buttons = new ArrayList<Button>();
		for (int row : new int[] { R.id.row1LinearLayout, R.id.row2LinearLayout, R.id.row3LinearLayout }) {
			LinearLayout layout = (LinearLayout) controller.get().findViewById(row);
			for (int column = 0; column < layout.getChildCount(); column++)
				if (layout.getChildAt(column).isShown())
					buttons.add((Button) layout.getChildAt(column));
		}
		return buttons;
	}

	private List<Button> buttonsNamed(String name) {
		List<Button> buttons = new ArrayList<Button>();
		for (Button button : shownButtons())
			if (button.getText().toString().equals(name))
				buttons.add(button);
		return buttons;
	}

	/**
	 * This returns the first shown button without the right name; it needs at least two choices on
	 * screen.
	 */
	private Button wrongButton() {
		List<Button> buttons = shownButtons();
		buttons.removeAll(buttonsNamed(region()[0]));
		return buttons.get(0);
	}

	/**
	 * Idling past the pause puts the next question or the results dialog in place before the next
	 * check.
	 */
	private void answerRight() {
		buttonsNamed(region()[0]).get(0).performClick();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
	}
}
