/*
 * Hands out distinct int IDs by drawing consecutive values from one shared atomic counter while
 * the class initializes. Static initializers run once, top to bottom, so index0 through index28
 * get 0 through 28 in declaration order.
 */
package com.cysaro.plugin.ids;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 产生不重复的ID
 */
public class ConstantIds {
    /**
     * Shared counter behind every ID here; after class initialization it holds 29, so any later
     * getAndIncrement call returns 29 or more and never repeats a value given to the fields below.
     */
    public static AtomicInteger idCounter = new AtomicInteger(0);

    /**
     * Each getAndIncrement returns the current value and then adds one, so inserting a field
     * between two others shifts the value of every field after it by one.
     */
    public static final int index0 = idCounter.getAndIncrement();
    public static final int index1 = idCounter.getAndIncrement();
    public static final int index2 = idCounter.getAndIncrement();
    public static final int index3 = idCounter.getAndIncrement();
    public static final int index4 = idCounter.getAndIncrement();
    public static final int index5 = idCounter.getAndIncrement();
    public static final int index6 = idCounter.getAndIncrement();
    public static final int index7 = idCounter.getAndIncrement();
    public static final int index8 = idCounter.getAndIncrement();
    public static final int index9 = idCounter.getAndIncrement();
    public static final int index10 = idCounter.getAndIncrement();
    public static final int index11 = idCounter.getAndIncrement();
    public static final int index12 = idCounter.getAndIncrement();
    public static final int index13 = idCounter.getAndIncrement();
    public static final int index14 = idCounter.getAndIncrement();
    public static final int index15 = idCounter.getAndIncrement();
    public static final int index16 = idCounter.getAndIncrement();
    public static final int index17 = idCounter.getAndIncrement();
    public static final int index18 = idCounter.getAndIncrement();
    public static final int index19 = idCounter.getAndIncrement();
    public static final int index20 = idCounter.getAndIncrement();
    public static final int index21 = idCounter.getAndIncrement();
    public static final int index22 = idCounter.getAndIncrement();
    public static final int index23 = idCounter.getAndIncrement();
    public static final int index24 = idCounter.getAndIncrement();
    public static final int index25 = idCounter.getAndIncrement();
    public static final int index26 = idCounter.getAndIncrement();
    public static final int index27 = idCounter.getAndIncrement();
    public static final int index28 = idCounter.getAndIncrement();
}
