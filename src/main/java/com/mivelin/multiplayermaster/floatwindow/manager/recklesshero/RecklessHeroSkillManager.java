/*
 * Singleton that loads this mini game's skills and works out, for each skill, the highest unlocked
 * level. onStart creates the BehaviorSubject and registers for the pay check event. When
 * SkillPayCallback records the paid flag, fetchSkills zips the service's progress response with
 * the loaded skill info. SkillResultAction turns the response into a progress map and hands it to
 * applyProgress, which fills skillsByKey and publishes it; recountUnlocked then counts the
 * unlocked entries. onStop nulls skills and skillsByKey and resets paid.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero;

import android.os.RemoteException;
import android.support.v4.util.ArrayMap;

import rx.Subscriber;

import com.mivelin.multiplayermaster.aidllibrary.GetParkourSkillCallback;
import com.mivelin.multiplayermaster.core.model.recklesshero.RecklessHeroSkill;
import com.mivelin.multiplayermaster.core.retrofit.skill.RecklessHeroSkillLoader;
import com.mivelin.multiplayermaster.core.retrofit.model.RecklessHeroSkillInfo;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.floatwindow.manager.FloatEventBus;
import com.mivelin.multiplayermaster.floatwindow.manager.FloatWindowManager;
import com.mivelin.multiplayermaster.floatwindow.manager.LifecycleListener;
import com.mivelin.multiplayermaster.floatwindow.manager.ServiceHelper;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base.DataCache;
import com.mivelin.multiplayermaster.floatwindow.players.FloatHelper;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.TinyGameSkillsRsp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecklessHeroSkillManager implements LifecycleListener {

    private static RecklessHeroSkillManager instance = new RecklessHeroSkillManager();

    /**
     * Set by SkillPayCallback from the pay check event and read by SkillUnlockAction for
     * unlockType 2.
     */
    boolean paid;
    /**
     * The list stored under the Magicblocks key of the loaded skill info; randomSkill picks from
     * it.
     */
    List<RecklessHeroSkill> skills = new ArrayList<>();
    /**
     * Counter that recountUnlocked resets to zero; countUnlocked adds one per call.
     */
    int unlockedCount;

    /**
     * Maps a skill key to the level chosen by resolveCurrentSkill, filled by applyGroupProgress.
     */
    android.support.v4.util.ArrayMap<String, RecklessHeroSkill> skillsByKey = new android.support.v4.util.ArrayMap<>();
    /**
     * Created in onStart; it replays the latest published skillsByKey to each new subscriber of
     * getSkillsObservable.
     */
    private rx.subjects.BehaviorSubject<ArrayMap<String, RecklessHeroSkill>> skillsSubject;

    private RecklessHeroSkillManager() {
    }

    public static RecklessHeroSkillManager getInstance() {
        return instance;
    }

    // returns the highest unlocked level and fills in the next level's requirement
    final RecklessHeroSkill resolveCurrentSkill(List<RecklessHeroSkill> skills) {
        RecklessHeroSkill skill = null;
        if (skills != null && skills.size() != 0) {
            // The first element is the fallback result and gets its own condition and target as
            // its next-level values.
            skill = skills.get(0);
            skill.nextLevelCondition = skill.condition;
            skill.nextLevelTargetValue = skill.targetValue;
            // A single level is returned as it is, without sorting.
            if (skills.size() != 1) {
                // Sorting by ascending level, in place, lets the loop end on the highest unlocked
                // level: with levels 1 to 3 and levels 1 and 2 unlocked, level 2 is returned with
                // level 3's condition and target. If no level is unlocked, the element that was
                // first before sorting is returned.
                Collections.sort(skills, SkillComparator.getInstance());
                for (int i = 0; i < skills.size(); i++) {
                    RecklessHeroSkill value = skills.get(i);
                    if (!value.isUnlock) {
                        continue;
                    }
                    skill = skills.get(i);
                    if (i + 1 < skills.size()) {
                        RecklessHeroSkill skill2 = skills.get(i + 1);
                        skill.nextLevelCondition = skill2.condition;
                        skill.nextLevelTargetValue = skill2.targetValue;
                    }
                }
            }
        }
        return skill;
    }

    /**
     * Tests whether an entry's skill is unlocked, giving false for a null skill.
     */
    static Boolean isUnlockedEntry(Map.Entry<String, RecklessHeroSkill> entry) {
        return entry.getValue() != null && entry.getValue().isUnlock;
    }

    /**
     * Adds one to the manager's counter; the entry is not read.
     */
    static void countUnlocked(RecklessHeroSkillManager manager, Map.Entry<String, RecklessHeroSkill> entry) {
        manager.unlockedCount++;
    }

    /**
     * Gives each level of a skill the player's progress for that skill, then keeps the level the
     * player has reached under the skill's name.
     */
    static void applyGroupProgress(RecklessHeroSkillManager manager, ArrayMap<String, Integer> progress,
                                   Map.Entry<String, List<RecklessHeroSkill>> group) {
        // Progress is looked up by the group key as it stands; a null map or a missing key leaves
        // each currentValue as it was.
        Integer value = progress != null ? progress.get(group.getKey()) : null;
        if (value != null && group.getValue() != null) {
            for (RecklessHeroSkill skill : group.getValue()) {
                skill.currentValue = value;
            }
        }
        // This runs even without progress, so a group with a non-empty list still gets an entry.
        RecklessHeroSkill current = manager.resolveCurrentSkill(group.getValue());
        // A group with a null or empty list gets no entry in skillsByKey.
        if (current != null) {
            manager.skillsByKey.put(group.getKey(), current);
        }
    }

    /**
     * Feeds each group entry to EntryConsumer together with the progress map, sends errors to
     * ThrowablePrinter, and then publishes skillsByKey once; Observable.from over a collection
     * emits synchronously on subscribe, so the publish comes after every entry.
     */
    final void applyProgress(ArrayMap<String, Integer> progress, Map<String, List<RecklessHeroSkill>> skills) {
        rx.Observable.from(skills.entrySet()).subscribe(EntryConsumer.create(this, progress), ThrowablePrinter.getInstance());
        skillsSubject.onNext(skillsByKey);
    }

    /**
     * Wraps the service's skill callback in a one-shot observable and zips it with
     * RecklessHeroSkillLoader.loadSkills; SkillsZipFunc pairs the two results into a SkillsHolder
     * for SkillResultAction, and any error goes to ErrorPrintAction.
     */
    final void fetchSkills() {
        rx.Observable rspApi = rx.Observable.create(new rx.Observable.OnSubscribe() {
            public void subscribe(final Subscriber<? super TinyGameSkillsRsp> subscriber) {
                try {
                    ServiceHelper.getService().setStateCallback(11, new GetParkourSkillCallback.Stub() {
                        @Override
                        public void onResult(TinyGameSkillsRsp rsp) throws RemoteException {
                            com.orhanobut.logger.Logger.d("jdoe float parkour skill : " + rsp.getData().toString());
                            // onNext followed by onCompleted delivers exactly one response to the
                            // zip.
                            subscriber.onNext(rsp);
                            subscriber.onCompleted();
                        }

                        @Override
                        public void onComplete() throws RemoteException {
                            // This callback reports a failed request, so the observable errors
                            // and the zip does not wait on that path.
                            com.orhanobut.logger.Logger.d("jdoe float parkour skill : " + "error");
                            subscriber.onError(new RuntimeException("parkour skill request failed"));
                        }
                    });
                } catch (Exception e) {
                    // A missing service or a failed registration becomes an error of the
                    // observable, so the zip ends in ErrorPrintAction.
                    subscriber.onError(e);

                }
            }

            @Override
            public void call(Object o) {
                // The raw OnSubscribe entry point forwards to the typed subscribe above.
                subscribe((Subscriber) o);
            }
        });


        rx.Observable.zip(rspApi, RecklessHeroSkillLoader.loadSkills(), SkillsZipFunc.create(this)).subscribe(SkillResultAction.create(this), ErrorPrintAction.getInstance());
    }

    /**
     * The counter is reset first, so a repeated result does not add to an earlier count;
     * EntryMapper filters the entries and EntryHandler counts them.
     */
    final void recountUnlocked() {
        unlockedCount = 0;
        rx.Observable.from(skillsByKey.entrySet()).filter(EntryMapper.getInstance()).subscribe(EntryHandler.create(this), ErrorPrinter.getInstance());
    }

    @Override
    public void onStart() {
        // Registers for map info on every start, but reads map_info from the JSON file into
        // DataCache only in the idle state.
        DataCache.getInstance().registerObserver(this, RecklessHeroMapInfo.class);
        if (GameState.isIdle()) {
            RecklessHeroMapInfo mapInfo = FloatHelper.readJsonFile("map_info", RecklessHeroMapInfo.class);
            DataCache.getInstance().save(mapInfo);
        }
        // The subject is created before checkPay registers the listener whose result ends with
        // applyProgress publishing on it.
        skillsSubject = rx.subjects.BehaviorSubject.create();
        checkPay();
        // With the service bound, visibility is set now; otherwise the next VisibilityEvent
        // triggers the same call.
        if (ServiceHelper.getService() != null) {
            try {
                ServiceHelper.getService().setFloatVisibility(11);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            // the float service binds after the window is made: the pay state is asked for once it is bound
            EventBusUtils.registerSubscriber(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FloatWindowManager.VisibilityEvent event) {
        // Unregistering first means only the first VisibilityEvent reaches the service call.
        EventBusUtils.unregisterSubscriber(this);
        try {
            ServiceHelper.getService().setFloatVisibility(11);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        // After this, getSkills returns null until a new result sets the list again.
        skills = null;
        skillsByKey = null;
        paid = false;
        DataCache.getInstance().unregisterObserver(this, RecklessHeroMapInfo.class);
    }

    /**
     * Each call registers a new SkillPayCallback for the pay check event.
     */
    public void checkPay() {
        FloatEventBus.register(FloatEventBus.EventType.CHECK_PAY_TINY_GAME, SkillPayCallback.create(this));
    }

    public List<RecklessHeroSkill> getSkills() {
        return skills;
    }

    public rx.Observable<ArrayMap<String, RecklessHeroSkill>> getSkillsObservable() {
        // take(1) gives the latest published map, or waits for the first one, and then completes.
        return skillsSubject.take(1);
    }

    public boolean isPaid() {
        return paid;
    }

    public int getUnlockedCount() {
        return unlockedCount;
    }

    public RecklessHeroSkill randomSkill() {
        // The upper bound is exclusive, so with 5 skills the index is 0 to 4.
        int randomIndex = org.apache.commons.lang3.RandomUtils.nextInt(0, skills.size());
        return skills.get(randomIndex);
    }


    /**
     * Pairs the service progress response with the loaded skill info for one zip emission; it is
     * an inner class, so instances are made through a manager, as SkillsZipFunc does.
     */
    class SkillsHolder {
        public TinyGameSkillsRsp response;
        public RecklessHeroSkillInfo skillInfo;

        public SkillsHolder(TinyGameSkillsRsp response, RecklessHeroSkillInfo skillInfo) {
            this.response = response;
            this.skillInfo = skillInfo;
        }
    }
}
