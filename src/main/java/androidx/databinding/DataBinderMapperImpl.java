package androidx.databinding;

/**
 * Data-binding output: the mapper that DataBindingUtil asks, over the app module's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        // Registers the app module's mapper, so its generated layout bindings can be found.
        addMapper(new de.dravirix.app.DataBinderMapperImpl());
    }
}
