/*
 * Singleton that holds the current hero and its resolved skills, and pushes buffs, inventory items
 * and weapon enchant changes to the game client. Heroes arrive as sticky main-thread events once
 * register() has subscribed it, and setHero looks up each skill definition in EndlessDataManager.
 * Item output takes one of two routes chosen by McLauncher.isAtLeast120(): a message tagged with
 * the session id sent through FloatWatchManager, or the ItemManager and SlotLinker path.
 * register() and unregister() pair the start and stop of ClientStringCache with event bus
 * subscription.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.manger;

import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.McLauncher;
import com.mivelin.multiplayermaster.core.jni.model.Enchant;
import com.mivelin.multiplayermaster.core.model.endless.EndlessSkill;
import com.mivelin.multiplayermaster.core.model.endless.Hero;
import com.mivelin.multiplayermaster.core.model.tinygame.McBuffer;
import com.mivelin.multiplayermaster.core.model.tinygame.McEnchant;
import com.mivelin.multiplayermaster.core.model.tinygame.McItem;
import com.mivelin.multiplayermaster.floatwindow.manager.ClientStringCache;
import com.mivelin.multiplayermaster.floatwindow.manager.FloatWatchManager;
import com.mivelin.multiplayermaster.floatwindow.manager.ModelConverter;
import com.mivelin.multiplayermaster.floatwindow.manager.SlotLinker;
import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.BuffManager;
import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.BuffMsg;
import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.ElInventoryMsg;
import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.ElItemMsg;
import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.EnchantMsg;
import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.ItemManager;
import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.ItemMsg;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EndlessHeroManager {

    /**
     * Created eagerly; the constructor is private, so getInstance is the only access.
     */
    private static EndlessHeroManager INSTANCE = new EndlessHeroManager();

    /**
     * Skills for the current hero, rebuilt by setHero; getSkills returns this live list, not a
     * copy.
     */
    private List<EndlessSkill> skills = new ArrayList<>();
    /**
     * Null until the first non-null hero is set; applyEnchants and refreshWeapon do nothing while
     * it is null.
     */
    private Hero hero = null;

    private EndlessHeroManager() {

    }

    public static EndlessHeroManager getInstance() {
        return INSTANCE;
    }

    /**
     * Must be balanced by unregister(). Because the Hero subscription is sticky, registering
     * delivers the last posted Hero at once.
     */
    public void register() {
        ClientStringCache.getInstance().onStart();
        EventBusUtils.registerSubscriber(this);
    }

    /**
     * Priority 1000 runs this ahead of lower-priority Hero subscribers of the same thread mode, so
     * any of them that read getSkills already see the new list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true, priority = 1000)
    public void onEventMainThread(Hero hero) {
        setHero(hero);
    }

    public void useSkill(int index) {
        // Passes the raw index to the client string cache; no check against getSkillCount is made
        // here.
        ClientStringCache.getInstance().sendWolfMsg(index);
    }

    /**
     * A null hero is ignored and the previous hero and skills stay in place.
     */
    public void setHero(Hero hero) {
        if (hero != null) {
            this.hero = hero;

            // skills is cleared before the size check, so a hero whose mSkills is empty or has
            // more than two entries ends up with no skills. For example, three skill ids give
            // getSkillCount() == 0.
            skills.clear();
            if (this.hero.mSkills != null) {
                if (this.hero.mSkills.size() == 1) {
                    EndlessSkill skill = EndlessDataManager.getInstance().getSkill(this.hero.mSkills.get(0));
                    skills.add(skill);
                } else if (this.hero.mSkills.size() == 2) {
                    EndlessSkill skill = EndlessDataManager.getInstance().getSkill(this.hero.mSkills.get(0));
                    skills.add(skill);
                    EndlessSkill skill2 = EndlessDataManager.getInstance().getSkill(this.hero.mSkills.get(1));
                    skills.add(skill2);
                }
            }
        }
    }

    public void showBuffs(List<McBuffer> data) {
        // Conversion runs before the emptiness check, so an empty list is converted but nothing is
        // sent.
        if (data != null) {
            List<BuffMsg> buffMsgs = ModelConverter.toBuffMsgs(data);
            if (data != null && data.size() != 0) {
                BuffManager.getInstance().addBuffs(buffMsgs);
            }
        }

    }

    /**
     * Same guard as showBuffs, but the buffs go through addBuffsToClient together with the given
     * text.
     */
    public void showBuffsWithText(List<McBuffer> data, String text) {
        if (data != null) {
            List<BuffMsg> buffMsgs = ModelConverter.toBuffMsgs(data);
            if (data != null && data.size() != 0) {
                BuffManager.getInstance().addBuffsToClient(buffMsgs, text);
            }
        }
    }

    public void unregister() {
        ClientStringCache.getInstance().onStop();
        EventBusUtils.unregisterSubscriber(this);
    }


    /**
     * Converts the hero's weapons, clones the first message, adds res as extra enchants and sends
     * the result as both the old and the new item. It assumes at least one weapon, since get(0)
     * throws on an empty list.
     */
    public void applyEnchants(List<McEnchant> res) {
        if (hero != null) {
            List<ItemMsg> itemMsgs = ModelConverter.toItemMsgs(hero.mWeapons, null);

            try {
                ItemMsg itemMsg = (ItemMsg) itemMsgs.get(0).clone();
                // A message without an enchant list gets an empty one, so addAll has a target.
                if (itemMsg.enchants == null) {
                    itemMsg.enchants = new ArrayList<>();
                }
                List<Enchant> nativeEnchants = ModelConverter.toEnchants(res);
                itemMsg.enchants.addAll(EnchantMsg.fromEnchants(nativeEnchants));
                // Newer launchers get an ElItemMsg tagged with the session id through
                // FloatWatchManager; otherwise the slot is linked directly, with an empty third
                // argument.
                if (McLauncher.isAtLeast120()) {
                    ElItemMsg elItemMsg = new ElItemMsg();
                    elItemMsg.clientId = GameState.sessionId;
                    elItemMsg.item = itemMsg.toItem();
                    elItemMsg.newItem = itemMsg.toItem();
                    FloatWatchManager.getInstance().send(elItemMsg);
                } else {
                    SlotLinker.linkSlot(itemMsg.toItem(), itemMsg.toItem(), "");
                }
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing for null or empty input. Otherwise each item is wrapped with the current
     * session id and the whole batch is sent in one call.
     */
    public void showInventory(List<McItem> res) {
        if (res != null && !res.isEmpty()) {
            List<ItemMsg> itemMsgs = new ArrayList<>();
            for (McItem itemInfo : res) {
                ItemMsg itemMsg = new ItemMsg(itemInfo);
                itemMsg.clientId = GameState.sessionId;
                itemMsgs.add(itemMsg);
            }

            // Same version split as applyEnchants: one ElInventoryMsg for newer launchers,
            // ItemManager.addItems otherwise.
            if (McLauncher.isAtLeast120()) {
                ElInventoryMsg inventoryMsg = new ElInventoryMsg();
                inventoryMsg.itemMsgs = itemMsgs;
                inventoryMsg.clientId = GameState.sessionId;
                FloatWatchManager.getInstance().send(inventoryMsg);
            } else {
                ItemManager.addItems(itemMsgs);
            }
        }
    }

    /**
     * Given how setHero fills the list, this is 0, 1 or 2.
     */
    public int getSkillCount() {
        return skills != null ? skills.size() : 0;
    }

    public List<EndlessSkill> getSkills() {
        return skills;
    }

    /**
     * Resends the hero's first weapon with its own enchants only, again as both old and new item.
     * It works on the converted message directly, without cloning.
     */
    public void refreshWeapon() {
        if (hero != null) {
            List<ItemMsg> itemMsgs = ModelConverter.toItemMsgs(hero.mWeapons, null);
            ItemMsg mainItemMsg = itemMsgs.get(0);
            if (mainItemMsg.enchants == null) {
                mainItemMsg.enchants = new ArrayList<>();
            }

            if (McLauncher.isAtLeast120()) {
                ElItemMsg itemMsg = new ElItemMsg();
                itemMsg.clientId = GameState.sessionId;
                itemMsg.item = mainItemMsg.toItem();
                itemMsg.newItem = mainItemMsg.toItem();
                FloatWatchManager.getInstance().send(itemMsg);
            } else {
                SlotLinker.linkSlot(mainItemMsg.toItem(), mainItemMsg.toItem(), "");
            }
        }
    }
}
