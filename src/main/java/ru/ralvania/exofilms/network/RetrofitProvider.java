package ru.ralvania.exofilms.network;

import b.ab;
import b.t;
import b.w;
import b.z;

import d.m;

import java.io.IOException;

import ru.ralvania.exofilms.base.AppController;

/**
 * Builds the clients for the app's two backends. The direct-link client is cached in a static
 * field; the main backend client is rebuilt on every call.
 */
public class RetrofitProvider {
    private static m client;

    /**
     * isForUrl selects the direct-link service when true and the main backend when false. A null
     * Boolean throws NullPointerException when it is unboxed.
     */
    public static m getClient(Boolean isForUrl) {

        if (isForUrl) {
            // клиент сервиса прямых ссылок, без заголовков авторизации
            if (client==null || !client.b().toString().equals("https://w1.zona.plus/")) {
                client = new m.a_2()
                    .a("https://w1.zona.plus/")
                    .a(d.a.a.a_2.a())
                    .a();
            }
            return client;
        } else {
            // This branch creates a new client and interceptor on every call, so the header values
            // are read per request rather than captured once.
            w.a_2 builder = new w.a_2();

            // интерцептор для добавления в заголовки токенов идентификации устройства и токена логина
            builder.a(new t()
            {
                @Override
                public ab a(t.a_2 chain) throws IOException
                {
                    // Copies the outgoing request so headers can be added. The original chain
                    // request is left as it is.
                    z.a_2 requestBuilder = chain.a().e();

                    // buildDeviceInfo() is called once for the check and again for each header. If
                    // it can return null between calls, the later calls are not guarded.
                    if (AppController.getInstance().buildDeviceInfo() != null) {
                        // optString gives an empty string for a missing key, so all three device
                        // headers are always sent, possibly empty, whenever the info object
                        // exists.
                        requestBuilder.b("1", AppController.getInstance().buildDeviceInfo().optString("1").trim());
                        requestBuilder.b("2", AppController.getInstance().buildDeviceInfo().optString("2").trim());
                        requestBuilder.b("3", AppController.getInstance().buildDeviceInfo().optString("3").trim());
                    }

                    // The token header is added only when a token exists, so calls made before
                    // login go out without it.
                    if (AppController.getInstance().getUserToken()!=null) {
                        requestBuilder.b("x-access-token", AppController.getInstance().getUserToken());
                    }

                    return chain.a(requestBuilder.a());
                }
            });


            w okHttp = builder.a();
            m.a_2 retrofitbuilder = new m.a_2()
                    .a("https://backend.example/api/")
                    .a(okHttp);
            retrofitbuilder.a(d.a.a.a_2.a());
            return retrofitbuilder.a();

        }
    }
}
