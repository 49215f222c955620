/*
 * Stand-in for the ironSource ad SDK's integration check (see IronSource): it logs that no ad
 * network is integrated in this build.
 */
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

public final class IntegrationHelper {
    private IntegrationHelper() {
    }

    public static void validateIntegration(Activity activity) {
        Log.d("IntegrationHelper", "No ad network is integrated in this build");
    }
}
