package common;

/**
 * Pixel sizes for the older channel-page views, under the name they import (dpToPx and the rest
 * from DensityUtil).
 */
public class ScreenUtils extends DensityUtil {
}
