/*
 * Builds what each backend request needs: a random UUID for each request, the Retrofit
 * ApiInterface, and text from byte-array constants. callAPI reads the base address from app
 * resources through MyApplication, so it can only run once the application instance exists.
 */
package add.Native.com.admodule;

import android.os.Handler;
import android.os.Looper;

import com.belnotix.king.app.R;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import okhttp3.HttpUrl;

import retrofit2.Retrofit;

/**
 * Session values, URL texts and the Retrofit service for AddShow.
 */
public class AndroidUtils {

    /** A fresh random session value for one request. */
    public static String newSessionValue() {
        // Every call draws a new version 4 UUID, so no two requests share a session value.
        return UUID.randomUUID().toString();
    }

    /**
     * The service on the base address setting (R.string.base_url), resolved with BASE_URL_1 when
     * alt is true, else BASE_URL. Callbacks arrive on the main looper.
     */
    public static ApiInterface callAPI(boolean alt) {
        String base = MyApplication.getMyInstance().getString(R.string.base_url);
        // HttpUrl.resolve follows URL rules: a relative path in the constant replaces the base's
        // last segment unless the base ends with a slash, and an absolute URL in the constant
        // replaces the base entirely.
        HttpUrl url = HttpUrl.get(base).resolve(bytesToString(alt ? Constants.BASE_URL_1 : Constants.BASE_URL));
        // Retrofit posts every enqueue callback to this handler, so callbacks may touch views
        // directly.
        Handler main = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(url)
                .callbackExecutor(main::post)
                .build()
                .create(ApiInterface.class);
    }

    /** The bytes as UTF-8 text, as they are. */
    public static String bytesToString(byte[] bytes) {
        // Malformed UTF-8 sequences become replacement characters here instead of raising an
        // error.
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
