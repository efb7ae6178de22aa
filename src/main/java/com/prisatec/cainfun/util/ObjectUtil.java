/*
 * Turns an object into a JSONObject by reflection, copying each field declared on its runtime
 * class as a name and value pair.
 */
package com.prisatec.cainfun.util;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Field;

public class ObjectUtil {
    public static JSONObject onBeanToJSON(Object object) {
        Class clazz = object.getClass();
        JSONObject json = new JSONObject();
        // Includes private and static fields but not inherited ones. A null argument fails
        // earlier, at `getClass`, with a NullPointerException.
        Field[] fieldList = clazz.getDeclaredFields();
        for (Field field : fieldList) {
            field.setAccessible(true);
            String name = field.getName();
            // If reading the field fails, its name is still put, with a null value.
            Object value = null;
            try {
                value = field.get(object);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            json.put(name, value);
        }
        return json;
    }
}
