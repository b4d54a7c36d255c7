/*
 * Callback for a request: onError gets an ANError, onResponse the OkHttp Response with a
 * JSONArray.
 */
package unnamed;

import com.androidnetworking.error.ANError;

import okhttp3.Response;

import org.json.JSONArray;

public interface JsonResponseCallback {

    void onError(ANError error);

    void onResponse(Response response, JSONArray jsonArray);
}
