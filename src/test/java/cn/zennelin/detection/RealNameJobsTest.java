package cn.zennelin.detection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.zennelin.detection.faceid.IDCardScanActivity;
import cn.zennelin.detection.faceid.MainIninFacepp;
import cn.zennelin.detection.faceid.NewIDCardScanActivity;
import cn.zennelin.detection.faceid.ShowIDCardFaceActivity;
import cn.zennelin.detection.faceid.ShowIDCardOppositeActivity;
import cn.zennelin.detection.live.AliveSettleCardActivity;
import cn.zennelin.detection.live.BranchBankActivity;
import cn.zennelin.detection.live.LivenessActivity;
import cn.zennelin.detection.live.ProvActivity;
import cn.zennelin.detection.util.PhotoManager;
import cn.zennelin.detection.widget.RollView;
import cn.zennelin.repay.R;
import cn.zennelin.repay.ServerTestBase;
import cn.zennelin.repay.bean.db.SysUser;
import cn.zennelin.repay.model.LoginActivityModel;
import cn.zennelin.repay.view.AboutUsActivity;
import cn.zennelin.repay.view.UserAliveSettleCardActivity;
import cn.zennelin.repay.view.manager.UserManager;

import com.megvii.idcardquality.bean.IDCardAttr;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The real-name check and the settlement card against the stub server. The camera app is the
 * host's part: {@link #camera} writes a picture where the screen asked for it and answers.
 */
public class RealNameJobsTest extends ServerTestBase {
    /** No real name yet. */
    private static final String NO_NAME = "13800000006";
    /** Real name done, no settlement card. */
    private static final String NO_CARD = "13800000004";
    private static final String ICBC_CARD = "6222020200112233445";

    /**
     * FileProvider keeps the roots it resolved in a static cache, while Robolectric gives each test
     * a new external storage folder: forget the previous test's roots.
     */
    @Before
    public void forgetFileProviderRoots() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** From the real-name prompt through the hand-held photo, both card sides and OCR to the upload. */
    @Test
    public void idCardPhotosAreRecognisedAndUploaded() throws IOException {
        login(NO_NAME);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserManager.isRealName(host, host.getSupportFragmentManager(), false);
        await(() -> host.getSupportFragmentManager().findFragmentByTag("25") != null);
        ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag("25")).getView()
                .findViewById(R.id.btConfirmNow).performClick();

        Activity hand = open(host, NewIDCardScanActivity.class);
        Activity facepp = open(camera(hand, Color.GRAY), MainIninFacepp.class);
        Activity front = open(camera(open(facepp, IDCardScanActivity.class), Color.BLUE), ShowIDCardFaceActivity.class);
        EditText name = front.findViewById(R.id.name);
        EditText number = front.findViewById(R.id.idnumber);
        await(() -> number.length() == 18 && name.length() > 0);
        name.setText("周杰"); // the user corrects what OCR read
        front.findViewById(R.id.b_yes).performClick();
        Activity back = open(camera(open(front, IDCardScanActivity.class), Color.RED), ShowIDCardOppositeActivity.class);
        await(() -> ((EditText) back.findViewById(R.id.valid_date)).length() > 0
                && ((EditText) back.findViewById(R.id.issued_by)).length() > 0);
        back.findViewById(R.id.b_yes).performClick();

        await(() -> "周杰".equals(new LoginActivityModel().getSysUser().getRealName()));
        assertEquals(number.getText().toString(), new LoginActivityModel().getSysUser().getIdCard());
        SysUser onServer = login(NO_NAME);
        assertEquals("周杰", onServer.getRealName());
        assertEquals(1, onServer.getAuthStatus()); // under review until liveness passes
    }

    /** After the upload the licence check is asked; its stand-in refuses, so liveness is not opened. */
    @Test
    public void licenceCheckRefusesAfterUpload() throws IOException {
        login(NO_NAME);
        Activity back = uploadIdentity();
        assertFalse(back.isFinishing());
        for (Intent i; (i = shadowOf(back).getNextStartedActivity()) != null; ) {
            assertNotEquals(LivenessActivity.class.getName(), i.getComponent().getClassName());
        }
    }

    /** Liveness (started directly, behind the refused licence) hands ProvActivity its data; verify and AUTH pass. */
    @Test
    public void livenessIsVerifiedAndGraded() throws IOException {
        login(NO_NAME);
        uploadIdentity();
        Activity live = Robolectric.buildActivity(LivenessActivity.class).setup().get();
        Activity prov = open(camera(live, Color.YELLOW), ProvActivity.class);
        TextView prompt = prov.findViewById(R.id.t_prompt);
        await(() -> "认证成功！".equals(prompt.getText().toString()));
        assertEquals(2, new LoginActivityModel().getSysUser().getAuthStatus());
        assertEquals(2, login(NO_NAME).getAuthStatus());
        prov.findViewById(R.id.b_determine).performClick();
        next(prov, AliveSettleCardActivity.class);
    }

    /**
     * Liveness failures: leaving the camera offers a retry; a grade the server refuses (no identity
     * uploaded) offers manual review, which marks the stored user under review (authStatus 1).
     */
    @Test
    public void livenessFailureOffersRetryOrManualReview() throws IOException {
        login(NO_NAME);
        PhotoManager.save("周杰", "110105199003196701");
        Activity live = Robolectric.buildActivity(LivenessActivity.class).setup().get();
        shadowOf(live).receiveResult(shadowOf(live).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        Activity left = open(live, ProvActivity.class);
        assertEquals("认证失败！\n不要锁屏或者离开活体流程", text(left, R.id.t_prompt));
        left.findViewById(R.id.b_anew).performClick();

        Activity failed = open(camera(open(left, LivenessActivity.class), Color.YELLOW), ProvActivity.class);
        await(() -> "认证失败！".equals(text(failed, R.id.t_prompt)));
        failed.findViewById(R.id.b_manualwork).performClick();
        confirmHint((FragmentActivity) failed, "ma");
        assertEquals(1, new LoginActivityModel().getSysUser().getAuthStatus());
        next(failed, AliveSettleCardActivity.class);
    }

    /** The region picker loads provinces, then the chosen province's cities, and reports both. */
    @Test
    public void regionPickerReportsProvinceAndCity() {
        login(NO_CARD);
        Activity settle = Robolectric.buildActivity(AliveSettleCardActivity.class).setup().get();
        settle.findViewById(R.id.tvBankSquire).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        RollView province = picker.findViewById(R.id.rvProvinceChoice);
        RollView city = picker.findViewById(R.id.rvCityChoice);
        await(() -> hasItems(city)); // the provinces came, then 北京市's cities
        tapRow(province, 2); // 北京市, 上海市, [广东省], 浙江省
        await(() -> tapRow(city, 1) == 1); // once 广东省's cities came: 广州市, [深圳市]
        picker.findViewById(R.id.btnSureChoice).performClick();
        assertEquals("广东省深圳市", text(settle, R.id.tvBankSquire));
    }

    /** The branch search lists the bank's branches for a keyword; a tap returns result 6 with the branch. */
    @Test
    public void branchSearchReturnsTheTappedBranch() {
        login(NO_CARD);
        Activity branch = openBranchSearch(Robolectric.buildActivity(AliveSettleCardActivity.class).setup().get());
        ListView list = search(branch, "深圳");
        assertEquals(1, list.getAdapter().getCount()); // only 工商银行's
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 1280);
        assertEquals(1, list.getChildCount()); // the row is on screen to be tapped
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(6, shadowOf(branch).getResultCode());
        assertEquals("中国工商银行深圳分行营业部", shadowOf(branch).getResultIntent().getStringExtra(BranchBankActivity.BRANCH_NAME));
        assertEquals("102584000017", shadowOf(branch).getResultIntent().getStringExtra(BranchBankActivity.BRANCH_NUMBER));
        assertTrue(branch.isFinishing());
    }

    /** The branch search's refusals: an empty keyword is refused locally; a keyword with no branch says so and empties the list. */
    @Test
    public void branchSearchNeedsAKeywordAndReportsNoResult() {
        login(NO_CARD);
        Activity branch = openBranchSearch(Robolectric.buildActivity(AliveSettleCardActivity.class).setup().get());
        search(branch, " ");
        assertEquals("支行关键字不能为空！", ShadowToast.getTextOfLatestToast());
        ListView list = search(branch, "北京");
        await(() -> list.getAdapter().getCount() == 2);
        search(branch, "火星");
        await(() -> "未搜索到有关支行,请检查关键词是否正确!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getCount());
    }

    /** The card wallet's add screen binds a card (number, bank, region, branch, photo) and returns its result. */
    @Test
    public void settlementCardIsBound() throws IOException {
        login(NO_CARD);
        Activity settle = Robolectric.buildActivity(AliveSettleCardActivity.class,
                AliveSettleCardActivity.newIntent(RuntimeEnvironment.getApplication(), true, 3000)).setup().get();
        fillCard(settle);
        takeCardPhoto(settle);
        settle.findViewById(R.id.btFinishChange).performClick();
        confirmHint((FragmentActivity) settle, "ma");
        assertEquals(3000, shadowOf(settle).getResultCode());
        assertTrue(settle.isFinishing());
        assertEquals(1, new LoginActivityModel().getSysUser().getBankCardStatus());
        assertEquals(1, login(NO_CARD).getBankCardStatus());
    }

    /** The settlement card's checks, on the copy the home screen opens: each missing part is named in turn; then it submits. */
    @Test
    public void settleCardChecksThenTheCopySubmits() throws IOException {
        login(NO_CARD);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserManager.isRealName(host, host.getSupportFragmentManager(), false);
        Activity settle = open(host, UserAliveSettleCardActivity.class);
        assertEquals("李娜", text(settle, R.id.tvNameShow));
        View submit = settle.findViewById(R.id.btFinishChange);
        EditText number = settle.findViewById(R.id.etNumberInput);

        submit.performClick();
        assertEquals("请填写结算的银行卡卡号！", ShadowToast.getTextOfLatestToast());
        settle.findViewById(R.id.tvBranchBank).performClick();
        assertEquals("请先输入卡号", ShadowToast.getTextOfLatestToast());
        number.setText("622202020011");
        submit.performClick();
        assertEquals("银行卡号长度不正确！", ShadowToast.getTextOfLatestToast());
        number.setText("9999990200112233445");
        await(() -> "未能识别该卡所属银行".equals(ShadowToast.getTextOfLatestToast()));
        submit.performClick();
        assertEquals("请输入合法的银行卡号获取银行名称！", ShadowToast.getTextOfLatestToast());
        number.setText(ICBC_CARD);
        TextView bank = settle.findViewById(R.id.tvBankName);
        await(() -> bank.length() > 0);
        submit.performClick();
        assertEquals("请选择银行区域！", ShadowToast.getTextOfLatestToast());
        pickFirstRegion(settle);
        submit.performClick();
        assertEquals("请选择支行名称！", ShadowToast.getTextOfLatestToast());
        pickBranch(settle);
        submit.performClick();
        assertEquals("请选择结算银行卡正面照片！", ShadowToast.getTextOfLatestToast());

        takeCardPhoto(settle);
        submit.performClick();
        confirmHint((FragmentActivity) settle, "ma");
        assertTrue(settle.isFinishing());
        assertEquals(1, login(NO_CARD).getBankCardStatus());
    }

    // ---- steps ----

    /**
     * The real-name check from the back side on: the three photos, name and number are in PhotoManager
     * (as the earlier screens leave them); confirming uploads them and asks for the licence, which
     * is refused.
     */
    private Activity uploadIdentity() throws IOException {
        Activity back = backSide();
        await(() -> ((EditText) back.findViewById(R.id.valid_date)).length() > 0);
        back.findViewById(R.id.b_yes).performClick();
        await(() -> "网络授权失败！".equals(ShadowToast.getTextOfLatestToast()));
        return back;
    }

    /** Card number (bank found through CARDLOGO), the first region and a branch. */
    private void fillCard(Activity settle) {
        ((EditText) settle.findViewById(R.id.etNumberInput)).setText(ICBC_CARD);
        TextView bank = settle.findViewById(R.id.tvBankName);
        await(() -> bank.length() > 0);
        assertEquals("中国工商银行", bank.getText().toString());
        pickFirstRegion(settle);
        pickBranch(settle);
    }

    private void pickFirstRegion(Activity settle) {
        Dialog picker = regionPicker(settle);
        picker.findViewById(R.id.btnSureChoice).performClick();
        assertEquals("北京市北京市", text(settle, R.id.tvBankSquire));
    }

    /** Opens the branch search from the settle screen, picks the first hit for "北京" and hands its result back. */
    private void pickBranch(Activity settle) {
        Activity branch = openBranchSearch(settle);
        ListView list = search(branch, "北京");
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(settle).receiveResult(new Intent(settle, BranchBankActivity.class),
                shadowOf(branch).getResultCode(), shadowOf(branch).getResultIntent());
        assertEquals("中国工商银行北京分行营业部", text(settle, R.id.tvBranchBank));
    }

    private Activity openBranchSearch(Activity settle) {
        ((EditText) settle.findViewById(R.id.etNumberInput)).setText(ICBC_CARD);
        TextView bank = settle.findViewById(R.id.tvBankName);
        await(() -> bank.length() > 0);
        settle.findViewById(R.id.tvBranchBank).performClick();
        return open(settle, BranchBankActivity.class);
    }

    private ListView search(Activity branch, String keyword) {
        ((EditText) branch.findViewById(R.id.etNameInput)).setText(keyword);
        ShadowToast.reset();
        ListView list = branch.findViewById(R.id.lvAllBank);
        branch.findViewById(R.id.btSearchBank).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null || list.getAdapter().getCount() > 0);
        return list;
    }

    /** The photo of the card: the hint dialog, then the camera; waits for the compressed copy. */
    private void takeCardPhoto(Activity settle) throws IOException {
        settle.findViewById(R.id.ivSettleCard).performClick();
        Dialog hint = ShadowDialog.getLatestDialog();
        hint.findViewById(R.id.btKnowUpload).performClick();
        assertFalse(hint.isShowing());
        camera(settle, Color.GREEN);
        FragmentActivity fa = (FragmentActivity) settle;
        await(() -> fa.getSupportFragmentManager().findFragmentByTag("d") == null);
    }

    // ---- host helpers ----

    /** Waits until the activity starts the given screen, and builds that screen from the intent. */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, next(from, type)).setup().get();
    }

    /** The host's camera app: writes a picture to the screen's output URI and returns to the screen. */
    private static Activity camera(Activity screen, int color) throws IOException {
        Intent request = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
        try (OutputStream os = new FileOutputStream(providerFile(request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)))) {
            bitmap(color).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, null);
        return screen;
    }

    /** The file behind a FileProvider URI of the "external" root (res/xml/file_paths.xml). */
    private static File providerFile(Uri uri) {
        assertEquals("external", uri.getPathSegments().get(0));
        return new File(Environment.getExternalStorageDirectory(), uri.getPath().substring("/external/".length()));
    }

    private static String picture(int color) throws IOException {
        File file = File.createTempFile("card", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        try (OutputStream os = new FileOutputStream(file)) {
            bitmap(color).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        return file.getPath();
    }

    private static Bitmap bitmap(int color) {
        Bitmap picture = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        return picture;
    }

    /** Presses the confirm button of the HintDialog shown under the tag. */
    private static void confirmHint(FragmentActivity activity, String tag) {
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && activity.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        activity.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.bt_confirm).performClick();
        await(() -> true);
    }

    private static boolean hasItems(RollView wheel) {
        // a wheel with items takes touches; an empty one ignores them
        return wheel.onTouchEvent(touch(MotionEvent.ACTION_CANCEL, 0));
    }

    /** A tap on the wheel's row that lies the given rows below the selected one. */
    private static int tapRow(RollView wheel, int rowsDown) {
        // RollView's rows are 2.4 times its 16sp text
        float rowHeight = 2.4f * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, wheel.getResources().getDisplayMetrics());
        float y = wheel.getHeight() / 2f + rowsDown * rowHeight;
        wheel.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, y));
        wheel.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, y));
        return wheel.getSelectedItem();
    }

    private static MotionEvent touch(int action, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 10, y, 0);
    }

    /** The back side confirmed when its OCR could not be had: the upload still goes through. */
    @Test
    public void backSideIsUploadedWithoutOcr() throws IOException {
        login(NO_NAME);
        String ocr = System.getProperty("faceid.api");
        System.setProperty("faceid.api", "http://127.0.0.1:1"); // no OCR service there
        try {
            backSide().findViewById(R.id.b_yes).performClick();
        } finally {
            System.setProperty("faceid.api", ocr);
        }
        await(() -> "网络授权失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("周杰", login(NO_NAME).getRealName());
    }

    /** The outcome screen, given an outcome without its result, reports the failure. */
    @Test
    public void outcomeWithoutResultIsAFailure() {
        login(NO_NAME);
        Intent outcome = new Intent(RuntimeEnvironment.getApplication(), ProvActivity.class).putExtra("result", "{}");
        assertEquals("认证失败！", text(Robolectric.buildActivity(ProvActivity.class, outcome).setup().get(), R.id.t_prompt));
    }

    /**
     * The region picker with a user quicker than the server: confirming a province whose cities are still on
     * their way, or a late answer for a province left behind, never pairs a province with another's city.
     */
    @Test
    public void regionPickerPairsOnlyTheSelectedProvincesCities() throws ReflectiveOperationException {
        login(NO_CARD);
        Activity settle = Robolectric.buildActivity(AliveSettleCardActivity.class).setup().get();
        Dialog picker = regionPicker(settle);
        tapRow(picker.findViewById(R.id.rvProvinceChoice), 2); // 广东省
        picker.findViewById(R.id.btnSureChoice).performClick();
        assertEquals("", text(settle, R.id.tvBankSquire));

        settle = Robolectric.buildActivity(AliveSettleCardActivity.class).setup().get();
        picker = regionPicker(settle);
        RollView province = picker.findViewById(R.id.rvProvinceChoice);
        tapRow(province, 2);
        assertEquals(0, tapRow(province, 0)); // back to 北京市 before 广东省's cities came
        finishCalls();
        picker.findViewById(R.id.btnSureChoice).performClick();
        assertEquals("北京市北京市", text(settle, R.id.tvBankSquire));
    }

    /** The back side's screen, with the photos, name and number in PhotoManager as the earlier screens leave them. */
    private static Activity backSide() throws IOException {
        PhotoManager.saveman(picture(Color.GRAY));
        PhotoManager.save(IDCardAttr.IDCardSide.IDCARD_SIDE_FRONT, picture(Color.BLUE));
        PhotoManager.save(IDCardAttr.IDCardSide.IDCARD_SIDE_BACK, picture(Color.RED));
        PhotoManager.save("周杰", "110105199003196701");
        return Robolectric.buildActivity(ShowIDCardOppositeActivity.class).setup().get();
    }

    /** Opens the settle screen's region picker and waits for the provinces and the first one's cities. */
    private static Dialog regionPicker(Activity settle) {
        settle.findViewById(R.id.tvBankSquire).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        await(() -> hasItems(picker.findViewById(R.id.rvCityChoice)));
        return picker;
    }

    /** Opened with the flag to go back, the copy's exit question closes that screen only. */
    @Test
    public void settleCardCopyExitKeepsTheScreenBelow() {
        login(NO_CARD);
        Activity below = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        FragmentActivity settle = Robolectric.buildActivity(UserAliveSettleCardActivity.class,
                UserAliveSettleCardActivity.newIntent(below, true, 1)).setup().get();
        settle.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        confirmHint(settle, "ma");
        assertTrue(settle.isFinishing());
        assertFalse(below.isFinishing());
    }
}
