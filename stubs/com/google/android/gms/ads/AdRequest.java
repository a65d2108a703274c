// Stand-in for Google Mobile Ads' AdRequest: holds the network extras; no device is a test device
// because nothing is ever served.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

import java.util.HashMap;
import java.util.Map;

public class AdRequest {
	private final Map<Class<? extends MediationExtrasReceiver>, Bundle> networkExtras;

	private AdRequest(Map<Class<? extends MediationExtrasReceiver>, Bundle> networkExtras) {
		this.networkExtras = networkExtras;
	}

	/**
	 * Always false here; the SDK answers true when this device's id is among the configured test
	 * device ids.
	 */
	public boolean isTestDevice(Context context) {
		return false;
	}

	public static class Builder {
		private final Map<Class<? extends MediationExtrasReceiver>, Bundle> networkExtras =
				new HashMap<Class<? extends MediationExtrasReceiver>, Bundle>();

		public Builder addNetworkExtrasBundle(Class<? extends MediationExtrasReceiver> adapterClass, Bundle networkExtras) {
			this.networkExtras.put(adapterClass, networkExtras);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(new HashMap<Class<? extends MediationExtrasReceiver>, Bundle>(networkExtras));
		}
	}
}
