package com.github.brarotia.bean;

import com.github.brarotia.util.BeanWrapperUtil;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.BeansException;

/**
 * Reads a dotted path one segment at a time: the first segment is resolved by the subclass's
 * getPropertyValue, its value is wrapped by its own type, and that wrapper reads the rest.
 */
public class BeanWrapperBase extends BeanWrapperImpl {

    public BeanWrapperBase() {
        super();
    }

    public BeanWrapperBase(Object object) {
        super(object);
    }

    public BeanWrapperBase(Object object, String nestedPath, Object rootObject) {
        super(object, nestedPath, rootObject);
    }

    protected boolean isNestedProperty(String propertyName) {
        return propertyName.indexOf('.') != -1;
    }

    @Override
    public Object getPropertyValue(String propertyName) throws BeansException {
        // Without a dot the name is a single segment, read by BeanWrapperImpl's own rules.
        if(!isNestedProperty(propertyName)) {
            return super.getPropertyValue(propertyName);
        }
        // Splits at the first dot only: "a.b.c" reads "a" here and hands "b.c" to the nested
        // wrapper, which splits again.
        int index = propertyName.indexOf('.');
        BeanWrapper nested = createNestedWrapper(getNestedPath(), propertyName.substring(0, index));
        return nested.getPropertyValue(propertyName.substring(index + 1));
    }

    protected BeanWrapper createNestedWrapper(String parentPath, String nestedProperty) {
        // This calls the overriding getPropertyValue, so a subclass decides how the first segment
        // is read, e.g. as a map key.
        return constructWrapper(getPropertyValue(nestedProperty), nestedProperty);
    }

    protected BeanWrapper constructWrapper(Object propertyValue, String nestedProperty) {
        // The nested wrapper's root is this wrapper's instance, not the top-level root.
        return BeanWrapperUtil.initBeanWrapper(propertyValue, nestedProperty, getWrappedInstance());
    }
}
