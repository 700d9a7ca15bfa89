// Stand-in for the AdMob mediation adapter (not shipped here): only named as the key of
// network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
