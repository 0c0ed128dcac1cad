package com.meldaren.peopleedge;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.meldaren.peopleedge.provider.CocktailPanelProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app on the phone that Robolectric is, doing only the host's part: the launcher opens
 * the config screen, the edge host updates and shows the panel. Prints the five slots of both.
 * Run it with the README's start command; the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	private static final int PANEL = 1;

	@Test
	public void start() throws Exception {
		Host.reset();
		Intent launch = Host.app().getPackageManager().getLaunchIntentForPackage(Host.app().getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		View screen = Robolectric.buildActivity(launcher, launch).setup().get().getWindow().getDecorView();
		Host.update(CocktailPanelProvider.class, PANEL);
		Host.show(PANEL);
		View panel = Host.panel(PANEL);
		int[][] ids = {{R.id.txtName1, R.id.txtPhone1, R.id.text1}, {R.id.txtName2, R.id.txtPhone2, R.id.text2},
				{R.id.txtName3, R.id.txtPhone3, R.id.text3}, {R.id.txtName4, R.id.txtPhone4, R.id.text4},
				{R.id.txtName5, R.id.txtPhone5, R.id.text5}};
		for (int i = 0; i < ids.length; i++) {
			System.out.printf("slot %d  screen: %s, %s  panel: \"%s\"%n", i + 1, Host.text(screen, ids[i][0]),
					Host.text(screen, ids[i][1]), Host.text(panel, ids[i][2]));
		}
	}
}
