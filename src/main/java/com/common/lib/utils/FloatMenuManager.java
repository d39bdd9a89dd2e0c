/*
 * The float menu's owner as the logout and teardown code sees it: destroying the float view
 * removes the floating ball that FloatWindowMgr shows.
 */
package com.common.lib.utils;

import com.common.lib.widget.FloatWindowMgr;

public class FloatMenuManager {
    private static final FloatMenuManager instance = new FloatMenuManager();

    public static FloatMenuManager getInstance() {
        return instance;
    }

    public void destroyFloatView() {
        FloatWindowMgr.removeAllwin(null);
    }
}
