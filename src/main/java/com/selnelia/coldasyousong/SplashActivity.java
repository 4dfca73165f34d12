/*
 * Splash screen that shows a progress layout while AdsAssistants loads the ads config, then moves
 * on to MainActivity. onCreate registers this activity as the AdsLoadListener and starts loading;
 * onConfigLoaded swaps the progress layout for the root layout and picks a path. If the online
 * config loaded and either getAdsMerge returns 1 or StartApp is the active network, a StartApp
 * splash is shown with a Start button that opens MainActivity. Otherwise a background thread waits
 * about two seconds and opens it. Both paths finish this activity.
 */
package com.selnelia.coldasyousong;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selnelia.coldasyousong.ads.AdsAssistants;
import com.selnelia.coldasyousong.ads.AdsConfig;
import com.selnelia.coldasyousong.ads.AdsLoadListener;
import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.StartAppAd;

public class SplashActivity extends ActionBarActivity implements AdsLoadListener {

	private LinearLayout linearProgress;
	private LinearLayout linearRoot;
	private Bundle savedInstance;
	private Button btStart;
	private AdsAssistants adsAssistants;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Kept for StartAppAd.showSplash, which is called later from onConfigLoaded.
		savedInstance = savedInstanceState;
		setContentView(R.layout.activity_splash);
		linearProgress = (LinearLayout) findViewById(R.id.linearProgress);
		linearRoot = (LinearLayout) findViewById(R.id.linearRoot);
		btStart = (Button) findViewById(R.id.btStart);

		// The progress layout stays up until onConfigLoaded swaps it out.
		linearProgress.setVisibility(View.VISIBLE);
		linearRoot.setVisibility(View.GONE);

		adsAssistants = new AdsAssistants(this);
		adsAssistants.setAdsLoadListener(this);
		// The session is reset before the config load starts.
		adsAssistants.resetSession();
		adsAssistants.prepareAdsConfig();
	}

	@SuppressWarnings("unused")
	private void addShortcut() {

		String appName = getResources().getString(R.string.app_name);

		Intent shortcutIntent = new Intent(getApplicationContext(), SplashActivity.class);
		shortcutIntent.setAction(Intent.ACTION_MAIN);

		Intent addIntent = new Intent();
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, appName);
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.ic_launcher));

		addIntent.putExtra("duplicate", false);
		addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
		getApplicationContext().sendBroadcast(addIntent);
	}

	@Override
	public void onConfigLoaded() {
		linearProgress.setVisibility(View.GONE);
		linearRoot.setVisibility(View.VISIBLE);

		// A failed online config skips the ad splash and uses the timed path.
		if (!adsAssistants.isFailedLoadOnlineConfig()) {
			runActionAfterLoadAds();
		} else {
			showSplashWithThread();
		}
	}

	private void showSplashAndButtonStart() {
		// StartApp is started before its splash is requested.
		adsAssistants.runStartApp(false);
		StartAppAd.showSplash(this, savedInstance,
				new SplashConfig().setTheme(SplashConfig.Theme.OCEAN).setAppName(getString(R.string.app_name)).setLogo(R.drawable.ic_launcher)
						.setOrientation(SplashConfig.Orientation.PORTRAIT));
		// On this path the Start button is the only way on to MainActivity.
		btStart.setVisibility(View.VISIBLE);
		btStart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), MainActivity.class);
				startActivity(i);
				finish();
			}
		});
	}

	private void showSplashWithThread() {
		btStart.setVisibility(View.GONE);
		Thread splashThread = new Thread() {
			@Override
			public void run() {
				try {
					int waited = 0;
					// Twenty sleeps of 100 ms give 2000 ms; the finally block opens MainActivity
					// even if the wait is interrupted.
					while (waited < 2000) {
						sleep(100);
						waited += 100;
					}
				} catch (InterruptedException e) {
					// an interrupted wait still opens the main screen below
				} finally {
					Intent i = new Intent(getApplicationContext(), MainActivity.class);
					startActivity(i);
					finish();
				}
			}
		};
		splashThread.start();
	}

	private void runActionAfterLoadAds() {
		// StartApp's splash appears when getAdsMerge returns 1 or StartApp is the active ad
		// network.
		if (adsAssistants.getAdsMerge() == 1 || adsAssistants.getActivatedAds().equals(AdsConfig.ADS_STARTAPP)) {
			showSplashAndButtonStart();
		} else {
			showSplashWithThread();
		}
	}
}
