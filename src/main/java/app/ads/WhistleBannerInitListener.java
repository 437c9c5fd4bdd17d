/*
 * Serves as an AdMob initialization-complete callback for the whistle screen; the handler is
 * empty, so completion has no effect, and the activity argument is not stored.
 */
package app.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.miterix.doublelighttorch.WhistleActivity;

public class WhistleBannerInitListener implements OnInitializationCompleteListener {

    public WhistleBannerInitListener(WhistleActivity activity) {
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
