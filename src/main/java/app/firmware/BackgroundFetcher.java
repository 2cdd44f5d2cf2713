/*
 * Runs HTTP string requests through HttpRequests on a shared thread pool and hands each result
 * back on the main thread through a Handler bound to the main Looper. Each fetch method reports
 * only through StringCallback.onSuccess, and in all of them an exception arrives as an empty
 * string. fetchString and fetchStringWithValue also turn a null result into an empty string, so
 * callers cannot tell a failure from an empty body.
 */
package app.firmware;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class BackgroundFetcher {

	public static final int CPU_COUNT=Runtime.getRuntime().availableProcessors();
	public static final int CORE_POOL_SIZE=CPU_COUNT+1;//核心线程池量
	public static final int MAX_POOL_SIZE=CPU_COUNT*2+1;//最大线程池数
	/**
	 * The queue is unbounded, so the pool never starts more than CORE_POOL_SIZE threads and extra
	 * tasks wait in the queue. For example, on 4 cores 5 threads run, and the maximum of 9 is
	 * never reached.
	 */
	public static final Executor EXECUTOR=new ThreadPoolExecutor(CORE_POOL_SIZE,MAX_POOL_SIZE,5, TimeUnit.SECONDS,new LinkedBlockingQueue<Runnable>());//线程池
	
	//String返回实例
	public interface StringCallback{
		//返回请求结果
		public void onSuccess(String result);
	}

	//普通请求
	public static void fetchString(String url, final StringCallback callback){
		// The Handler is bound to the main Looper whatever thread calls this, so callbacks always
		// arrive on the main thread.
		final Handler handler=new Handler(Looper.getMainLooper());
		EXECUTOR.execute(() -> {
			try {
				final String result= HttpRequests.request(url);//请求数据
				handler.post(() -> {
					if(result!=null)
						callback.onSuccess(result);
					else
						callback.onSuccess("");
				});
			} catch(Exception e) {
				Log.w("ceshi",String.format("请求地址%s出错：%s", url, e));
				e.printStackTrace();
				handler.post(() -> {
					callback.onSuccess("");
				});
			}
		});
	}

	//带params的请求
	public static void fetchStringWithParams(final String url, final Map params, final StringCallback callback) {
		Handler handler = new Handler(Looper.getMainLooper());
		EXECUTOR.execute(() -> {
			final String s;
			try {
				// Unlike the other two methods, a null result here is passed to onSuccess
				// unchanged.
				s = HttpRequests.requestWithParams(url, params);
			} catch (Exception e) {
				e.printStackTrace();
				handler.post(() -> {
					callback.onSuccess("");
				});
				return;
			}
			handler.post(() -> {
				callback.onSuccess(s);
			});
		});
	}
	

	public static void fetchStringWithValue(final String url, final String value, final StringCallback callback) {
		final Handler handler=new Handler(Looper.getMainLooper());
		EXECUTOR.execute(() -> {
			try {
				final String result= HttpRequests.requestWithValue(url, value);//请求数据
				handler.post(() -> {
					if(result!=null)
						callback.onSuccess(result);
					else
						callback.onSuccess("");
				});
			} catch(Exception e) {
				handler.post(() -> {
					callback.onSuccess("");
				});
			}
		});
	}
}
