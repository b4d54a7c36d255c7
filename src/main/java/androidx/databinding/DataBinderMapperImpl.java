/*
 * Registers the app module's generated binding mapper with the merged mapper, so bound layouts
 * from the app can be resolved.
 */
package androidx.databinding;

/**
 * The registration the data-binding runtime looks up by this name: the app's mapper, which brings
 * in the mappers of its libraries.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.tordaTra.portal.DataBinderMapperImpl());
    }
}
