/*
 * Gate entry result: host, port and key, defaulting to empty and zero.
 */
package com.mivelin.multiplayermaster.serverapi.netgen.rsp;

public class EntryGateRsp extends BaseRsp {
	public String host = "";
	public int port = 0;
	public String key = "";
}
