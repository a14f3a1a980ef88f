/*
 * Checks both parallel sorts against Collections.sort on list sizes from 0 to 200, ascending
 * through the one-argument sort and descending with "desc". It also runs eight fresh odd-even
 * instances over two threads, and sorts strings that include duplicates.
 */
package com.github.brarotia.sort;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.jupiter.api.Test;

class SortTest {

    /**
     * Lets both sorts share one test: a null order picks the overload that takes no order.
     */
    interface Sorter {
        void sort(List<Integer> list, String order) throws InterruptedException;
    }

    static void sortsEverySize(Sorter sorter) throws InterruptedException {
        // Seed 7 makes the lists repeat on every run; values below 50 ensure duplicates once a
        // list has more than 50 elements.
        Random random = new Random(7);
        for (int size : new int[]{0, 1, 2, 3, 12, 39, 200}) {
            List<Integer> list = new ArrayList<>();
            for (int i = 0; i < size; i++) list.add(random.nextInt(50));
            List<Integer> expected = new ArrayList<>(list);
            Collections.sort(expected);
            // The ascending sort runs on a copy, so the descending sort starts from the same
            // unsorted list.
            List<Integer> asc = new ArrayList<>(list);
            sorter.sort(asc, null);
            assertEquals(expected, asc);
            // Reversing the ascending result gives the descending one, because equal Integers
            // cannot be told apart.
            Collections.reverse(expected);
            sorter.sort(list, "desc");
            assertEquals(expected, list);
        }
    }

    // One instance sorts every list, so each sort follows another on it.
    static Sorter shellSort() {
        ParallelShellSort<Integer> sort = new ParallelShellSort<>();
        return (list, order) -> {
            if (order == null) sort.sort(list);
            else sort.sort(list, order);
        };
    }

    static Sorter oddEvenSort() {
        ParallelOddEvenSort<Integer> sort = new ParallelOddEvenSort<>();
        return (list, order) -> {
            if (order == null) sort.sort(list);
            else sort.sort(list, order);
        };
    }

    @Test
    void shellSortSortsBothWaysOnEverySize() throws InterruptedException {
        sortsEverySize(shellSort());
    }

    @Test
    void oddEvenSortSortsBothWaysOnEverySize() throws InterruptedException {
        sortsEverySize(oddEvenSort());
    }

    @Test
    void oddEvenSortsOnTwoInstancesAtOnce() throws Exception {
        ExecutorService threads = Executors.newFixedThreadPool(2);
        List<Future<?>> runs = new ArrayList<>();
        // Each of the eight tasks builds its own instance; the pool of two runs two tasks at a
        // time.
        for (int i = 0; i < 8; i++) runs.add(threads.submit(() -> { sortsEverySize(oddEvenSort()); return null; }));
        // get rethrows any assertion failure from a task, wrapped in ExecutionException, which
        // fails the test.
        for (Future<?> run : runs) run.get();
        threads.shutdown();
    }

    @Test
    void equalElementsSortAsWords() throws InterruptedException {
        List<String> words = new ArrayList<>(Arrays.asList("cat", "bee", "ant", "bee"));
        new ParallelOddEvenSort<String>().sort(words);
        assertEquals(Arrays.asList("ant", "bee", "bee", "cat"), words);
        // The descending sort starts from a list already in ascending order.
        new ParallelShellSort<String>().sort(words, ParallelShellSort.DESC);
        assertEquals(Arrays.asList("cat", "bee", "bee", "ant"), words);
    }
}
