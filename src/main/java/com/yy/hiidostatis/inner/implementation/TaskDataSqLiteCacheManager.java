/*
 * Keeps task records in an in-memory TaskDataSet that is loaded once from a SQLite database and
 * written back to it after changes. Each public accessor takes the shared lock, then calls
 * syncFromFile, so the first access fills the memory set from the database before anything is read
 * or edited. Edits (remove, save, update) go through syncToFile2, which either starts a full save
 * on the thread pool at once or debounces it through a private HandlerThread. That save also takes
 * the lock, so it never interleaves with reads or edits of the memory set.
 */
package com.yy.hiidostatis.inner.implementation;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.yy.hiidostatis.inner.util.ProcessUtil;
import com.yy.hiidostatis.inner.util.ThreadPool;
import com.yy.hiidostatis.inner.util.log.ActLog;
import com.yy.hiidostatis.inner.util.log.L;

import java.util.concurrent.locks.ReentrantLock;

public class TaskDataSqLiteCacheManager {
	/**
	 * Guards memoryCacheDataSet, isSync, lastSyncT and times; every public method and realR take
	 * it before touching them.
	 */
	private ReentrantLock lock = new ReentrantLock();
	private TaskDataSet memoryCacheDataSet = new TaskDataSet();
	private Context mCtx;
	/**
	 * Set to true after the first load attempt even when the load returned null, so a failed
	 * database read is not retried and the memory set simply starts empty.
	 */
	private boolean isSync = false;
	private Handler mHandler;
	private String mCacheFileName;// 不带后缀名
	private TaskDataSqLiteDBManager dbManager;

	public TaskDataSqLiteCacheManager(Context context, String prefixFileName) {
		mCtx = context;
		// This thread's looper only runs the debounced syncR, which forwards the real write to the
		// pool.
		HandlerThread t = new HandlerThread("Statis_SDK_Sync_Delay_Worker");
		t.start();
		mHandler = new Handler(t.getLooper());
		// The database name is the ProcessUtil-derived name with ".db" appended.
		mCacheFileName = getFileNameBindProcess(context, prefixFileName);
		L.brief("mCacheFileName = %s", mCacheFileName);
		dbManager = new TaskDataSqLiteDBManager(context, mCacheFileName + ".db");
	}

	private String getFileNameBindProcess(Context context, String fileName) {
		return ProcessUtil.getFileNameBindProcess(context, fileName);
	}

	/**
	 * Returns null on any exception, which syncFromFile treats the same as an empty store.
	 */
	private TaskDataSet loadStoredDataBySqlLite(Context context) {
		long start = System.currentTimeMillis();
		try {
			return dbManager.getAll();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			L.brief("loadStoredData elapsed time :%d ms", System.currentTimeMillis() - start);
		}
		return null;
	}

	/**
	 * Exceptions are swallowed; a failed save leaves the database as it was until the next
	 * scheduled sync writes the whole memory set again.
	 */
	private void saveStoredDataBySqlLite(Context context, TaskDataSet mCacheDataSet) {
		long start = System.currentTimeMillis();
		try {
			dbManager.saveAll(mCacheDataSet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			L.brief("saveStoredData elapsed time :%d ms", System.currentTimeMillis() - start);
		}
	}

	private void syncFromFile(Context context) {
		if (!isSync) {
			TaskDataSet sets = loadStoredDataBySqlLite(context);
			L.debug(this, "syncFromFile dataset size = %d", sets == null ? 0 : sets.size());
			int suc = 0;
			int fail = 0;
			if (sets != null) {
				// Drains the loaded set with removeFirst until it returns null; a record enters
				// memory only if verifyMd5 passes, otherwise it is logged to ActLog and dropped.
				while (true) {
					TaskData data = sets.removeFirst();
					if (data == null) {
						break;
					}

					if (data.verifyMd5()) {
						memoryCacheDataSet.save(data);
						suc++;
					} else {
						L.warn(this, "data verify failure ,give up .data=[%s]", data.getContent());
						ActLog.writeSendFailLog(context, "-", null, data.getContent(), "drop one data.verifyMd5 Failure", "-1", null);
						ActLog.writeActLog(null, "Dis", data.getContent(), null, null, null);
						fail++;
					}
				}
				L.debug(this, "syncFromFile. succ size = [%d],fail size = [%d]", suc, fail);
			}
			isSync = true;
		}
	}

	private void syncToFile(Context context, TaskDataSet mCacheDataSet) {
		saveStoredDataBySqlLite(context, mCacheDataSet);
	}

	/**
	 * Starts at 0, but the first syncToFile2 call already writes at once because times is 0 then.
	 */
	private long lastSyncT = 0;
	/**
	 * Runs on the handler thread and only hands realR to the pool, so the database write never
	 * blocks that looper.
	 */
	private Runnable syncR = new Runnable() {
		@Override
		public void run() {
			ThreadPool.getPool().execute(realR);
		}
	};
	private Runnable realR = new Runnable() {
		@Override
		public void run() {
			long start = System.currentTimeMillis();
			lock.lock();
			try {
				// Stamped at the start of the write, under the lock, so syncToFile2 measures the
				// two-minute gap from when a write began.
				lastSyncT = System.currentTimeMillis();
				syncToFile(mCtx, memoryCacheDataSet);
			} catch (Exception e) {
				L.error(this, "Failed to syncToFile .Exception:%s", e);
			} finally {
				lock.unlock();
				L.brief("syncToFile elapsed time :%d ms", System.currentTimeMillis() - start);
			}

		};
	};

	/**
	 * Counts syncToFile2 calls: call 1 (times 0) writes at once, calls 2 to 100 debounce unless
	 * two minutes have passed, call 101 (times 100) writes at once again.
	 */
	private int times = 0;

	private void syncToFile2(Context context, TaskDataSet mCacheDataSet) {
		// every 100th change or after 2 minutes without a sync, write at once; otherwise debounce by 1 second
		if (times++ % 100 == 0 || System.currentTimeMillis() - lastSyncT >= 2 * 60 * 1000) {
			// Drops any pending delayed write so this change does not cause a second, redundant
			// write one second later.
			mHandler.removeCallbacks(syncR);
			ThreadPool.getPool().execute(realR);
		} else {
			// Removing and reposting on every change means a burst of changes under one second
			// apart produces a single write one second after the last of them.
			mHandler.removeCallbacks(syncR);
			mHandler.postDelayed(syncR, 1000);
		}
	}

	/**
	 * Returns null when the set is empty or when loading or reading throws; the early return still
	 * runs the finally block that unlocks.
	 */
	public TaskData getFirst(Context context) {
		long start = System.currentTimeMillis();
		TaskData data = null;
		lock.lock();
		try {
			syncFromFile(context);
			if (memoryCacheDataSet.isEmpty()) {
				return null;
			}
			L.debug(this, "getFirst from  memory cache. memory cache dataset size = %d", memoryCacheDataSet.size());
			data = memoryCacheDataSet.getFirst();
		} catch (Exception e) {
			L.error(this, "Failed to getFirst data .Exception:%s", e);
		} finally {
			lock.unlock();
			L.brief("getFirst elapsed time :%d ms", System.currentTimeMillis() - start);
		}
		return data;
	}

	public TaskData getLast(Context context) {
		long start = System.currentTimeMillis();
		TaskData data = null;
		lock.lock();
		try {
			syncFromFile(context);
			if (memoryCacheDataSet.isEmpty()) {
				return null;
			}
			L.debug(this, "getLast from  memory cache. memory cache dataset size = %d", memoryCacheDataSet.size());
			data = memoryCacheDataSet.getLast();
		} catch (Exception e) {
			L.error(this, "Failed to getLast data .Exception:%s", e);
		} finally {
			lock.unlock();
			L.brief("getLast elapsed time :%d ms", System.currentTimeMillis() - start);
		}
		return data;
	}

	public TaskData getRandom(Context context) {
		long start = System.currentTimeMillis();
		TaskData data = null;
		lock.lock();
		try {
			syncFromFile(context);
			if (memoryCacheDataSet.isEmpty()) {
				return null;
			}
			L.debug(this, "getRandom from  memory cache. memory cache dataset size = %d", memoryCacheDataSet.size());
			data = memoryCacheDataSet.getRandom();
		} catch (Exception e) {
			L.error(this, "Failed to getRandom data .Exception:%s", e);
		} finally {
			lock.unlock();
			L.brief("getRandom elapsed time :%d ms", System.currentTimeMillis() - start);
		}
		return data;
	}

	/**
	 * Removal is only attempted on a non-empty set, and its result is logged; a sync is scheduled
	 * even when nothing was removed.
	 */
	public void remove(Context context, TaskData data) {
		long start = System.currentTimeMillis();
		lock.lock();
		try {
			syncFromFile(context);
			if (!memoryCacheDataSet.isEmpty()) {
				L.debug(this, "remove from  memory cache [%b]. memory cache dataset size = %d", memoryCacheDataSet
						.remove(data), memoryCacheDataSet.size());
			}
			syncToFile2(context, memoryCacheDataSet);
		} catch (Exception e) {
			L.error(this, "Failed to remove data .Exception:%s", e);
		} finally {
			lock.unlock();
			L.brief("remove elapsed time :%d ms", System.currentTimeMillis() - start);
		}
	}

	/**
	 * Returns false only when an exception is thrown; a true result means the record is in memory,
	 * not yet that it is in the database.
	 */
	public boolean save(Context context, TaskData data) {
		long start = System.currentTimeMillis();

		lock.lock();
		try {
			syncFromFile(context);
			memoryCacheDataSet.save(data);
			L.debug(this, "save data : %s to memory cache. memory cache dataset size = %d", data.getDataId(), memoryCacheDataSet.size());
			syncToFile2(context, memoryCacheDataSet);
		} catch (Exception e) {
			L.error(this, "Failed to save data : %s Exception:%s", data.getDataId(), e);
			return false;
		} finally {
			lock.unlock();
			L.brief("save elapsed time :%d ms", System.currentTimeMillis() - start);
		}
		return true;
	}

	/**
	 * Returns 0 on failure, which callers cannot tell apart from an empty cache.
	 */
	public int size(Context context) {
		long start = System.currentTimeMillis();
		lock.lock();
		try {
			syncFromFile(context);
			return memoryCacheDataSet.size();
		} catch (Exception e) {
			L.error(this, "Failed to get size .Exception:%s", e);
		} finally {
			lock.unlock();
			L.brief("get size elapsed time :%d ms", System.currentTimeMillis() - start);
		}
		return 0;
	}

	public void storePendingCommands(Context context) {
	}

	/**
	 * Same flow as save, but calls TaskDataSet.update on the record instead of save.
	 */
	public boolean update(Context context, TaskData data) {
		long start = System.currentTimeMillis();
		lock.lock();
		try {
			syncFromFile(context);
			memoryCacheDataSet.update(data);
			L.debug(this, "update data : %s to memory cache. memory cache dataset size = %d", data.getDataId(), memoryCacheDataSet.size());
			syncToFile2(context, memoryCacheDataSet);
		} catch (Exception e) {
			L.error(this, "Failed to update data : %s Exception:%s", data.getDataId(), e);
			return false;
		} finally {
			lock.unlock();
			L.brief("update elapsed time :%d ms", System.currentTimeMillis() - start);
		}
		return true;
	}

}
