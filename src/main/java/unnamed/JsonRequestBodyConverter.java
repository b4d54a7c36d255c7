/*
 * Serializes a value into an okhttp request body for the networking library's Parser interface.
 * The adapter writes JSON through a gson JsonWriter into an in-memory okio Buffer. The buffered
 * bytes then become a body typed as UTF-8 JSON.
 */
package unnamed;

import com.androidnetworking.interfaces.Parser;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;

/** Writes an object as a JSON request body with gson. */
public final class JsonRequestBodyConverter<T> implements Parser<T, RequestBody> {
    private static final MediaType JSON = MediaType.get("application/json; charset=UTF-8");
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    public JsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        // Closing the writer at the end of the try block flushes the OutputStreamWriter into the
        // buffer before it is read. Without that, the end of the JSON could stay in the writer's
        // own buffer.
        try (JsonWriter writer = gson.newJsonWriter(new OutputStreamWriter(buffer.outputStream(), StandardCharsets.UTF_8))) {
            adapter.write(writer, value);
        }
        return RequestBody.create(buffer.readByteString(), JSON);
    }
}
