/*
 * Shows one ContentEntity, taken from the intent, as a web page with a JavaScript bridge for audio
 * and a menu item that toggles the entry as a favourite. onCreate titles the toolbar with the
 * entry's name and loads the page from assets or from the hosting URL, depending on
 * Constant.HTML_TYPE. The favourite check, add and remove all key the database by the entry's
 * name. onDestroy stops the audio so it does not outlive the page.
 */
package com.selnelia.coldasyousong;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.Toast;

import com.selnelia.coldasyousong.entity.ContentEntity;
import com.selnelia.coldasyousong.util.AudioInterface;
import com.selnelia.coldasyousong.util.Constant;
import com.selnelia.coldasyousong.util.DatabaseHandler;

public class ViewContentActivity extends ActionBarActivity {

	private ContentEntity content;
	private AudioInterface audioInterface;
	private DatabaseHandler db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viewcontent);

		// The entity has to be in the intent: content.getName() just below throws if it is
		// missing.
		content = getIntent().getParcelableExtra(Constant.KEY_CONTENT_TITLE);
		db = new DatabaseHandler(this);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(content.getName());
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		audioInterface = new AudioInterface(this);
		WebView webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// Page scripts reach the bridge by this name, as in the listen page's AudioInterface.play
		// call.
		webView.addJavascriptInterface(audioInterface, "AudioInterface");
		if (Constant.HTML_TYPE == Constant.HTML_OFFLINE) {
			webView.loadUrl(Constant.PATH_ASSET + content.getPath());
		} else {
			webView.loadUrl(Constant.HTML_URL_HOSTING + content.getPath());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_viewcontent, menu);
		showFavoriteTitle(menu.findItem(R.id.action_favorite));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return true;
			case R.id.action_favorite:
				// An empty row list means the name is not yet a favourite, so the tap adds it;
				// entries sharing a name share one favourite.
				if (db.getFavRow(content.getName()).isEmpty()) {
					db.AddtoFavorite(content);
					Toast.makeText(this, "Added to favourites", Toast.LENGTH_SHORT).show();
				} else {
					db.RemoveFav(content.getName());
					Toast.makeText(this, "Removed from favourites", Toast.LENGTH_SHORT).show();
				}
				// Refreshes the title after the change so it names the next action.
				showFavoriteTitle(item);
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	// The item's title tells what a tap will do
	private void showFavoriteTitle(MenuItem item) {
		item.setTitle(db.getFavRow(content.getName()).isEmpty() ? "Add to favourites" : "Remove from favourites");
	}

	@Override
	protected void onDestroy() {
		// Stops the player before the activity goes; the viewer test checks the player is STOPPED
		// after destroy.
		audioInterface.stop();
		super.onDestroy();
	}
}
