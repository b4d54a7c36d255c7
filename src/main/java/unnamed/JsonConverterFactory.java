/*
 * Plugs Gson into the networking library's Parser.Factory, so one Gson instance handles every JSON
 * conversion. Request and response parsers wrap the Gson TypeAdapter found for the target type.
 * The three direct helpers catch any exception, print its stack trace, and then return null, an
 * empty string or an empty map.
 */
package unnamed;

import com.androidnetworking.interfaces.Parser;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public final class JsonConverterFactory extends Parser.Factory {

    public final Gson gson;

    public JsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    /**
     * With no Gson supplied, a default-configured Gson is used for every parser and helper.
     */
    public JsonConverterFactory() {
        this.gson = new Gson();
    }

    @Override
    public Parser<ResponseBody, ?> responseBodyParser(Type type) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new JsonResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Parser<?, RequestBody> requestBodyParser(Type type) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new JsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Object getObject(String jsonStr, Type type) {
        try {
            return gson.fromJson(jsonStr, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getString(Object object) {
        try {
            return gson.toJson(object);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public HashMap<String, String> getStringMap(Object object) {
        try {
            // The anonymous TypeToken subclass captures the full generic type HashMap<String,
            // String>, which a plain class literal cannot express.
            Type type =  new TypeToken<HashMap<String, String>>() {
            }.getType();
            // Round-trips the object through JSON text, so its serialized fields become map keys.
            // A field holding a nested object or array cannot be read as a String, so parsing
            // fails and the catch returns an empty map.
            return gson.fromJson(gson.toJson(object), type);
        } catch (Exception e) {
            e.printStackTrace();
            return new HashMap<>();
        }
    }

}
