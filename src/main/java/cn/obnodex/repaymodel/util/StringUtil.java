package cn.obnodex.repaymodel.util;

/**
 * 字符串处理
 */
public class StringUtil {

    /**
     * A masked copy for display: the first and last 4 characters stay, the rest become '*'
     * (a text of 8 or fewer characters keeps only its first and last character). null gives "".
     */
    public static String encryption(String text) {
        if (text == null) {
            return "";
        }
        int keep = text.length() > 8 ? 4 : 1;
        if (text.length() <= keep * 2) {
            return text;
        }
        StringBuilder sb = new StringBuilder(text.substring(0, keep));
        for (int i = keep; i < text.length() - keep; i++) {
            sb.append('*');
        }
        return sb.append(text.substring(text.length() - keep)).toString();
    }
}
