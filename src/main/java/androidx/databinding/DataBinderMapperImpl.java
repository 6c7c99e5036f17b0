/*
 * Registers the app's child binding mapper in the merged mapper, so lookups made through data
 * binding can find the app's layouts.
 */
package androidx.databinding;

/**
 * The merged mapper that the data binding compiler generates per app (no artifact ships it):
 * DataBindingUtil's static initializer instantiates it. The app's mapper brings the framework's
 * and the base adapters' mappers in through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.melvonix.android.samsungkato.DataBinderMapperImpl());
    }
}
