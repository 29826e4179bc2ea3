package ryxq;

/**
 * A prop as the older animation banners read it: its name and colours (implemented by Prop).
 */
public interface PropItem extends PropsInfo {
    int getBannerNickColor();

    int getBannerCountColor();

    int getBannerTextColor();

    int getMarqueeTextColor();
}
