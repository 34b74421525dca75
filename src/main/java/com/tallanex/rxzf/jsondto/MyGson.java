package com.tallanex.rxzf.jsondto;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求与回复的 JSON 转换。
 */
public class MyGson {

    /**
     * HashMap<String, Object> 中嵌套的对象也做成 HashMap、数组做成 ArrayList，值都是字符串，
     * 因为账单列表会把每组的 "list" 强转成 ArrayList<HashMap<String, Object>>，再把值强转成 String。
     */
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(new TypeToken<HashMap<String, Object>>() {}.getType(),
                    new JsonDeserializer<HashMap<String, Object>>() {
                        @SuppressWarnings("unchecked")
                        @Override
                        public HashMap<String, Object> deserialize(JsonElement json, Type typeOfT,
                                JsonDeserializationContext context) {
                            return (HashMap<String, Object>) toPlain(json);
                        }
                    })
            .create();

    // 上传图片时的 requestData 不转义 HTML 字符
    private static final Gson GSON_PIC = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * 解析服务器回复；内容为空或格式不对时返回 null。
     */
    public static <T> T fromJson(Context context, String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (RuntimeException e) {
            Log.w(context == null ? "MyGson" : context.getClass().getSimpleName(),
                    "解析 " + clazz.getSimpleName() + " 失败: " + json, e);
            return null;
        }
    }

    public static String toJson(Object src) {
        return GSON.toJson(src);
    }

    public static String toJsonPic(Object src) {
        return GSON_PIC.toJson(src);
    }

    private static Object toPlain(JsonElement json) {
        if (json.isJsonObject()) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), toPlain(entry.getValue()));
            }
            return map;
        }
        if (json.isJsonArray()) {
            ArrayList<Object> list = new ArrayList<Object>();
            for (JsonElement item : json.getAsJsonArray()) {
                list.add(toPlain(item));
            }
            return list;
        }
        return json.isJsonNull() ? null : json.getAsString();
    }
}
