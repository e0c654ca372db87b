// Stand-in for NoHttp's InitializationConfig: the timeouts and the retry count used by every request.
package com.yanzhenjie.nohttp;

import android.content.Context;

import com.yanzhenjie.nohttp.cache.DBCacheStore;
import com.yanzhenjie.nohttp.cookie.DBCookieStore;

public class InitializationConfig {
	final int connectionTimeout;
	final int readTimeout;
	final int retry;

	private InitializationConfig(Builder builder) {
		connectionTimeout = builder.connectionTimeout;
		readTimeout = builder.readTimeout;
		retry = builder.retry;
	}

	public static Builder newBuilder(Context context) {
		return new Builder();
	}

	public static class Builder {
		private int connectionTimeout;
		private int readTimeout;
		private int retry;

		public Builder connectionTimeout(int timeout) {
			connectionTimeout = timeout;
			return this;
		}

		public Builder readTimeout(int timeout) {
			readTimeout = timeout;
			return this;
		}

		/**
		 * This stub drops the cache store, cookie store and network executor, while NoHttp's
		 * builder keeps each for its requests.
		 */
		public Builder cacheStore(DBCacheStore cacheStore) {
			return this;
		}

		public Builder cookieStore(DBCookieStore cookieStore) {
			return this;
		}

		public Builder networkExecutor(OkHttpNetworkExecutor executor) {
			return this;
		}

		public Builder retry(int count) {
			retry = count;
			return this;
		}

		public InitializationConfig build() {
			return new InitializationConfig(this);
		}
	}
}
