/*
 * Opens a Umeng share panel for text plus either a web link card or a single image. initShare
 * first requests a set of runtime permissions, then opens the panel, then attaches media to the
 * same ShareAction. The context is cast to Activity, so any other kind of Context throws
 * ClassCastException. Share results go to a static listener whose callbacks are all empty.
 */
package cn.zennelin.share;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareHelper {
	public static void initShare(Context context, String projectTitle, String projectWorkContent, String picturePath,String urlPath) {  
		toPermission((Activity) context);
		
		ShareAction shareAction = new ShareAction((Activity) context)  
		.withText(projectWorkContent) //分享内容
		.setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ,SHARE_MEDIA.SINA,SHARE_MEDIA.QZONE,SHARE_MEDIA.EMAIL,SHARE_MEDIA.SMS)
		.setCallback(umShareListener);  //回调监听器
		shareAction.open();

		// 有URL图片分享...
		if(!TextUtils.isEmpty(urlPath)) {
			UMImage image = new UMImage(context, picturePath);
			UMWeb web = new UMWeb(urlPath);
			web.setTitle(projectTitle);//标题
			web.setThumb(image);  //缩略图
			web.setDescription(projectWorkContent);//描述
			shareAction.withMedia(web);
		} else {
			
			// 无URL图片分享...(本地图片)
			UMImage image = new UMImage(context, picturePath);
			image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
			image.setTitle(projectTitle);
			shareAction.withMedia(image);
		}
	}

	// android 6.0之后需要动态手动获取相关权限...
	private static void toPermission(Activity activity) {
		// Runtime permission requests exist only from API 23 on; below that, no request is made.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS};
			// The request is asynchronous and its result goes to the activity under code 123, so
			// sharing goes on without waiting for the user's answer.
			ActivityCompat.requestPermissions(activity, mPermissionList, 123);
		}
	}
	
	private static UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {

		}
		@Override
		public void onResult(SHARE_MEDIA platform) {

		}
		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
		}
	};
}
