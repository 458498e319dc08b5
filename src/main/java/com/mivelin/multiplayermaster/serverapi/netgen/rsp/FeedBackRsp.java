/*
 * A standalone code and message pair; unlike the other responses, it does not extend BaseRsp.
 */
package com.mivelin.multiplayermaster.serverapi.netgen.rsp;

public class FeedBackRsp  {

	/**
	 * code : 0
	 * msg : success
	 */

	public String code;
	public String msg;
}
