package cn.obnodex.repaymodel.net.okhttp3;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Turns a request bean into the form fields HttpHelper sends.
 */
public class EncryptUtil {

    /**
     * Every non-static field of the bean's class and its superclasses, keyed by field name, as
     * text: Date as "yyyy-MM-dd HH:mm:ss", BigDecimal as plain digits, anything else
     * String.valueOf. Null values are left out; a null bean gives an empty map.
     */
    public static HashMap<String, Object> changeValue(Object bean) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (bean == null) {
            return map;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()
                        || map.containsKey(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                Object value;
                try {
                    value = field.get(bean);
                } catch (IllegalAccessException e) {
                    continue;
                }
                if (value instanceof Date) {
                    map.put(field.getName(), format.format((Date) value));
                } else if (value instanceof BigDecimal) {
                    map.put(field.getName(), ((BigDecimal) value).toPlainString());
                } else if (value != null) {
                    map.put(field.getName(), String.valueOf(value));
                }
            }
        }
        return map;
    }
}
