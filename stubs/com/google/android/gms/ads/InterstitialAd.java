// Stand-in for AdMob's InterstitialAd (no registry here serves it): the app only declares fields of it.
package com.google.android.gms.ads;

public class InterstitialAd {
}
