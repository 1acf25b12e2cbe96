/*
 * Keeps a static reference to the running Application, stored in onCreate and read through
 * getMyInstance, which returns null until onCreate has run.
 */
package add.Native.com.admodule;

import android.app.Application;
import android.content.Context;

public class MyApplication extends Application {

    public static MyApplication myInstance = null;


    public static synchronized MyApplication getMyInstance() {
        return myInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        myInstance = this;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }


}
