/*
 * Gives a bean wrapper read access to elements of a wrapped Collection by numeric property name. A
 * List is read by index directly, and any other Collection is copied to an array and read at that
 * position. Nested paths go to the base class.
 */
package com.github.brarotia.bean;

import java.util.Collection;
import java.util.List;

import org.springframework.beans.BeansException;
import org.springframework.beans.FatalBeanException;

public class CollectionWrapper extends BeanWrapperBase {

    public CollectionWrapper() {
        super();
    }

    public CollectionWrapper(Object object) {
        super(object);
    }

    /**
     * Only this constructor requires a Collection; the others accept any object, which is then
     * checked only when a value is read.
     */
    public CollectionWrapper(Collection object, String nestedPath, Object rootObject) {
        super(object, nestedPath, rootObject);
    }

    @Override
    public Object getPropertyValue(String propertyName) throws BeansException {
        // Without a wrapped instance, getWrappedInstance() throws IllegalStateException here, so
        // this message is built only for an instance that is not a Collection.
        if(!(getWrappedInstance() instanceof Collection)) {
            throw new FatalBeanException(getWrappedInstance().getClass() + ": bean is not a Collection, " +
                    "BeanWrapperImpl might be a better choice");
        }

        if(isNestedProperty(propertyName)) {
            return super.getPropertyValue(propertyName);
        }

        // A non-numeric name throws NumberFormatException here.
        int index = Integer.valueOf(propertyName);
        Object wrapped = getWrappedInstance();

        // A List is read in place, without the copy that other collections need.
        if(wrapped instanceof List) {
            List wrappedList = (List) wrapped;
            if(wrappedList.size() > index) {
                return wrappedList.get(index);
            }
            else {
                throw new ArrayIndexOutOfBoundsException();
            }
        }
        else {
            //TODO Set类型默认是无序的，没有维护顺序，目前取出来的顺序应不是设置进去的顺序
            Object[] objects = ((Collection) wrapped).toArray();
            // The array is rebuilt on every call, so each read costs time proportional to the
            // collection's size; with three elements, "3" throws.
            if(objects.length > index) {
                return objects[index];
            }
            else {
                throw new ArrayIndexOutOfBoundsException();
            }
        }
    }
}
