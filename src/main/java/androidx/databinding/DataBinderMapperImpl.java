/*
 * Registers the app module's binding mapper with the merged mapper that layout lookups go through.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new jp.tallevel.app.DataBinderMapperImpl());
  }
}
