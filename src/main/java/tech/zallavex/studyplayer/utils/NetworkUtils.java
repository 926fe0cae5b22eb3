/*
 * Answers questions about the device's currently active network. Each method fetches
 * ConnectivityManager, the active Network and its NetworkCapabilities on its own, then inspects
 * transports or capabilities. A missing link in that chain (no service, no active network, no
 * capabilities) gives the negative answer, -1 or false, rather than an exception. Nothing is
 * cached, so every call reflects the moment it runs.
 */
package tech.zallavex.studyplayer.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public class NetworkUtils {

    /**
     * Maps the active network to a legacy ConnectivityManager TYPE_* constant. The checks run
     * Wi-Fi, then cellular, then Ethernet, so a network reporting both Wi-Fi and cellular
     * transports comes back as TYPE_WIFI. Any other transport, such as a VPN-only or Bluetooth
     * network, falls through to -1.
     */
    public static int getNetworkType(Context context) {


        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork != null) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                if (capabilities != null) {
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        return ConnectivityManager.TYPE_WIFI;
                    }
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        return ConnectivityManager.TYPE_MOBILE;
                    }
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        return ConnectivityManager.TYPE_ETHERNET;
                    }
                }
            }
        }

        return -1;
    }

    /**
     * True when the active network declares the INTERNET capability. That is the network's own
     * declaration, not a test, so this can be true on a network that cannot actually reach
     * anything.
     */
    public static boolean hasInternetAccess(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            Network nw = cm.getActiveNetwork();
            if (nw != null) {
                NetworkCapabilities nc;
                if ((nc = cm.getNetworkCapabilities(nw)) != null) {
                    return nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                }
            }
        }
        return false;
    }

    /**
     * Combines two separate lookups of the active network. When both see the same network, this is
     * true only if it carries cellular transport and not Wi-Fi. Each lookup reads connectivity
     * state at its own moment.
     */
    public static boolean isJustMobileDataConnected(Context context) {
        return isMobileDataConnected(context) && !isWifiConnected(context);
    }

    public static boolean isMobileDataConnected(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            Network nw = cm.getActiveNetwork();

            if (nw != null) {
                NetworkCapabilities nc;
                return ((nc = cm.getNetworkCapabilities(nw)) != null) && nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
            }
        }
        return false;
    }

    /**
     * Unlike hasInternetAccess, this looks only at the transport. Any Wi-Fi, cellular or Ethernet
     * network counts whether or not it declares internet access, and every other transport gives
     * false.
     */
    public static boolean isNetworkAvailable(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            Network nw = cm.getActiveNetwork();

            if (nw != null) {
                NetworkCapabilities nc;
                return ((nc = cm.getNetworkCapabilities(nw)) != null) && (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                                                        nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                                                        nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
            }
        }
        return false;
    }

    public static boolean isWifiConnected(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            Network nw = cm.getActiveNetwork();

            if (nw != null) {
                NetworkCapabilities nc;
                return ((nc = cm.getNetworkCapabilities(nw)) != null) && nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
            }
        }
        return false;
    }

}
