/*
 * Resolves a host name by starting an HTTP DNS query and a system lookup in parallel on one shared
 * DnsRecord, then returning the record's resultIp once the waiting caller is woken. getAddrByName
 * serves cached records directly. Otherwise it starts HttpDnsTask and LocalDnsTask threads, posts
 * a delayed message to a DnsHandler running on its own HandlerThread, and blocks on lock.
 * processTimeout chooses the HTTP answer over the local one, cancels both tasks and notifies lock.
 * processHttpDnsResult schedules a refresh from the TTL. init must run before getAddrByName,
 * because it creates dnsCache and reads the timeout.
 */
package com.tencent.msdk.dns;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.tencent.beacon.event.UserAction;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MSDKDnsResolver {

	/**
	 * Monitor that getAddrByName waits on and processTimeout notifies to release the blocked
	 * caller.
	 */
	Object lock;
	/**
	 * Volatile, so the double-checked locking in getInstance never hands out a reference to a
	 * partly constructed resolver.
	 */
	private static volatile MSDKDnsResolver instance = null;
	/**
	 * Its looper drives the handler, so delayed messages run off the caller's thread.
	 */
	private HandlerThread handlerThread = new HandlerThread("HandlerThread");
	Handler handler;
	String cooperatorFlag;
	private String DNS_ID, DNS_KEY;
	/**
	 * Maps a host name to its DnsRecord. It is static and stays null until init, and while it is
	 * null getAddrByName returns null.
	 */
	public static ConcurrentHashMap dnsCache = null;
	/**
	 * In milliseconds. It serves as the URL connect and read timeout and as the delay of the
	 * message posted by getAddrByName. It defaults to 3000.
	 */
	int timeOut;
	Context context;
	/**
	 * Set and cleared by the static process/reset helpers; isTimeOut is cleared again at the start
	 * of each network lookup.
	 */
	boolean isHttpDnsDone = false, isLocalDnsDone = false, isTimeOut = false;
	Thread httpDnsThread, localDnsThread;
	private Runnable httpDnsTask, localDnsTask;

	/**
	 * The thread must be started before getLooper is called, or the handler would have no looper
	 * to bind to.
	 */
	private MSDKDnsResolver() {
		handlerThread.start();
		lock = new Object();
		handler = new DnsHandler(this, handlerThread.getLooper());
	}

	/**
	 * Blocking lookup through the system resolver; an unknown host is logged and yields null.
	 */
	public static String resolveHost(String host) {
		String dns = null;
		try {
			dns = InetAddress.getByName(host).getHostAddress();
		} catch (UnknownHostException ex) {
			ex.printStackTrace();
		}
		return dns;
	}

	/**
	 * Cost is the elapsed milliseconds up to now; for example, a start of 1000 and a current time
	 * of 1250 report 250 under the event name WGGetHostByName.
	 */
	public static void reportDnsEvent(long startTime, boolean isSuccess,
			Map<String, String> params) {
		long stopTime = System.currentTimeMillis();
		long costTime = stopTime - startTime;
		Logger.i("WGGetHostByName reportDNSEvent to beacon begin");
		UserAction.onUserAction("WGGetHostByName", isSuccess, costTime, -1, params,
				false);
	}

	/**
	 * Marks the HTTP side done. When a result exists, it replaces any pending message 4 with one
	 * carrying the record, delayed by 75% of the ttl; a ttl of 60 s gives 45000 ms. A ttl of 0
	 * schedules nothing.
	 */
	static void processHttpDnsResult(MSDKDnsResolver resolver,
			DnsRecord dnsRecord) {
		Logger.i("processHttpDnsResult");
		resolver.isHttpDnsDone = true;
		if (dnsRecord.httpDnsResult != null) {
			Logger.i("processHttpDnsResult lock notify");
			long ttl = dnsRecord.ttl;
			Logger.i("httpDNSRefreshDelay clean cache, ttl is " + ttl);
			resolver.handler.removeMessages(4);
			if (ttl != 0L) {
				Message msg = Message.obtain();
				msg.what = 4;
				msg.obj = dnsRecord;
				// refresh the cached entry after three quarters of its ttl
				resolver.handler.sendMessageDelayed(msg,
						(long) (ttl * 0.75 * 1000.0));
			}
		}
		resolver.httpDnsThread = null;
	}

	static void resetHttpDnsDone(MSDKDnsResolver resolver, boolean flag) {
		resolver.isHttpDnsDone = false;
	}
	
	/**
	 * Reads the config on every call and returns null when IS_COOPERATOR is empty or missing, when
	 * DNS_KEY is missing, or when no server address is configured. It sends the domain encoded
	 * with DNS_KEY and keeps the last valid decoded line. The record's network type, client IP and
	 * ttl are written even when nothing was parsed; an IOException leaves ttl at 0.
	 */
	private String queryHttpDns(DnsRecord dnsRecord) {
		String clientIp = null;
		String dns = null;
		long ttl = 0;
		cooperatorFlag = ConfigReader.getValue(context,
				ConfigReader.configFile, "IS_COOPERATOR");
		DNS_KEY = ConfigReader.getValue(context, ConfigReader.configFile,
				"DNS_KEY");
		DNS_ID = ConfigReader.getValue(context, ConfigReader.configFile,
				"DNS_ID");
		if (cooperatorFlag == null || cooperatorFlag.length() == 0
				|| DNS_KEY == null) {
			return null;
		}
		String httpDnsIP = "";
		String suffix = "";
		// Cooperator mode reads HTTP_DNS_COOPERATOR, or its test address when IS_COOPERATOR_TEST
		// is "true", and does not ask for the client IP.
		if (cooperatorFlag.equals("true")) {
			httpDnsIP = ConfigReader.getValue(context, ConfigReader.configFile,
					"HTTP_DNS_COOPERATOR");
			suffix = "&ttl=1" + "&id=" + DNS_ID;
			String flag = ConfigReader.getValue(context,
					ConfigReader.configFile, "IS_COOPERATOR_TEST");
			if (flag != null && flag.equals("true")) {
				httpDnsIP = ConfigReader.getValue(context,
						ConfigReader.configFile, "HTTP_DNS_COOPERATOR_TEST");
			}
		} else {
			httpDnsIP = ConfigReader.getValue(context, ConfigReader.configFile,
					"HTTP_DNS");
			suffix = "&clientip=1&ttl=1" + "&id=" + DNS_ID;
		}

		String encodeDomain = DnsParser.encode(dnsRecord.domain, DNS_KEY);
		String strUrl = null;
		if (httpDnsIP == null || httpDnsIP.length() == 0) {
			return null;
		}
		String network = HttpDnsCache.getNetworkType(context);
		try {
			strUrl = "http://" + httpDnsIP + "/d?dn=" + encodeDomain + suffix;
			URL url = new URL(strUrl);
			Logger.i("HttpDns URL: " + url);
			URLConnection conn = url.openConnection();
			conn.setConnectTimeout(timeOut);
			conn.setReadTimeout(timeOut);
			BufferedReader bin = new BufferedReader(new InputStreamReader(
					conn.getInputStream()));
			String line = "";
			// every valid line overrides the values of the previous ones
			while ((line = bin.readLine()) != null) {
				line = DnsParser.decode(line, DNS_KEY);
				Logger.i("HttpDnsServer response ips are " + line);
				if (line.contains("|")) {
					String lineDns = line.substring(0, line.indexOf("|"));
					String lineExtra = line.substring(line.indexOf("|") + 1,
							line.length());
					boolean isValid = false;
					if (lineDns != null && lineDns.length() != 0) {
						// Every semicolon-separated address must pass isValidIp; the loop stops at
						// the first failure, leaving isValid false and the line ignored.
						if (lineDns.contains(";")) {
							String[] ips = lineDns.split(";");
							for (int i = 0; i < ips.length; i++) {
								isValid = DnsParser.isValidIp(ips[i]);
								if (!isValid) {
									break;
								}
							}
						} else {
							isValid = DnsParser.isValidIp(lineDns);
						}
					}
					if (isValid) {
						// the part after "|" holds "clientIp,ttl"
						if (lineExtra != null && lineExtra.contains(",")) {
							clientIp = lineExtra.substring(0,
									lineExtra.indexOf(","));
							String lineTtl = lineExtra.substring(
									lineExtra.indexOf(",") + 1,
									lineExtra.length());
							if (lineTtl != null) {
								ttl = Long.valueOf(lineTtl);
							}
						}
						dns = lineDns;
					}
				} else if (line.contains(",")) {
					String lineDns = line.substring(0, line.indexOf(","));
					String lineTtl = line.substring(line.indexOf(",") + 1,
							line.length());
					boolean isValid = false;
					if (lineDns != null && lineDns.length() != 0) {
						if (lineDns.contains(";")) {
							String[] ips = lineDns.split(";");
							for (int i = 0; i < ips.length; i++) {
								isValid = DnsParser.isValidIp(ips[i]);
								if (!isValid) {
									break;
								}
							}
						} else {
							isValid = DnsParser.isValidIp(lineDns);
						}
					}
					if (isValid) {
						ttl = Long.valueOf(lineTtl);
						dns = lineDns;
					}
				}
			}
			bin.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		dnsRecord.networkType = network;
		dnsRecord.clientIp = clientIp;
		dnsRecord.ttl = ttl;
		Logger.i("GetHttpDns network type is " + network + ",ttl is " + ttl
				+ ",clientip is " + clientIp + ",dns is " + dns);
		return dns;
	}

	/**
	 * Drops both thread references and calls cancel(false) on both task objects, so a lookup that
	 * is still running can be told apart from the current one.
	 */
	final void cancelTasks() {
		if (httpDnsThread != null) {
			httpDnsThread = null;
		}
		if (localDnsThread != null) {
			localDnsThread = null;
		}
		if (httpDnsTask != null) {
			((HttpDnsTask) httpDnsTask).cancel(false);
		}
		if (this.localDnsTask != null) {
			((LocalDnsTask) localDnsTask).cancel(false);
		}
	}

	/**
	 * Marks the local side done; the answer itself stays in the shared record.
	 */
	static void processLocalDnsResult(MSDKDnsResolver resolver,
			DnsRecord dnsRecord) {
		Logger.i("processLocalDnsResult");
		resolver.isLocalDnsDone = true;
		resolver.localDnsThread = null;
	}

	static void resetLocalDnsDone(MSDKDnsResolver resolver, boolean flag) {
		resolver.isLocalDnsDone = false;
	}

	/**
	 * When a side has no result, its cost is set to timeOut. resultIp takes httpDnsResult if
	 * present and otherwise localDnsResult, which may still be null. The blocked caller is then
	 * woken, and the result is reported on a new thread with the flag false, whereas a cache hit
	 * passes true.
	 */
	static void processTimeout(MSDKDnsResolver resolver, DnsRecord dnsRecord) {
		Logger.i("processTimeout mTimeOut is " + resolver.timeOut
				+ " lock notify");
		resolver.handler.removeMessages(1);
		resolver.handler.removeMessages(2);
		resolver.isTimeOut = true;
		if (dnsRecord.httpDnsResult == null) {
			dnsRecord.httpDnsCostTime = resolver.timeOut;
		}
		if (dnsRecord.localDnsResult == null) {
			dnsRecord.localDnsCostTime = resolver.timeOut;
		}
		if (dnsRecord.httpDnsResult != null) {
			dnsRecord.resultIp = dnsRecord.httpDnsResult;
		} else {
			dnsRecord.resultIp = dnsRecord.localDnsResult;
		}
		resolver.cancelTasks();
		// notifyAll requires holding lock's monitor, or it throws IllegalMonitorStateException.
		synchronized (resolver.lock) {
			Logger.i("process timeout mLock notify");
			resolver.lock.notifyAll();
		}
		new Thread(new DnsResultTask(resolver, dnsRecord, false)).start();
	}

	public static MSDKDnsResolver getInstance() {
		if (instance == null) {
			synchronized (MSDKDnsResolver.class) {
				if (instance == null)
					instance = new MSDKDnsResolver();
			}
		}
		return instance;
	}

	/**
	 * Needs context from init; TelephonyManager.getDeviceId requires the phone-state permission on
	 * Android.
	 */
	public final String getDeviceId2() {
		TelephonyManager telephonymanager = ((TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE));
		return telephonymanager.getDeviceId();
	}

	/**
	 * Turns any exception from queryHttpDns, such as a NumberFormatException on a non-numeric ttl,
	 * into a null result.
	 */
	public final String queryDns(DnsRecord dnsRecord) {
		String dns = null;
		try {
			dns = queryHttpDns(dnsRecord);
		} catch (Exception err) {
			err.printStackTrace();
		}
		return dns;
	}

	/**
	 * Synchronized, so only one lookup per instance runs at a time; the caller blocks on lock
	 * until notified.
	 */
	public synchronized String getAddrByName(String host) {
		Logger.i("getAddrByName start domain is " + host);

		cancelTasks();

		DnsRecord dnsRecord = new DnsRecord();
		String dnsResult = null;
		if (host == null || dnsCache == null) {
			return dnsResult;
		}
		// A cache hit needs a non-null resultIp; a record left with null, for example by an
		// earlier lookup with no answer, starts a fresh network lookup.
		if (dnsCache.get(host) != null
				&& ((DnsRecord) dnsCache.get(host)).resultIp != null) {
			Logger.d("Get dns from cache are "
					+ ((DnsRecord) dnsCache.get(host)).resultIp);

			new Thread(new DnsResultTask(this, (DnsRecord) dnsCache.get(host),
					true)).start();

			return ((DnsRecord) dnsCache.get(host)).resultIp;
		}
		// The record enters the cache before the tasks start, so the tasks, the handler message
		// and the cache all share this one instance.
		dnsCache.put(host, dnsRecord);
		((DnsRecord) dnsCache.get(host)).domain = host;
		
		// Threads start and the message is posted while lock is held, so processTimeout's
		// notifyAll cannot run until wait has released the monitor.
		synchronized (lock) {
			Logger.i("getAddrByName mLock");
			isTimeOut = false;
			httpDnsTask = new HttpDnsTask(this, dnsRecord);
			httpDnsThread = new Thread(httpDnsTask);
			httpDnsThread.start();
			localDnsTask = new LocalDnsTask(this, dnsRecord);
			localDnsThread = new Thread(localDnsTask);
			localDnsThread.start();
			// Removing first leaves at most one pending message 3.
			handler.removeMessages(3);

			Message msg = new Message();
			msg.what = 3;
			msg.obj = dnsRecord;
			handler.sendMessageDelayed(msg, timeOut);
			try {
				lock.wait();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// resultIp is read back from the shared record that processTimeout filled in.
		if (dnsCache != null && host != null && dnsCache.get(host) != null) {
			Logger.d("Get dns from network are "
					+ ((DnsRecord) dnsCache.get(host)).resultIp + ",hdns is "
					+ ((DnsRecord) dnsCache.get(host)).httpDnsResult
					+ ",localDns is "
					+ ((DnsRecord) dnsCache.get(host)).localDnsResult
					+ ",domain is "
					+ ((DnsRecord) dnsCache.get(host)).domain);
			dnsResult = ((DnsRecord) dnsCache.get(host)).resultIp;

			return dnsResult;
		}
		return dnsResult;
	}

	/**
	 * Every call replaces dnsCache with an empty map, dropping earlier entries. TIME_OUT is parsed
	 * as milliseconds, so a non-numeric value throws NumberFormatException. IS_DEBUG equal to
	 * "true" after trimming turns on debug logging.
	 */
	public void init(Context context) {
		this.context = context;
		new HttpDnsCache();
		dnsCache = new ConcurrentHashMap();
		String timeOutstr = ConfigReader.getValue(context,
				ConfigReader.configFile, "TIME_OUT");
		String isDebug = ConfigReader.getValue(context,
				ConfigReader.configFile, "IS_DEBUG");
		if (timeOutstr == null || timeOutstr.length() == 0) {
			timeOut = 3000;
		} else {
			timeOut = Integer.valueOf(timeOutstr);
		}
		if (isDebug != null && "true".equals(isDebug.trim())) {
			Logger.isDebug = true;
		} else {
			Logger.isDebug = false;
		}
	}
}
