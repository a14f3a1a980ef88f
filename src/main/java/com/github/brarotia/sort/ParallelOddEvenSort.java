/*
 * Sorts a caller's list in place by odd-even transposition, running each adjacent compare-and-swap
 * of a pass as its own task on a cached thread pool. Even passes cover pairs starting at 0, 2, 4
 * and odd passes those starting at 1, 3, 5, so the tasks of one pass touch distinct slots. sort
 * stores the list and order in fields that the tasks read, and waits on a latch for each pass
 * before flipping the phase; the tasks report swaps through the synchronized flag.
 */
package com.github.brarotia.sort;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ParallelOddEvenSort<E extends Comparable<? super E>> {
    private ExecutorService pool;

    private List<E> e;

    /**
     * Any value other than ASC, compared ignoring case, makes the tasks sort descending.
     */
    private String order = ASC;

    public static final String DESC = "desc";

    public static final String ASC = "asc";

    /**
     * Set by any task of a pass that swaps; each instance has its own, set before its first pass.
     */
    private Integer exchFlag = 1;


    private synchronized Integer getExchFlag(){
        return exchFlag;
    }

    private synchronized void setExchFlag(Integer exchFlag){
        this.exchFlag = exchFlag;
    }

    public void sort(List<E> e,String order) throws InterruptedException,NullPointerException {
        if(e==null) throw new NullPointerException();
        pool = Executors.newCachedThreadPool();
        this.e=e;this.order=order;

        int start = 0;
        setExchFlag(1);

        // Loops until an odd pass makes no swap; start==1 forces the odd pass after every even
        // pass to run.
        while (start==1||getExchFlag()==1){
            setExchFlag(0);

            // One count per task submitted below: size 5 gives 2 pairs at start 0 (0 and 2) and 2
            // pairs at start 1 (1 and 3); for an empty list, (0-1)/2 truncates to 0.
            CountDownLatch latch = new CountDownLatch((e.size()-start)/2);

            for(int i=start;i<e.size()-1;i+=2){
                pool.submit(new OddEvenSortTask(i,latch));
            }

            // Waits for every pair of this pass, so the next pass reads the swapped values and the
            // flag is final.
            latch.await();

            if(start==0) start=1;
            else start=0;

        }

        // Each sort makes its own pool above and shuts it down here.
        pool.shutdown();
    }

    /**
     * Runs the same passes as the two-argument sort, in ascending order.
     */
    public void sort(List<E> e) throws InterruptedException {
        if(e==null) throw new NullPointerException();
        pool = Executors.newCachedThreadPool();

        this.e=e;
        this.order=ASC;

        int start = 0;
        setExchFlag(1);

        while (start==1||getExchFlag()==1){
            setExchFlag(0);

            CountDownLatch latch = new CountDownLatch((e.size()-start)/2);

            for(int i=start;i<e.size()-1;i+=2){
                pool.submit(new OddEvenSortTask(i,latch));
            }

            latch.await();

            if(start==0) start=1;
            else start=0;

        }

        pool.shutdown();
    }

    /**
     * Compares one adjacent pair, swaps it if it is out of order, then counts down the latch of
     * its pass.
     */
    private class OddEvenSortTask implements Runnable{
        int i;

        CountDownLatch latch;

        public OddEvenSortTask(int i, CountDownLatch latch) {
            this.i = i;
            this.latch = latch;
        }

        @Override
        public void run() {
            if(order.equalsIgnoreCase(ParallelOddEvenSort.ASC)){
                if(e.get(i).compareTo(e.get(i+1))>0){
                    E temp = e.get(i);
                    e.set(i,e.get(i+1));
                    e.set(i+1,temp);
                    setExchFlag(1);
                }
                latch.countDown();
            }
            else {
                if(e.get(i).compareTo(e.get(i+1))<0){
                    E temp = e.get(i);
                    e.set(i,e.get(i+1));
                    e.set(i+1,temp);
                    setExchFlag(1);
                }
                latch.countDown();
            }
        }
    }

}
