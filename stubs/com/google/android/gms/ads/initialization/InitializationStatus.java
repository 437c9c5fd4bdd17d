// Stand-in for the AdMob SDK's initialisation status: no network; it holds nothing.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
