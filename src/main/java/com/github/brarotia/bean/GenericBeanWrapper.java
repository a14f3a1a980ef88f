package com.github.brarotia.bean;

import java.util.Map;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeansException;
import org.springframework.beans.NotWritablePropertyException;

public class GenericBeanWrapper extends BeanWrapperBase {

    /**
     * Creates a new empty GenericBeanWrapper. Wrapped instance needs to be set afterwards.
     */
    public GenericBeanWrapper() {
    }

    /**
     * Create a new GenericBeanWrapper, wrapping the given object.
     *
     * @param object object wrapped by this BeanWrapper
     */
    public GenericBeanWrapper(Object object) throws BeansException {
        super(object);
    }

    /**
     * Create a new GenericBeanWrapper for the given object,
     * registering properties at the given nested path.
     *
     * @param object object wrapped by this BeanWrapper
     * @param nestedPath the nested path of the object
     * @param rootObject the root object at the top of the path
     */
    public GenericBeanWrapper(Object object, String nestedPath, Object rootObject) throws BeansException {
        super(object, nestedPath, rootObject);
    }

    @Override
    protected BeanWrapper createNestedWrapper(String parentPath, String nestedProperty) {
        // An unknown property yields null, reported as not writable with String.class standing in
        // for the bean class.
        Class type = getPropertyType(nestedProperty);
        if(type == null) {
            throw new NotWritablePropertyException(String.class, nestedProperty);
        }

        // Map-typed properties get a MapWrapper so that keys act as path segments; every other
        // type falls back to the base nested wrapper.
        if(Map.class.isAssignableFrom(type)) {
            // The nested path joins with a dot, so parent "a" and property "m" give "a.m", and the
            // root is this wrapper's instance.
            return new MapWrapper((Map) getPropertyValue(nestedProperty), parentPath + "." + nestedProperty, getWrappedInstance());
        }
        return super.createNestedWrapper(parentPath, nestedProperty);
    }

    @Override
    protected BeanWrapperBase constructWrapper(Object propertyValue, String nestedProperty) {
        // Nested values stay generic wrappers, keeping the Map handling above at every depth.
        return new GenericBeanWrapper(propertyValue, nestedProperty, getWrappedInstance());
    }
}
