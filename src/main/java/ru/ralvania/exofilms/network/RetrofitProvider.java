/*
 * Builds Retrofit clients for two hosts, each base URL read from a system property with a
 * fallback. The link client is cached in a static field and rebuilt only when the configured base
 * URL differs from its own. The backend client is built anew on every call, with an OkHttp
 * interceptor that adds three device-info headers and, when present, an x-access-token header to
 * each request. Both parse JSON with Gson.
 */
package ru.ralvania.exofilms.network;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;

import ru.ralvania.exofilms.base.AppController;

public class RetrofitProvider {
    private static Retrofit client;

    /**
     * isForUrl is a boxed Boolean, so passing null throws NullPointerException when it is unboxed
     * in the if.
     */
    public static Retrofit getClient(Boolean isForUrl) {

        if (isForUrl) {
            // клиент сервиса прямых ссылок, без заголовков авторизации
            if (client==null || !client.baseUrl().toString().equals(System.getProperty("links.url", "https://w1.zona.plus/"))) {
                client = new Retrofit.Builder()
                    .baseUrl(System.getProperty("links.url", "https://w1.zona.plus/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            }
            return client;
        } else {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            // интерцептор для добавления в заголовки токенов идентификации устройства и токена логина
            builder.addInterceptor(new Interceptor()
            {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException
                {
                    Request.Builder requestBuilder = chain.request().newBuilder();

                    if (AppController.getInstance().buildDeviceInfo() != null) {
                        // Each header value is the matching key's string, trimmed; the info object
                        // is fetched again for each header.
                        requestBuilder.header("1", AppController.getInstance().buildDeviceInfo().optString("1").trim());
                        requestBuilder.header("2", AppController.getInstance().buildDeviceInfo().optString("2").trim());
                        requestBuilder.header("3", AppController.getInstance().buildDeviceInfo().optString("3").trim());
                    }

                    // The token header is added only when a token exists; header() replaces any
                    // earlier value of the same name.
                    if (AppController.getInstance().getUserToken()!=null) {
                        requestBuilder.header("x-access-token", AppController.getInstance().getUserToken());
                    }

                    return chain.proceed(requestBuilder.build());
                }
            });


            OkHttpClient okHttp = builder.build();
            Retrofit.Builder retrofitbuilder = new Retrofit.Builder()
                    .baseUrl(System.getProperty("backend.url", "https://backend.example/api/"))
                    .client(okHttp);
            retrofitbuilder.addConverterFactory(GsonConverterFactory.create());
            return retrofitbuilder.build();

        }
    }
}
