package com.github.brarotia.bean;

import com.github.brarotia.util.BeanWrapperUtil;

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

    public ArrayWrapper(Object[] object, String nestedPath, Object rootObject) {
        super(object, nestedPath, rootObject);
    }

    @Override
    protected BeanWrapper constructWrapper(Object propertyValue, String nestedProperty) {
        return BeanWrapperUtil.initBeanWrapper(propertyValue, nestedProperty, getWrappedInstance());
    }

    @Override
    public Object getPropertyValue(String propertyName) throws BeansException {
        if(getWrappedInstance() == null || !getWrappedInstance().getClass().isArray()) {
            // This message is built only from a non-null, non-array instance; when the wrapped
            // instance is null, building it throws a NullPointerException instead.
            throw new FatalBeanException(getWrappedInstance().getClass() + ": bean is not a Array, " +
                    "BeanWrapperImpl might be a better choice");
        }

        if(isNestedProperty(propertyName)) {
            return super.getPropertyValue(propertyName);
        }

        // The property name must be a decimal index; anything else throws NumberFormatException. A
        // negative index passes the length check and fails on the array access.
        int index = Integer.valueOf(propertyName);
        // Primitive arrays pass the isArray check but fail this cast with ClassCastException.
        Object[] wrapped = (Object[]) getWrappedInstance();
        if(wrapped.length > index) {
            return wrapped[index];
        }
        else {
            throw new ArrayIndexOutOfBoundsException();
        }
    }
}
