package com.mivelin.multiplayermaster.serverapi.netgen.rsp;

/**
 * 上报服务器的链接方式
 */

public class ReportServerDisConnectRsp extends BaseRsp {

}
