package unnamed;

import com.androidnetworking.interfaces.Parser;

/** Fast Android Networking's Parser (its Factory included): converts a body. */
public interface BodyConverter<F, T> extends Parser<F, T> {
}
