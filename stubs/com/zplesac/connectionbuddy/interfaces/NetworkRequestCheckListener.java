// Replacement for ConnectionBuddy's listener (the library is not served here).
package com.zplesac.connectionbuddy.interfaces;

public interface NetworkRequestCheckListener {
    void onResponseObtained();

    void onNoResponse();
}
