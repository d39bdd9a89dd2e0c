/*
 * The FAQ screen's search-result popup. The screen keeps one field of this type but shows its
 * results in its own list, so only dismiss() is ever called.
 */
package com.common.lib.popupwindow;

import android.widget.PopupWindow;

public class SearchPopupwindow extends PopupWindow {
}
