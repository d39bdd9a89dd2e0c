/*
 * The work-order form's question type drop-down.
 */
package com.common.lib.popupwindow;

import android.content.Context;
import android.widget.AdapterView;

import com.common.lib.entity.ProblemTypeBean;

import java.util.List;

public class ProblemPopWindow extends ListPopWindow {

    public ProblemPopWindow(Context context, AdapterView.OnItemClickListener listener, List<ProblemTypeBean.DataBean> list) {
        // Rows show each type's name in list order, so the position given to the listener is the
        // chosen type's index in this same list.
        super(context, listener, list, ProblemTypeBean.DataBean::getName);
    }
}
