package com.duowan.ark.bind;

/** Converts a property's value (BO) to what a view shows (VO). */
public interface DataConverter<VO, BO> {
    VO convert(BO data);
}
