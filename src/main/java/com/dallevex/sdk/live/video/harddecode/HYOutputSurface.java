/*
 * Describes one render destination: an untyped surface object, its own and its parent's size, a
 * rotation, an orientation and a scale mode. Equality and hashing cover every field, so two
 * instances that describe the same surface and layout compare equal.
 */
package com.dallevex.sdk.live.video.harddecode;

import com.dallevex.sdk.api.HYConstant;

public class HYOutputSurface {
    public Object surface;
    /**
     * Sizes start at 64 rather than zero, so an instance that is never sized still has non-zero
     * dimensions.
     */
    public int width = 64;
    public int height = 64;
    public int parentWidth = 64;
    public int parentHeight = 64;
    public int rotateAngle = 0;
    public HYMConstant.OrientationType orientationType = HYMConstant.OrientationType.Normal;
    public HYConstant.ScaleMode scaleMode = HYConstant.ScaleMode.AspectFit;

    @Override
    public String toString() {
        return "HYOutputSurface{" +
                "surface=" + surface +
                ", width=" + width +
                ", height=" + height +
                ", parentWidth=" + parentWidth +
                ", parentHeight=" + parentHeight +
                ", rotateAngle=" + rotateAngle +
                ", orientationType=" + orientationType +
                ", scaleMode=" + scaleMode +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HYOutputSurface that = (HYOutputSurface) o;

        // The surface is compared with its own equals, and a null surface matches only another
        // null surface; the enum fields are compared by identity.
        return width == that.width && height == that.height
                && parentWidth == that.parentWidth && parentHeight == that.parentHeight
                && rotateAngle == that.rotateAngle && (surface != null ? surface.equals(that.surface) : that.surface == null)
                && orientationType == that.orientationType && scaleMode == that.scaleMode;

    }

    @Override
    public int hashCode() {
        // Folds the same fields that equals uses with the usual multiplier of 31, and null
        // references contribute 0. This keeps equal instances hash-equal. Because every field is
        // public and mutable, changing one after the instance is stored in a hashed collection
        // changes its hash.
        int result = surface != null ? surface.hashCode() : 0;
        result = 31 * result + width;
        result = 31 * result + height;
        result = 31 * result + parentWidth;
        result = 31 * result + parentHeight;
        result = 31 * result + rotateAngle;
        result = 31 * result + (orientationType != null ? orientationType.hashCode() : 0);
        result = 31 * result + (scaleMode != null ? scaleMode.hashCode() : 0);
        return result;
    }
}
