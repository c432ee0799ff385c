/*
 * Runs AndroidLauncher under Robolectric and checks startup and each platform call by what it
 * logs, prints, finishes or starts. Before each test, start() sends System.out into a buffer and
 * builds a fully started launcher; takePrinted reads and clears that buffer, so a check sees only
 * what one step printed, and showPrinted restores stdout afterwards. Interstitial loads and toasts
 * are posted to the main looper, so the tests idle it before checking an ad is ready or posted
 * work has run.
 */
package com.dorrivan.skipjack.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplicationBase;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.dorrivan.skipjack.BucketBall;
import com.google.android.gms.common.ConnectionResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigInteger;
import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
    /**
     * Put into secure settings before the activity is built, so the launcher can read it while
     * starting; startsTheGame expects the logged device id to be its MD5.
     */
    private static final String ANDROID_ID = "9774d56d682e549c";

    /**
     * Kept so showPrinted can restore it, since start replaces System.out for the whole JVM.
     */
    private final PrintStream stdout = System.out;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private ActivityController<AndroidLauncher> controller;
    private AndroidLauncher launcher;

    @Before
    public void start() {
        System.setOut(new PrintStream(printed, true));
        // What a device has and a desktop JVM lacks: the natives and an ANDROID_ID.
        GdxNativesLoader.disableNativesLoading = true;
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        // setup() runs create, start, postCreate, resume and visible, so the game, banner,
        // interstitial and Play services client have all started before any test body runs.
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        launcher = controller.get();
    }

    @After
    public void showPrinted() {
        System.setOut(stdout);
        // Echoes whatever the test left unread, so it still shows in the run's output.
        stdout.print(printed);
    }

    /**
     * Returns the buffer and empties it, so the next check sees only output printed after this
     * call.
     */
    private String takePrinted() {
        String text = printed.toString();
        printed.reset();
        return text;
    }

    @Test
    public void startsTheGame() throws Exception {
        assertTrue((launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue(launcher.getSupportFragmentManager().findFragmentById(R.id.GameView) instanceof GameFragment);
        assertSame(BucketBall.getInstance(), Gdx.app.getApplicationListener());
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, launcher.findViewById(R.id.adView).getLayoutParams().height);
        // The first AdView log is the banner request, carrying the child-directed tag the launcher
        // set.
        assertEquals("loadAd AdRequest childDirected=true", ShadowLog.getLogsForTag("AdView").get(0).msg);
        // MD5 of the ID bytes as exactly 32 upper-case hex digits: signum 1 keeps the BigInteger
        // positive, and %032X pads back any leading zeros.
        String md5 = String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(ANDROID_ID.getBytes())));
        assertEquals("DEVICE ID = " + md5, ShadowLog.getLogsForTag("AndroidLauncher").get(0).msg);
        // No package with the name the launcher looks up is installed, so its key hash lookup
        // prints this.
        assertTrue(printed.toString().contains("DEV_DBG NameNotFoundException"));
        // The one AppBrain line is the interstitial shown on a fresh start.
        assertEquals(1, ShadowLog.getLogsForTag("AppBrain").size());
        // Ready because setup let the main looper run the load posted at start.
        assertTrue(launcher.interstitialAd.isLoaded());
    }

    @Test
    public void restartPrintsKeyHashesAndShowsNoAppBrainInterstitial() throws Exception {
        PackageInfo named = new PackageInfo();
        named.packageName = "com.dorrivan.babyluckynames.android";
        named.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3})};
        shadowOf(launcher.getPackageManager()).installPackage(named);
        // Clears the first launch's logs and prints, so only the second launch is checked.
        ShadowLog.clear();
        takePrinted();
        // A non-null saved state makes this a restart, on which the launcher shows no AppBrain
        // interstitial.
        Robolectric.buildActivity(AndroidLauncher.class).setup(new Bundle());
        // The expected hash is Base64 of the SHA-1 of the one signature's bytes.
        byte[] sha1 = MessageDigest.getInstance("SHA").digest(new byte[] {1, 2, 3});
        assertTrue(takePrinted().contains("KeyHash:" + Base64.encodeToString(sha1, Base64.DEFAULT)));
        assertTrue(ShadowLog.getLogsForTag("AppBrain").isEmpty());
    }

    @Test
    public void showBannerAdShowsOnlyALoadedInterstitial() {
        // The ad loaded at start is shown and closes at once, so the close listener prints and
        // requests the next ad.
        launcher.showBannerAd();
        assertTrue(takePrinted().contains("CCCC interstitialAd closed prepare next Ad!"));
        // That next load has not run yet, so no ad is ready.
        launcher.showBannerAd();
        assertTrue(takePrinted().contains("Not loaded yet !!!"));
        // Running the posted load makes an ad ready again.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher.interstitialAd.isLoaded());
    }

    @Test
    public void showInterstitialAdPostsThenAfterTheClose() {
        launcher.showInterstitialAd(null);
        assertTrue(takePrinted().contains("CCCC interstitialAd closed prepare next Ad!"));
        Runnable early = () -> { };
        // No ad is ready, so early goes straight onto libGDX's runnable queue.
        launcher.showInterstitialAd(early);
        assertTrue(((AndroidApplicationBase) Gdx.app).getRunnables().contains(early, true));
        shadowOf(Looper.getMainLooper()).idle();
        Runnable then = () -> { };
        launcher.showInterstitialAd(then);
        // With an ad ready and a then given, the close prints nothing; it posts then instead.
        assertFalse(takePrinted().contains("CCCC"));
        assertTrue(((AndroidApplicationBase) Gdx.app).getRunnables().contains(then, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher.interstitialAd.isLoaded());
    }

    @Test
    public void showChartBoostInterstitialAddFinishesTheActivity() {
        launcher.showChartBoostInterstitialAdd();
        // Entry 1 because entry 0 is the interstitial shown at start.
        assertEquals("interstitial shown, placement EXIT", ShadowLog.getLogsForTag("AppBrain").get(1).msg);
        // The AppBrain interstitial finishes the activity given to setFinishOnExit, so this shows
        // the launcher passed itself.
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void rateAppAndShowMoreGamesOpenTheirPages() {
        // A browser, as the device has.
        ComponentName browser = new ComponentName("com.example.browser", "Browser");
        // One filter for the market and http schemes, covering both pages.
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addDataScheme("market");
        view.addDataScheme("http");
        shadowOf(launcher.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(launcher.getPackageManager()).addIntentFilterForActivity(browser, view);
        launcher.rateApp();
        // Lets any work posted to the main thread run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent rate = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(launcher.getString(R.string.RATE_APP), rate.getDataString());
        launcher.showMoreGames();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://studio.example/games", shadowOf(launcher).getNextStartedActivity().getDataString());
    }

    @Test
    public void myToastAndTheCallsThatPrint() throws InterruptedException {
        // Called off the main thread; the toast appears only after the main looper runs.
        Thread render = new Thread(() -> launcher.myToast("score"));
        render.start();
        render.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("score", ShadowToast.getTextOfLatestToast());
        takePrinted();
        launcher.setGlobalScore(BucketBall.GameMode.CLASSIC, 7);
        launcher.showGlobalScores(BucketBall.GameMode.CLASSIC);
        launcher.exit();
        launcher.onActivityResult(1, 0, null);
        launcher.onBackPressed();
        // Fixes the order and exact format of what each call prints, including the leading space
        // of the score line.
        assertEquals(" setGlobalScore: mode CLASSIC score: 7\nshowGlobalScores...GooglePlay: 0\nAndroidLauncher - exit\n"
                + "AndroidLauncher - onActivityResult...\nonBackPressed!\n", takePrinted());
    }

    @Test
    public void exitGameEndsTheProcessThroughOnDestroy() {
        takePrinted();
        // Turns System.exit into a SecurityException carrying the status, so the test JVM
        // survives; checkPermission allows everything else.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // exitGame only finishes the activity; the process ends later, in onDestroy.
            launcher.exitGame();
            assertTrue(launcher.isFinishing());
            shadowOf(Looper.getMainLooper()).idle();
            // Destroy should reach System.exit(0), so reaching fail() means it did not.
            controller.pause().stop().destroy();
            fail();
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Cleared in finally, so a failed assertion cannot leave exits blocked for later
            // tests.
            System.setSecurityManager(null);
        }
        assertEquals("AndroidLauncher-exitGame\nGameFragment - exit\nAndroidLauncher - exit\n"
                + "Dev:AndroidLauncher: onStop\nAndroidLauncher - onDestroy\n", takePrinted());
    }

    @Test
    public void googleApiClientConnectsAtStartAndHandlesItsFailures() {
        String start = takePrinted();
        // The failure from connect() during start is printed with SERVICE_MISSING, code 1.
        assertTrue(start.contains("GPGS onConnectionFailed : errCode:" + ConnectionResult.SERVICE_MISSING));
        PendingIntent resolution = PendingIntent.getActivity(launcher, 0, new Intent("resolve"), PendingIntent.FLAG_IMMUTABLE);
        // The start failure left the launcher resolving an error, so this one is only reported.
        launcher.onConnectionFailed(new ConnectionResult(4, resolution));
        assertTrue(takePrinted().contains("GPGS Already attempting to resolve an error"));
        // Dismissing the dialog ends that state, so the next failure starts its resolution with
        // request code 1001.
        launcher.onDialogDismissed();
        launcher.onConnectionFailed(new ConnectionResult(4, resolution));
        assertEquals(1001, shadowOf(launcher).getLastIntentSenderRequest().requestCode);
        // A suspension prints its cause 2, then reconnects, which fails again with code 1.
        launcher.onConnectionSuspended(2);
        assertTrue(takePrinted().contains("GPGS onConnectionSuspended : 2\nGPGS onConnectionFailed : errCode:1"));
        controller.pause().stop();
        assertEquals("Dev:AndroidLauncher: onStop\n", takePrinted());
    }
}
