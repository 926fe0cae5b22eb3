package tech.zallavex.studyplayer.Ads;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens that load a GDT ad themselves (the launcher's splash, the reward video).
 * It holds the load state those screens share; each screen loads its own ad in loadAd().
 */
public class BaseActivity extends AppCompatActivity {

    /** S2S bidding token for the next ad; null or empty means no bidding. */
    protected String mS2sBiddingToken;
    /** Set once the current ad has loaded; cleared before each load. */
    protected boolean mIsLoadSuccess;
    /** Show the ad as soon as it has loaded. */
    protected boolean mIsLoadAndShow;

    /**
     * The ad placement of this screen: by default the "pos_id" extra the screen was started
     * with (StartActivity passes it to the splash screen).
     */
    public String getPosId() {
        return getIntent().getStringExtra("pos_id");
    }

    /** Loads this screen's ad; screens without their own ad load nothing. */
    public void loadAd() {
    }
}
