/*
 * Forwards each change of the green bean count to the dialog it was built with, passing the value
 * on unchanged.
 */
package ryxq;

import com.duowan.kiwitv.channelpage.channelwidgets.dialog.GetBeanDialog;

/**
 * The bean dialog's green bean balance.
 */
public class GreenBeanHandler extends BeanHandle<Long> {
    private final GetBeanDialog mDialog;

    public GreenBeanHandler(GetBeanDialog dialog) {
        mDialog = dialog;
    }

    @Override
    public void onPropChange(Long count) {
        mDialog.onHandleGreenBean(count);
    }
}
