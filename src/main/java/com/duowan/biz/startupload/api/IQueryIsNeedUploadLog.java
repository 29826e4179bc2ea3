/*
 * Declares an empty interface; with no methods, it adds only a type.
 */
package com.duowan.biz.startupload.api;

public interface IQueryIsNeedUploadLog {
}
