package com.duowan.ark.data.transporter.param;

/** Parameters of a transporter request. */
public interface Params {
}
