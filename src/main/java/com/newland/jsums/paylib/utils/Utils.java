/*
 * Builds a sorted name=value string from a single object by reflection.
 */
package com.newland.jsums.paylib.utils;

import com.newland.jsums.paylib.model.OrdReq;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.TreeMap;

public class Utils {

    /**
     * 拼接签名串：取本类及其父类中标注 joinSign = true 且不为空的字段，按字段名排序，拼成 name=value&amp;name=value
     */
    public static String getSignData(Object obj) {
        Map<String, String> fields = new TreeMap<String, String>();
        // The walk starts at the object's own class and climbs to its superclasses, so a subclass
        // field claims a name before an inherited field with the same name.
        for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                OrdReq ordReq = field.getAnnotation(OrdReq.class);
                // Static fields are skipped even when annotated, so a constant such as a
                // serialVersionUID never enters the string.
                if (ordReq == null || !ordReq.joinSign() || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                // A non-empty declare replaces the field name as the key.
                String name = ordReq.declare().length() > 0 ? ordReq.declare() : field.getName();
                if (fields.containsKey(name)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(obj);
                    // Null values and empty strings are left out, so those keys do not appear at
                    // all.
                    if (value != null && value.toString().length() > 0) {
                        fields.put(name, value.toString());
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        StringBuilder sign = new StringBuilder();
        // TreeMap iterates in key order, so fields b="2" and a="1" give "a=1&b=2" whatever their
        // declaration order.
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            if (sign.length() > 0) {
                sign.append('&');
            }
            sign.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sign.toString();
    }
}
