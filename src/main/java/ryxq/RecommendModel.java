package ryxq;

import com.duowan.HUYA.MHotRecTheme;
import com.duowan.HUYA.TVBannerItem;

import java.util.ArrayList;

/**
 * The recommend data: banners and hot themes, handed to the recommend page in a Result.
 */
public class RecommendModel {

    public static class Data {
        public final ArrayList<MHotRecTheme> themes;
        public final ArrayList<TVBannerItem> bannerInfo;

        public Data(ArrayList<MHotRecTheme> themes, ArrayList<TVBannerItem> bannerInfo) {
            this.themes = themes;
            this.bannerInfo = bannerInfo;
        }

        public ArrayList<TVBannerItem> getBanners() {
            return bannerInfo;
        }
    }

    public static class Result {
        public final Data data;

        public Result(Data data) {
            this.data = data;
        }
    }
}
