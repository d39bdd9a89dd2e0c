/*
 * The work-order form's game role drop-down.
 */
package com.common.lib.popupwindow;

import android.content.Context;
import android.widget.AdapterView;

import com.common.lib.entity.UserRolesBean;

import java.util.List;

public class RoleNamePopWindow extends ListPopWindow {

    public RoleNamePopWindow(Context context, AdapterView.OnItemClickListener listener, List<UserRolesBean.DataBean.RolenameListBean> list) {
        // Rows show getRolesname in list order, so the tapped position is the chosen role's index
        // in this list; two roles with the same name stay separate rows.
        super(context, listener, list, UserRolesBean.DataBean.RolenameListBean::getRolesname);
    }
}
