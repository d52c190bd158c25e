// Stand-in for the ad service's request: it carries nothing, since no ad is fetched.
package com.google.android.gms.ads;

public class AdRequest {
	/** The error code that the stand-in reports for every load: there is no ad to show. */
	static final int ERROR_CODE_NO_FILL = 3;

	private AdRequest() {
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
