/*
 * Registers its receiver for plug and unplug broadcasts when created and unregisters it when
 * destroyed, so those broadcasts reach the receiver only while the service exists. onBind returns
 * null, so the service can be started but not bound.
 */
package com.zennebex.superfastcharger;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * While it runs, keeps a PowerConnectionReceiver registered for the charger being plugged in and
 * out.
 */
public class PowerConnectionService extends Service {
    private final PowerConnectionReceiver receiver = new PowerConnectionReceiver();

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
