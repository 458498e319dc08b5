/*
 * Gives the caller a handle on an upload task that runs in an executor, pairing its Future with
 * the UploadCallable that does the work. State, progress and cancelling all read or set fields of
 * the callable, while isDone and waitForUploadResult go through the Future. waitForUploadResult
 * blocks until the task ends and unwraps the task's exception.
 */
package com.yy.yycloud.bs2.transfer;

import com.yy.yycloud.bs2.BS2ClientException;
import com.yy.yycloud.bs2.BS2ServiceException;
import com.yy.yycloud.bs2.transfer.model.UploadResult;
import com.yy.yycloud.bs2.utility.Logger;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

class UploadImpl implements Upload {

     private  static Logger log = Logger.getLogger(UploadImpl.class);


     
     private Future<UploadResult> future;

     private UploadCallable callable;

     public UploadImpl(Future<UploadResult> future, UploadCallable callable) {
          this.future = future;
          this.callable = callable;
     }

     /**
      * 取消上传
      */
     @Override
     public void abort() {
          // Only sets the cancel flag; the Future is not cancelled, so the task stops at its next
          // check and ends with an InterruptedException.
          callable.abort();
     }

     /**
      * 取消上传, 返回可用于断点续传的信息
      */
     @Override
     public PersistableUpload cancel() {
          return callable.cancel();
     }

     @Override
     public TransferProgress getProgress() {
          // Each call to the returned object reads the callable's live counters, so one instance
          // can be polled repeatedly while the upload runs.
          return new TransferProgress() {

               @Override
               public long getBytesTransferred() {
                    return callable.getBytesTransferred();
               }

               @Override
               public double getPercentTransferred() {
                    long bytesTransferred = this.getBytesTransferred();
                    long total = this.getTotalBytesToTransfer();
                    // Gives -1 when the total size is unknown and 0 for an empty upload rather
                    // than dividing by zero; the result is a percent from 0 to 100.
                    return total == -1 ? -1d : total == 0 ? 0.0 : ((double) bytesTransferred) * 100 / (double) total;
               }

               @Override
               public long getTotalBytesToTransfer() {
                    return callable.getTotalBytesToTransfer();
               }

          };
     }

     @Override
     public TransferState getState() {
          return callable.getState();
     }

     @Override
     public boolean isDone() {
          return future.isDone();
     }

     @Override
     public UploadResult waitForUploadResult() throws BS2ServiceException, BS2ClientException, InterruptedException {
          try {
               // Blocks until call() returns or throws.
               return future.get();
          } catch (ExecutionException e) {
               log.warn("get future result exception , ee:%s ", e.toString());
               e.printStackTrace();
               // BS2ClientException and InterruptedException are rethrown unchanged so callers can
               // catch them directly; any other cause is wrapped in a BS2ClientException.
               Throwable cause = e.getCause();
               if (cause instanceof BS2ClientException) {
                    throw (BS2ClientException) cause;
               } else if (cause instanceof InterruptedException) {
                    throw (InterruptedException) cause;
               } else {
                    throw new BS2ClientException(cause.toString(), cause);
               }
          }
     }
}
