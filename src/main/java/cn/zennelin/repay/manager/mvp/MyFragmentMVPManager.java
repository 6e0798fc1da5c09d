/*
 * Defines the profile screen contract. The presenter builds three MyBean lists, loads the avatar,
 * name and version name, and handles updates, and the view gets each result through its own
 * callback. update_Photo_success returns both a url and a local path, and downLoadApk carries a
 * boolean flag alongside the url.
 */
package cn.zennelin.repay.manager.mvp;

import android.widget.ImageView;

import cn.zennelin.repay.bean.adapter.MyBean;

import java.util.List;

public interface MyFragmentMVPManager {
    interface MainView extends BaseMVPManager.BaseViewInterface {

        void loadMyList(List<MyBean> list);

        void loadUserList(List<MyBean> list);

        void loadSystemList(List<MyBean> list);

        void downLoadApk(String url, boolean isQiangzhi);

        void update_Photo_success(String url, String path);

        void update_Photo_fail(String msg);

        void loadHeadSculptureSuccess(String url);

        void loadHeadSculpturefail();

        void setName(String name);

        void setVersonName(String versonName);
    }

    abstract class MainPresenter extends BaseMVPManager.BasePresenterAbstractClass<MainView> {
        public abstract void initMyList();

        public abstract void initUserList();

        public abstract void initSystemList();

        /**
         * loadInitData is overloaded: this form takes an ImageView and the next one takes an apk
         * url string, so callers choose the behavior by argument type.
         */
        public abstract void loadInitData(ImageView view);

        public abstract void loadInitData(String apkUrl);

        public abstract void update(String verison);

        public abstract void userstatus(ImageView ivPush);

        public abstract void loadHeadSculpture();

        public abstract void loadName();

        public abstract void setVersonName();
    }
}
