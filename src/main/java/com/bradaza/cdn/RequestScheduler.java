/*
 * Launches and times the HTTP DNS requests of each lookup. dispatch starts requests at once on the
 * executor. scheduleTimeout and scheduleRetries put PendingTasks into pendingTasks (host to task
 * name), which sendScheduled drains every 500 ms. records holds one RequestRecord per request id,
 * so claimRecord grants the blocking local lookup to a single request; a second timer deletes old
 * records. pendingTasks and records are each guarded by their own monitor.
 */
package com.bradaza.cdn;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

// handle request Schedule
public class RequestScheduler {
	
	/**
	 * A task becomes due once more than timeoutMs has passed since createdMs. Kind 1 is an HTTP
	 * retry to the server in name; kind 2 runs a local resolution. With the 500 ms tick, a 1000 ms
	 * task runs roughly 1000 to 1500 ms after creation.
	 */
	public class PendingTask{
		public PendingTask(long millis, String h, int tp, Integer sem, String ip, int rid) {
			timeoutMs = millis;
			this.host = new String(h);
			this.name = new String(ip);
			this.kind = tp;
			this.sem = sem;
			this.requestId = rid;
			createdMs = System.currentTimeMillis();
		}
		public long timeoutMs;
		String host;
		String name; // schedule url name or ip
		int kind;
		Integer sem;
		int requestId;
		public long createdMs;
	}
	
	public class RequestRecord {
		public RequestRecord(int aRequestID) {
			createdMs = System.currentTimeMillis();
			done = new AtomicBoolean(false);
		}
		public long createdMs;
		/**
		 * Returns the previous value, so only the first call with true sees false.
		 */
		public boolean markDone(boolean value) {
			return done.getAndSet(value);
		}
		AtomicBoolean done;
	}
	
	BradaZa dns;
	Timer sendTimer;
	TimerTask sendTask;
	Timer cleanTimer;
	TimerTask cleanTask;
	HashMap<String , HashMap<String, PendingTask> > pendingTasks;
	// key request id 
	HashMap<Integer, RequestRecord> records;
	int counter = 0;
	
	public RequestScheduler(BradaZa dns) {
		this.dns = dns;
		pendingTasks = new HashMap<String, HashMap<String,PendingTask>>();
		sendTimer = new Timer();
		sendTask = new TimerTask() {
			public void run() {
				sendScheduled();
			}
		};
		
		cleanTimer = new Timer();
		cleanTask = new TimerTask() {
			public void run() {
				cleanExpiredRecords();
			}
		};
		
		records = new HashMap<Integer, RequestRecord>();
	}
	
	private void cleanExpiredRecords() {
		synchronized(records) {
			Set<Integer> keys = records.keySet();
			if(keys == null) {
				return;
			}
			
			long now = System.currentTimeMillis();
			ArrayList<Integer> toDelete = new ArrayList<Integer>();
			
			for (Integer key: keys) {
				RequestRecord record = records.get(key);
				// The age limit equals the cleaning period, so a record lives between 5 and 10
				// minutes.
				if(record == null || (now - record.createdMs) > 300000L) {
					toDelete.add(key);
				}
			}
			
			for(Integer key: toDelete) {
				records.remove(key);
			}
		}
	}
	
	/**
	 * Starts at most quantity requests and returns the number of entries examined, which is
	 * quantity + 1 when the list is longer: 3 urls with quantity 2 send 2 and return 3. Only the
	 * first request started may do a local lookup when there is no reply.
	 */
	public int dispatch(ArrayList<String> urlarr, String host, int requestId, Integer sem, int quantity) {
		if(urlarr == null || urlarr.size() == 0 || quantity == 0)
			return 0;
		int count = 0;
		Iterator<String> iter = urlarr.iterator();
		boolean getLocal = true;
		
		while(iter.hasNext()) {
			String url = iter.next();
			count++;
			if(count <= quantity) {
				// there should be a waiting request
				final BradaZaRequest request =
						new BradaZaRequest(dns, host, url, requestId, this);
				final boolean resolveLocal = getLocal;
				// do request
				dns.getExecutor().execute(new Runnable() {
					@Override
					public void run() {
						request.execute(sem, resolveLocal);						
					}
					
				});
				// only the first request need to  do local query and the subsequent need not
				getLocal = false;
			}
			else
				break;
		}
		
		return count;
	}
	
	public void startTimers(){
		sendTimer.schedule(sendTask, 100, 500);
		cleanTimer.schedule(cleanTask, 100, 5*60*1000); 
	}
	
	public void clearHost(String host){
		if(host != null) {
			synchronized(pendingTasks) {
				pendingTasks.remove(host);
			}
		}
	}
	
	public void scheduleTimeout(String host, int requestId, Integer sem, long timeout) {
		if(host == null)
			return;
		synchronized(records) {
			records.put(requestId, new RequestRecord(requestId));
			Log.i(HttpUtil.logTag, "sendWithSchedule, put rid" + requestId);
		}
		
		synchronized(pendingTasks) {
			HashMap<String, PendingTask> hmap = pendingTasks.get(host);
			if(hmap == null) {
				hmap = new HashMap<String, RequestScheduler.PendingTask>();
				pendingTasks.put(host, hmap);
			}
			// timeout handle task
			long taskTimeout = 1500;
			if(timeout < 1500)
				taskTimeout = 1000;
			else if(timeout > 4000)
				taskTimeout = timeout - 1500;
			hmap.put("timeoutTask",
					new PendingTask(taskTimeout, host, 2, sem, "timeoutTask", requestId));
		}
	}
	public void scheduleRetries(ArrayList<String> others, String host, int requestId, Integer sem) {
		if(others == null || others.size() == 0 || host == null)
			return;
		
		synchronized(pendingTasks) {
			HashMap<String, PendingTask> hmap = pendingTasks.get(host);
			if(hmap == null) {
				hmap = new HashMap<String, RequestScheduler.PendingTask>();
				pendingTasks.put(host, hmap);
			}
			
			int count = 0;
			Iterator<String> iter = others.iterator();
			while(iter.hasNext()) {
				String url = iter.next();
				long waittime = 1500;
				
				// Servers already pending for this host, from any lookup, are skipped. The first
				// three new servers are due after 1000 ms and the rest after 1500 ms, so five give
				// 1000, 1000, 1000, 1500, 1500.
				if(!hmap.containsKey(url)) {
					if(count < 3) {
						waittime = 1000;
					}
					hmap.put(url, new PendingTask(waittime, host, 1, sem, url, requestId));
					count++;
				}
			}
		}
	}
	
	public boolean claimRecord(int requestId) {
		synchronized(records) {
			RequestRecord record = records.get(requestId);
			if(record != null)
				return record.markDone(true);
			else
				return true;
		}
	}
	
	public void sendScheduled(){
		
		
		ArrayList<PendingTask> pendingList = new ArrayList<RequestScheduler.PendingTask>();

		synchronized(pendingTasks) {
			if(pendingTasks.size() == 0)
				return;
			long now = System.currentTimeMillis();
			
			Set<String> hosts = pendingTasks.keySet();
			if(hosts == null)
				return;
			
			ArrayList<String> keyDelList = new ArrayList<String>();
			ArrayList<String> hostDelList = new ArrayList<String>();
			for (String host: hosts) {
				HashMap<String, PendingTask> hmap = pendingTasks.get(host);
				Set<String> urls = hmap.keySet();
				if(urls != null ) {
					for(String u :  urls) {
						PendingTask p = hmap.get(u);
						// Due tasks are collected and removed under the lock and launched after it
						// is released, so no request is started while pendingTasks is held.
						if(now - p.createdMs > p.timeoutMs) {
							pendingList.add(p);
							keyDelList.add(u);
						}
					}
					// remove due tasks from map
					for (String u : keyDelList) {
						hmap.remove(u);
					}
					keyDelList.clear();
					// check if need to remove host map
					if(hmap.size() == 0) {
						hostDelList.add(host);
					}
				}
				
			}
			
			for (String h: hostDelList) {
				pendingTasks.remove(h);
			}
		}
		for(PendingTask t : pendingList) {
			synchronized(t.sem) {
				final Integer sem = t.sem;
				// exec fallback
				if((t.kind & 0x1) != 0 ) {
					boolean getApiLookup = false;
					if((t.kind & 0x2) != 0) {
						getApiLookup = true;
					}
					final boolean resolveLocal = getApiLookup;
					final BradaZaRequest request =
							new BradaZaRequest(dns, t.host, t.name, t.requestId, this);
					// do request
					dns.getExecutor().execute(new Runnable() {
						@Override
						public void run() {
							request.execute(sem, resolveLocal);						
						}
						
					});

				}
				
				
				// timeout task: do a local lookup if nobody has claimed this request yet
				else if ((t.kind & 0x2) != 0 ) {
					final BradaZaRequest request =
							new BradaZaRequest(dns, t.host, t.name, t.requestId, this);
					dns.getExecutor().execute(new Runnable() {
						@Override
						public void run() {
							request.notifyAssigned(sem, request.getRequestId());	
						}
					});
				}
			}
		}
	}

}
