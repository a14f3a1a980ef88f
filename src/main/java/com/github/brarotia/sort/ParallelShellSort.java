/*
 * Shell-sorts a caller's list in place with the gaps 1, 4, 13, 40 and so on, largest first. For
 * each gap of 4 or more, sort submits one insertion task per index from h to the end onto a cached
 * pool. The tasks lock the list, so they run one at a time, in whatever order the pool starts
 * them. sort waits on a latch sized to the task count before shrinking the gap. The final gap of 1
 * is a plain insertion sort run on the calling thread, and the list and order sit in fields that
 * the tasks read.
 */
package com.github.brarotia.sort;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ParallelShellSort<E extends Comparable<? super E>> {
    private ExecutorService pool;

    private List<E> e;

    /**
     * Any value other than ASC, compared ignoring case, sorts descending.
     */
    private String order = ASC;

    public static final String DESC = "desc";

    public static final String ASC = "asc";

    public void sort(List<E> e,String order)  throws InterruptedException,NullPointerException {
        if(e==null) throw new NullPointerException();
        pool = Executors.newCachedThreadPool();

        // For lists of up to 5 elements h stays 1, so only the single-threaded pass runs; an empty
        // list skips every loop, and the await returns at once on the zero latch.
        int h=1;
        CountDownLatch latch=new CountDownLatch(0);

        // Grows h through 1, 4, 13, 40 and so on while h stays below size/3, so h stays below the
        // size; e.g. size 20 stops at h=13.
        for(;h<e.size()/3;h=3*h+1);

        this.order=order;
        this.e=e;

        // (h-1)/3 walks the gaps back down, e.g. 13, 4, 1, and then 0 ends the loop, so h below 4
        // here only ever means h=1.
        for(;h>0;h=(h-1)/3){
            // One count per index from h to size-1, each of which gets one task; e.g. size 20 with
            // h=13 gives 7 tasks.
            if(h>=4) latch = new CountDownLatch(e.size()-h);
            for(int i=h;i<e.size();i++){
                if(h>=4){
                    pool.submit(new ShellSortTask(i,h,latch));
                }
                else {
                    if(order.equalsIgnoreCase(ParallelShellSort.ASC)){
                        // If element i is below its gap predecessor, larger elements of its chain
                        // shift up by h and it drops into the slot they leave.
                        if(e.get(i).compareTo(e.get(i-h))<0){
                            E temp = e.get(i);
                            int j=i-h;
                            while (j>=0&&e.get(j).compareTo(temp)>0){
                                e.set(j+h,e.get(j));
                                j-=h;
                            }
                            e.set(j+h,temp);
                        }

                        // Counts down on the latch kept from the previous gap, or the initial empty
                        // one, which by then is already at zero.
                        latch.countDown();
                    }
                    else {
                        // Mirror of the ascending step, moving element i back past smaller
                        // elements.
                        if(e.get(i).compareTo(e.get(i-h))>0){
                            E temp = e.get(i);
                            int j=i-h;
                            while (j>=0&&e.get(j).compareTo(temp)<0){
                                e.set(j+h,e.get(j));
                                j-=h;
                            }
                            e.set(j+h,temp);
                        }

                        latch.countDown();
                    }
                }
            }
            // For h below 4 no new latch is made here, so this waits on the latch kept from the
            // last gap of 4 or more, or on the initial empty one, and returns at once.
            latch.await();
        }

        pool.shutdown();
    }

    /**
     * Runs the same gap passes as the two-argument sort, in ascending order.
     */
    public void sort(List<E> e) throws InterruptedException {
        if(e==null) throw new NullPointerException();
        pool = Executors.newCachedThreadPool();

        int h=1;
        CountDownLatch latch=new CountDownLatch(0);

        for(;h<e.size()/3;h=3*h+1);

        this.e=e;
        this.order=ASC;

        for(;h>0;h=(h-1)/3){
            if(h>=4) latch = new CountDownLatch(e.size()-h);
            for(int i=h;i<e.size();i++){
                if(h>=4){
                    pool.submit(new ShellSortTask(i,h,latch));
                }
                else {
                    if(order.equalsIgnoreCase(ParallelShellSort.ASC)){
                        if(e.get(i).compareTo(e.get(i-h))<0){
                            E temp = e.get(i);
                            int j=i-h;
                            while (j>=0&&e.get(j).compareTo(temp)>0){
                                e.set(j+h,e.get(j));
                                j-=h;
                            }
                            e.set(j+h,temp);
                        }
                    }
                    else {
                        if(e.get(i).compareTo(e.get(i-h))>0){
                            E temp = e.get(i);
                            int j=i-h;
                            while (j>=0&&e.get(j).compareTo(temp)<0){
                                e.set(j+h,e.get(j));
                                j-=h;
                            }
                            e.set(j+h,temp);
                        }
                    }
                }
            }
            latch.await();
        }

        pool.shutdown();
    }

    /**
     * Shifts element i back along its gap-h chain.
     */
    private class ShellSortTask implements Runnable{
        int i=0;

        int h=0;

        CountDownLatch latch;

        private ShellSortTask(int i,int h,CountDownLatch latch){
            this.i=i;
            this.h=h;
            this.latch=latch;
        }

        @Override
        public void run() {
            // Tasks of one gap may share a chain, so each shifts its element holding the list.
            synchronized (e) {
                if(order.equalsIgnoreCase(ParallelShellSort.ASC)){
                    if(e.get(i).compareTo(e.get(i-h))<0){
                        E temp = e.get(i);
                        int j=i-h;
                        while (j>=0&&e.get(j).compareTo(temp)>0){
                            e.set(j+h,e.get(j));
                            j-=h;
                        }
                        e.set(j+h,temp);
                    }

                    latch.countDown();
                }
                else {
                    if(e.get(i).compareTo(e.get(i-h))>0){
                        E temp = e.get(i);
                        int j=i-h;
                        while (j>=0&&e.get(j).compareTo(temp)<0){
                            e.set(j+h,e.get(j));
                            j-=h;
                        }
                        e.set(j+h,temp);
                    }

                    latch.countDown();
                }
            }
        }
    }
}
