/*
 * One callback, DialogOk, taking no arguments and returning nothing.
 */
package com.mirovio.retailnews.interfaces;

public interface MaterialDIalogFinishControl {
    public void DialogOk();
}
