// Stand-in for Fast Android Networking (com.androidnetworking, not served by any registry): converts
// a body; its Factory makes the converters and plain object/string conversions.
package com.androidnetworking.interfaces;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface Parser<F, T> {
    T convert(F value) throws IOException;

    abstract class Factory {
        public abstract Parser<ResponseBody, ?> responseBodyParser(Type type);

        public abstract Parser<?, RequestBody> requestBodyParser(Type type);

        public abstract Object getObject(String string, Type type);

        public abstract String getString(Object object);

        public abstract HashMap<String, String> getStringMap(Object object);
    }
}
