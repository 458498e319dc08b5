/*
 * Rx callback that splits one "key=value" entry and stores the trimmed pair in its OnlineConfig's
 * params, replacing any earlier value for that key.
 */
package com.mivelin.multiplayermaster.core.config;

import org.apache.commons.lang3.StringUtils;

import rx.functions.Action1;

final class ConfigEntryAction implements Action1 {
    private final OnlineConfig owner;

    private ConfigEntryAction(OnlineConfig owner) {
        this.owner = owner;
    }

    public static Action1 create(OnlineConfig owner) {
        return new ConfigEntryAction(owner);
    }

    @Override
    public void call(Object o) {
        String str = (String) o;
        // Repeated '=' signs collapse, so "k==v" still stores k, but "k=" or "a=b=c" is dropped.
        String sp[] = StringUtils.split(str, '=');
        if (sp != null && sp.length == 2) {
            owner.params.put(StringUtils.trim(sp[0]), StringUtils.trim(sp[1]));
        }
    }
}
