/*
 * Stateless shared success handler for the exception-report request: it casts the value to
 * BaseOReportServerResp and logs its code at debug level, so any other value type would throw
 * ClassCastException.
 */
package com.mivelin.multiplayermaster.utils.createroom;

import com.mivelin.multiplayermaster.core.retrofit.model.BaseOReportServerResp;

final class CreateRoomResponseLogger
  implements rx.functions.Action1
{
  private static final CreateRoomResponseLogger INSTANCE = new CreateRoomResponseLogger();
  
  private CreateRoomResponseLogger() {}
  
  public static rx.functions.Action1 get()
  {
    return INSTANCE;
  }
  
  @Override
  public void call(Object o)
  {
    BaseOReportServerResp response = (BaseOReportServerResp) o;
    com.orhanobut.logger.Logger.d("morgan baseOReportServerResp : " + response.code);
  }
}
