/*
 * Holds the endless-mode resource data behind a single shared manager. load fetches EndlessRes
 * through EndlessResLoader and, on the Android main thread, prunes the hero types in place, stores
 * the data, marks every type locked, copies each skill's time into its buffers, passes the monster
 * group levels to EndlessLevelManager and then recomputes unlock flags. The data field is the
 * shared state read by getSkill and getHeroTypes. It stays null until the first successful
 * delivery, and unload only cancels the pending subscription.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.manger;

import android.util.SparseArray;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.model.endless.EndlessData;
import com.mivelin.multiplayermaster.core.model.endless.EndlessRes;
import com.mivelin.multiplayermaster.core.model.endless.EndlessSkill;
import com.mivelin.multiplayermaster.core.model.endless.Hero;
import com.mivelin.multiplayermaster.core.model.endless.HeroType;
import com.mivelin.multiplayermaster.core.model.tinygame.GameProp;
import com.mivelin.multiplayermaster.core.model.tinygame.McBuffer;
import com.mivelin.multiplayermaster.core.retrofit.EndlessResLoader;
import com.mivelin.multiplayermaster.floatwindow.manager.ModelConverter;
import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.ArmorMsg;
import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.BuffMsg;
import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.ItemMsg;
import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.VocationMsg;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EndlessDataManager {

    private static final EndlessDataManager INSTANCE = new EndlessDataManager();
    private Subscription subscription;
    /**
     * Package-visible, and replaced wholesale on each successful load.
     */
    EndlessData data;

    public static EndlessDataManager getInstance() {
        return INSTANCE;
    }


    public void load() {
        subscription = EndlessResLoader.getEndlessRes()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EndlessRes>() {
                    @Override
                    public void call(final EndlessRes res) {
                        // Filtering runs on the incoming list before it is assigned, so data is
                        // only ever set to an already pruned list.
                        filterHeroTypes(res.data.mHeroTypes);
                        EndlessDataManager.this.data = res.data;
                        // Observable.from over a list emits synchronously on subscribe, so every
                        // flag is reset before the lines below run.
                        Observable.from(data.mHeroTypes)
                                .subscribe(new Action1<HeroType>() {
                                    @Override
                                    public void call(HeroType heroType) {
                                        // Seeds every type locked; refreshHeroData then sets
                                        // it to true for the types that qualify.
                                        heroType.isUnlock = false;
                                    }
                                });
                        applySkillDurations(data.mSkills);
                        EndlessLevelManager.getInstance().setLevels(data.mMonsterGroupLevelList);
                        // Must run after the reset and after data is assigned, because it reads
                        // data and sets the flags of qualifying types back to true.
                        refreshHeroData();

                    }
                }, new Action1<Throwable>() {
                    // A load error is only printed. data keeps its previous value, which is null
                    // if no load has succeeded.
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    public void unload() {
        // Stops delivery of a load still in flight but leaves data in place.
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }




    /**
     * Passes a null prop map, so heroes with unlock type 2 stay locked as load seeded them.
     */
    final void refreshHeroData() {
        collectProductIds(data);
        final List<HeroType> heroTypes = data.mHeroTypes;
        updateUnlockStates(heroTypes, null, true);
    }

    /**
     * Precondition: a load has delivered data. The lookup uses the exact skill name.
     */
    public EndlessSkill getSkill(String skillName) {
        return data.mSkills.get(skillName);
    }

    public List<HeroType> getHeroTypes() {
        // Returns null until the first load delivers, so callers must check for it.
        return data != null ? data.mHeroTypes : null;
    }


    /**
     * Uses no manager state. Weapons and props are merged into one item list, while armors and
     * buffers are converted separately.
     */
    public static VocationMsg toVocationMsg(Hero hero) {
        List<ArmorMsg> armorMsgs = ModelConverter.toArmorMsgs(hero.mArmors);
        List<ItemMsg> itemMsgs = ModelConverter.toItemMsgs(hero.mWeapons, hero.mProps);
        List<BuffMsg> buffMsgs = ModelConverter.toBuffMsgs(hero.mBuffers);
        return new VocationMsg(armorMsgs, itemMsgs, buffMsgs);
    }


    /**
     * Joins the distinct product ids with commas. For example, ids 3, 5, 3 give "3,5" or "5,3",
     * because HashSet order is unspecified, and an empty hero list gives an empty string.
     */
    private String collectProductIds(final EndlessData data) {
        final Set<Integer> set = new HashSet<>();
        Observable.from(data.mHeroTypes).subscribe(new Action1<HeroType>() {
            @Override
            public void call(HeroType heroType) {
                set.add(heroType.mProductId);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });

        StringBuilder sb = new StringBuilder();
        for (Integer id : set) {
            sb.append(id + ",");
        }
        if (sb.length() != 0) {
            // Removes the trailing comma left by the loop. This step is skipped when no id was
            // appended.
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    // Drops hero types whose prop is not in status 1 or that require a version above 480.
    private void filterHeroTypes(List<HeroType> heroTypes) {
        // Iterator.remove lets entries be dropped mid-loop without a
        // ConcurrentModificationException.
        for (Iterator<HeroType> it = heroTypes.iterator(); it.hasNext(); ) {
            HeroType heroType = it.next();
            if (heroType.gameProp != null && heroType.gameProp.status != 1) {
                it.remove();
            } else if (heroType.mVersion > 0) {
                if (heroType.mVersion > 480) {
                    it.remove();

                }
            }
        }
    }

    /**
     * Types 0, 1 and 3 only ever set isUnlock to true, so a type that fails its test keeps its
     * prior value, which is false right after load. Type 0 always unlocks. Type 1 needs personal
     * info with an unexpired VIP. Type 3 follows isGrantedScoreshop. Type 2 acts only when a prop
     * map is given and the product id is positive. Emission is synchronous, so all flags are final
     * when this method returns.
     */
    private void updateUnlockStates(List<HeroType> heroTypes, final SparseArray<GameProp> propMap, final boolean isGrantedScoreshop) {
        Observable.from(heroTypes).subscribe(new Action1<HeroType>() {
            @Override
            public void call(HeroType heroType) {
                if (heroType.mUnlockType == 0) {
                    heroType.isUnlock = true;
                }
                if (heroType.mUnlockType == 1) {
                    if (GameState.personalInfo != null && !GameState.personalInfo.isVipIsExpire()) {
                        heroType.isUnlock = true;
                    }
                }
                if (heroType.mUnlockType == 3) {
                    if (isGrantedScoreshop) {
                        heroType.isUnlock = true;
                    }
                }
                if (heroType.mUnlockType == 2) {
                    if (propMap != null) {
                        if (heroType.mProductId > 0) {
                            // Replaces gameProp with the map entry. The usability check on that
                            // entry then sets the flag to true or false.
                            heroType.gameProp = propMap.get(heroType.mProductId);
                            heroType.isUnlock = PropValidator.isPropUsable(heroType.gameProp);
                        }
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    private void applySkillDurations(Map<String, EndlessSkill> skills) {
        // Null skills and null buffer lists are skipped. Each buffer of a skill gets that skill's
        // mSkillTime, overwriting any duration it came with.
        for (Map.Entry<String, EndlessSkill> entry : skills.entrySet()) {
            EndlessSkill skill = entry.getValue();
            if (skill != null && skill.mBuffers != null) {
                for (McBuffer buffer : skill.mBuffers) {
                    buffer.mDuration = skill.mSkillTime;
                }
            }
        }
    }



}
