/*
 * Parses a response body into T with a gson TypeAdapter, reading through the body's character
 * stream.
 */
package unnamed;

import com.androidnetworking.interfaces.Parser;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

/** Reads a response body as JSON into an object with gson. */
public final class JsonResponseBodyConverter<T> implements Parser<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    public JsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // The body is closed after reading, even when the adapter throws, so its stream is
        // released and cannot be read a second time.
        try (ResponseBody body = value) {
            return adapter.read(gson.newJsonReader(body.charStream()));
        }
    }
}
