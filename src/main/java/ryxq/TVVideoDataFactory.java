package ryxq;

import com.duowan.kiwitv.R;

import java.util.ArrayList;

/**
 * The tv grid sample's videos: numbered beans showing the app's own placeholder image.
 */
public class TVVideoDataFactory {

    public static ArrayList<TVVideoBean> createVideoList(int count) {
        ArrayList<TVVideoBean> list = new ArrayList<TVVideoBean>(count);
        String image = "res:///" + R.drawable.default_corner_bg;
        for (int i = 1; i <= count; i++) {
            list.add(new TVVideoBean(String.valueOf(i), "", image));
        }
        return list;
    }
}
