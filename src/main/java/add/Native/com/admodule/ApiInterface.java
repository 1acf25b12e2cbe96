/*
 * Two Retrofit calls carry every request; @Url supplies each call's own path, so one interface
 * serves every endpoint, and the caller passes headers per call.
 */
package add.Native.com.admodule;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The backend's two request shapes: a plain GET and a form POST of the encrypted session and
 * device strings.
 */
public interface ApiInterface {
    @GET
    Call<ResponseBody> getDate(@HeaderMap Map<String, String> headers, @Url String url, @QueryMap Map<String, String> params);

    /**
     * Retrofit URL-encodes both field values into a data=...&device=... body, so Base64 characters
     * such as + and / reach the server intact.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> callData(@HeaderMap Map<String, String> headers, @Url String url, @Field("data") String session, @Field("device") String device);
}
