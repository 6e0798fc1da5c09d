package cn.zennelin.location;

import com.baidu.location.BDAbstractLocationListener;

/**
 * 定位监听
 */
public abstract class MyLocationListener extends BDAbstractLocationListener {
}
