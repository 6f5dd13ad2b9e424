/*
 * Shows a dialog that cannot be cancelled, with the round's attempts, right answers and
 * percentage, and a button that resets the quiz. The counts travel in the arguments bundle, so
 * they survive the fragment being recreated.
 */
package net.prirenia.regioncodes;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

public class TestResultDialogFragment extends DialogFragment {

	public static TestResultDialogFragment newInstance(int attempts, int rightAnswers) {
		TestResultDialogFragment fragment = new TestResultDialogFragment();
		Bundle args = new Bundle();
		args.putInt("attempts", attempts);
		args.putInt("rightAnswers", rightAnswers);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		int attempts = getArguments().getInt("attempts");
		int rightAnswers = getArguments().getInt("rightAnswers");
		setCancelable(false);

		// The percentage is worked out in double: 10 right of 20 attempts gives 50.0, while zero
		// attempts would yield NaN or infinity.
		return new AlertDialog.Builder(getActivity())
				.setMessage(getString(R.string.results, attempts, rightAnswers,
						100.0 * rightAnswers / attempts))
				.setPositiveButton(R.string.reset_quiz, new DialogInterface.OnClickListener() {
					// The dialog must belong to a QuizFragment's child fragment manager, or the
					// cast on getParentFragment fails.
					@Override
					public void onClick(DialogInterface dialog, int id) {
						((QuizFragment) getParentFragment()).resetQuiz();
					}
				}).create();
	}
}
