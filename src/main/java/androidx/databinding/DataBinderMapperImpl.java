/*
 * Adds the app mapper in the constructor, so merged lookups search its layouts from the first use.
 */
package androidx.databinding;

/**
 * Loaded by DataBindingUtil under this name; it hands every lookup to the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.meldatro.apps.simplehouseholdaccountbook.DataBinderMapperImpl());
    }
}
