package cn.obnodex.repaymodel.net.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * JSON text to beans (Gson). Dates travel as "yyyy-MM-dd HH:mm:ss". Never throws: null, "",
 * "null", bad JSON or the wrong shape give null.
 */
public class JsonUtil {

    private static final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    /**
     * A JSON object to a bean of the given class.
     */
    public static <T> T convertJsonToObject(String json, Class<T> cls) {
        if (json == null || json.isEmpty() || "null".equals(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, cls);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * A JSON array to a list of beans of the given class.
     */
    public static <T> ArrayList<T> fromList(String json, Class<T> cls) {
        if (json == null || json.isEmpty() || "null".equals(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, TypeToken.getParameterized(ArrayList.class, cls).getType());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
