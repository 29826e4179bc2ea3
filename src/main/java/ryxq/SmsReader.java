package ryxq;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;

import com.duowan.ark.util.KLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads text messages from the SMS provider, newest first.
 */
public class SmsReader {
    private static final String TAG = "SmsReader";

    public static class Message {
        private final String mAddress;
        private final String mBody;
        private final long mDate;

        public Message(String address, String body, long date) {
            mAddress = address;
            mBody = body;
            mDate = date;
        }

        public String getAddress() {
            return mAddress;
        }

        public String getBody() {
            return mBody;
        }

        public long getDate() {
            return mDate;
        }
    }

    public static class Query {
        /** Only the newest messages are looked at. */
        private static final int LIMIT = 10;
        private final Activity mActivity;
        private final Uri mUri;

        public Query(Activity activity, Uri uri) {
            mActivity = activity;
            mUri = uri;
        }

        /** The messages; empty when the provider is missing or reading is not allowed. */
        public List<Message> read() {
            List<Message> messages = new ArrayList<Message>();
            Cursor cursor = null;
            try {
                cursor = mActivity.getContentResolver().query(mUri, new String[]{"address", "body", "date"}, null, null, "date desc");
                while (cursor != null && cursor.moveToNext() && messages.size() < LIMIT) {
                    messages.add(new Message(cursor.getString(0), cursor.getString(1), cursor.getLong(2)));
                }
            } catch (RuntimeException e) {
                KLog.warn(TAG, "read %s: %s", mUri, e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return messages;
        }
    }
}
