package com.mivelin.multiplayermaster.utils.pay;

import c.c.c_2;

/**
 * Two-argument action that forwards both values, cast to String, to PayUtils for the given
 * callback.
 */
final class StringPairAction implements c_2 {

    private final PayUtils.PrivilegeCallback owner;

    private StringPairAction(PayUtils.PrivilegeCallback owner) {
        this.owner = owner;
    }

    public static c_2 create(PayUtils.PrivilegeCallback owner) {
        return new StringPairAction(owner);
    }

    @Override
    public void a(Object s1, Object s2) {
        PayUtils.notifyPrivilegeStrings(owner, (String) s1, (String) s2);
    }
}
