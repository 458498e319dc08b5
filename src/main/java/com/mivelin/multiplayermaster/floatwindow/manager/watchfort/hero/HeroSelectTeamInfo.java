/*
 * Team snapshot for hero selection. The constructor turns a PlayerTeamInfo's two player lists into
 * lists of HeroSelectInfo, and lookups by client id scan the stone list before the wither list.
 * getHeroName and getTeam chain synchronous RxJava searches and block for the single answer. The
 * static helpers hold per-element checks and conversions; StonePlayerFilter, for one, calls
 * isStonePlayerPresent.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero;

import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team.PlayerTeamInfo;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team.SelectTeamPlayer;

import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class HeroSelectTeamInfo {

  /**
   * Values returned by getTeam; 0 means the client is in no team.
   */
  public static final int TEAM_STONE = 1;
  public static final int TEAM_WITHER = 2;

  public List<HeroSelectInfo> stoneTeam, witherTeam;

  public HeroSelectTeamInfo(PlayerTeamInfo teamInfo) {
    // StonePlayerFilter drops null slots before mapping, and toBlocking().first() collects the
    // list synchronously.
    stoneTeam = (List) rx.Observable.from(teamInfo.stoneTeam)
        .filter(
            StonePlayerFilter.getInstance()
        )
        .map(
            PlayerSlotMapper.getInstance()
        )
        .toList()
        .toBlocking()
        .first();
    witherTeam = (List) rx.Observable.from(teamInfo.witherTeam)
        .filter(
            WitherPlayerFilter.getInstance()
        )
        .map(
            WitherHeroInfoMapper.getInstance()
        )
        .toList()
        .toBlocking()
        .first();
  }

  // null when the client is in neither team
  public String getHeroName(final String clientId) {
    // takeFirst stops at the first match, so a client listed in both teams gets its stone hero
    // name; a matched entry whose heroName is still null also yields null.
    return (String) rx.Observable.from(stoneTeam)
        .takeFirst(
            StoneHeroClientMatcher.create(clientId)
        )
        .map(
            HeroNameMapper.getInstance()
        ).switchIfEmpty(
            rx.Observable.from(witherTeam)
                .takeFirst(
                    WitherHeroClientMatcher.create(clientId)
                ).map(
                    HeroNameExtractor.getInstance()
                )
        ).switchIfEmpty(
            rx.Observable.just((Object) null)
        ).toBlocking()
        .first();
  }

  // 0 when the client is in neither team
  public int getTeam(String clientId) {
    // Example: a client found only in witherTeam gets no stone match and falls through to 2; a
    // client found nowhere falls through to 0.
    return (Integer) rx.Observable.from(stoneTeam)
        .takeFirst(
            TeamMembershipMatcher.create(clientId)
        )
        .map(
            StoneTeamIndexMapper.getInstance()
        )
        .switchIfEmpty(
            rx.Observable.from(witherTeam)
                .takeFirst(
                    TeamIdFilter.create(clientId)
                )
                .map(
                    TeamIdExtractor.getInstance()
                )
        )
        .switchIfEmpty(
            rx.Observable.just(Integer.valueOf(0))
        )
        .toBlocking()
        .first();
  }

  static Integer stoneTeamIndex(HeroSelectInfo heroInfo) {
    return TEAM_STONE;
  }

  static Integer witherTeamIndex(HeroSelectInfo heroInfo) {
    return TEAM_WITHER;
  }

  /**
   * StringUtils.equals is null-safe and treats two nulls as equal, so an entry with a null
   * clientId matches a null query.
   */
  static Boolean isStoneHeroClient(String clientId, HeroSelectInfo heroInfo) {
    return org.apache.commons.lang3.StringUtils.equals(clientId, heroInfo.clientId);
  }

  static String stoneHeroName(HeroSelectInfo heroInfo) {
    return heroInfo.heroName;
  }

  static Boolean isWitherHeroClient(String clientId, HeroSelectInfo heroInfo) {
    return org.apache.commons.lang3.StringUtils.equals(clientId, heroInfo.clientId);
  }

  static String witherHeroName(HeroSelectInfo heroInfo) {
    return heroInfo.heroName;
  }

  static Boolean isStoneClient(String clientId, HeroSelectInfo heroInfo) {
    return org.apache.commons.lang3.StringUtils.equals(clientId, heroInfo.clientId);
  }

  static Boolean isWitherClient(String clientId, HeroSelectInfo heroInfo) {
    return org.apache.commons.lang3.StringUtils.equals(clientId, heroInfo.clientId);
  }

  /**
   * Stone slot filter: keeps only non-null players.
   */
  static Boolean isStonePlayerPresent(SelectTeamPlayer e) {
    return e != null;
  }

  static Boolean isWitherPlayerPresent(SelectTeamPlayer e) {
    return e != null;
  }

  /**
   * The hero name starts as null; only the client id is copied.
   */
  static HeroSelectInfo stoneToHeroInfo(SelectTeamPlayer e) {
    return new HeroSelectInfo(e.clientId, null);
  }

  static HeroSelectInfo witherToHeroInfo(SelectTeamPlayer e) {
    return new HeroSelectInfo(e.clientId, null);
  }
}
