/*
 * Hosts the toolbar, one fragment container and the ads of the main screen. On first creation it
 * places the content list in the container, and the favorite menu action replaces it with the
 * favorites list. The public addSearch adds a search field to a menu and ties its text to the
 * adapter of a given list.
 */
package com.selnelia.coldasyousong;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ListView;

import com.selnelia.coldasyousong.adapter.ListContentAdapter;

public class MainActivity extends AdsActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		// Only on a fresh start: after recreation the fragment manager restores the fragment
		// itself, and adding another would stack a second list.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.container, new ListContentFragment()).commit();
		}

		createAds();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_favorite) {
			// The back-stack entry lets Back return to the content list.
			getSupportFragmentManager().beginTransaction().replace(R.id.container, new ListFavoriteFragment())
					.addToBackStack(null).commit();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	// Adds the search field to a list fragment's menu: its text filters the adapter that the list shows
	public void addSearch(Menu menu, MenuInflater inflater, final ListView list) {
		inflater.inflate(R.menu.menu_search, menu);
		SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String query) {
				// Returning false leaves submit to the view's default handling, since filtering
				// already runs on each keystroke.
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// The list may have no adapter yet; when it has one, it must be a
				// ListContentAdapter for the cast to hold.
				if (list.getAdapter() != null) {
					((ListContentAdapter) list.getAdapter()).filter(newText);
				}
				return true;
			}
		});
	}
}
