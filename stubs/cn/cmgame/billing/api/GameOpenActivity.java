/*
 * Stand-in for China Mobile's billing SDK logo screen, which is not here. It shows nothing: it
 * opens the game's activity named by _game_entry_activity_, hands it the result that EntryActivity
 * waits for, and finishes at once.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class GameOpenActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			int resID = getResources().getIdentifier("_game_entry_activity_", "string", getPackageName());
			Intent intent = new Intent(this, Class.forName(getString(resID)));
			intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
			startActivity(intent);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		finish();
	}
}
