/*
 * Pay SDK product-list listener bound to one PayModel. A result list goes to
 * PayModel.setProductList for that model, and a failure only logs its error code.
 */
package ryxq;

import com.duowan.sdk.model.pay.PayModel;
import com.yy.android.paysdk.callback.IProductListener;
import com.yy.android.paysdk.entity.ProductInfo;

import java.util.List;

/**
 * The products on sale become the model's list.
 */
public class ProductListCallback implements IProductListener {
    private final PayModel mModel;

    public ProductListCallback(PayModel model) {
        mModel = model;
    }

    @Override
    public void onResult(List<ProductInfo> list) {
        PayModel.setProductList(mModel, list);
    }

    @Override
    public void onFail(int err) {
        Logger.warn("PayModel", "no products: %d", err);
    }
}
