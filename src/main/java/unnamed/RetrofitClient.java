/*
 * Builds PortalService on a fixed placeholder base URL. An OkHttp interceptor swaps that
 * placeholder for ApiConstants.BASE_URL on each outgoing request, Gson converts bodies and the
 * RxJava 3 adapter produces the Observables. Each createService call builds a new client.
 */
package unnamed;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds PortalService. Each request is sent to the server in ApiConstants.BASE_URL at the time it
 * goes out, so choosing another server moves the calls there.
 */
public class RetrofitClient {
    private static final String PLACEHOLDER = "http://portal/";

    public static PortalService createService() {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            String path = request.url().toString().substring(PLACEHOLDER.length());
            // BASE_URL is read here per request, not when the service is built.
            return chain.proceed(request.newBuilder().url(ApiConstants.BASE_URL + path).build());
        }).build();
        return new Retrofit.Builder()
                .baseUrl(PLACEHOLDER)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(PortalService.class);
    }
}
