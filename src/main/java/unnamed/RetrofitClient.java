/*
 * Lazily builds one shared Retrofit instance that converts JSON with Gson. Its client uses
 * 60-second read and connect timeouts and logs full request and response bodies. createApiService
 * builds the API interface from that instance, using the base URL read from the build config.
 */
package unnamed;

import app.powerline.utils.BaseApiService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitClient {
    /**
     * Stays null until the first createRetrofit call, then holds the shared instance.
     */
    public static Retrofit retrofit = null;

    public RetrofitClient(){}

    public static final String baseUrl;

    static {
        baseUrl = BuildConfig.API;
    }


    public static Retrofit createRetrofit(String baseUrl){
        HttpLoggingInterceptor intercept = new HttpLoggingInterceptor();
        intercept.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.readTimeout(60, unit);
        builder.connectTimeout(60, unit);
        builder.addInterceptor(intercept);
        OkHttpClient client = builder.build();
        // Only the first call builds the instance; later calls return it, whatever baseUrl they
        // pass.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
        }
        return retrofit;
    }

    public static BaseApiService createApiService(){
        Retrofit retrofit = createRetrofit(baseUrl);
        BaseApiService baseApiService = retrofit.create(BaseApiService.class);
        return baseApiService;
    }
}
