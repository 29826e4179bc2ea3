// A stand-in for the pay SDK's product entity.
package com.yy.android.paysdk.entity;

public class ProductInfo {
    public String productId;
    public String name;
    public String date;
    public String store;
    public String price;
    public String currencyCode;
}
