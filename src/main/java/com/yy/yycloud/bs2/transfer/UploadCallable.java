/*
 * Runs one upload of a stream to a bucket and key as a task, choosing between a single-request
 * upload and a multipart upload that either starts a new upload id or resumes one from the
 * server's last part. call() picks the path, and each path calls the client in a fixed order (init
 * or get-last-part, then parts, then complete), passing every request through setCommonParam.
 * Progress, state and a resume record reach the progress listener through the handle methods, each
 * of which first checks the cancel flag. abort and cancel only set a flag that is polled between
 * requests, and a TxUploadStat record filled along the way is reported once when call ends.
 */
package com.yy.yycloud.bs2.transfer;

import com.yy.yycloud.bs2.BS2ClientException;
import com.yy.yycloud.bs2.auth.BS2SessionCredentials;
import com.yy.yycloud.bs2.dns.DnsResolver;
import com.yy.yycloud.bs2.event.ProgressEvent;
import com.yy.yycloud.bs2.event.ProgressEventType;
import com.yy.yycloud.bs2.event.ProgressListener;
import com.yy.yycloud.bs2.model.BS2WebServiceRequest;
import com.yy.yycloud.bs2.model.CompleteMultiPartUploadRequest;
import com.yy.yycloud.bs2.model.CompleteMultiPartUploadResult;
import com.yy.yycloud.bs2.model.GetLastPartRequest;
import com.yy.yycloud.bs2.model.GetLastPartResult;
import com.yy.yycloud.bs2.model.InitMultiPartUploadRequest;
import com.yy.yycloud.bs2.model.UploadOnceRequest;
import com.yy.yycloud.bs2.model.UploadOnceResult;
import com.yy.yycloud.bs2.model.UploadPartRequest;
import com.yy.yycloud.bs2.model.UploadPartResult;
import com.yy.yycloud.bs2.stat.StatReporter;
import com.yy.yycloud.bs2.stat.model.TxUploadStat;
import com.yy.yycloud.bs2.transfer.model.UploadResult;
import com.yy.yycloud.bs2.utility.Logger;
import com.yy.yycloud.bs2.utility.Utility;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.Callable;

class UploadCallable implements Callable<UploadResult> {

     private  static Logger log = Logger.getLogger(UploadCallable.class);

     /**
      * Bounds for the per-part size; the constructor clamps any requested block size into the MIN
      * to MAX range and uses DEFAULT when none is given.
      */
     private static final long MIN_BLOCK_SIZE = 100 * 1024;

     private static final long DEFAULT_BLOCK_SIZE = 512 *1024;

     private static final long MAX_BLOCK_SIZE = 4 * 1024 * 1024;

     /**
      * Volatile because abort or cancel may set it from another thread; it is only read at
      * checkCanceled points, so a request already sent runs to its end before the cancel is seen.
      */
     private volatile boolean isCanceled = false;

     /**
      * -1 means the total is unknown; the once-upload choice and the size checks in the part loop
      * are skipped in that case.
      */
     private volatile long size = 0;

     /**
      * Bytes the server has accepted; on resume it starts at the server's current size instead of
      * 0.
      */
     private volatile long bytesCompleted = 0;

     private Transfer.TransferState state = Transfer.TransferState.Waiting;

     /**
      * Stays null until an upload id is known and a file was given, so cancel can return null.
      */
     private PersistableUpload persistUpload = null;

     private BS2 bs2Client;

     private String bucket;

     private String key;

     private String uploadId;

     private File file;

     private boolean forceOnceUpload;

     private BS2SessionCredentials requestCredentials;
     
     private Integer retryTimes;

     private Map<String, String> customQueryParameters;
     
     private Map<String, String> customRequestHeaders;

     private DnsResolver dnsResolver;

     private ProgressListener progressListener;

     private InputStream input;

     private Long blockSize;

     private String requestId;

     private TxUploadStat txStat;

     public UploadCallable(BS2 bs2Client, String bucket, String key, String uploadId, InputStream input, File file, long size,
                           Long blockSize, boolean forceOnceUpload, BS2SessionCredentials requestCredentials,
                           Integer retryTimes, Map<String, String> customQueryParameters,
                           Map<String, String> customRequestHeaders,
                           DnsResolver dnsResolver, ProgressListener progressListener) {
          this.bs2Client = bs2Client;
          this.bucket = bucket;
          this.key = key;
          this.uploadId = uploadId;
          this.input = input;
          this.file = file;
          this.size = size;
          this.forceOnceUpload = forceOnceUpload;
          this.requestCredentials = requestCredentials;
          this.retryTimes = retryTimes;
          this.customQueryParameters = customQueryParameters;
          this.customRequestHeaders = customRequestHeaders;
          this.dnsResolver = dnsResolver;
          this.progressListener = progressListener;
          
          // Example: null gives 512 KiB, 50 KiB is raised to 100 KiB, and 8 MiB is cut to 4 MiB.
          this.blockSize = blockSize != null ? blockSize : DEFAULT_BLOCK_SIZE;
          this.blockSize = Math.max(this.blockSize, MIN_BLOCK_SIZE);
          this.blockSize = Math.min(this.blockSize, MAX_BLOCK_SIZE);
        
          // One id per upload, sent as the txrequestid query parameter on every request and stored
          // in the stat, so server calls and the report can be matched.
          this.requestId = Utility.generateRequestId();
          this.txStat = new TxUploadStat();
          txStat.calledTick = System.currentTimeMillis();
          txStat.txRequestId = requestId;
          txStat.bucketName = bucket;
          txStat.keyName = key;
          txStat.uploadId = uploadId;
          txStat.forceOnceUpload = forceOnceUpload ? 1 : 0;
          txStat.confPartSize = this.blockSize;
          txStat.confRetryTimes = retryTimes;
          
          txStat.totalUploadParts = 0;
          txStat.totalUploadBytes = 0l;
          
          // An unknown size (-1) is recorded as null rather than as a length.
          txStat.fileSize = size == -1 ? null : size;
     }

     /**
      * 断点续传, 分片上传
      */
     private UploadResult MultipartUpload() throws InterruptedException {
          // handle start  
          handleStart();

          // init multipart upload or get last part
          int partNumber = 0;
          // A known upload id means resume: the server reports the last stored part and byte
          // count, and numbering continues from there.
          if (this.uploadId != null) {
               // continue upload, get last part
               handleGetUploadId();
               info("upload is continue upload, get last part");

               checkCanceled();
               // get last part
               txStat.getLastPartTick = System.currentTimeMillis();
               GetLastPartRequest getLastPartRequest = new GetLastPartRequest();
               setCommonParam(getLastPartRequest);
               getLastPartRequest.withBucketName(this.bucket).withKeyName(this.key).withUploadId(this.uploadId);
               GetLastPartResult getLastPartResult = bs2Client.getLastPart(getLastPartRequest);
               this.uploadId = getLastPartResult.getUploadId();
               // Example: if the last stored part is 4, the next part sent is 5.
               partNumber = getLastPartResult.getPartNumber() + 1;
               this.bytesCompleted = getLastPartResult.getCurrentSize();

               info(String.format("get last part succ, uploadId %s, partnumber %s, bytesCompleted %d", this.uploadId, partNumber, this.bytesCompleted));

               txStat.lastUploadParts = partNumber;
               txStat.lastUploadBytes = bytesCompleted;
               txStat.totalUploadParts = partNumber;
               txStat.totalUploadBytes = bytesCompleted;
          } else {
               // new upload, init multipart upload
               info("uploadtype is new, init multipart upload");
               //1. 初始化分片请求
               checkCanceled();
               txStat.initUploadTick = System.currentTimeMillis();
               InitMultiPartUploadRequest initRequest = new InitMultiPartUploadRequest();
               setCommonParam(initRequest);
               initRequest.withBucketName(this.bucket).withKeyName(key);
               // A new upload numbers its parts from 0.
               this.uploadId = bs2Client.initMultiPartUpload(initRequest).getUploadId();
               info("init multipart upload succ, uploadId %s", this.uploadId);
               handleGetUploadId();
          }
          txStat.uploadId = this.uploadId;
          // set input stream position
          if (bytesCompleted > 0) {
               // The stream must be moved past bytes the server already holds; a short skip would
               // resend data at the wrong offset, so it aborts the upload instead.
               try {
                    if (this.input.skip(bytesCompleted) != bytesCompleted) {
                         throw new BS2ClientException("continue upload , unable to seek to last position");
                    }
               } catch (IOException e) {
                    e.printStackTrace();
                    throw new BS2ClientException(e.toString(), e);
               }
          }

          //3. 上传分块
          UploadPartResult uploadPartResult = null;
          
          txStat.uploadPartsTick = System.currentTimeMillis();
          // Each pass sends up to blockSize bytes from the stream as the next part; the loop ends
          // only through the zero-byte branch below or an exception.
          while (true) {
               // start upload part
               handlePartStart();

               info("upload part, partSize :%d,  partNumber: %d", this.blockSize, partNumber);
               checkCanceled();
               UploadPartRequest uploadPartRequest = new UploadPartRequest();
               setCommonParam(uploadPartRequest);

               uploadPartRequest.withBucketName(this.bucket).withKeyName(this.key)
                         .withUploadId(this.uploadId)
                         .withPartNumber(partNumber)
                         .withPartSize(this.blockSize).withInput(this.input);
               uploadPartResult = bs2Client.uploadPart(uploadPartRequest);

               info("multipart upload succ , bytesTransfered: %d", uploadPartResult.getBytesTransfered());

               // The byte count comes from the server result, so a short final part is counted at
               // its real length.
               this.bytesCompleted += uploadPartResult.getBytesTransfered();

               // upload part complete
               handlePartComplete();

               // A part that moved zero bytes marks the end of the stream, and only then is the
               // upload checked against size and completed.
               if (uploadPartResult.getBytesTransfered() == 0) {
                    if (bytesCompleted == 0) {
                         throw new BS2ClientException("input stream is empty");
                    } else if (this.size != -1 && bytesCompleted != this.size) {
                         throw new BS2ClientException("input stream size not equals to size param");
                    } else {
                         //4.完成分片上传
                         // complete multipart upload
                         info("complete multipart upload , bytesCompleted: %d", bytesCompleted);
                         checkCanceled();
                         txStat.completeUploadTick = System.currentTimeMillis();
                         CompleteMultiPartUploadRequest completeRequest = new CompleteMultiPartUploadRequest();
                         setCommonParam(completeRequest);
                         // partNumber here equals the count of non-empty parts sent by a new
                         // upload; example: parts 0, 1 and 2 carry data, part 3 moves zero bytes,
                         // so partCount is 3.
                         completeRequest.withBucketName(bucket).withKeyName(key).withUploadId(uploadId).withPartCount(partNumber);
                         CompleteMultiPartUploadResult completeResult = bs2Client.completeMultiPartUpload(completeRequest);

                         info("complete multipart upload upload succ , etag %s", completeResult.getETag());
                         // complete all
                         handleComplete();
                         UploadResult uploadResult = new UploadResult();
                         uploadResult.setETag(completeResult.getETag());
                         return uploadResult;
                    }
               }
               partNumber++;
               txStat.totalUploadParts = partNumber;
               txStat.totalUploadBytes = bytesCompleted;
               // Stops as soon as more bytes than the declared size have been sent, without
               // waiting for the stream to end.
               if (this.size != -1 && this.bytesCompleted > this.size) {
                    throw new BS2ClientException("input stream size not equals to size param");
               }
          }
     }

     /**
      * 单次上传
      */
     private UploadResult OnceUpload() throws InterruptedException {
          // handle start
          handleStart();

          // once upload
          info("once upload starts");

          checkCanceled();
          txStat.onceUploadTick = System.currentTimeMillis();
          UploadOnceRequest request = new UploadOnceRequest();
          setCommonParam(request);

          // Size is passed as given, which is -1 when it is unknown and forceOnceUpload chose this
          // path.
          request.withBucketName(this.bucket).withKeyName(key).withInput(this.input).withSize(this.size);

          UploadOnceResult onceResult = bs2Client.uploadOnce(request);

          info("once upload complete, etag :%s, bytesTransfered :%d", onceResult.getETag(), onceResult.getBytesTransfered());

          this.bytesCompleted += onceResult.getBytesTransfered();
          txStat.totalUploadParts = 1;
          txStat.totalUploadBytes = bytesCompleted;
          // once upload complete
          handleComplete();
          
          UploadResult uploadResult = new UploadResult();
          uploadResult.setETag(onceResult.getETag());
          return uploadResult;
     }

     private void handleCanceled() {
          state = Transfer.TransferState.Canceled;
          progressListener.progressChanged(new ProgressEvent(ProgressEventType.TRANSFER_CANCELED_EVENT, this.bytesCompleted));
     }

     private void handleComplete() throws InterruptedException {
          // The cancel check here means a cancel that arrives after the last request still ends
          // the task as canceled instead of completed.
          checkCanceled();
          state = Transfer.TransferState.Completed;
          progressListener.progressChanged(new ProgressEvent(ProgressEventType.TRANSFER_COMPLETED_EVENT, this.bytesCompleted));
     }

     private void handleFailed() {
          // A failure that follows a cancel is reported as a cancel, not as a failure.
          if (isCanceled()) {
               handleCanceled();
          } else {
               state = Transfer.TransferState.Failed;
               progressListener.progressChanged(new ProgressEvent(ProgressEventType.TRANSFER_FAILED_EVENT, this.bytesCompleted));
          }
     }

     private void handleGetUploadId() throws InterruptedException {
          checkCanceled();
          // Resume records are only made for file uploads, with the path in forward slashes; plain
          // streams cannot be reopened, so none is kept.
          if (this.file != null) {
               persistUpload = new PersistableUpload(this.bucket, this.key, this.file.getPath().replace("\\", "/"), this.uploadId, this.blockSize);
               progressListener.onPersistableTransfer(persistUpload);
          }
     }

     private void handlePartComplete() throws InterruptedException {
          checkCanceled();
          progressListener.progressChanged(new ProgressEvent(ProgressEventType.TRANSFER_PART_COMPLETED_EVENT, this.bytesCompleted));
     }

     private void handlePartStart() throws InterruptedException {
          checkCanceled();
          progressListener.progressChanged(new ProgressEvent(ProgressEventType.TRANSFER_PART_STARTED_EVENT, this.bytesCompleted));
     }

     private void handleStart() throws InterruptedException {
          checkCanceled();
          state = Transfer.TransferState.InProgress;
          progressListener.progressChanged(new ProgressEvent(ProgressEventType.TRANSFER_STARTED_EVENT, this.bytesCompleted));
     }

     private void info(String format, Object... args) {
          // The hashCode prefix tells lines of concurrent uploads apart in a shared log.
          log.info(String.format("[%d] ", this.hashCode()) + String.format(format, args));
     }

     private void setCommonParam(BS2WebServiceRequest<? extends BS2WebServiceRequest> req) {
    	 
    	 if (this.customRequestHeaders != null) {
    		 for (Map.Entry<String, String> header : this.customRequestHeaders.entrySet()) {
    			 req.putCustomRequestHeader(header.getKey(), header.getValue());
    		 }
    	 }
    	 if (this.customQueryParameters != null) {
	         for (Map.Entry<String, String> param : this.customQueryParameters.entrySet()) {
	        	 req.putCustomQueryParameter(param.getKey(), param.getValue());
	         }
    	 }
    	 // Set after the custom parameters, so a custom txrequestid is replaced by this upload's
    	 // id.
    	 req.putCustomQueryParameter("txrequestid", requestId);
         if (retryTimes != null) {
              req.withRetryTimes(retryTimes);
         }
         // Credentials and resolver are applied even when null; retryTimes only when set.
         req.withRequestCredentials(requestCredentials).withDnsResolver(this.dnsResolver);
     }

     private void warn(String format, Object... args) {
          log.warn(String.format("[%d] ", this.hashCode()) + String.format(format, args));
     }

     /**
      * Same flag as cancel, but without returning the resume record.
      */
     public void abort() {
          this.isCanceled = true;
     }

     @Override
     public UploadResult call() throws Exception {
          this.info("bucket :%s, key :%s, uploadId :%s , size :%d , blockSize :%d, retryTimes : %d, forceOnceUpload : %b", bucket, key, uploadId, size, blockSize, retryTimes, forceOnceUpload);
          try {
              this.txStat.startTick = System.currentTimeMillis();
               // && binds tighter than ||, so forceOnceUpload alone picks once upload, even with
               // an upload id; otherwise a new upload of known size up to one block goes in one
               // request, e.g. 300 KiB with a 512 KiB block.
               if (this.uploadId == null && this.size != -1 && this.size <= this.blockSize || forceOnceUpload) {
                    return OnceUpload();
               } else {
                    return MultipartUpload();
               }

          } catch (InterruptedException e) {
               this.warn("uploadcallable canceled, e :%s", e.toString());
              this.txStat.canceled = 1;
               handleCanceled();
               throw e;
          } catch (Exception e) {
               this.warn("uploadcallable throws exception, e :%s", e.toString());
              this.txStat.exception = Utility.getStackTrace(e);
               handleFailed();
               throw e;
          } finally {
              this.txStat.endTick = System.currentTimeMillis();
              StatReporter.report(txStat);
          }
     }

     /**
      * Returns the resume record if one was made; the caller can use it to restart the same file
      * later.
      */
     public PersistableUpload cancel() {
          this.isCanceled = true;
          return this.persistUpload;
     }

     /**
      * Called before each request and listener event; throwing unwinds to call(), which sends the
      * canceled event.
      */
     public void checkCanceled() throws InterruptedException {
          if (this.isCanceled()) {
               throw new InterruptedException("upload is interrupted");
          }
     }

     public long getBytesTransferred() {
          return this.bytesCompleted;
     }

     public Transfer.TransferState getState() {
          return this.state;
     }

     public long getTotalBytesToTransfer() {
          return this.size;
     }

     public boolean isCanceled() {
          return this.isCanceled;
     }
}
