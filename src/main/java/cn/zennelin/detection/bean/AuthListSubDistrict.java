/*
 * Holder for a single parent id that can be set but never read back here.
 */
package cn.zennelin.detection.bean;

public class AuthListSubDistrict {

    private String parentId;

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
