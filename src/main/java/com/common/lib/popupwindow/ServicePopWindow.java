/*
 * The work-order form's game server drop-down.
 */
package com.common.lib.popupwindow;

import android.content.Context;
import android.widget.AdapterView;

import com.common.lib.entity.UserRolesBean;

import java.util.List;

public class ServicePopWindow extends ListPopWindow {

    public ServicePopWindow(Context context, AdapterView.OnItemClickListener listener, List<UserRolesBean.DataBean.ServerNamesBean> list) {
        // Rows show getServername in list order, so the tapped position indexes this list; an
        // empty list gives a popup with no rows.
        super(context, listener, list, UserRolesBean.DataBean.ServerNamesBean::getServername);
    }
}
