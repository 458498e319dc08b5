/*
 * Client for the bucket upload service that does single-request uploads and three-step multipart
 * uploads (init, upload parts, complete) over HTTP using OkHttp. Every public operation checks its
 * request, builds a host, path and query, and passes them to execute. execute resolves the host
 * through an optional DNS resolver, signs each attempt with a session token, retries on 5xx and
 * I/O errors while rotating target IPs, and reports per-attempt and per-call statistics. Multipart
 * operations share an upload token of the form v1/zone/uploadId, which initMultiPartUpload and
 * getLastPart produce and the other calls parse to get the zone host and upload id.
 */
package com.yy.yycloud.bs2.transfer;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.yy.yycloud.bs2.BS2ClientException;
import com.yy.yycloud.bs2.BS2ServiceException;
import com.yy.yycloud.bs2.auth.BS2SessionCredentials;
import com.yy.yycloud.bs2.dns.DnsResolver;
import com.yy.yycloud.bs2.model.BS2WebServiceRequest;
import com.yy.yycloud.bs2.model.CompleteMultiPartUploadRequest;
import com.yy.yycloud.bs2.model.CompleteMultiPartUploadResult;
import com.yy.yycloud.bs2.model.GetLastPartRequest;
import com.yy.yycloud.bs2.model.GetLastPartResult;
import com.yy.yycloud.bs2.model.InitMultiPartUploadRequest;
import com.yy.yycloud.bs2.model.InitMultiPartUploadResult;
import com.yy.yycloud.bs2.model.UploadOnceRequest;
import com.yy.yycloud.bs2.model.UploadOnceResult;
import com.yy.yycloud.bs2.model.UploadPartRequest;
import com.yy.yycloud.bs2.model.UploadPartResult;
import com.yy.yycloud.bs2.stat.StatReporter;
import com.yy.yycloud.bs2.stat.model.BS2ClientStat;
import com.yy.yycloud.bs2.stat.model.RequestStat;
import com.yy.yycloud.bs2.utility.Logger;
import com.yy.yycloud.bs2.utility.Utility;

import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

class BS2Client implements BS2 {

  /**
   * Upper bound of 4 MiB on the body of one uploadOnce or uploadPart request; larger sizes are
   * rejected before any data is read.
   */
  private static final long MAX_SIZE_PER_REQUEST = 4 * 1024 * 1024;

  /**
   * Used when the request sets no retry count; 2 retries means up to three attempts in execute.
   */
  private static final int DEFAULT_RETRY_TIMES   = 2;

  private static final String AUTH_HEADER        = "Authorization";

  private static final String HOST_HEADER        = "Host";

  private static final String ERRCODE_HEADER     = "error-code";

  private static final String ETAG_HEADER        = "ETag";
  
  private static final String CONTENTTYPE_HEADER = "Content-Type";

  private static final String DEFAULT_CONTENT_TYPE        = "application/octet-stream";

  private static Logger logger = Logger.getLogger(BS2Client.class);

  /**
   * Appended to the bucket name to form the host for uploadOnce and initMultiPartUpload; part and
   * complete calls use the zone from the upload token instead.
   */
  private static final String BS2_UPLOAD_DOMAIN = ".bs2ul.yy.com";

  private static final String GET_METHOD = "GET";

  private static final String PUT_METHOD = "PUT";

  private static final String POST_METHOD = "POST";

  /**
   * Client-wide credentials, used only when a request carries none of its own.
   */
  private BS2SessionCredentials credentials;

  /**
   * Client-wide resolver; a request's own resolver takes precedence, and when both are null the
   * host name is connected to directly.
   */
  private DnsResolver           clientResolver;

  /**
   * One OkHttp client shared by every call this instance makes.
   */
  private OkHttpClient          client;

  public BS2Client() {
    this(null, null);
  }

  public BS2Client(BS2SessionCredentials credentials) {
    this(credentials, null);
  }

  /**
   * All other constructors delegate here; credentials may be null, in which case every request
   * must supply its own or execute rejects it.
   */
  public BS2Client(BS2SessionCredentials credentials, DnsResolver clientResolver) {
    this.credentials = credentials;
    this.clientResolver = clientResolver;
    this.client = new OkHttpClient();
  }

  public BS2Client(DnsResolver resolver) {
    this(null, resolver);
  }

  /**
   * Copies caller headers onto the builder, skipping empty names; since header() replaces, later
   * Authorization and Host values set in execute override any caller-supplied ones.
   */
  private void addCustomHeaders(Request.Builder builder,
      Map<String, String> customRequestHeaders) {
    if (customRequestHeaders != null) {
      for (Map.Entry<String, String> entry : customRequestHeaders.entrySet()) {
        if (entry.getKey().length() != 0) {
          builder.header(entry.getKey(), entry.getValue());
        }
      }
    }
  }

  /**
   * Appends caller query parameters, URL-encoded, to queryString, dropping any whose key equals
   * one of the pipe-separated reserved keys, ignoring case. Example: reserved
   * "uploadid|partnumber", queryString "?uploadid=u", custom {UploadId: x, foo: 1} gives
   * "?uploadid=u&foo=1".
   */
  private String addCustomQueryString(String queryString, Map<String, String> customQueryParameters,
      String reserveQueryKeys) {
    if (customQueryParameters != null) {
      // An empty reserveQueryKeys splits to a single empty string, which never matches because
      // empty keys are skipped first.
      String[] reserveQueryKeyArray = reserveQueryKeys.split("\\|");
      for (Map.Entry<String, String> entry : customQueryParameters.entrySet()) {
        if (entry.getKey().length() != 0) {
          boolean filter = false;
          for (String prefix : reserveQueryKeyArray) {
            if (prefix.toLowerCase().equals(entry.getKey().toLowerCase())) {
              filter = true;
              break;
            }
          }
          if (!filter) {
            // The first appended parameter opens the query with '?', later ones join with '&'.
            if (queryString.length() == 0) {
              queryString = queryString
                  + String.format("?%s=%s", URLEncoder.encode(entry.getKey()),
                      URLEncoder.encode(entry.getValue()));
            } else {
              queryString = queryString
                  + String.format("&%s=%s", URLEncoder.encode(entry.getKey()),
                      URLEncoder.encode(entry.getValue()));
            }
          }
        }
      }
    }
    return queryString;
  }

  /**
   * Sends one logical request with retries and returns the first 2xx response, whose body the
   * caller must read or close. Attempts run while triedTimes <= retryTimes after the increment, so
   * retryTimes 2 allows three attempts: a 5xx or IOException on attempts 1 and 2 retries, and on
   * attempt 3 it throws. A 4xx throws at once. Every path in the loop ends in return or throw, so
   * the loop never exits normally.
   */
  private Response execute(String bucketName, String keyName,
      BS2WebServiceRequest<? extends BS2WebServiceRequest> request, String method, String host,
      String resPath, String queryString, String reservedQueryKeys, byte[] content) {

    String txRequestId = null;
    // txrequestid is only read here for statistics; unless reserved it is also sent in the query
    // string along with the other custom parameters.
    if (request.getCustomQueryParameters() != null) {
      txRequestId = request.getCustomQueryParameters().get("txrequestid");
    }
    // A new bcrequestid is stored in the request's custom parameters before the query is built, so
    // it goes out on the wire and ties the stats records to this call.
    String bcRequestId = Utility.generateRequestId();
    request.putCustomQueryParameter("bcrequestid", bcRequestId);
    queryString = addCustomQueryString(queryString, request.getCustomQueryParameters(),
        reservedQueryKeys);

    // Per-request credentials override the client's; if neither is set the call fails before any
    // network work.
    BS2SessionCredentials credentials = request.getRequestCredentials() == null ? this.credentials
        : request.getRequestCredentials();
    Utility.rejectNull(credentials, "credentials is not setted");
    // A null retry count falls back to the default; a zero count means a single attempt.
    Integer retryTimes = request.getRetryTimes();
    if (null == retryTimes) {
      retryTimes = DEFAULT_RETRY_TIMES;
    }
    int triedTimes = 0;

    // The content type is taken from a header whose key is exactly "Content-Type"; other casings
    // are not matched here and fall back to octet-stream.
    String contentType = request.getCustomRequestHeaders() == null ? null : request
        .getCustomRequestHeaders().get(CONTENTTYPE_HEADER);
    if (null == contentType) {
      contentType = DEFAULT_CONTENT_TYPE;
    }

    // clientStat describes the whole call, including DNS time and final status; it is reported
    // once in the outer finally whether the call succeeds or throws.
    BS2ClientStat clientStat = new BS2ClientStat();
    clientStat.txRequestId = txRequestId;
    clientStat.bcRequestId = bcRequestId;
    clientStat.bucketName = bucketName;
    clientStat.keyName = keyName;
    clientStat.host = host;
    clientStat.method = method;
    clientStat.path = resPath;
    clientStat.queryString = queryString;
    clientStat.confRetryTimes = retryTimes;
    clientStat.bodyLength = (null == content) ? null : (long) content.length;
    Response response = null;
    try {
      clientStat.startTick = System.currentTimeMillis();
      long startTick = System.currentTimeMillis();
      // DNS is resolved once per call, not per attempt; retries pick among the same IP list.
      List<String> iplist = getIpList(host, null == request.getDnsResolver() ? clientResolver
          : request.getDnsResolver());
      clientStat.dnsTime = System.currentTimeMillis() - startTick;
      // With no resolver the host name itself is recorded as the resolved address.
      clientStat.resovledIp = (null == iplist) ? host : Utility.joinString(",", iplist);
      String serverIp = "";
      while (triedTimes <= retryTimes) {
        // A fresh RequestStat per attempt, reported in the inner finally so every attempt,
        // including failed ones, is recorded.
        RequestStat requestStat = new RequestStat();
        requestStat.txRequestId = txRequestId;
        requestStat.bcRequestId = bcRequestId;
        requestStat.bucketName = bucketName;
        requestStat.keyName = keyName;
        requestStat.host = host;
        requestStat.method = method;
        requestStat.path = resPath;
        requestStat.queryString = queryString;
        requestStat.bodyLength = (null == content) ? null : (long) content.length;
        try {
          requestStat.startTick = System.currentTimeMillis();
          triedTimes++;
          clientStat.triedTimes = triedTimes;
          // A session token is fetched on every attempt, scoped to bucket, key and method, and its
          // fetch time is recorded separately from request time.
          long tokenFetchTick = System.currentTimeMillis();
          String authorization = credentials.getSessionToken(bucketName, keyName, method);
  
          requestStat.tokenTime = (System.currentTimeMillis() - tokenFetchTick);
          Request.Builder builder = new Request.Builder();
          addCustomHeaders(builder, request.getCustomRequestHeaders());
          // GET sends no body even when content is passed; POST and PUT require non-null content,
          // and any other method name is rejected.
          if (method.equals(GET_METHOD)) {
            builder.get();
          } else if (method.equals(POST_METHOD)) {
            Utility.rejectNull(content, "data is not setted");
            builder.post(RequestBody.create(MediaType.parse(contentType), content));
          } else if (method.equals(PUT_METHOD)) {
            Utility.rejectNull(content, "data is not setted");
            builder.put(RequestBody.create(MediaType.parse(contentType), content));
          } else {
            throw new IllegalArgumentException("invalid method name");
          }
  
          // Passing the previous serverIp lets getAddr avoid reusing the same IP on a retry.
          serverIp = getAddr(host, iplist, serverIp);
          requestStat.serverIp = serverIp;
          // The URL targets the chosen IP directly over plain HTTP; resPath is the key name and
          // queryString already starts with '?' when non-empty.
          String url = String.format("http://%s/%s%s", serverIp, resPath, queryString);
          // The Host header carries the logical host name so the server can route the request even
          // though the URL holds an IP.
          Request req = builder.url(url).header(AUTH_HEADER, authorization).header(HOST_HEADER, host).build();
          logger.info(
              "execute request , method:%s, url: %s, host: %s, path: %s , triedTimes: %d , contentType: %s",
              method, url, host, resPath, triedTimes, contentType);
          long requestTick = System.currentTimeMillis();
          response = client.newCall(req).execute();
          requestStat.requestTime = System.currentTimeMillis() - requestTick;
  
          logger.info("execute request statuscode:%d , method:%s, url: %s , path : %s ", response.code(),
              method, url, resPath);

          requestStat.statusCode = String.valueOf(response.code());
          requestStat.errorCode = response.header(ERRCODE_HEADER);
          clientStat.statusCode = requestStat.statusCode;
          clientStat.errorCode = requestStat.errorCode;
          // Any 2xx returns immediately with the body still open.
          if (response.isSuccessful()) {
            return response;
          } else if (response.code() >= 500 && triedTimes <= retryTimes) {
            logger
                .warn(
                    "execute request server internal error,try again. statuscode:%d , method:%s, url: %s , path: %s ",
                    response.code(), method, url, resPath);
            closeBody(response);
          } else { // 短期服务错误或 服务erros就抛错误 要么就是多次重试后依然是服务错误
            throwHttpReponseException(response.code(), response.header(ERRCODE_HEADER), response
                .body().string());
          }

        } catch (BS2ClientException e) {
          // Client exceptions from validation, token fetching or DNS are recorded and rethrown
          // unchanged.
          requestStat.exception = Utility.getStackTrace(e);
          throw e;
        } catch (ProtocolException e) {
          requestStat.exception = Utility.getStackTrace(e);
          throwHttpClientException(e); // 非正常response，直接抛http协议问题错误
        } catch (IOException e) { // 网络问题 或 response无法解析 重试
          // The stack trace is recorded for every failed attempt, including those that are
          // retried.
          requestStat.exception = Utility.getStackTrace(e);
          // Same attempt accounting as the 5xx branch: retry while triedTimes has not passed
          // retryTimes.
          if (triedTimes <= retryTimes) {
            logger.warn("execute request server connect error,try again. exception %s, host: %s , " +
                "path: %s ", e.toString(), host, resPath);
          } else {
            throwHttpClientException(e);
          }
        } catch (Exception e) { // response or upload token 出现内部错误
          // Any other exception is wrapped as a client error and ends the call without retry.
          requestStat.exception = Utility.getStackTrace(e);
          e.printStackTrace();
          logger.warn("execute request client exception. exception %s, host: %s , path: %s ",
              e.toString(),
              host, resPath);
          throw new BS2ClientException(e.toString(), e);
        } finally {
          // Runs for success, retry and throw alike, so each attempt's timing always reaches the
          // reporter.
          requestStat.endTick = System.currentTimeMillis();
          StatReporter.report(requestStat);
        }
      }
    } catch (Exception e) {
      // Records the failure on the call-level stat before letting the original exception
      // propagate.
      clientStat.exception = Utility.getStackTrace(e);
      throw e;
    } finally {
      clientStat.endTick = System.currentTimeMillis();
      StatReporter.report(clientStat);
    }
    // Only reached if the loop ends without returning or throwing, which the branches above
    // prevent.
    throw new IllegalStateException("unreachable code");
  }

  /**
   * Picks the target address: the host itself when there is no IP list, the single IP when there
   * is one, otherwise the first IP after a shuffle that differs from lastIp. Example: list [a, b],
   * lastIp a gives b whatever the shuffle order. The shuffle reorders the caller's list in place,
   * which is the same list reused across retries.
   */
  private String getAddr(String host, List<String> iplist, String lastIp) {
    String serverIp;
    if (null == iplist) {
      serverIp = host;
    } else {
      Collections.shuffle(iplist); // 顺序不能固定
      if (iplist.size() == 1) {
        serverIp = iplist.get(0);
      } else {
        boolean found = false;
        serverIp = iplist.get(0); // 如果下面没找到 就取第一个
        for (String ip : iplist) {
          if (!ip.equals(lastIp)) {
            serverIp = ip; // 如果上一把选的跟这次一样，就要重新选一个
            found = true;
            break;
          }
        }
        if (!found) {
          serverIp = iplist.get(0);
        }
      }
    }
    return serverIp;
  }

  /**
   * Returns null when no resolver is given, meaning connect by host name; otherwise returns the
   * resolver's list, which must be non-empty.
   */
  private List<String> getIpList(String host, DnsResolver resolver) {
    List<String> iplist = null;
    if (null == resolver) {
      // resolver为null 返回null，调用方直接使用host
    } else {
      try {
        iplist = resolver.resovle(host);
      } catch (BS2ClientException e) {
        // Client exceptions pass through; anything else from the resolver is wrapped so callers
        // see only BS2ClientException.
        throw e;
      } catch (Exception e) {
        throw new BS2ClientException(e.toString(), e);
      }
      // An empty or null result from a resolver is treated as an error rather than falling back to
      // the host name.
      if (null == iplist || iplist.size() == 0) {
        throw new BS2ClientException("iplist from dns resolver is empty, check implemention");
      }
    }
    return iplist;
  }

  /**
   * Parsed form of the v1/zone/uploadId token: zone becomes the request host and uploadId the
   * query value.
   */
  private static class UploadToken {
    public String uploadId;

    public String zone;
  }

  /**
   * Splits the token on '/' and requires exactly three parts starting with "v1". Example:
   * "v1/z1/abc" gives zone z1 and uploadId abc, while "v1/z1" or "v2/z1/abc" throw
   * IllegalArgumentException.
   */
  private UploadToken parseUploadToken(String uploadToken) {

    Utility.rejectNull(uploadToken, "upload token can't be null");
    Utility.rejectEmptyValue(uploadToken, "upload token can't be empty string");
    String[] parts = uploadToken.split("/");
    if (parts.length != 3 || !parts[0].equals("v1")) {
      throw new IllegalArgumentException("upload token format error");
    }

    String zone = parts[1];
    String uploadId = parts[2];

    Utility.rejectEmptyValue(uploadId, "uploadId can't be empty string");
    Utility.rejectEmptyValue(zone, "zone can't be empty string");

    UploadToken token = new UploadToken();
    token.zone = zone;
    token.uploadId = uploadId;

    return token;
  }

  /**
   * Reads up to size bytes, looping because a single read may return fewer bytes than asked. If
   * the stream ends early the array is trimmed to what was read, so callers compare its length to
   * detect short input. Read errors become BS2ClientException.
   */
  private byte[] readInput(InputStream input, int size) {
    byte[] data = new byte[size];
    int sumBytes = 0;
    try {
      while (sumBytes < size) {
        // read() fills from offset sumBytes so partial reads accumulate in order; -1 marks end of
        // stream and stops the loop.
        int len = input.read(data, sumBytes, size - sumBytes);
        if (len == -1) {
          break;
        }
        sumBytes += len;
      }

      if (sumBytes < size) {
        data = Arrays.copyOf(data, sumBytes);
      }

      return data;
    } catch (IOException e) {
      logger.warn("read inputstream exception %s, uploadId: %d", e.toString(), size);
      throw new BS2ClientException(e.toString(), e);
    }
  }

  /**
   * Maps transport-level failures (protocol errors, I/O after the last retry) to a service-type
   * exception keeping the cause.
   */
  private void throwHttpClientException(Exception e) {
    logger.warn("throw http client exception : %s", e.toString());
    BS2ServiceException ex = new BS2ServiceException(e.toString(), e);
    ex.setErrorType(BS2ServiceException.ErrorType.Service);
    throw ex;
  }

  /**
   * Builds a service exception carrying the HTTP status, the error-code header and the raw body so
   * callers can inspect the server's reply.
   */
  private void throwHttpReponseException(int statusCode, String errorCode, String rawResult) {
    logger.warn("throw http response exception : statusCode = %d, errorCode = %s", statusCode,
        errorCode);
    BS2ServiceException ex = new BS2ServiceException("server http response code invalid");
    ex.setErrorType(BS2ServiceException.ErrorType.Service);
    ex.setStatusCode(statusCode);
    ex.setErrorCode(errorCode);
    ex.setRawResponseContent(rawResult);
    throw ex;
  }

  /**
   * Inverse of parseUploadToken: zone z1 and upload id abc give "v1/z1/abc".
   */
  private String uploadToken(String zone, String uploadId) {
    return String.format("v1/%s/%s", zone, uploadId);
  }

  /**
   * Closing is best effort: a failure is only logged so it cannot hide the call's real result or
   * exception.
   */
  private void closeBody(Response response) {
    try {
      response.body().close();
    } catch (Exception e) {
      logger.warn("close response body exception %s", e.toString());
    }
  }

  /**
   * Finishes a multipart upload by POSTing the part count as JSON to the zone host, with uploadid
   * in the query, and returns the ETag header. A response without an ETag becomes a service
   * exception, and the body is always closed.
   */
  @Override
  public CompleteMultiPartUploadResult completeMultiPartUpload(
      CompleteMultiPartUploadRequest request) throws BS2ServiceException, BS2ClientException {

    Utility.rejectNull(request, "request can't be null");
    String bucketName = request.getBucketName();
    String keyName = request.getKeyName();
    Long partCount = request.getPartCount();
    Utility.rejectNull(bucketName, "bucketname is not setted");
    Utility.rejectNull(keyName, "keyname is not setted");
    Utility.rejectNull(partCount, "partCount is not setted");
    Utility.rejectEmptyValue(bucketName, "bucketname can't be empty string");
    Utility.rejectEmptyValue(keyName, "keyname can't be empty string");
    Utility.rejectEmptyValue(partCount, "partCount can't be 0");

    UploadToken uploadToken = parseUploadToken(request.getUploadId());
    String uploadId = uploadToken.uploadId;
    String zone = uploadToken.zone;

    // partCount is sent through intValue, so values beyond the int range would not be sent as
    // given.
    String data = String.format("{ \"partcount\": %d }", partCount.intValue());
    // "uploadid" is reserved so a caller parameter of that name cannot duplicate or override the
    // upload id in the query.
    Response response = execute(bucketName, keyName, request, POST_METHOD, zone, keyName,
        String.format("?uploadid=%s", uploadId), "uploadid", data.getBytes());

    try {
      // Success depends on a non-empty ETag header; the JSON body is not read.
      String etag = response.header(ETAG_HEADER);
      Utility.rejectNull(etag, "etag is null");
      Utility.rejectEmptyValue(etag, "etag is empty");

      logger.info("completemultipartupload request response. etag: %s, host: %s , path: %s ", etag,
          zone,
          keyName);

      CompleteMultiPartUploadResult result = new CompleteMultiPartUploadResult();
      result.setETag(etag);

      return result;

    } catch (Exception e) {
      e.printStackTrace();
      logger.warn("completemultipartupload request result exception. exception %s, host: %s , " +
          "path: %s ",
          e.toString(), zone, keyName);
      BS2ServiceException ex = new BS2ServiceException(e.toString(), e);
      ex.setErrorType(BS2ServiceException.ErrorType.Service);
      throw ex;
    } finally {
      closeBody(response);
    }
  }

  /**
   * Asks the zone host for the state of an upload and returns a fresh token built from the
   * response's zone and uploadid, plus the last part number and current size, which let a caller
   * resume. Any parse or missing-field error becomes a service exception.
   */
  @Override
  public GetLastPartResult getLastPart(GetLastPartRequest request) throws BS2ServiceException,
      BS2ClientException {

    Utility.rejectNull(request, "request can't be null");
    String bucketName = request.getBucketName();
    String keyName = request.getKeyName();
    Utility.rejectNull(bucketName, "bucketname is not setted");
    Utility.rejectNull(keyName, "keyname is not setted");
    Utility.rejectEmptyValue(bucketName, "bucketname can't be empty string");
    Utility.rejectEmptyValue(keyName, "keyname can't be empty string");

    UploadToken uploadToken = parseUploadToken(request.getUploadId());
    String uploadId = uploadToken.uploadId;
    String zone = uploadToken.zone;
    // GET with an empty byte array: execute ignores content for GET, and both query keys are
    // reserved against caller overrides.
    Response response = execute(bucketName, keyName, request, GET_METHOD, zone, keyName,
        String.format("?getlastpart&uploadid=%s", uploadId), "getlastpart|uploadid", ("").getBytes());

    try {
      String result = response.body().string();

      logger.info("getlastpart request response. body: %s, host: %s , path: %s ", result, zone,
          keyName);

      // getString, getInt and getLong throw when a field is missing or mistyped, which the catch
      // below turns into a service exception.
      JSONObject json = new JSONObject(result.trim());
      String _zone = json.getString("zone");
      String _uploadId = json.getString("uploadid");
      int _partNumber = json.getInt("partnumber");
      long _currentSize = json.getLong("currentsize");
      Utility.rejectEmptyValue(_zone, "zone is empty");
      Utility.rejectEmptyValue(_uploadId, "uploadId is empty");
      GetLastPartResult getLastPartResult = new GetLastPartResult();
      getLastPartResult.setUploadId(uploadToken(_zone, _uploadId));
      getLastPartResult.setPartNumber(_partNumber);
      getLastPartResult.setCurrentSize(_currentSize);
      return getLastPartResult;
    } catch (Exception e) {
      e.printStackTrace();
      logger.warn("getlastpart request result exception. exception %s, host: %s , path: %s ",
          e.toString(),
          zone, keyName);
      BS2ServiceException ex = new BS2ServiceException(e.toString(), e);
      ex.setErrorType(BS2ServiceException.ErrorType.Service);
      throw ex;
    }
  }

  /**
   * Starts a multipart upload by POSTing an empty body to the bucket's upload host with the
   * "uploads" query flag, and returns the zone and upload id from the JSON reply joined into a v1
   * token for later calls.
   */
  @Override
  public InitMultiPartUploadResult initMultiPartUpload(InitMultiPartUploadRequest request)
      throws BS2ServiceException, BS2ClientException {

    Utility.rejectNull(request, "request can't be null");
    String bucketName = request.getBucketName();
    String keyName = request.getKeyName();
    Utility.rejectNull(bucketName,"bucketname is not setted");
    Utility.rejectNull(keyName, "keyname is not setted");
    Utility.rejectEmptyValue(bucketName, "bucketname can't be empty string");
    Utility.rejectEmptyValue(keyName, "keyname can't be empty string");

    String host = bucketName + BS2_UPLOAD_DOMAIN;
    // The host is built from the bucket name here; later part and complete calls go to the zone
    // host named in the returned token.
    Response resp = execute(bucketName, keyName, request, POST_METHOD, host, keyName, "?uploads", "uploads", "".getBytes());

    try {
      String result = resp.body().string();

      logger.info("initmultipartupload request response. body: %s, host: %s , path: %s ", result,
          host,
          keyName);

      JSONObject json = new JSONObject(result.trim());
      String zone = json.getString("zone");
      String uploadId = json.getString("uploadid");

      Utility.rejectEmptyValue(zone, "zone is empty");
      Utility.rejectEmptyValue(uploadId, "uploadId is empty");

      InitMultiPartUploadResult initMultiPartUploadResult = new InitMultiPartUploadResult();
      // The caller gets the combined token rather than the raw id; uploadPart, getLastPart and
      // completeMultiPartUpload all expect this form.
      initMultiPartUploadResult.setUploadId(uploadToken(zone, uploadId));
      return initMultiPartUploadResult;
    } catch (Exception e) {
      e.printStackTrace();
      logger.warn("initmultipartupload request result exception. exception %s, host: %s , path: %s ",
          e.toString(),
          host, keyName);
      BS2ServiceException ex = new BS2ServiceException(e.toString(), e);
      ex.setErrorType(BS2ServiceException.ErrorType.Service);
      throw ex;
    }
  }

  /**
   * Uploads a whole object of at most 4 MiB in one PUT to the bucket's upload host and returns the
   * ETag and byte count. The stream must hold exactly size bytes; the whole object is buffered in
   * memory before sending.
   */
  @Override
  public UploadOnceResult uploadOnce(UploadOnceRequest request) throws BS2ServiceException,
      BS2ClientException {

    Utility.rejectNull(request, "request can't be null");
    String bucketName = request.getBucketName();
    String keyName = request.getKeyName();
    Long size = request.getSize();
    InputStream input = request.getInput();
    Utility.rejectNull(bucketName, "bucketname is not setted");
    Utility.rejectNull(keyName, "keyname is not setted");
    Utility.rejectNull(size, "size is not setted");
    Utility.rejectNull(input, "input is not setted");
    Utility.rejectEmptyValue(bucketName, "bucketname can't be empty string");
    Utility.rejectEmptyValue(keyName, "keyname can't be empty string");
    Utility.rejectEmptyValue(size, "size can't be 0");
    if (size > MAX_SIZE_PER_REQUEST) {
      throw new IllegalArgumentException("size is too large for one request");
    }

    // Reading one byte more than size detects a stream that is too long. Example: size 10 with 12
    // bytes available reads 11, and with 8 bytes reads 8; both fail the length check below.
    byte[] data = readInput(input, size.intValue() + 1);
    UploadOnceResult result = new UploadOnceResult();
    if (data.length != size.longValue()) {
      throw new IllegalArgumentException("input stream size not equals to size param");
    }

    String host = bucketName + BS2_UPLOAD_DOMAIN;

     // No query and no reserved keys, so only caller parameters and the generated bcrequestid
     // appear in the query string.
     Response resp = execute(bucketName, keyName, request, PUT_METHOD, host, keyName,
     "", "", data);
    try {

      String etag = resp.header(ETAG_HEADER);
      Utility.rejectNull(etag,"etag is null");
      Utility.rejectEmptyValue(etag, "etag is empty");

      logger.info("onceupload request response. etag: %s, host: %s , path: %s ",etag,
          host, keyName);

      // The byte count is the buffered length, which the check above made equal to size.
      result.setBytesTransfered(data.length);
      result.setETag(etag);
      return result;
    } catch (Exception e) {
      e.printStackTrace();
      logger.warn("onceupload request result exception. exception %s, host: %s , path: %s ",
          e.toString(),
          host, keyName);
      BS2ServiceException ex = new BS2ServiceException(e.toString(), e);
      ex.setErrorType(BS2ServiceException.ErrorType.Service);
      throw ex;
    } finally {
      closeBody(resp);
    }
  }

  /**
   * Uploads one part of a multipart upload by PUT to the zone host with uploadid and partnumber in
   * the query. partNumber is checked only for null and passed through as given. A short stream
   * sends fewer bytes than partSize, and an empty stream sends nothing and reports zero bytes, so
   * callers can loop until zero.
   */
  @Override
  public UploadPartResult uploadPart(UploadPartRequest request) throws BS2ServiceException,
      BS2ClientException {

    Utility.rejectNull(request, "request can't be null");
    String bucketName =  request.getBucketName();
    String keyName =  request.getKeyName();
    Integer partNumber = request.getPartNumber();
    Long partSize = request.getPartSize();
    InputStream input = request.getInput();

    Utility.rejectNull(bucketName, "bucketname is not setted");
    Utility.rejectNull(keyName, "keyname is not setted");
    Utility.rejectNull(partNumber, "partNumber is not setted");
    Utility.rejectNull(partSize, "partSize is not setted");
    Utility.rejectNull(input, "input is not setted");
    Utility.rejectEmptyValue(bucketName, "bucketname can't be empty string");
    Utility.rejectEmptyValue(keyName, "keyname can't be empty string");
    Utility.rejectEmptyValue(partSize, "partSize can't be 0");

    // The token is parsed before the size check, so a malformed token is reported even for
    // oversized parts.
    UploadToken uploadToken = parseUploadToken(request.getUploadId());
    String uploadId = uploadToken.uploadId;
    String zone = uploadToken.zone;

    if (partSize > MAX_SIZE_PER_REQUEST) {
      throw new IllegalArgumentException("size is too large for one request");
    }

    UploadPartResult result = new UploadPartResult();
    // Unlike uploadOnce, no extra byte is read, so extra data stays in the stream for the next
    // part.
    byte[] data = readInput(input, partSize.intValue());

    logger.info("partupload . content.length: %d , partSize: %d ", data.length, partSize);

    // An exhausted stream returns without a network call, signalling the end of the input.
    if (data.length == 0) {
      result.setBytesTransfered(0L);

      return result;
    } else {
      Response resp = execute(bucketName, keyName, request, PUT_METHOD, zone, keyName,
          String.format("?uploadid=%s&partnumber=%d", uploadId, partNumber.intValue()),
          "uploadid|partnumber", data);
      // Only the status matters for a part, so the body is closed without reading it.
      closeBody(resp);

      result.setBytesTransfered(data.length);
      return result;
    }
  }
}
