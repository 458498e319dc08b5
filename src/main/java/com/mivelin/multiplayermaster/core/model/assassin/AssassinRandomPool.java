/*
 * Picks at most one entry from three weighted lists (weapons, armors, props), treating each ratio
 * as a percentage of a 0–100 roll. random gathers the usable entries and their total, then walks
 * them, subtracting ratios until the roll falls inside one.
 */
package com.mivelin.multiplayermaster.core.model.assassin;

import android.text.TextUtils;

import rx.Observable;

import com.mivelin.multiplayermaster.core.jni.model.Enchant;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * 产生随机装备的随机池
 */
@Keep
@KeepClassMembers
public class AssassinRandomPool {

    public List<RandomItem<McItem>> weapons;
    public List<RandomItem<McArmor>> armors;
    public List<RandomItem<McItem>> props;


    public RandomItem random() {

        // A one-element array, because the lambda below cannot assign a captured local; it
        // accumulates the total ratio.
        final float[] tl = new float[]{0};

        List<RandomItem> datas = new ArrayList<>();

        // 收集概率大于 0.01 的条目并累计总概率
        Observable.just(weapons, armors, props)
                .filter(l -> l != null)
                .flatMap(l -> Observable.from((List) l))
                .filter(o -> ((RandomItem) o).ratio > 0.01f)
                .subscribe(o -> {
                    // The subscription runs synchronously, so tl and datas are complete before the
                    // roll. Entries come in the order weapons, armors, props, and ratios of 0.01
                    // or less are dropped.
                    tl[0] += ((RandomItem) o).ratio;
                    datas.add((RandomItem) o);

                });

        float randomRatio = (float) Math.random() * 100;

        // A roll at or above the total returns null, so a total below 100 leaves a chance of no
        // pick: ratios 30 and 20 give a 50% chance of null.
        if (datas.isEmpty() || randomRatio >= tl[0]) {

            return null;
        }


        for (RandomItem randomItem : datas) {
            // Example: ratios 30 and 20 with a roll of 42. Since 30 < 42, the roll drops to 12;
            // then 20 >= 12, so the second entry is returned.
            if (randomItem.ratio < randomRatio) {
                randomRatio -= randomItem.ratio;

            } else {


                return randomItem;
            }

        }

        return null;
    }

    @Keep
    @KeepClassMembers
    public static class RandomItem<T extends McItem> {

        public float ratio;

        public List<T> items;
        public String name;
        public String icon;

        /**
         * Same as AssassinItem.getDesc: the non-empty enchant names of all items joined with
         * newlines, or "" when items is null or empty.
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

}
