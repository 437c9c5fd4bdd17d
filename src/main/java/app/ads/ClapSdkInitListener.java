/*
 * Completion callback for AdMob initialization on the clap screen; it keeps no activity reference
 * and takes no action when the status arrives.
 */
package app.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.miterix.doublelighttorch.ClapActivity;

public class ClapSdkInitListener implements OnInitializationCompleteListener {


    public ClapSdkInitListener(final ClapActivity activity){}

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {}
}
