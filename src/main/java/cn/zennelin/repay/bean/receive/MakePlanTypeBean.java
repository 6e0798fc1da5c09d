/*
 * Read-only plan type. Because it is Serializable, an instance can travel through Java
 * serialization, for example as an Intent extra.
 */
package cn.zennelin.repay.bean.receive;

import java.io.Serializable;

/**
 * /plantype/getAllTypes 返回的计划类型
 */
public class MakePlanTypeBean implements Serializable {

    private String id;
    private String name;
    private String description;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
