package unnamed;

import com.androidnetworking.interfaces.Parser;

/** The first commit's name for Fast Android Networking's Parser (its Factory included). */
public interface BodyConverter<F, T> extends Parser<F, T> {
}
