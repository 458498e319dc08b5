package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero;

import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team.PlayerTeamInfo;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team.SelectTeamPlayer;

import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * Team lists for hero selection; kept by name like HeroSelectInfo since it is cached and passed
 * between components.
 */
@Keep
@KeepClassMembers
public class HeroSelectTeamInfo {

  /**
   * Team numbers returned by getTeam; 0 means no team.
   */
  public static final int TEAM_STONE = 1;
  public static final int TEAM_WITHER = 2;

  public List<HeroSelectInfo> stoneTeam, witherTeam;

  public HeroSelectTeamInfo(PlayerTeamInfo teamInfo) {
    // Null players are filtered out before being turned into HeroSelectInfo entries.
    stoneTeam = (List) c.c_2.a(teamInfo.stoneTeam)
        .b(
            StonePlayerFilter.getInstance()
        )
        .e(
            PlayerSlotMapper.getInstance()
        )
        .m()
        .l()
        .b();
    witherTeam = (List) c.c_2.a(teamInfo.witherTeam)
        .b(
            PlayerIdMapper.getInstance()
        )
        .e(
            PlayerNameMapper.getInstance()
        )
        .m()
        .l()
        .b();
  }

  // null when the client is in neither team
  public String getHeroName(final String clientId) {
    // The stone team is searched first, so a client listed in both teams gets its stone hero.
    return (String) c.c_2.a(stoneTeam)
        .c(
            HeroNameMatcher.create(clientId)
        )
        .e(
            HeroNameMapper.getInstance()
        ).c(
            c.c_2.a(witherTeam)
                .c(
                    HeroIdMatcher.create(clientId)
                ).e(
                    HeroNameExtractor.getInstance()
                )
        ).c(
            c.c_2.a((Object) null)
        ).l()
        .b();
  }

  // 0 when the client is in neither team
  public int getTeam(String clientId) {
    // Same precedence as getHeroName: stone membership wins over wither.
    return (Integer) c.c_2.a(stoneTeam)
        .c(
            TeamMembershipMatcher.create(clientId)
        )
        .e(
            TeamHeroMapper.getInstance()
        )
        .c(
            c.c_2.a(witherTeam)
                .c(
                    TeamIdFilter.create(clientId)
                )
                .e(
                    TeamIdExtractor.getInstance()
                )
        )
        .c(
            c.c_2.a(Integer.valueOf(0))
        )
        .l()
        .b();
  }

  static Integer stoneTeamIndex(HeroSelectInfo __) {
    return TEAM_STONE;
  }

  static Integer witherTeamIndex(HeroSelectInfo __) {
    return TEAM_WITHER;
  }

  /**
   * Null-tolerant string equality on client ids.
   */
  static Boolean isStoneHeroClient(String clientId, HeroSelectInfo heroInfo) {
    return org.a.a.b.g.a((CharSequence) clientId, (CharSequence) heroInfo.clientId);
  }

  static String stoneHeroName(HeroSelectInfo heroInfo) {
    return heroInfo.heroName;
  }

  static Boolean isWitherHeroClient(String clientId, HeroSelectInfo heroInfo) {
    return org.a.a.b.g.a((CharSequence) clientId, (CharSequence) heroInfo.clientId);
  }

  static String witherHeroName(HeroSelectInfo heroInfo) {
    return heroInfo.heroName;
  }

  static Boolean isStoneClient(String clientId, HeroSelectInfo heroInfo) {
    return org.a.a.b.g.a((CharSequence) clientId, (CharSequence) heroInfo.clientId);
  }

  static Boolean isWitherClient(String clientId, HeroSelectInfo heroInfo) {
    return org.a.a.b.g.a((CharSequence) clientId, (CharSequence) heroInfo.clientId);
  }

  /**
   * Used to skip empty team slots.
   */
  static Boolean isStonePlayerPresent(SelectTeamPlayer e) {
    return e != null;
  }

  static Boolean isWitherPlayerPresent(SelectTeamPlayer e) {
    return e != null;
  }

  /**
   * New entries start without a hero name.
   */
  static HeroSelectInfo stoneToHeroInfo(SelectTeamPlayer e) {
    return new HeroSelectInfo(e.clientId, null);
  }

  static HeroSelectInfo witherToHeroInfo(SelectTeamPlayer e) {
    return new HeroSelectInfo(e.clientId, null);
  }
}
