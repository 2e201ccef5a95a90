/*
 * Holds the two account-type codes, corp 1 and agent 2. Each predicate compares a boxed Integer
 * against one code through ValueUtils.isIntEqual.
 */
package com.elnora.ydh.agents.data.bean.push;

import com.elnora.ydh.agents.utils.simple.ValueUtils;

public class AccountType {

    public static final int CORP = 1;

    public static final int AGENT = 2;

    public static boolean isCorp(Integer accountType) {
        return ValueUtils.isIntEqual(accountType, CORP);
    }

    public static boolean isAgent(Integer accountType) {
        return ValueUtils.isIntEqual(accountType, AGENT);
    }
}
