/*
 * Connector entry result holding a key string and a long uid.
 */
package com.mivelin.multiplayermaster.serverapi.netgen.rsp;

public class EntryConnectorRsp extends BaseRsp {
	public String key = "";
	public long uid = 0;
}
