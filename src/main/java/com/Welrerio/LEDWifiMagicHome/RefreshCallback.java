/*
 * Reloads the account screen's remote status once the error dialog raised by RemoteAuthCallback is
 * dismissed.
 */
package com.Welrerio.LEDWifiMagicHome;

class RefreshCallback implements LEDActivityBase.DismissCallback {
    final RemoteAuthCallback owner;

    RefreshCallback(RemoteAuthCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        this.owner.account.loadRemoteStatus();
    }
}
