package common;

import ryxq.PropInfo;

/**
 * A prop as the props bar offers it: whether a user may send it and its prices, -1 for a
 * currency it can't be paid in (implemented by ryxq.Prop).
 */
public interface PropItem extends PropInfo {
    boolean isAvailable(int uid);

    float getYbPrice();

    float getGreenBeanPrice();

    float getWhiteBeanPrice();
}
