/*
 * Static factories that build and configure the app's dialogs without showing them; the caller
 * shows the returned fragment.
 */
package cn.zennelin.repay.view.dialog;

import cn.obnodex.repaymodel.widget.view.dialog.BasicDialog;

public class DialogManager {
    public static BasicDialog getDialog(String main_message, String deputy_message, HintDialog.OnDialogClick onclick) {
        HintDialog dialog = new HintDialog();
        dialog.setMain_message(main_message);
        dialog.setDeputy_message(deputy_message);
        dialog.setOnclick(onclick);
        return dialog;
    }


    /**
     * The overload is chosen by parameter types: text plus a boolean cancelable flag gives a
     * progress dialog instead of a hint dialog.
     */
    public static MProgressCircleDialog getDialog(String text, boolean cancelable) {
        MProgressCircleDialog progressDialog = new MProgressCircleDialog();
        progressDialog.setText(text);
        progressDialog.setCancelable(cancelable);
        return progressDialog;
    }

    public static BasicDialog getRealNameDialog(int type) {
        String t_name = null;
        String b_name = null;
        // Type 0 prompts first-time verification and type 3 prompts a retry after a failure. Any
        // other type passes null title and button text.
        switch (type) {
            case 0:
                t_name = "实名认证后才能正常使用";
                b_name = "立即认证";
                break;
            case 3:
                t_name = "实名认证失败";
                b_name = "重新认证";
                break;
                default:break;
        }

        return RealNameDialog.newInstance(t_name, b_name);
    }

    public static BasicDialog getNotice(String text) {
        return NoticeDialog.newInstance(text);
    }
}
