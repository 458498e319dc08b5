/*
 * Collects one match's statistics into a RecklessHeroGameResult and sends them as JSON. onStart
 * creates a fresh result of type 11 with an empty player list and reads the map id and difficulty
 * from GameState.extras. The counting and setter methods then fill per-player entries, and
 * submitResult serialises the whole object with Gson and passes it to the service. onStop drops
 * the result, so any method that touches gameResult before onStart, or after onStop, throws
 * NullPointerException.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero;

import com.google.gson.Gson;
import com.mivelin.multiplayermaster.floatwindow.manager.LifecycleListener;
import com.mivelin.multiplayermaster.floatwindow.manager.ServiceHelper;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;

import java.util.ArrayList;

import org.json.JSONObject;

public class GameResultRecorder implements LifecycleListener {
    private static GameResultRecorder instance = new GameResultRecorder();
    private RecklessHeroGameResult gameResult;

    private GameResultRecorder() {
    }

    public static GameResultRecorder getInstance() {
        return instance;
    }

    /**
     * Does a linear search by uid and appends a new entry when none matches, so each clientId gets
     * one entry, created by the first event for that player.
     */
    private RecklessHeroGameResult.DataBeanX.DataBean getPlayerData(int clientId) {
        for (RecklessHeroGameResult.DataBeanX.DataBean bean : gameResult.data.data) {
            if (bean.uid == clientId) {
                return bean;
            }
        }
        RecklessHeroGameResult.DataBeanX.DataBean bean =
                new RecklessHeroGameResult.DataBeanX.DataBean(clientId);
        gameResult.data.data.add(bean);
        return bean;
    }

    private void loadMapSettings() {
        gameResult.data.mapId = GameState.extras.getInt("reckless_hero_map_id");
        gameResult.data.difficulty = GameState.extras.getInt("reckless_hero_map_hard");
    }

    @Override
    public void onStart() {
        gameResult = new RecklessHeroGameResult();
        gameResult.type = 11;
        gameResult.data = new RecklessHeroGameResult.DataBeanX();
        gameResult.data.data = new ArrayList<>();
        loadMapSettings();
    }

    @Override
    public void onStop() {
        gameResult = null;
    }

    public void submitResult() {
        sendResult(11);
    }

    /**
     * Serialises the current result with Gson and passes the string to the service's setUserName.
     * Nothing is sent when ServiceHelper has no service, and any failure is only printed.
     */
    public void sendResult(int gameId) {
        JSONObject gameObject = new JSONObject();
        try {
            String json = new Gson().toJson(gameResult);

            if (ServiceHelper.getService() != null) {
                try {
                    ServiceHelper.getService().setUserName(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setEndTime(long timestampMills) {
        gameResult.end = timestampMills;
    }

    public void setStartTime(long timestampMills) {
        gameResult.start = timestampMills;
    }

    public void countCubeDestroyed(int clientId) {
        getPlayerData(clientId).destroyCube++;
    }

    public void countBarricadeDestroyed(int clientId) {
        getPlayerData(clientId).destroyBarricade++;
    }

    public void setChampionResult(int clientId, int rank, long timeUsed) {
        getPlayerData(clientId).champion = rank;
        getPlayerData(clientId).timeUsed = timeUsed;
    }

    /**
     * Null and empty strings are dropped, so {"a", "", null} stores [a]. A null array stores an
     * empty list, replacing any earlier choices.
     */
    public void setSkillChoices(int clientId, String[] choices) {
        ArrayList<String> skillChoices = new ArrayList<>();
        if (choices != null) {
            for (String choice : choices) {
                if (org.apache.commons.lang3.StringUtils.isNotEmpty(choice)) {
                    skillChoices.add(choice);
                }
            }
        }
        getPlayerData(clientId).skillChoosed = skillChoices;
    }
}
