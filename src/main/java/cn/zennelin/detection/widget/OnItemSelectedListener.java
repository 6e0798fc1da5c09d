package cn.zennelin.detection.widget;

/**
 * Item选中事件接口
 */
public interface OnItemSelectedListener {
  /**
   * Item被选中事件
   * @param index 被选中Item的下标
   */
  void onItemSelected(int index);
}
