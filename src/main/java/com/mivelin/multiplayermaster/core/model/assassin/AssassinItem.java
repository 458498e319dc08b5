/*
 * A store product that carries a list of McItem-derived items and builds a text description from
 * their enchantment names.
 */
package com.mivelin.multiplayermaster.core.model.assassin;

import android.text.TextUtils;

import com.mivelin.multiplayermaster.core.jni.model.Enchant;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * 相关描述 和 用法参照 {@link AssassinProduct}
 */

@Keep
@KeepClassMembers
public class AssassinItem<T extends McItem> extends AssassinProduct {

    public List<T> items;

    /**
     * Walks items in order and each item's enchants, skips null or empty names, and joins the rest
     * with newlines. A null or empty items list gives "". Example: enchant names "A", "" and "B"
     * produce "A\nB".
     */
    public String getDesc() {

        String desc = "";
        if (items != null && !items.isEmpty()) {
            List<String> strings = new ArrayList<>();
            for (T item : items) {

                if (item.enchants != null) {

                    for (Enchant enchant : item.enchants) {
                        if (!TextUtils.isEmpty(enchant.name))
                            strings.add(enchant.name);
                    }
                }
            }

            desc = StringUtils.join(strings, "\n");
        }

        return desc;
    }


}
