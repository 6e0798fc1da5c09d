package cn.zennelin.repay.configure;

public class PrejectValue {

    public static final int MAX = 0;            //记录选中的item

    public static final int SENDTIMER = 150;    //定时器间隔

    public static final int DIFFERENCE = 5;     //第一个比最后一个 大的数量

    public static final int count = 10;         //最后一个比第一个 小的数量
}
