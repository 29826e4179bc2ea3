package ryxq;

import android.view.View;
import android.widget.AdapterView;

import com.duowan.kiwitv.channelpage.supernatant.propsbar.PropsView;

/**
 * A click on a props grid cell selects that prop and tells the grid's listener its id.
 */
public class PropItemClickListener implements AdapterView.OnItemClickListener {
    private final PropsView mView;

    public PropItemClickListener(PropsView view) {
        mView = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PropsView.PropsAdapter adapter = (PropsView.PropsAdapter) mView.getAdapter();
        if (adapter.setSelectedPosition(position)) {
            PropsView.OnItemSelectedListener listener = PropsView.getOnItemSelectedListener(mView);
            if (null != listener) {
                listener.onItemSelected(adapter.getSelectedPropId());
            }
        }
    }
}
