package com.belnotix.king.app;

import static org.junit.Assert.assertEquals;

import add.Native.com.admodule.TestBackend;

import com.belnotix.king.app.activity.CashKingLoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final TestBackend backend = TestBackend.start(request -> request.get ? "2026-12-15" : "{\"status\":\"0\"}");

    @After
    public void tearDown() {
        backend.close();
    }

    @Test
    public void launcherReachesLoginWhenNobodyIsSignedIn() throws Exception {
        assertEquals(CashKingLoginActivity.class, Launch.launch().getClass());
    }
}
