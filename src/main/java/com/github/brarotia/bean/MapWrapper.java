/*
 * Reads a Map by property path. A plain key is looked up straight in the map; a dotted path goes
 * to BeanWrapperBase, which reads the first key back through this method and wraps its value to
 * read the rest.
 */
package com.github.brarotia.bean;

import java.util.Map;

import org.springframework.beans.BeansException;
import org.springframework.beans.FatalBeanException;

public class MapWrapper extends BeanWrapperBase {

    public MapWrapper(Object object) {
        super(object);
    }

    public MapWrapper(Map object, String nestedPath, Object rootObject) {
        super(object, nestedPath, rootObject);
    }

    @Override
    public Object getPropertyValue(String propertyName) throws BeansException {
        // The check runs on every read, not in the constructor, so a wrapper built around a
        // non-Map through the Object constructor fails only on its first read.
        if(!(getWrappedInstance() instanceof Map)) {
            throw new FatalBeanException(getWrappedInstance().getClass() + ": bean is not a Map, " +
                    "BeanWrapperImpl might be a better choice");
        }

        if(isNestedProperty(propertyName)) {
            return super.getPropertyValue(propertyName);
        }

        return ((Map) getWrappedInstance()).get(propertyName);
    }
}
