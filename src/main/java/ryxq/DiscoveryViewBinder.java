package ryxq;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.kiwi.data.Model;
import com.duowan.kiwitv.R;

/**
 * Fills a discovery list item: the entry's icon, name and description.
 */
public class DiscoveryViewBinder {

    public static void bind(View view, Model.DiscoveryInfo info) {
        GameItemBinder.load(info.iconUrl, (ImageView) view.findViewById(R.id.discovery_icon));
        ((TextView) view.findViewById(R.id.discovery_name)).setText(info.name);
        ((TextView) view.findViewById(R.id.discovery_desc)).setText(info.description);
    }
}
