// A stand-in for the pay SDK's product list listener.
package com.yy.android.paysdk.callback;

import com.yy.android.paysdk.entity.ProductInfo;

import java.util.List;

public interface IProductListener {
    void onResult(List<ProductInfo> list);

    void onFail(int err);
}
