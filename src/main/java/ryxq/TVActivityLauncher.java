package ryxq;

import android.app.Activity;
import android.content.Intent;

import com.duowan.kiwitv.tv.activity.TVFeedbackActivity;
import com.duowan.kiwitv.tv.activity.TVGameSecondLevelActivity;

/**
 * Opens the older tv screens from the living screen.
 */
public class TVActivityLauncher {
    public static final int FEEDBACK_TYPE = 0;

    /** A game's live list; its category is the section the list asks for. */
    public static void startGameSecondLevel(Activity activity, int categoryId, String categoryName) {
        Logger.info("TVActivityLauncher", "game second level " + categoryId + " " + categoryName);
        Intent intent = new Intent(activity, TVGameSecondLevelActivity.class);
        intent.putExtra(TVGameSecondLevelActivity.SECTION_INDEX, categoryId);
        activity.startActivity(intent);
    }

    public static void startFeedback(Activity activity, String content, int type) {
        Logger.info("TVActivityLauncher", "feedback type:" + type + " " + content);
        activity.startActivity(new Intent(activity, TVFeedbackActivity.class));
    }
}
