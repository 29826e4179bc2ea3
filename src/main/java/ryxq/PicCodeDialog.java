/*
 * Shows the picture code that a sign-in asks for and sends what the user types.
 */
package ryxq;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.duowan.sdk.model.login.LoginBizModel;

import java.util.List;

/**
 * The picture code a sign-in asks for: shows the picture, and OK sends the typed code with the
 * picture's id and the sign-in's context.
 */
public class PicCodeDialog {

    /**
     * Builds the dialog, shows it and returns it, so the caller can dismiss it. Cancel has no
     * listener and only closes the dialog.
     */
    public static AlertDialog show(Activity activity, final byte[] picId, Bitmap bitmap, final List<byte[]> wrapContext) {
        LinearLayout content = new LinearLayout(activity);
        // Vertical layout: the picture sits above the text field.
        content.setOrientation(LinearLayout.VERTICAL);
        ImageView picture = new ImageView(activity);
        picture.setImageBitmap(bitmap);
        content.addView(picture);
        // Final, because the OK listener reads the field when the button is clicked.
        final EditText code = new EditText(activity);
        content.addView(code);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(content)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The typed text is sent as bytes in the platform's default charset. The
                        // picture id and the sign-in context go with it, unchanged from the
                        // caller.
                        ModelBinding.getModel(LoginBizModel.class).sendImageCode(picId, code.getText().toString().getBytes(), wrapContext);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.show();
        return dialog;
    }
}
