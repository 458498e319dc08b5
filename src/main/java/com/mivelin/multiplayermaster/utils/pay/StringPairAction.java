/*
 * Two-argument RxJava action that passes both values, cast to String, to PayUtils.onPrivilegeError
 * along with the captured PrivilegeCallback. A non-string argument throws ClassCastException.
 */
package com.mivelin.multiplayermaster.utils.pay;

import rx.functions.Action2;

final class StringPairAction implements Action2 {

    private final PayUtils.PrivilegeCallback owner;

    private StringPairAction(PayUtils.PrivilegeCallback owner) {
        this.owner = owner;
    }

    public static Action2 create(PayUtils.PrivilegeCallback owner) {
        return new StringPairAction(owner);
    }

    @Override
    public void call(Object s1, Object s2) {
        PayUtils.onPrivilegeError(owner, (String) s1, (String) s2);
    }
}
