/*
 * Callback passing a phone count together with the SelectPhone list.
 */
package com.common.lib.listener;

import com.common.lib.entity.SelectPhone;

import java.util.List;

public interface RemoveUserinfoListner {
    public void removeuserinfosuccess(int phoneSize , List<SelectPhone> phoneList);
}
