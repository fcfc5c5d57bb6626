/*
 * Serializes any object to a JSON string with fastjson, reading its getters.
 */
package com.landeza.inchargeloan.partner.util;

import com.alibaba.fastjson.JSON;

public class FastJsonUtils {

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }
}
