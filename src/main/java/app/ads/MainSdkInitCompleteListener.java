/*
 * Receives AdMob initialization completion for the main screen and does nothing with it; the
 * constructor accepts the activity but keeps no reference to it.
 */
package app.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.miterix.doublelighttorch.MainActivity;

public class MainSdkInitCompleteListener implements OnInitializationCompleteListener {
    public MainSdkInitCompleteListener(MainActivity activity) {}
    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {}
}
