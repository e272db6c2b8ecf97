/*
 * One callback, processFinish, that reports a boolean result when called.
 */
package com.mirovio.retailnews.interfaces;

public interface TimerInteface {
    public void processFinish(boolean output);
}
