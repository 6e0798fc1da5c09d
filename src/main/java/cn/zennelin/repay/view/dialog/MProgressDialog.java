/*
 * Centered progress dialog that shows a message while its image bounces up and down. initview
 * starts an endless translate animation on the image, and dismiss cancels it before the dialog
 * closes with state loss allowed. Set the text before the view is created, because initview reads
 * it only once.
 */
package cn.zennelin.repay.view.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obnodex.repaymodel.util.CustomUtility;
import cn.obnodex.repaymodel.widget.view.dialog.BasicDialog;
import cn.zennelin.repay.R;

public class MProgressDialog extends BasicDialog {
    private String text;
    private TextView main_message;
    private ImageView pro_im;
    private TranslateAnimation alphaAnimation2;


    @Override

    public int getLayoutId() {
        return R.layout.dialog_mprogress;
    }

    @Override
    public void initview(View v) {
        main_message = v.findViewById(R.id.main_message);
        pro_im = v.findViewById(R.id.pro_im);
        main_message.setText(text);
        //设置动态
        alphaAnimation2 = new TranslateAnimation(0, 0, 0, -50);
        alphaAnimation2.setDuration(500);
        alphaAnimation2.setRepeatCount(-1);//重复次数
        alphaAnimation2.setRepeatMode(Animation.REVERSE);
        alphaAnimation2.setInterpolator(new AccelerateDecelerateInterpolator());
        pro_im.setAnimation(alphaAnimation2);
        alphaAnimation2.start();
    }

    @Override
    protected void initLayoutParams(WindowManager.LayoutParams attributes) {
        attributes.gravity = Gravity.CENTER;
    }


    @Override
    protected int getDialogHeght() {
        // One third of the window height; for example, 1920 pixels gives 640.
        return CustomUtility.getWindowHeight(getContext()) / 3;
    }

    @Override
    protected int getDialogWidth() {
        // Three quarters of the window width; for example, 1080 pixels gives 810.
        return CustomUtility.getWindowWidth(getContext()) * 3 / 4;
    }


    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void initData(Bundle savedInstanceState) {


    }

    @Override
    public void dismiss() {
        // Cancels the animation before the view goes away. The null check covers a dismiss before
        // initview has run, or a second dismiss.
        if (alphaAnimation2 != null) {
            alphaAnimation2.cancel();
            alphaAnimation2 = null;
        }
        super.dismissAllowingStateLoss();
    }
}
