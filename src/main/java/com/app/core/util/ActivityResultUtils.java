/*
 * Asks ConnectivityManager for the capabilities of the active network.
 */
package com.app.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/**
 * Whether the older movement editor may change currency: the device has an internet connection.
 */
public final class ActivityResultUtils {

    private ActivityResultUtils() {
    }

    /**
     * currencyCode is not read, so the answer depends only on the connection.
     */
    public static boolean hasConnection(Context context, String currencyCode) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        // getNetworkCapabilities returns null when no network is active, which gives false; a
        // network counts when it declares internet capability, whether or not that is validated.
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
