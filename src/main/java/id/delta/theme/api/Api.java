/*
 * Declares the Retrofit call that fetches data.json and parses it into a Model, using one client
 * set up in the interface constants.
 */
package id.delta.theme.api;

import com.google.gson.GsonBuilder;

import id.delta.theme.models.Model;
import id.delta.theme.util.Utils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

public interface Api {
    /**
     * Decoded once, when the interface is loaded; Retrofit requires the base URL to end with a
     * slash.
     */
    String BASE_URL = Utils.decode("aHR0cHM6Ly9yYXcuZ2l0aHVidXNlcmNvbnRlbnQuY29tL0RlbHRhbGFic1N0dWRpby9hcGkvbWFzdGVyLw==");

    /**
     * Reads and writes may each take up to 60 seconds, and lenient Gson also accepts malformed
     * JSON.
     */
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build())
            .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                    .setLenient()
                    .create()))
            .build();

    @GET("data.json")
    Call<Model> getHasil();
}
