/*
 * Shows a full-screen dialog with one image and an acknowledge button. The static showDialog
 * builds it, sets the image and callback, and keeps it in a static field, so at most one is open
 * through that path. The button runs the caller's callback and then closes the dialog. A dismiss
 * listener clears the field when the dialog is closed another way.
 */
package cn.zennelin.detection.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.obnodex.repaymodel.util.CustomUtility;
import cn.zennelin.repay.R;

public class NameConfirmDialog extends Dialog {
    LinearLayout llAllView;
    Button btKnowUpload;
    ImageView ivPictureShow;
    /**
     * Holds the dialog opened by showDialog while it shows. dismissDialog closes this one and
     * clears it.
     */
    static NameConfirmDialog nameConfirmDialog;
    Context context;
    
    public interface ButtonClick {
        void KnowButtonClick();
    }

    public NameConfirmDialog(Context context) {
        super(context, R.style.CustomDialogWait);
        setContentView(R.layout.dialog_name_confirm);
        setCancelable(true);//true为可以按返回键取消,false则不可以.
        getWindow().setGravity(Gravity.CENTER);
        
        llAllView = findViewById(R.id.llAllView);
        ivPictureShow = findViewById(R.id.ivPictureShow);
        btKnowUpload = findViewById(R.id.btKnowUpload);
        this.context = context;
        
        
        ViewGroup.LayoutParams linAllViewParams = llAllView.getLayoutParams();
        // The root fills the whole window, and the image is a square as wide as the screen, so on
        // a 1080 x 2340 window the image is 1080 x 1080.
        linAllViewParams.width = CustomUtility.getWindowWidth(context);
        linAllViewParams.height = CustomUtility.getWindowHeight(context);
        ViewGroup.LayoutParams ivPictureShowParams = ivPictureShow.getLayoutParams();
        ivPictureShowParams.width = CustomUtility.getWindowWidth(context);
        ivPictureShowParams.height = CustomUtility.getWindowWidth(context);
    }
    
    /**
     * The button has no listener until this is called; the callback runs before the dialog is
     * closed.
     */
    public void setShowClick(int resId, final ButtonClick buttonClick){
        ivPictureShow.setImageResource(resId);
        btKnowUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonClick.KnowButtonClick();
                // This closes the dialog held in the static field, which is this one: showDialog
                // keeps only one open.
                dismissDialog();
            }
        });
    }
    
    public static void showDialog(Activity activity, int resId, ButtonClick buttonClick){
        // Opening again first closes a dialog still showing.
        dismissDialog();
        nameConfirmDialog = new NameConfirmDialog(activity);
        nameConfirmDialog.setShowClick(resId, buttonClick);
        // Closed another way (back key), it is let go as well.
        nameConfirmDialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Checking identity means that if this listener runs after the field already holds
                // a newer dialog, the newer one is kept.
                if (nameConfirmDialog == dialog)
                    nameConfirmDialog = null;
            }
        });
        nameConfirmDialog.show();
    }
    
    public static void dismissDialog(){
        // Calling this with nothing open does nothing, so showDialog can always call it first.
        if (nameConfirmDialog != null) {
            nameConfirmDialog.dismiss();
            nameConfirmDialog = null;
        }
    }
}
