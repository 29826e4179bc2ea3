package common;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.supernatant.propsbar.PropsInputBar;
import com.duowan.kiwitv.channelpage.supernatant.propsbar.PropsPager;

/**
 * The props bar's send button is enabled only while a prop is chosen.
 */
public class PropsSelectedListener implements PropsPager.OnItemSelectedListener {
    private final PropsInputBar mBar;

    public PropsSelectedListener(PropsInputBar bar) {
        mBar = bar;
    }

    @Override
    public void onItemSelected(int propsType) {
        mBar.findViewById(R.id.send_button).setEnabled(-1 != propsType);
    }
}
