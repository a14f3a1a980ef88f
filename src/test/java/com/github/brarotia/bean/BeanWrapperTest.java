package com.github.brarotia.bean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.github.brarotia.util.BeanWrapperUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.FatalBeanException;

/**
 * Tests path reads from a Map root holding maps, lists, nested arrays, a primitive array, a set
 * and a bean. It also tests GenericBeanWrapper over a bean whose properties are maps, and the
 * errors for an index past the end or for a wrapper given the wrong kind of object.
 */
class BeanWrapperTest {

    /**
     * Plain getters and setters let path segments on beans resolve as bean properties; the tags
     * and meta maps let a path cross from a bean into a map.
     */
    public static class Pet {
        private String name;
        private Map<String, Object> tags;
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public Map<String, Object> getTags() { return tags; }
        public void setTags(Map<String, Object> tags) { this.tags = tags; }
    }

    public static class Owner {
        private Pet pet;
        private Map<String, Object> meta;
        public Pet getPet() { return pet; }
        public void setPet(Pet pet) { this.pet = pet; }
        public Map<String, Object> getMeta() { return meta; }
        public void setMeta(Map<String, Object> meta) { this.meta = meta; }
    }

    /**
     * Builds a new Owner on each call: its pet is named "rex" with tags colour=brown, and its meta
     * holds level=3.
     */
    static Owner owner() {
        Pet pet = new Pet();
        pet.setName("rex");
        pet.setTags(Collections.singletonMap("colour", "brown"));
        Owner owner = new Owner();
        owner.setPet(pet);
        owner.setMeta(Collections.singletonMap("level", 3));
        return owner;
    }

    @Test
    void readsDottedPathsThroughMapsListsSetsArraysAndBeans() {
        Map<String, Object> root = new HashMap<>();
        root.put("address", Collections.singletonMap("city", "Lyon"));
        List<Object> items = Arrays.asList("pen", Arrays.asList("ink-a", "ink-b"), Collections.singletonMap("city", "Lyon"));
        root.put("items", items);
        // An Object[] holding a String[], so "codes.1.1" passes through two arrays to reach "d1".
        root.put("codes", new Object[]{"c0", new String[]{"d0", "d1"}});
        // A primitive int[]; the assertion compares with the boxed Integer 5 that the read
        // returns.
        root.put("counts", new int[]{4, 5});
        // LinkedHashSet iterates in insertion order, so "tags.1" can only mean the second element
        // added, "t1".
        root.put("tags", new LinkedHashSet<>(Arrays.asList("t0", "t1")));
        root.put("owner", owner());

        BeanWrapper wrapper = BeanWrapperUtil.initBeanWrapper(root);
        assertEquals("Lyon", wrapper.getPropertyValue("address.city"));
        assertEquals("ink-b", wrapper.getPropertyValue("items.1.1"));
        // Index 2 of items is a map, so this path goes from list to map to the key "city".
        assertEquals("Lyon", wrapper.getPropertyValue("items.2.city"));
        assertEquals("d1", wrapper.getPropertyValue("codes.1.1"));
        assertEquals(5, wrapper.getPropertyValue("counts.1"));
        assertEquals("t1", wrapper.getPropertyValue("tags.1"));
        assertEquals("rex", wrapper.getPropertyValue("owner.pet.name"));
        // A path with no dot gives back the stored list itself, not a wrapper around it.
        assertEquals(items, wrapper.getPropertyValue("items"));
    }

    @Test
    void genericBeanWrapperWalksMapPropertiesByKey() {
        // Here the root is a bean: "meta.level" reads the bean property meta, then the key level
        // in that map, which gives 3.
        GenericBeanWrapper wrapper = new GenericBeanWrapper(owner());
        assertEquals(3, wrapper.getPropertyValue("meta.level"));
        assertEquals("brown", wrapper.getPropertyValue("pet.tags.colour"));
        assertEquals("rex", wrapper.getPropertyValue("pet.name"));
    }

    @Test
    void indexPastTheEndAndWrongKindsAreRefused() {
        BeanWrapper wrapper = BeanWrapperUtil.initBeanWrapper(Collections.singletonMap("items", Arrays.asList("a", "b")));
        // The list has two elements, so index 2 is one past the end; the test expects
        // ArrayIndexOutOfBoundsException even though the holder is a List.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> wrapper.getPropertyValue("items.2"));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> new ArrayWrapper(new Object[]{"a"}).getPropertyValue("1"));
        // The String passes the Object constructor; the Map check in getPropertyValue then throws
        // FatalBeanException.
        assertThrows(FatalBeanException.class, () -> new MapWrapper("text").getPropertyValue("a"));
        assertThrows(FatalBeanException.class, () -> new CollectionWrapper("text").getPropertyValue("0"));
    }
}
