/*
 * Menu callback in two forms: a bare notice, or a success flag with menu and page row lists.
 */
package com.mirovio.retailnews.interfaces;

import java.util.ArrayList;
import java.util.HashMap;

public interface Menucontrol {
    public void Menuinfo();

    public void Menuinfo(boolean result,
                         ArrayList<HashMap<String, String>> menulist,
                         ArrayList<HashMap<String, String>> pagedata);

}
