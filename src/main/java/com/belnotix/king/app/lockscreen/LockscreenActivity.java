/*
 * Shows the lock screen layout in a window allowed to appear above the keyguard, and closes itself
 * when the unlock button is tapped.
 */
package com.belnotix.king.app.lockscreen;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.belnotix.king.app.R;

/**
 * The lock screen: time and date over the keyguard; the unlock button closes it.
 */
public class LockscreenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SHOW_WHEN_LOCKED lets this window show on top of the keyguard. Without it, the
        // activity would only become visible after the user unlocked the device.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.activity_lockscreen);
        findViewById(R.id.btn_unlock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this activity closes. The system keyguard underneath is not dismissed here.
                finish();
            }
        });
    }
}
