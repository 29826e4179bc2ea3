package ryxq;

import com.duowan.kiwitv.KiwiApplication;

/**
 * The Home key was pressed: the older Application notes that the app was left with it.
 */
public class HomeKeyListener {
    private final KiwiApplication mApplication;

    public HomeKeyListener(KiwiApplication application) {
        mApplication = application;
    }

    public void onHomePressed() {
        mApplication.mQuitFromKeyHome = true;
        HomeFlag.set(true);
    }
}
