/*
 * Runs a region-code quiz: each question shows a sign's region code on a plate and the player
 * picks the matching sign name, either from up to nine buttons (CLASSIC) or by answering yes or no
 * to one proposed name (YESNO). The host must call onCreateView, then updateGroups and
 * updateGuessRows, then resetQuiz, because resetQuiz reads the preferences and groups stored by
 * updateGroups and loadNextSign reads guessRows. resetQuiz fills a queue of sign IDs from the
 * database, and loadNextSign takes one ID per question. guessButtonListener scores each click and
 * either schedules the next question or shows the results dialog and an interstitial ad, which
 * needs putBillingProcessor to have been called first.
 */
package net.prirenia.regioncodes;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class QuizFragment extends Fragment implements IConst {

	/**
	 * Upper limit on questions per round; resetQuiz lowers the per-round count below it when fewer
	 * candidate signs exist.
	 */
	private int SIGNS_IN_QUIZ = 10;
	private int SIGNS_IN_QUIZ_THIS_ROUND = 10;
	/**
	 * Number of visible CLASSIC button rows, set by updateGuessRows and read when filling and
	 * disabling buttons.
	 */
	private int guessRows;
	private SecureRandom random;
	private Handler handler;
	private Animation shakeAnimation;
	private int correctAnswers;
	private int totalGuesses;
	/**
	 * Candidate sign IDs, at most one per first-two-part number prefix; also reused as the pool of
	 * distractor names in CLASSIC mode.
	 */
	private List<String> allProperSignsList;
	/**
	 * Queue of sign IDs still to be asked this round; loadNextSign removes from its head.
	 */
	private List<String> quizSignsList;
	/**
	 * ID of the sign being asked, matched against a button's hint on each click.
	 */
	private String correctAnswer;
	/**
	 * Selected fd_id values that limit which signs are queried.
	 */
	private Set<String> groupsSet;
	private SQLiteDatabase database;
	private ExternalDbOpenHelper dbOpenHelper;
	private LinearLayout[] guessLinearLayout;
	private LinearLayout registrationPlateLinearLayout;
	private TextView questionNumberTextView;
	private TextView guessSignTextView;
	private TextView regionCodeTextView;
	private TextView answerTextView;
	private SharedPreferences sharedPreferences;
	/**
	 * Consulted only in showInterstitialAd to check whether the ad-removal product was bought.
	 */
	BillingProcessor bp;
	private InterstitialAd mInterstitialAd;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Lists, the random source and the handler are created here, so every other method depends
		// on this having run.
		super.onCreateView(inflater, container, savedInstanceState);

		View view = inflater
				.inflate(R.layout.fragment_quiz, container, false);

		allProperSignsList = new ArrayList<String>();
		quizSignsList = new ArrayList<String>();
		random = new SecureRandom();
		handler = new Handler();

		shakeAnimation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.incorrect_shake);
		// Repeats the shake three extra times when a wrong answer is given.
		shakeAnimation.setRepeatCount(3);

		questionNumberTextView = (TextView) view
				.findViewById(R.id.questionsNumberTextView);
		registrationPlateLinearLayout = (LinearLayout) view
				.findViewById(R.id.registrationPlateLinearLayout);
		regionCodeTextView = (TextView) view
				.findViewById(R.id.regionCodeTextView);
		guessSignTextView = (TextView) view.findViewById(R.id.guessSignTextView);

		guessLinearLayout = new LinearLayout[3];
		guessLinearLayout[0] = (LinearLayout) view
				.findViewById(R.id.row1LinearLayout);
		guessLinearLayout[1] = (LinearLayout) view
				.findViewById(R.id.row2LinearLayout);
		guessLinearLayout[2] = (LinearLayout) view
				.findViewById(R.id.row3LinearLayout);
		answerTextView = (TextView) view.findViewById(R.id.answerTextView);

		Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/road_numbers_2_0.ttf");
		regionCodeTextView.setTypeface(tf);

		// Every button in all three rows shares one listener; the button's hint, not its text,
		// identifies which sign it stands for.
		for (LinearLayout row : guessLinearLayout)
			for (int column = 0; column < row.getChildCount(); column++) {
				Button guessButton = (Button) row.getChildAt(column);
				guessButton.setOnClickListener(guessButtonListener);
			}

		questionNumberTextView.setText(getResources().getString(
				R.string.first_question));

		dbOpenHelper = new ExternalDbOpenHelper(getActivity(),
				"codes_of_subjects_rf11.db");
		// The database stays open for the fragment's lifetime and is queried synchronously for
		// names and codes on every question.
		database = dbOpenHelper.openDataBase();

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Any failure while closing the helper is discarded so destruction always completes.
		try {
			dbOpenHelper.close();
		} catch (Exception ex) {

		}
	}

	/**
	 * Hides all rows first, then shows only what the current mode needs.
	 */
	public void updateGuessRows(SharedPreferences sharedPreferences) {
		for (LinearLayout layout : guessLinearLayout)
			layout.setVisibility(View.GONE);

		if (Game.mode == GameMode.CLASSIC) {
			String choices = sharedPreferences.getString("pref_numberOfChoices",
					getString(R.string.default_number_of_choices));

			// Each row holds three buttons, so the stored choice count is divided by three; for
			// example "6" gives 2 visible rows.
			guessRows = Integer.parseInt(choices) / 3;

			for (int row = 0; row < guessRows; row++)
				guessLinearLayout[row].setVisibility(View.VISIBLE);
		} else if (Game.mode == GameMode.YESNO) {
			// YESNO uses only the first row: its third button is hidden and the first two become
			// the yes and no buttons.
			guessLinearLayout[0].setVisibility(View.VISIBLE);
			guessLinearLayout[1].setEnabled(false);
			guessLinearLayout[1].setVisibility(View.GONE);
			guessLinearLayout[2].setEnabled(false);
			guessLinearLayout[2].setVisibility(View.GONE);
			Button button = (Button) guessLinearLayout[0].getChildAt(2);
			button.setEnabled(false);
			button.setText("");
			button.setVisibility(View.GONE);

			Button btnYes = (Button) guessLinearLayout[0].getChildAt(0);
			btnYes.setText(R.string.yes);
			Button btnNo = (Button) guessLinearLayout[0].getChildAt(1);
			btnNo.setText(R.string.no);

			// Any exception from setting sizes or casting layout params is ignored, leaving the
			// default look.
			try {
				btnYes.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				btnNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) btnYes.getLayoutParams();
				params.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
				params.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
				params = (ViewGroup.MarginLayoutParams) btnNo.getLayoutParams();
				params.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
				params.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
			} catch (Exception ex) {}
		}
	}

	/**
	 * Keeps the preferences for resetQuiz and loads the chosen groups.
	 */
	public void updateGroups(SharedPreferences sharedPreferences) {
		this.sharedPreferences = sharedPreferences;
		groupsSet = sharedPreferences.getStringSet(
				"pref_groups", null);
		
		// With no saved selection, every group from the resources is selected and written back so
		// later reads find it.
		if (groupsSet == null) {
			groupsSet = new HashSet<String>(Arrays.asList((getResources()
					.getStringArray(R.array.groups_id_list))));
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putStringSet("pref_groups", groupsSet);
			editor.commit();
		}
	}

	public void putBillingProcessor(BillingProcessor bp) {
		this.bp = bp;
	}

	/**
	 * Rebuilds the candidate list from the selected groups, resets the score and starts the first
	 * question.
	 */
	public void resetQuiz() {
		allProperSignsList.clear();
		
		// An empty selection, or one made only of group "9", is replaced by the default group,
		// saved and reported with a toast.
		if (groupsSet == null || groupsSet.size() == 0
				|| (groupsSet.size() == 1 && groupsSet.contains("9"))) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			groupsSet = new HashSet<String>();
			groupsSet.add(getResources().getString(R.string.default_group_id));
			editor.putStringSet("pref_groups", groupsSet);
			editor.commit();
		
			Toast.makeText(getActivity(), R.string.default_group_message,
					Toast.LENGTH_LONG).show();
		}
		
		List<String> allProperSignsNumbers = new ArrayList<String>();
		
		for (String groupId : groupsSet) {
			// Rows come back in random order, so which sign survives the prefix de-duplication
			// below changes between resets.
			Cursor cursor = database
					.query("\"Subject\"", new String[] { "s_id, s_number" },
							"fd_id = ?", new String[] { groupId }, null, null,
							"RANDOM()"); // "RANDOM()" not column name, just use for ordering purposes

			cursor.moveToFirst();
			
			if (!cursor.isAfterLast()) {
				do {
					// add only one sign per first two parts of its number
					if (!alreadyContainsSign(allProperSignsNumbers, cursor.getString(1))) {
						allProperSignsList.add(cursor.getString(0));
						allProperSignsNumbers.add(cursor.getString(1));
					}
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		
		correctAnswers = 0;
		totalGuesses = 0;
		quizSignsList.clear();

		// choose random N signs for this quiz,
		// where N == SIGNS_IN_QUIZ or fewer if not enough signs are available
		int numberOfSignsInDifferentGroups = allProperSignsList.size();
		
		// Caps the round at the number of candidates; with 4 candidates and a limit of 10, the
		// round has 4 questions.
		if (numberOfSignsInDifferentGroups < SIGNS_IN_QUIZ) 
			SIGNS_IN_QUIZ_THIS_ROUND = numberOfSignsInDifferentGroups;
		else
			SIGNS_IN_QUIZ_THIS_ROUND = SIGNS_IN_QUIZ;
		
		// The counter only advances when a new ID is added, so repeated random picks just retry
		// until enough distinct IDs are collected.
		for (int signCounter = 1; signCounter <= SIGNS_IN_QUIZ_THIS_ROUND; ) {
			// get a random sign number from the list
			int randomIndex = random.nextInt(numberOfSignsInDifferentGroups);
			String randomSignID = allProperSignsList.get(randomIndex);

			// if this sign has not yet been chosen, add it to the quiz
			if (!quizSignsList.contains(randomSignID)) {
				quizSignsList.add(randomSignID);
				++signCounter;
			}
		}

		loadNextSign();
	}

	/**
	 * Takes the next queued ID, shows its region code and prepares the answer buttons for the
	 * current mode.
	 */
	private void loadNextSign() {
		correctAnswer = quizSignsList.remove(0);
		answerTextView.setText("");

		// CLASSIC counts correct answers because a wrong guess keeps the same question; YESNO
		// counts guesses because every guess ends its question.
		questionNumberTextView.setText(getResources().getString(
				R.string.question, 
				(Game.mode == GameMode.CLASSIC) ? correctAnswers + 1 : totalGuesses + 1,
				SIGNS_IN_QUIZ_THIS_ROUND));
		
		regionCodeTextView.setText(getRegionCode(correctAnswer));

		if (Game.mode == GameMode.CLASSIC) {
			// Shuffling and then moving the correct ID to the end keeps it out of the distractor
			// slots, which only read indexes below size minus one.
			Collections.shuffle(allProperSignsList);
			int indexOfSign = allProperSignsList.indexOf(correctAnswer);
			allProperSignsList.add(allProperSignsList.remove(indexOfSign));

			List<Button> guessRandomsButtons = new ArrayList<Button>();
			
			for (int row = 0; row < guessRows; row++) {
				for (int column = 0; column < guessLinearLayout[row]
						.getChildCount(); column++) {
					Button guessButton = (Button) guessLinearLayout[row]
							.getChildAt(column);

					// A slot is filled only if its index is below size minus one; with 5
					// candidates and 9 buttons, indexes 0 to 3 are shown and the rest hidden.
					if (allProperSignsList.size() - 1 > row * 3 + column) {
						guessButton.setEnabled(true);
						guessButton.setVisibility(View.VISIBLE);
						guessButton.setBackground(getResources().getDrawable(
								R.drawable.answer_button_shape));
						guessButton.setText(getSignName(allProperSignsList.get(row
								* 3 + column)));
						guessButton.setHint(allProperSignsList.get(row * 3
								+ column));
						
						guessRandomsButtons.add(guessButton);
					} else {
						guessButton.setEnabled(false);
						guessButton.setText("");
						guessButton.setVisibility(View.GONE);
					}
				}
			}

			// One filled button is chosen at random and overwritten with the correct name and ID,
			// so exactly one button holds the right answer.
			Button correctAnswerButton = guessRandomsButtons.get(random
					.nextInt(guessRandomsButtons.size()));
			correctAnswerButton.setText(getSignName(correctAnswer));
			correctAnswerButton.setHint(correctAnswer);
		}
		else if (Game.mode == GameMode.YESNO) {
			Button yesBtn = (Button) guessLinearLayout[0].getChildAt(0);
			yesBtn.setEnabled(true);
			yesBtn.setBackground(getResources().getDrawable(R.drawable.answer_button_shape));
			Button noBtn = (Button) guessLinearLayout[0].getChildAt(1);
			noBtn.setEnabled(true);
			noBtn.setBackground(getResources().getDrawable(R.drawable.answer_button_shape));
			
			guessSignTextView.setTextColor(Color.BLACK);
			guessSignTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			
			// randomly ask about either the correct name or a wrong one
			if (random.nextInt(2) == 0) {
				guessSignTextView.setText(Html.fromHtml(getString(R.string.question_text, getSignName(correctAnswer))));

				yesBtn.setHint(correctAnswer);
				noBtn.setHint("-1");
			} else {
				guessSignTextView.setText(Html.fromHtml(getString(R.string.question_text, getWrongSignNameForYesNoGameMode(correctAnswer))));
				
				yesBtn.setHint("-1");
				noBtn.setHint(correctAnswer);
			}
		}
	}

	/**
	 * Any exception from loadNextSign during the delayed run is discarded.
	 */
	private void loadNextSignWithDelay() {
		// postpone loading of the next sign
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					loadNextSign();
				} catch (Exception ex) {

				}
			}
		}, Game.getStopTimeBeforeLoadingNextQuestion(getActivity()));
	}

	private View.OnClickListener guessButtonListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			Button guessButton = ((Button) view);

			// Counts every click, right or wrong, which drives the CLASSIC results and the YESNO
			// end of round.
			++totalGuesses;

			if (guessButton.getHint().toString().equals(correctAnswer)) {
				// Disabling all buttons first stops further clicks during the delay before the
				// next question.
				disableButtons();

				Game.playButtonSound(SoundType.RIGHT, getActivity());

				++correctAnswers;
				answerTextView.setText(R.string.correct_answer);
				answerTextView
						.setTextColor(getResources().getColor(
								R.color.correct_answer));
				
				if (Game.mode == GameMode.YESNO) {
					guessSignTextView.setTextColor(getResources().getColor(R.color.green_dark));
					guessSignTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
					guessSignTextView.setText(Html.fromHtml(getString(R.string.question_text_right_answer, getSignName(correctAnswer))));
				}
				
				guessButton
						.setBackgroundColor(getResources().getColor(
								R.color.correct_answer)); // correct answer
															// button shape
															// green

				if (correctAnswers == SIGNS_IN_QUIZ_THIS_ROUND || (Game.mode == GameMode.YESNO && totalGuesses == SIGNS_IN_QUIZ_THIS_ROUND)) {

					showInterstitialAd();
					
					TestResultDialogFragment quizResults = null;
					// The two modes pass different values in the two arguments: CLASSIC gives
					// guesses and question count, YESNO gives question count and correct answers.
					if (Game.mode == GameMode.CLASSIC)
						quizResults = TestResultDialogFragment.newInstance(totalGuesses, SIGNS_IN_QUIZ_THIS_ROUND);
					else if (Game.mode == GameMode.YESNO)
						quizResults = TestResultDialogFragment.newInstance(SIGNS_IN_QUIZ_THIS_ROUND, correctAnswers);
					quizResults.show(getChildFragmentManager(), "quiz results");
				} else {
					loadNextSignWithDelay();
				}
			} else {
				// In CLASSIC only the wrong button is disabled, so the player keeps guessing on
				// the same question.
				guessButton.setEnabled(false);

				Game.playButtonSound(SoundType.WRONG, getActivity());

				answerTextView.setText(R.string.incorrect_answer);
				answerTextView.setTextColor(getResources().getColor(
						R.color.incorrect_answer));

				registrationPlateLinearLayout.startAnimation(shakeAnimation);
				
				// In YESNO a wrong answer still ends the question: the true name is revealed in
				// red and the quiz moves on or finishes.
				if (Game.mode == GameMode.YESNO) {
					disableButtons();
					
					guessSignTextView.setTextColor(getResources().getColor(R.color.red_dark));
					guessSignTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
					guessSignTextView.setText(Html.fromHtml(getString(R.string.question_text_right_answer, getSignName(correctAnswer))));
					
					guessButton
					.setBackgroundColor(getResources().getColor(
							R.color.incorrect_answer)); // incorrect answer
														// button color
					
					if (totalGuesses == SIGNS_IN_QUIZ_THIS_ROUND) {
						showInterstitialAd();
						TestResultDialogFragment quizResults = TestResultDialogFragment.newInstance(SIGNS_IN_QUIZ_THIS_ROUND, correctAnswers);
						quizResults.show(getChildFragmentManager(), "quiz results");
					} else {
						loadNextSignWithDelay();
					}
				}
			}
		}
	};
	
	/**
	 * Disables only the buttons the current mode uses: visible CLASSIC rows, or the yes and no
	 * buttons.
	 */
	private void disableButtons() {
		if (Game.mode == GameMode.CLASSIC) {
			for (int row = 0; row < guessRows; row++) {
				LinearLayout buttonRow = guessLinearLayout[row];
				for (int column = 0; column < buttonRow.getChildCount(); column++)
					buttonRow.getChildAt(column).setEnabled(false);
			}
		} else if (Game.mode == GameMode.YESNO) {
			guessLinearLayout[0].getChildAt(0).setEnabled(false);
			guessLinearLayout[0].getChildAt(1).setEnabled(false);
		}
	}

	/**
	 * Returns the trimmed name of the last matching row, or an empty string when no row matches.
	 */
	private String getSignName(String signID) {
		String signName = "";
		Cursor cursor = database.query("\"Subject\"",
				new String[] { "s_name" }, "s_id = ?",
				new String[] { signID }, null, null, null);
		cursor.moveToFirst();
		if (!cursor.isAfterLast()) {
			do {
				signName = cursor.getString(0).trim();
			} while (cursor.moveToNext());
		}
		cursor.close();
		
		// With more than one CLASSIC row, names over 70 characters are cut to 70 and given "..",
		// so an 80-character name shows as 72.
		if (Game.mode == GameMode.CLASSIC && guessRows != 1)
			if (signName != null && signName.length() > 70) {
				signName = signName.substring(0, 70);
				signName += "..";
			}

		return signName;
	}
	
	/**
	 * Returns the s_code of the last matching row, or an empty string when no row matches.
	 */
	private String getRegionCode(String signID) {
		String regionCode = "";
		Cursor cursor = database.query("\"Subject\"",
				new String[] { "s_code" }, "s_id = ?",
				new String[] { signID }, null, null, null);
		cursor.moveToFirst();
		if (!cursor.isAfterLast()) {
			do {
				regionCode = cursor.getString(0);
			} while (cursor.moveToNext());
		}
		cursor.close();
		
		return regionCode;
	}
	
	/**
	 * Finds the group and number of the correct sign, then picks a random name whose number does
	 * not share its first two parts.
	 */
	private String getWrongSignNameForYesNoGameMode(String correctSignID) {
		String wrongSignName = "";
		
		Cursor cursor = database.query("\"Subject\"",
				new String[] { "fd_id, s_number" }, "s_id = ?",
				new String[] { correctSignID }, null, null, null);
		cursor.moveToFirst();
		String fdId = cursor.getString(0);
		String number = cursor.getString(1);
		cursor.close();
		
		// For example, "3.14.2" splits into "3", "14", "2", giving the pattern "3.14.%" for the
		// queries below.
		String[] splittedNumber = number.trim().split("\\.");
		
		// try to get a sign from the same group whose number doesn't start with the same two parts
		try {
			// First tries the same group; with no row, reading from the empty cursor throws and
			// control falls to the query over all groups.
			cursor = database.query("\"Subject\"",
					new String[] { "s_name" }, "s_id != ? AND fd_id = ? AND s_number NOT LIKE ?",
					new String[] { correctSignID, fdId, splittedNumber[0] + "." + splittedNumber[1] + ".%" }, null, null, "RANDOM()");
			cursor.moveToFirst();
			wrongSignName =  cursor.getString(0).trim();
			try {
				cursor.close();
			} catch (Exception ex) {
				
			}
		} catch (Exception ex) {
			cursor.close();
			// cannot take a sign from its group, take one from any group whose number doesn't start with the same two parts
			cursor = database.query("\"Subject\"",
					new String[] { "s_name" }, "s_id != ? AND s_number NOT LIKE ?",
					new String[] { correctSignID, splittedNumber[0] + "." + splittedNumber[1] + ".%" }, null, null, "RANDOM()");
			cursor.moveToFirst();
			wrongSignName = cursor.getString(0).trim();
			cursor.close();
		}
		
		return wrongSignName;
	}

	/**
	 * Two numbers count as the same sign when their first two dot-separated parts match; numbers
	 * are expected to have at least two parts.
	 */
	private boolean alreadyContainsSign(List<String> allProperSignsNumbers, String number) {
		String[] splittedNumber = number.trim().split("\\.");
		
		for (String itemNumber : allProperSignsNumbers) {
			String[] splittedItemNumber = itemNumber.trim().split("\\.");
			if (splittedNumber[0].equals(splittedItemNumber[0]) && splittedNumber[1].equals(splittedItemNumber[1])) {
				return true;
			}
		}
		return false;
	}

	private void showInterstitialAd() {
		// Ads are requested only when the billing processor reports the ad-removal product as not
		// bought.
		if (!bp.isPurchased(getString(R.string.product_id_off_ads))) {
			int adUnitId = R.string.mobile_ads_block1_id;
			// YESNO uses the second ad unit; every other mode keeps the first.
			switch (Game.mode) {
				case YESNO:
					adUnitId = R.string.mobile_ads_block2_id;
					break;
			}
			
			mInterstitialAd = new InterstitialAd(getActivity());
			mInterstitialAd.setAdUnitId(getString(adUnitId));
			// The ad is shown from the load callback, so it appears after the results dialog
			// rather than blocking it.
			mInterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					mInterstitialAd.show(); // Show the ad when it's loaded
				}
			});
			AdRequest adRequest = new AdRequest.Builder().build();
			mInterstitialAd.loadAd(adRequest);
		}
	}
}
