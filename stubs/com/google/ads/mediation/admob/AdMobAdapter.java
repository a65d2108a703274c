// Stand-in for Google Mobile Ads' AdMobAdapter: only named as the receiver of the request's extras.
package com.google.ads.mediation.admob;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public final class AdMobAdapter implements MediationExtrasReceiver {
}
