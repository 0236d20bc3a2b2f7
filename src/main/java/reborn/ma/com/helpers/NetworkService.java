/*
 * Reports whether the device has a connected active network and, on Android 9 and later, registers
 * one connectivity callback per process whose methods only print state changes.
 */
package reborn.ma.com.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;

import androidx.annotation.NonNull;

public class NetworkService {

    /**
     * Process-wide and set before registering, so later calls skip registration; it is never
     * reset.
     */
    private static boolean networkCallbackRegistered = false;

    public static boolean isUserConnectedToInternet(Context ctx) {
        ConnectivityManager cm =
                (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which counts as not
        // connected.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P && !networkCallbackRegistered) {
            networkCallbackRegistered = true;
            cm.getNetworkCapabilities(null);

            // A request built with default settings; the callback only logs and does not affect
            // the returned value.
            cm.registerNetworkCallback(new NetworkRequest.Builder().build(), new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(@NonNull Network network) {
                    super.onAvailable(network);
                    System.out.println("NETWORK CONNECTIVITY: onAvailabe");
                }

                @Override
                public void onLosing(@NonNull Network network, int maxMsToLive) {
                    super.onLosing(network, maxMsToLive);
                    System.out.println("NETWORK CONNECTIVITY: onLosing");
                }

                @Override
                public void onLost(@NonNull Network network) {
                    super.onLost(network);
                    System.out.println("NETWORK CONNECTIVITY: onLost");
                }

                @Override
                public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
                    super.onCapabilitiesChanged(network, networkCapabilities);
                    System.out.println("NETWORK CONNECTIVITY: onCapabiliteschanged");
                }

                @Override
                public void onUnavailable() {
                    super.onUnavailable();
                    System.out.println("NETWORK CONNECTIVITY: unavailable");
                }
            });
        }
        // Comes from the snapshot taken above, not from the callback.
        return isConnected;
    }
}
