package ryxq;

import android.view.View;

import com.duowan.kiwitv.simpleactivity.Version;

/**
 * The version screen's update button: checks for an upgrade.
 */
public class UpdateClickListener implements View.OnClickListener {
    private final Version mVersion;

    public UpdateClickListener(Version version) {
        mVersion = version;
    }

    @Override
    public void onClick(View v) {
        Version.invokeCheckUpgrade(mVersion);
    }
}
