/*
 * Sets a field found anywhere in an object's class chain, and calls public no-argument methods,
 * optionally converting the result with Spring's default conversion service.
 */
package com.github.brarotia.util;

import java.lang.reflect.Field;

import org.springframework.core.convert.ConversionService;
import org.springframework.core.convert.support.DefaultConversionService;
import org.springframework.util.ReflectionUtils;

public class ReflectionUtil {
    private static final ConversionService CONVERSION_SERVICE = new DefaultConversionService();

    private ReflectionUtil(){}

    public static void setProperty(Object obj, String propertyName, Object value) throws IllegalAccessException {
        Class c = obj.getClass();

        // Checks each class from obj's own class up to, but not including, Object; the first
        // declaring class wins, and if none declares the name nothing is set.
        while (!Object.class.equals(c)){
            try {
                Field f = c.getDeclaredField(propertyName);
                ReflectionUtils.makeAccessible(f);
                ReflectionUtils.setField(f,obj,value);
                break;
            } catch (NoSuchFieldException e1) {
                c = c.getSuperclass();
            }

        }
    }

    public static Object invokeMethod(Class<?> clz,String methodName,Object obj) throws Exception{
        return clz.getMethod(methodName).invoke(obj);
    }

    public static <T> T invokeMethod(Class<?> clz,String methodName,Object obj,Class<? extends T> targetType) throws Exception{
        Object result =clz.getMethod(methodName).invoke(obj);
        // A null or unconvertible result is returned by unchecked cast; e.g. a String "42" with
        // Integer.class comes back as 42.
        if (result!=null&&CONVERSION_SERVICE.canConvert(result.getClass(),targetType)){
            return CONVERSION_SERVICE.convert(result,targetType);
        }
        return (T) result;
    }
}
