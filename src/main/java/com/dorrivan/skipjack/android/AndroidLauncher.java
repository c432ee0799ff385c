/*
 * Hosts the game on Android. The activity puts a libGDX fragment in its layout and registers
 * itself with the BucketBall singleton as both ads controller and game controller. It answers the
 * game's calls by showing AdMob and AppBrain ads, opening links, showing toasts and quitting. Ad
 * work is moved onto the UI thread with runOnUiThread, and callbacks into the game are posted back
 * to the libGDX thread with Gdx.app.postRunnable. A GoogleApiClient is built in onCreate,
 * connected in onStart and disconnected in onStop, and failed connections go through a flag that
 * allows one resolution at a time.
 */
package com.dorrivan.skipjack.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Base64;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.appbrain.AdId;
import com.appbrain.AppBrain;
import com.appbrain.InterstitialBuilder;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.dorrivan.skipjack.AdsController;
import com.dorrivan.skipjack.BucketBall;
import com.dorrivan.skipjack.GameController;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AndroidLauncher extends FragmentActivity implements AdsController, AndroidInterfaces, AndroidFragmentApplication.Callbacks,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ActionResolver, GameController {

    private static final int REQUEST_RESOLVE_ERROR = 1001;
    private static final String DIALOG_ERROR = "dialog_error";
    private static final String TAG = "AndroidLauncher";

    private GoogleApiClient mGoogleApiClient;

    /**
     * True while a connection error is being resolved, so onConnectionFailed starts no second
     * resolution; only onDialogDismissed sets it back to false.
     */
    private boolean mResolvingError = false;

    private ProgressDialog mProgressDialog;
    private boolean mIsResolving = false;
    private boolean mSignInClicked = false;
    private boolean mAutoStartSignIn = true;

    /**
     * Named reference to the activity for anonymous Runnables, where "this" would mean the
     * Runnable itself.
     */
    final AndroidLauncher context = this;
    private static final int REQUEST_CODE_RESOLVE_ERR = 9000;
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        AppBrain.init(this);
        System.out.println("Start OnCreate ... ");
        try {
            // Prints one Base64 SHA digest for each signing signature of the named package; a
            // missing package or digest algorithm is only logged, and startup goes on.
            PackageInfo info = getPackageManager().getPackageInfo("com.dorrivan.babyluckynames.android", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                System.out.println("KeyHash:" + Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            System.out.println("DEV_DBG NameNotFoundException " + e.toString());
        } catch (NoSuchAlgorithmException e) {
            System.out.println("DEV_DBG NoSuchAlgorithmException " + e.toString());
        }

        // The interstitial is created before this activity is registered with BucketBall, so
        // interstitialAd is already set when the game first calls showBannerAd or
        // showInterstitialAd.
        addFullScreenAd();
        BucketBall.getInstance().setAdsController(this);
        BucketBall.getInstance().setGameController(this);

        // The layout must be set before setAdMob looks up R.id.adView and before the fragment
        // transaction fills R.id.GameView.
        setContentView(R.layout.main_layout);
        GameFragment gameFragment = new GameFragment();
        FragmentTransaction tr = getSupportFragmentManager().beginTransaction();
        tr.replace(R.id.GameView, gameFragment);
        tr.commit();
        setAdMob();
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        // A null bundle means a fresh start, so the AppBrain interstitial is not shown again when
        // the activity is recreated, for example on rotation.
        if (savedInstanceState == null) {
            InterstitialBuilder.create().show(this);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("AndroidLauncher - onActivityResult...");
    }

    @Override
    public void exit() {
        System.out.println("AndroidLauncher - exit");
    }

    @Override
    protected void onDestroy () {
        System.out.println("AndroidLauncher - onDestroy");
        // Ends the whole process, so static state such as the BucketBall singleton starts fresh on
        // the next launch.
        System.exit(0);
        super.onDestroy();
    }
    @Override
    public void exitGame() {
        System.out.println("AndroidLauncher-exitGame");
        // Closes the activity first, then asks libGDX to end its application loop.
        finish();
        Gdx.app.exit();
    }

    @Override
    public void showChartBoostInterstitialAdd() {
        // AppBrain interstitial under the EXIT ad id, with this activity passed to
        // setFinishOnExit.
        InterstitialBuilder.create()
                .setAdId(AdId.EXIT)
                .setFinishOnExit(this)
                .show(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.out.println("onBackPressed!");
    }

    @Override
    public void showGlobalScores(BucketBall.GameMode mode) {
        System.out.println("showGlobalScores...GooglePlay: 0");
    }

    @Override
    public void rateApp() {
        System.out.println("RateApp...");
        Gdx.net.openURI(getResources().getString(R.string.RATE_APP));
    }

	@Override
    public void showMoreGames() {
		Gdx.net.openURI("http://studio.example/games");
	}

    @Override
    public void submitScoreGPGS(int score) {
    }

    @Override
    public void setGlobalScore(BucketBall.GameMode mode, int score) {
        System.out.println(" setGlobalScore: mode " + mode + " score: " + score);
    }

	@Override
	public void toast(final String message) {
	}
	AdView adView;
	InterstitialAd interstitialAd;

	private void setAdMob(){
		//Display Banner
		adView = findViewById(R.id.adView);
		// The banner keeps its layout width, and its height becomes WRAP_CONTENT.
		ViewGroup.LayoutParams params=adView.getLayoutParams();
		params.height= ViewGroup.LayoutParams.WRAP_CONTENT;
        adView.setLayoutParams(params);

		String deviceId;
		String android_id = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(android_id.getBytes(), 0, android_id.length());
			byte[] digest = md.digest();
			// BigInteger with signum 1 reads the 16 MD5 bytes as a non-negative number, and %032X
			// pads it to 32 uppercase hex digits; a digest starting with byte 0x00 would give only
			// 30 digits without the padding.
			deviceId = String.format("%032X", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			deviceId = android_id.substring(0, 32);
		}

		//Ad Mob
		Log.i(TAG, "DEVICE ID = " + deviceId);
		// Only this banner request is marked for child-directed treatment; the interstitial
		// requests are built without it.
		AdRequest adRequest = new AdRequest.Builder()
				.tagForChildDirectedTreatment(true)
				.build();

		adView.loadAd(adRequest);
	}
	public void addFullScreenAd(){
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		interstitialAd.loadAd(adRequest);
		// Each close starts loading a new ad, so the next show has one ready; showInterstitialAd
		// later replaces this listener with one that also reloads.
		interstitialAd.setAdListener(new AdListener(){
			@Override
			public void onAdClosed() {
				System.out.println("CCCC interstitialAd closed prepare next Ad!");
				//Request new add if closed
					AdRequest adRequest = new AdRequest.Builder()
							.build();
					interstitialAd.loadAd(adRequest);
			}
		});
	}

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the disconnect in onStop, so the client is connected only while the activity
        // is visible.
        mGoogleApiClient.connect();
    }
    @Override
    protected void onStop() {
        System.out.println("Dev:AndroidLauncher: onStop");
        super.onStop();
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
            System.out.println("GPGS onStop :");
        }
    }
    @Override
    public void onConnected(Bundle bundle) {
        System.out.println("GPGS onConnected: +++++++++++++++ URA ++++++++++++++++++++ ");
    }

    @Override
    public void onConnectionSuspended(int cause) {
        System.out.println("GPGS onConnectionSuspended : " + cause );
        // A suspended connection is retried at once with no limit on attempts.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        System.out.println("GPGS onConnectionFailed : errCode:" + result.getErrorCode() + result.toString());
        if(mResolvingError){
            System.out.println("GPGS Already attempting to resolve an error");
        }else if(result.hasResolution()){
            try {
                // The flag is set before the resolution screen opens, so failures reported while
                // it is open are ignored.
                mResolvingError = true;
                System.out.println("GPGS There was an error with the resolution intent. Try again");
                result.startResolutionForResult(this, REQUEST_RESOLVE_ERROR);
            }catch (IntentSender.SendIntentException e){
                System.out.println("GPGS There was an error with the resolution intent. Try again");
                mGoogleApiClient.connect();
            }
        }else{
            showErrorDialog(result.getErrorCode());
            mResolvingError = true;
        }
    }

    private void showErrorDialog(int errorCode) {

    }

    /**
     * Clears the resolution flag so the next connection failure can be handled again.
     */
    public void onDialogDismissed(){
        mResolvingError = false;
    }

    @Override
    public void loginGPGS() {

    }

    @Override
    public void unlockAchievementGPGS(String achievementId) {

    }

    @Override
    public void getAchievementsGPGS() {

    }

    @Override
    public boolean getSignedInGPGS() {
        return false;
    }

    @Override
    public void showBannerAd() {
        System.out.println("AndroidLauncher-showBannerAd ");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Despite the method name, this shows the full-screen interstitial, and only if it
                // has finished loading; otherwise nothing appears.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }else{
                    System.out.println("Not loaded yet !!!");
                }
            }
        });
    }
    @Override
    public void hideBannerAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }
    @Override
    public void showInterstitialAd(Runnable then) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (then != null)  {
                    // With no ad loaded yet, nothing shows and no close will come, so "then" goes on.
                    if (!interstitialAd.isLoaded()) {
                        Gdx.app.postRunnable(then);
                        return;
                    }
                    // Swaps in a listener that hands "then" back to the game thread once the ad is
                    // closed and starts loading the next ad.
                    interstitialAd.setAdListener(new AdListener() {
                        public void onAdClosed() {
                            Gdx.app.postRunnable(then);
                            interstitialAd.loadAd(new AdRequest.Builder().build());
                        }
                    });
                }
                interstitialAd.show();
            }

        });
    }
    public void onSignInFailed() {
        System.out.println("sign in failed!");
    }

    public void onSignInSucceeded() {
        System.out.println("sign in succeeded!");
    }

    @Override
    public void myToast(final String message) {
        // Game code calls this from the libGDX render thread; a toast is made on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
