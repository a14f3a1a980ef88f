/*
 * Picks a Spring BeanWrapper for any object by its runtime type: an existing BeanWrapper is
 * returned as is, maps, collections and arrays go to the project's own wrappers, any other object
 * goes to BeanWrapperImpl, and null gets a BeanWrapperImpl around a fresh Object.
 */
package com.github.brarotia.util;

import com.github.brarotia.bean.ArrayWrapper;
import com.github.brarotia.bean.CollectionWrapper;
import com.github.brarotia.bean.MapWrapper;

import java.util.Collection;
import java.util.Map;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

public class BeanWrapperUtil {
    private BeanWrapperUtil(){}

    public static BeanWrapper initBeanWrapper(Object parameterObject){
        if(parameterObject instanceof BeanWrapper) return (BeanWrapper) parameterObject;

        // The checks run in this order, so an object that is both a Map and a Collection gets a
        // MapWrapper; instanceof is false for null, so null falls through.
        if(parameterObject instanceof Map) return new MapWrapper(parameterObject);

        if(parameterObject instanceof Collection) return new CollectionWrapper(parameterObject);

        if(parameterObject!=null&&parameterObject.getClass().isArray()) return new ArrayWrapper(parameterObject);

        if(parameterObject!=null) return new BeanWrapperImpl(parameterObject);

        return new BeanWrapperImpl(new Object());
    }

    /**
     * Makes the same choice, passing the nested path and root object to each new wrapper; the null
     * case ignores them.
     */
    public static BeanWrapper initBeanWrapper(Object parameterObject,String nestedPath,Object rootObject){
        if(parameterObject instanceof BeanWrapper) return (BeanWrapper) parameterObject;

        if(parameterObject instanceof Map) return new MapWrapper((Map)parameterObject,nestedPath,rootObject);

        if(parameterObject instanceof Collection) return new CollectionWrapper((Collection) parameterObject,nestedPath,rootObject);

        if(parameterObject!=null&&parameterObject.getClass().isArray()) return new ArrayWrapper(parameterObject,nestedPath,rootObject);

        if(parameterObject!=null) return new BeanWrapperImpl(parameterObject,nestedPath,rootObject);

        return new BeanWrapperImpl(new Object());
    }
}
