/*
 * Tests RandomUtil's validation codes and ReflectionUtil's field writes and getter calls,
 * including a private field declared on a superclass.
 */
package com.github.brarotia.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class UtilTest {

    /**
     * The private field sits on the superclass, so setProperty must search past Item's own fields
     * to set it.
     */
    static class Base {
        private String secret = "old";
    }

    public static class Item extends Base {
        public Integer getCount() { return 42; }
    }

    @Test
    void validationCodesAreLowerCaseLettersAndDigits() {
        String code = RandomUtil.createValCode(8);
        assertTrue(code.matches("[a-z0-9]{8}"), code);
        assertNotEquals(code, RandomUtil.createValCode(8));
        // A length of 0 gives the empty string.
        assertEquals("", RandomUtil.createValCode(0));
    }

    @Test
    void reflectionSetsInheritedFieldsAndInvokesGetters() throws Exception {
        Item item = new Item();
        ReflectionUtil.setProperty(item, "secret", "new");
        // The cast to Base is needed because Item does not inherit the private field.
        assertEquals("new", ((Base) item).secret);
        assertEquals(42, ReflectionUtil.invokeMethod(Item.class, "getCount", item));
        // The overload that takes String.class expects the Integer 42 to come back as the text
        // "42".
        String count = ReflectionUtil.invokeMethod(Item.class, "getCount", item, String.class);
        assertEquals("42", count);
    }
}
