/*
 * A started service with no behaviour of its own. Only its running state matters to the other lock
 * screen classes.
 */
package com.belnotix.king.app.lockscreen.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The lock view's service: LockscreenService stops it on screen-off and MyAlarmReceiver checks
 * whether it runs. It does no work of its own.
 */
public class LockscreenViewService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service can only be started and stopped.
        return null;
    }
}
