package com.RalnoLix.HealthyDoc.PhysicalExamination.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class JsonUtils {
    /**
     * Reads a JSON array text into a list of beans of the given class.
     */
    public static <T> List<T> getListObject(String json, Class<T> cls) {
        // The parameterized type keeps the element class, so items come back as T rather than
        // Gson's default maps.
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }
}
