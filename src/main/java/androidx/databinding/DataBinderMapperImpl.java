package androidx.databinding;

/**
 * The app's merged mapper: DataBindingUtil asks it for every binding. It adds the app's own mapper,
 * which brings in the mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.zenrarel.stk.inventories.DataBinderMapperImpl());
  }
}
