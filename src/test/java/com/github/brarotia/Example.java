/*
 * Exercises the main features of the library once and prints each result. It reads dotted paths
 * through nested maps and lists, sorts a list in place, gives a file name a random stored name
 * with its FileType, and makes a six-character validation code.
 */
package com.github.brarotia;

import com.github.brarotia.file.FileUtil;
import com.github.brarotia.sort.ParallelShellSort;
import com.github.brarotia.util.BeanWrapperUtil;
import com.github.brarotia.util.RandomUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The README's example: what a caller of the library does, printed.
 */
public class Example {

    public static void main(String[] args) throws InterruptedException {
        Map<String, Object> order = new HashMap<>();
        order.put("customer", Collections.singletonMap("city", "Lyon"));
        order.put("lines", Arrays.asList("pen", Arrays.asList("ink-a", "ink-b")));
        System.out.println("customer.city = " + BeanWrapperUtil.initBeanWrapper(order).getPropertyValue("customer.city"));
        // The path walks "lines" to the list, takes index 1 (the inner list), then index 1 of
        // that, which is "ink-b".
        System.out.println("lines.1.1     = " + BeanWrapperUtil.initBeanWrapper(order).getPropertyValue("lines.1.1"));

        // The sort rearranges this list itself, and the print below shows that same object; the
        // two 7s and the 0 test duplicates and the low end.
        List<Integer> numbers = new ArrayList<>(Arrays.asList(42, 7, 19, 3, 88, 7, 51, 0, 23, 64, 5, 31, 12));
        new ParallelShellSort<Integer>().sort(numbers);
        System.out.println("sorted        = " + numbers);

        System.out.println("stored name   = " + FileUtil.transferFileNameToUUIDFormat("Q3 Report.PDF")
                + " (" + FileUtil.getFileType("Q3 Report.PDF") + ")");
        System.out.println("code          = " + RandomUtil.createValCode(6));
    }
}
