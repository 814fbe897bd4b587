package androidx.databinding;

/** What the data binding compiler generates for the app module: the merged mapper DataBindingUtil loads. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new cn.garberio.kandidate.DataBinderMapperImpl());
  }
}
