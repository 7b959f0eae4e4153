package app.download.request;

import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.http.impl.RsNetworkResponse;

/** 
 * 网络请求回调接口。 
 *  
 */
public interface ResponseCallback {

	/** 
	 * 响应返回控制逻辑 
	 *  
	 */

	public void onSuccess(RsNetworkResponse response);

	/** 
	 * 当前请求出现异常时，执行的操作 
	 *  
	 */
	public void onError(RsHttpError error);

	/** 
	 * 当前请求有进度时（比如上传），执行的操作 
	 *  
	 */
	public void onProgress(long current, long total, String percent);

	/** 
	 *  
	 * 当前请求结束时，执行的操作（无论成功或失败都会执行） 
	 *  
	 */
	public void onFinish();
}
