package ryxq;

/**
 * common.ImageLoadListener under the name BaseFragment uses.
 */
public interface ImageLoadListener extends common.ImageLoadListener {
}
