package json;

import com.alibaba.fastjson.JSON;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * JSON reading and writing through fastjson.
 */
public class JsonUtil {

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    public static String toJsonString(Map<String, String> map) {
        return JSON.toJSONString(map);
    }

    /**
     * Reads a JSON array as an ArrayList of clazz, and a JSON object as one clazz. Empty or
     * unreadable text gives null.
     */
    @SuppressWarnings("unchecked")
    public static <T> T fromJson(String text, Class<?> clazz) {
        if (text == null || text.trim().length() == 0) return null;
        try {
            if (text.trim().startsWith("[")) {
                return (T) JSON.parseArray(text, clazz);
            }
            return (T) JSON.parseObject(text, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** One object of clazz, or null. */
    public static Object parseJson(String text, Class<?> clazz) {
        try {
            return JSON.parseObject(text, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The text as a JSON object, or null when it is not one. */
    public static JsonObject parseObject(String text) {
        try {
            return new JsonObject(text);
        } catch (Exception e) {
            return null;
        }
    }

    /** A JSON object whose getInt gives 0 for a missing or non-numeric value. */
    public static class JsonObject extends JSONObject {
        public JsonObject(String text) throws JSONException {
            super(text);
        }

        @Override
        public int getInt(String name) {
            return optInt(name);
        }
    }

    /** The text as a JSON array, or null when it is not one. */
    public static JSONArray parseArray(String text) {
        try {
            return new JSONArray(text);
        } catch (Exception e) {
            return null;
        }
    }
}
