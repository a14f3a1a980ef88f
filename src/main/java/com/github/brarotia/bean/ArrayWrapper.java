/*
 * Gives a bean wrapper read access to array elements by numeric property name. A plain name such
 * as "2" is parsed as an index and read reflectively, while nested paths go to the base class, and
 * nested wrappers are built through BeanWrapperUtil with this array as their root.
 */
package com.github.brarotia.bean;

import com.github.brarotia.util.BeanWrapperUtil;

import java.lang.reflect.Array;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeansException;
import org.springframework.beans.FatalBeanException;

public class ArrayWrapper extends BeanWrapperBase {

    public ArrayWrapper() {
        super();
    }

    public ArrayWrapper(Object object) {
        super(object);
    }

    public ArrayWrapper(Object object, String nestedPath, Object rootObject) {
        super(object, nestedPath, rootObject);
    }

    @Override
    protected BeanWrapper constructWrapper(Object propertyValue, String nestedProperty) {
        return BeanWrapperUtil.initBeanWrapper(propertyValue, nestedProperty, getWrappedInstance());
    }

    @Override
    public Object getPropertyValue(String propertyName) throws BeansException {
        if(getWrappedInstance() == null || !getWrappedInstance().getClass().isArray()) {
            // Reached only for a non-array instance: without one, getWrappedInstance() already
            // throws IllegalStateException, so the null test never holds.
            throw new FatalBeanException(getWrappedInstance().getClass() + ": bean is not a Array, " +
                    "BeanWrapperImpl might be a better choice");
        }

        if(isNestedProperty(propertyName)) {
            return super.getPropertyValue(propertyName);
        }

        // A non-numeric name such as "length" makes Integer.valueOf throw NumberFormatException
        // before any read.
        int index = Integer.valueOf(propertyName);
        // Read through java.lang.reflect.Array, so primitive arrays such as int[] work too.
        Object wrapped = getWrappedInstance();
        // For {10, 20, 30}, "1" returns 20, while "3" fails because 3 is not less than the length.
        if(Array.getLength(wrapped) > index) {
            return Array.get(wrapped, index);
        }
        else {
            throw new ArrayIndexOutOfBoundsException();
        }
    }
}
