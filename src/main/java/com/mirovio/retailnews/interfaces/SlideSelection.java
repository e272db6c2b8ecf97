/*
 * One callback, back, that receives a single boolean flag.
 */
package com.mirovio.retailnews.interfaces;

public interface SlideSelection {
    void back(boolean b);
}
