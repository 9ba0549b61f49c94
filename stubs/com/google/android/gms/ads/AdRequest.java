// Stand-in for AdMob's AdRequest (no registry here serves it): the app only declares fields of it.
package com.google.android.gms.ads;

public class AdRequest {
}
