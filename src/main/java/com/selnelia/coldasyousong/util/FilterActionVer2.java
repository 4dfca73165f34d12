/*
 * Same filter callbacks as FilterAction, but over a list of Objects.
 */
package com.selnelia.coldasyousong.util;

import java.util.List;

public interface FilterActionVer2 {
    public void doFilter(int FilterMode);
    public void setCurrentListContent(List<Object> currlist);
}
