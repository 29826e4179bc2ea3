/*
 * Checks a value, throwing ValidationException when it is not acceptable.
 */
package com.duowan.ark.data.validator;

import com.duowan.ark.data.exception.ValidationException;

public interface Validator<T> {
    void validate(T t) throws ValidationException;
}
