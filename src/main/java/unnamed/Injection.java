/*
 * Assembles the repository from an API client over a Retrofit service and the default MMKV store.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

public class Injection {

    public static ViVhRepository provideVivhRepository() {
        return ViVhRepository.getInstance(PortalApiClient.getInstance(RetrofitClient.createService()), MMKV.defaultMMKV());
    }
}
