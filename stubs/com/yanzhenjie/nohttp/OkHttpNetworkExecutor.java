// Stand-in for NoHttp's OkHttpNetworkExecutor: the stand-in RequestQueue always uses HttpURLConnection.
package com.yanzhenjie.nohttp;

public class OkHttpNetworkExecutor {
}
