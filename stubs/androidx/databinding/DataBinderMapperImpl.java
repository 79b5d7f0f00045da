// Stands in for androidx.databinding.DataBinderMapperImpl, the entry point of the androidx data-binding runtime
// (not served by any registry) that the data-binding compiler normally generates for the app.
package androidx.databinding;

import io.renririo.junk.removal.cleaner.cooler.LayoutBindingMapper;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new LayoutBindingMapper());
    }
}
