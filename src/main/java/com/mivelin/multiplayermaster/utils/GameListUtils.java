/*
 * Filters, sorts, deduplicates and reorders lists of GameInfo for a game list, using thresholds
 * read from ConfigHolder on each call. orderGamesForDisplay sorts the measured games by ups with
 * UpsComparator and cuts them into four tiers with filterByUpsRange. It then reorders each tier
 * with splitByVipStatus and repeated partitionByGameMode, which stream the list through RxJava
 * filters into collector actions. Some methods edit the list in place and others return a new
 * list, so callers must use the return value of the latter.
 */
package com.mivelin.multiplayermaster.utils;

import com.mivelin.multiplayermaster.core.config.ConfigHolder;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GameInfo;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GameListUtils {
    public static List<GameInfo> orderGamesForDisplay(List<GameInfo> games) {
        List<GameInfo> resultList = new ArrayList<>();

        // ups == -1 means the game has no measured ups yet
        List<GameInfo> tmpList = new ArrayList<>();
        for (int i = 0; i < games.size(); i++) {
            if (games.get(i).ups != -1) {
                tmpList.add(games.get(i));
            }
        }
        // Sorting before tiering makes every tier start in descending ups order, and every later
        // step keeps relative order, so ups stays the last tie-breaker.
        sortByUps(tmpList);

        // Each ups tier is split by VIP state and then grouped by game mode
        resultList.addAll(partitionByGameMode(partitionByGameMode(partitionByGameMode(partitionByGameMode(partitionByGameMode(splitByVipStatus(filterByUpsRange(tmpList, 0)), 9), 10), 11), 12), 13));

        // As for tier 0, the innermost pass runs first, so mode 9 is moved up first and mode 13
        // last; each later pass lifts its mode ahead of the earlier ones, giving modes 13, 12, 11,
        // 10, 9, then all others, with VIP order kept inside each group.
        resultList.addAll(partitionByGameMode(partitionByGameMode(partitionByGameMode(partitionByGameMode(partitionByGameMode(splitByVipStatus(filterByUpsRange(tmpList, 1)), 9), 10), 11), 12), 13));

        // Tiers 2 and 3 only lift modes 11, 10 and 9, in that order, ahead of the rest.
        resultList.addAll(partitionByGameMode(partitionByGameMode(partitionByGameMode(splitByVipStatus(filterByUpsRange(tmpList, 2)), 9), 10), 11));

        resultList.addAll(partitionByGameMode(partitionByGameMode(partitionByGameMode(splitByVipStatus(filterByUpsRange(tmpList, 3)), 9), 10), 11));

        // Games without a measured ups go last, in their original order
        for (int i = 0; i < games.size(); i++) {
            if (games.get(i).ups == -1) {
                resultList.add(games.get(i));
            }
        }

        tmpList.clear();
        // Empties the caller's list, so only the returned list holds the result; reading the
        // passed list afterwards yields nothing.
        games.clear();

        return resultList;
    }

    // Games whose VIP has not expired come first, expired ones after them
    private static List<GameInfo> splitByVipStatus(List<GameInfo> games) {
        // Two passes over the same list: the first collects games with vipIsExpire false, the
        // second those with it true, each group keeping its incoming order. Observable.from
        // without a scheduler emits synchronously on the calling thread, so the list is filled
        // when returned.
        List<GameInfo> result = new ArrayList<>();
        Observable.from(games).filter(NotVipExpiredFunc.getInstance())
                .subscribe(ExpiredVipCollector.create(result));
        Observable.from(games).filter(VipExpiredFunc.getInstance())
                .subscribe(NonVipCollector.create(result));
        return result;
    }

    // Games of the given mode come first, all others after them in their previous order
    private static List<GameInfo> partitionByGameMode(List<GameInfo> games, int mode) {
        // Same two-pass scheme as splitByVipStatus: matching games are appended first, then the
        // rest, order kept on each side; modes [9, 10, 9] with mode 9 give [9, 9, 10].
        List<GameInfo> result = new ArrayList<>();
        Observable.from(games)
                .filter(GameModeEqualsFunc.create(mode))
                .subscribe(GameModeEqualsCollector.create(result));
        Observable.from(games)
                .filter(GameModeNotEqualsFunc.create(mode))
                .subscribe(GameModeNotEqualsCollector.create(result));
        return result;
    }

    // range: 0 above excellent, 1 good to excellent, 2 bad to good, 3 below bad or too many errors
    public static List<GameInfo> filterByUpsRange(List<GameInfo> games, int range) {
        List<GameInfo> result = new ArrayList<>();
        result.clear();
        // Example with bad 10, good 20, excellent 30: ups 35 is range 0, 30 is range 1, 20 and 10
        // are range 2, 5 is range 3; any range outside 0 to 3 returns an empty list.
        int bad = ConfigHolder.getConfig().hostStatusBadThreshold();
        int good = ConfigHolder.getConfig().hostStatusNormalThreshold();
        int excellent = ConfigHolder.getConfig().hostStatusGoodThreshold();
        int errcntLimit = ConfigHolder.getConfig().getHostStatusErrorCount();
        switch (range) {
            case 0:
                for (int i = 0; i < games.size(); i++) {
                    if (games.get(i).ups > excellent) {
                        result.add(games.get(i));
                    }
                }
                break;
            case 1:
                for (int i = 0; i < games.size(); i++) {
                    if (good < games.get(i).ups && games.get(i).ups <= excellent) {
                        result.add(games.get(i));
                    }
                }
                break;
            case 2:
                for (int i = 0; i < games.size(); i++) {
                    if (bad <= games.get(i).ups && games.get(i).ups <= good) {
                        result.add(games.get(i));
                    }
                }
                break;
            case 3:
                for (int i = 0; i < games.size(); i++) {
                    // Range 3 also takes any game whose errcnt reaches the limit, whatever its
                    // ups; an ups of -1 fails the ups test and enters only through errcnt.
                    if ((games.get(i).ups >= 0 && games.get(i).ups < bad) || games.get(i).errcnt >= errcntLimit) {
                        result.add(games.get(i));
                    }
                }
                break;
            default:
                break;
        }
        return result;
    }

    public static void sortByUps(List<GameInfo> games) {
        // Collections.sort is stable, so games with equal ups keep their previous relative order.
        Collections.sort(games, UpsComparator.getInstance());
    }

    public static void sortByPing(List<GameInfo> games) {
        // Ascending ping; equal pings keep their previous order.
        Collections.sort(games, PingComparator.getInstance());
    }

    public static void removePasswordProtected(List<GameInfo> games) {
        // Walks backward so removing index i does not shift the entries still to visit; games with
        // a null or empty password stay.
        for (int i = games.size() - 1; i >= 0; i--) {
            if (!StringUtils.isEmpty(games.get(i).password)) {
                games.remove(i);
            }
        }
    }

    public static void removeDuplicateIds(List<GameInfo> games) {
        // Keeps the first occurrence of each gameId by removing later duplicates from the end
        // inward, e.g. ids [5, 7, 5, 5] become [5, 7]; the size is re-read each test since it
        // shrinks, and the cost is quadratic.
        for (int i = 0; i < games.size() - 1; i++) {
            for (int j = games.size() - 1; j > i; j--) {
                if (games.get(j).gameId == games.get(i).gameId) {
                    games.remove(j);
                }
            }
        }
    }

    public static void removeUnreliable(List<GameInfo> games) {
        int bad = ConfigHolder.getConfig().hostStatusBadThreshold();
        int errcntLimit = ConfigHolder.getConfig().getHostStatusErrorCount();
        for (int i = games.size() - 1; i >= 0; i--) {
            // Unmeasured games (ups -1) stay unless their errcnt reaches the limit; measured ones
            // are also dropped below the bad threshold.
            if ((games.get(i).ups != -1 && games.get(i).ups < bad) || games.get(i).errcnt >= errcntLimit) {
                games.remove(i);
            }
        }
    }

    public static List<GameInfo> excludeGames(List<GameInfo> result, List<GameInfo> blacklist) {
        // Builds a new list of games whose gameId is absent from blacklist; neither input is
        // changed, and an empty blacklist yields a copy of result.
        List<GameInfo> processed = new ArrayList<>();
        processed.clear();
        for (int i = 0; i < result.size(); i++) {
            if (!containsGameId(result.get(i).gameId, blacklist)) {
                processed.add(result.get(i));
            }
        }
        return processed;
    }

    public static void stripVersionPrefix(List<GameInfo> games, String prefix) {
        for (int i = 0; i < games.size(); i++) {
            // A match anywhere in gameVer removes just the first character, whatever the prefix
            // length; with prefix "v", "v1.2" becomes "1.2". Null entries and empty versions are
            // skipped.
            if (games.get(i) != null && !StringUtils.isEmpty(games.get(i).gameVer)
                    && games.get(i).gameVer.contains(prefix)) {
                String temp = games.get(i).gameVer;
                games.get(i).gameVer = temp.substring(1, temp.length());
            }
        }
    }

    public static List<GameInfo> filterNotFull(List<GameInfo> games) {
        List<GameInfo> result = new ArrayList<>();
        for (int i = 0; i < games.size(); i++) {
            // A game counts only while curPlayers is strictly below maxPlayers; the input list is
            // left unchanged.
            if (games.get(i).curPlayers < games.get(i).maxPlayers) {
                result.add(games.get(i));
            }
        }
        return result;
    }

    public static boolean containsGameId(int gameId, List<GameInfo> gamesToCheck) {
        boolean result = false;
        // Stops at the first match; an empty list gives false.
        for (int i = 0; i < gamesToCheck.size(); i++) {
            if (gamesToCheck.get(i).gameId == gameId) {
                result = true;
                break;
            }
        }
        return result;
    }
}
