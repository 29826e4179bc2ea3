package com.duowan.ark.bind.v2;

/** Converts a property's data to the data a view shows. */
public interface DataConverter<DataForView, DataForBiz> {
    DataForView convert(DataForBiz data);

    /** Passes the data through unchanged. */
    class SimpleConverter<T> implements DataConverter<T, T> {
        @Override
        public T convert(T data) {
            return data;
        }
    }
}
