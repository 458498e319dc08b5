/*
 * Filter and paging fields for a game list query; gameVer defaults to empty.
 */
package com.mivelin.multiplayermaster.serverapi.netgen.params;

public class RGetGameListParams {
	public String gameVer = "";
	public int gameMode;
	public int size;
	public int offset;
	public int appVerCode;
	public int refresh;
}
