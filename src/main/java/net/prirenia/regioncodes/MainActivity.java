/*
 * Hosts the quiz fragment and keeps a flag that is set whenever a shared preference changes. Each
 * onStart with the flag set passes the rows and groups settings and the billing processor to the
 * fragment, then resets the quiz. The flag starts true, so the first start sets up the fragment.
 * The menu either opens the settings screen or sets Game.mode and recreates the activity.
 */
package net.prirenia.regioncodes;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;

import com.anjlab.android.iab.v3.BillingProcessor;

public class MainActivity extends Activity {

	private boolean preferencesChanged = true;
	private BillingProcessor bp;

	// kept in a field: SharedPreferences holds its listeners weakly
	private SharedPreferences.OnSharedPreferenceChangeListener preferencesChangeListener =
			new SharedPreferences.OnSharedPreferenceChangeListener() {
		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
			preferencesChanged = true;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// This instance is created once per activity and handed to the fragment on each start that
		// sets it up.
		bp = new BillingProcessor(this, null, null);
		PreferenceManager.getDefaultSharedPreferences(this)
				.registerOnSharedPreferenceChangeListener(preferencesChangeListener);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// a new round with the settings, on the first start and after they changed
		if (preferencesChanged) {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			QuizFragment quizFragment = (QuizFragment) getFragmentManager()
					.findFragmentById(R.id.quizFragment);
			quizFragment.updateGuessRows(prefs);
			quizFragment.updateGroups(prefs);
			quizFragment.putBillingProcessor(bp);
			quizFragment.resetQuiz();
			preferencesChanged = false;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.quiz_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_settings) {
			startActivity(new Intent(this, SettingsActivity.class));
			return true;
		}
		// the quiz starts over in the chosen mode with fresh views
		Game.mode = item.getItemId() == R.id.action_yes_no ? GameMode.YESNO : GameMode.CLASSIC;
		// The recreated activity starts with preferencesChanged true again, so its onStart resets
		// the quiz in the new mode.
		recreate();
		return true;
	}
}
