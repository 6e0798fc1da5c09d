/*
 * Maps a page or item index to one of four text colors and to the matching background drawable,
 * folding large indexes back into the array range first.
 */
package cn.zennelin.repay.configure;

import cn.zennelin.repay.R;

public class Color {

	/** 颜色*/
	private static int color[]={
			0xf84c69,//桃红
			0x5596f7,//蓝
			0x20cc80,//绿色
			0x7c81f7,
	};


	/**背景*/
	private static int backGround[]={
			R.drawable.ll_carditem_backage,//桃红
			R.drawable.ll_carditem1_backage,//蓝
			R.drawable.ll_carditem2_backage,//绿色
			R.drawable.ll_carditem3_backage,
	};


	/**获取边框和字体的颜色*/
	public static int getColorValue(int page){
		page=mathValue(page);
		return getcolor(page);
	}

	/**获取背景图片*/
	public static int getBackGroundValue(int page){
		page=mathValue(page);
		return getBackground(page);
	}

	/**得出循环的次数*/
	private static int mathValue(int page){
		// Indexes below the array length pass through unchanged. Larger ones are cut to their last
		// two or last one digits and then wrapped. For example, 15 becomes 5, then |5-4|%4 = 1;
		// 123 becomes 23, then 19%4 = 3.
		if (page>=color.length){
			if (page >=100) page %=100;
			else if (page >=10) page %=10;
			page = Math.abs(page-color.length) %color.length;
		}
		return page;
	}

	/**获取颜色的值*/
	private static int getcolor(int nPage){
		return color[nPage];
	}

	/**获取背景图片的值*/
	private static int getBackground(int nPage){
		return backGround[nPage];
	}

}
