/*
 * Callbacks for filtering a ContentEntity list, with doFilter taking a mode such as
 * Constant.MODE_FILTER_NOQUERY or MODE_FILTER_ANYQUERY.
 */
package com.selnelia.coldasyousong.util;

import com.selnelia.coldasyousong.entity.ContentEntity;

import java.util.ArrayList;

public interface FilterAction {
    public void doFilter(int FilterMode);
    public void setCurrentListContent(ArrayList<ContentEntity> currlist);
}
