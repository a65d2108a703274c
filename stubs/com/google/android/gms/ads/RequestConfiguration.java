// Stand-in for Google Mobile Ads' RequestConfiguration: the child-directed tag and test device ids,
// kept as given.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class RequestConfiguration {
	public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE = 1;

	private final int tagForChildDirectedTreatment;
	private final List<String> testDeviceIds;

	private RequestConfiguration(int tagForChildDirectedTreatment, List<String> testDeviceIds) {
		this.tagForChildDirectedTreatment = tagForChildDirectedTreatment;
		this.testDeviceIds = testDeviceIds;
	}

	public static class Builder {
		private int tagForChildDirectedTreatment = -1;
		private List<String> testDeviceIds = new ArrayList<String>();

		/**
		 * Keeps any value; the Mobile Ads SDK ignores values other than -1, 0 and 1.
		 */
		public Builder setTagForChildDirectedTreatment(int tagForChildDirectedTreatment) {
			this.tagForChildDirectedTreatment = tagForChildDirectedTreatment;
			return this;
		}

		public Builder setTestDeviceIds(List<String> testDeviceIds) {
			this.testDeviceIds = new ArrayList<String>(testDeviceIds);
			return this;
		}

		public RequestConfiguration build() {
			return new RequestConfiguration(tagForChildDirectedTreatment, testDeviceIds);
		}
	}
}
