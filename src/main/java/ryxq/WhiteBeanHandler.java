/*
 * Passes each new white bean count straight to the bean dialog.
 */
package ryxq;

import com.duowan.kiwitv.channelpage.channelwidgets.dialog.GetBeanDialog;

/**
 * The bean dialog's white bean balance.
 */
public class WhiteBeanHandler extends BeanHandle<Long> {
    private final GetBeanDialog mDialog;

    public WhiteBeanHandler(GetBeanDialog dialog) {
        mDialog = dialog;
    }

    @Override
    public void onPropChange(Long count) {
        // The handler keeps a strong reference to the dialog for as long as the handler exists.
        mDialog.onHandleWhiteBean(count);
    }
}
