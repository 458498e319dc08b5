/*
 * Stateless shared error handler for the exception-report request: it casts the value to
 * Throwable, logs a fixed debug line and prints the stack trace.
 */
package com.mivelin.multiplayermaster.utils.createroom;

final class CreateRoomErrorLogger
  implements rx.functions.Action1
{
  private static final CreateRoomErrorLogger INSTANCE = new CreateRoomErrorLogger();
  
  private CreateRoomErrorLogger() {}
  
  public static rx.functions.Action1 get()
  {
    return INSTANCE;
  }
  
  @Override
  public void call(Object o)
  {
    Throwable error = (Throwable) o;
    com.orhanobut.logger.Logger.d("morgan baseOReportServerResp error");
    error.printStackTrace();
  }
}
