/*
 * Robolectric tests of the home screen, started the way the launcher starts it. Each test resolves
 * the manifest's launcher activity, clicks one button and checks the intent the screen started.
 * MainActivityTest reuses launch and click to reach the game screen.
 */
package com.ixlerix.TueurInsecte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AcceuilActivityTest {

    /** Opens the activity of the manifest's launcher entry, as the launcher does. */
    static Activity launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolution goes through the package manager, so the test follows whichever activity the
        // manifest marks as launcher instead of naming one.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setup runs create, start, post-create, resume and visible, so click handlers are wired
        // before any test touches a view.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Clicks the view and returns the intent that the home screen started. */
    static Intent click(Activity home, int id) {
        home.findViewById(id).performClick();
        // The shadow hands out and removes the oldest recorded start, so each start can be read
        // only once; the result is null if nothing was started.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void launcherEntryOpensHomeScreenWithItsButtons() throws Exception {
        Activity home = launch();
        assertTrue(home instanceof AcceuilActivity);
        assertEquals("Démarrer", ((Button) home.findViewById(R.id.btnDemarrer)).getText().toString());
        assertEquals("Partager", ((Button) home.findViewById(R.id.btnPartager)).getText().toString());
        assertEquals("Plus d'applis", ((Button) home.findViewById(R.id.btnPlusAppli)).getText().toString());
    }

    @Test
    public void startBeforeAdAnswerOpensGameAndFinishesHome() throws Exception {
        // No looper time passes before the click, and InterstitialAd only turns loaded 1000 ms
        // after loadAd, so no ad can be ready and the game must open at once.
        Activity home = launch();
        assertEquals(MainActivity.class.getName(), click(home, R.id.btnDemarrer).getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void startAfterAdAnswerOpensGameOnAdCloseAndRequestsNextAd() throws Exception {
        Activity home = launch();
        for (int tap = 0; tap < 2; tap++) {
            // One second of main-looper time lets a pending load answer. show then calls
            // onAdClosed synchronously, so the game intent is already recorded when click reads
            // it. show resets loaded, so the second pass passes only if a new loadAd followed that
            // show.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(MainActivity.class.getName(), click(home, R.id.btnDemarrer).getComponent().getClassName());
            assertFalse(home.isFinishing());
        }
    }

    @Test
    public void shareOffersChooserOverPlainTextStoreLink() throws Exception {
        Intent chooser = click(launch(), R.id.btnPartager);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Partager sur", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Scannez votre humeur en quelques secondes", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://play.google.com/store/apps/details?id=com.ixlerix.TueurInsecte",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void moreAppsViewsStorePage() throws Exception {
        Intent market = click(launch(), R.id.btnPlusAppli);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.ixlerix.TueurInsecte", market.getDataString());
    }
}
