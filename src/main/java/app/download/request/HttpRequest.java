/*
 * Describes an outgoing HTTP request: RequestBuilder collects url, headers, body, form files,
 * multi-valued params, cookie, timeout and retry count, and build wraps the builder in an
 * HttpRequest whose getters read straight from it. The builder is referenced, not copied, so edits
 * to it after build stay visible through the request.
 */
package app.download.request;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HttpRequest {
	public RequestBuilder builder;

	public HttpRequest(RequestBuilder builder) {
		this.builder = builder;
	}

	public ArrayList<FormFile> getFiles() {
		return builder.getFiles();
	}

	public Map<String, ArrayList<String>> getMultiParams() {
		return builder.getMultiParams();
	}

	public String getMethod() {
		return builder.getMethod();
	}

	public int getRetryCount() {
		return builder.getRetryCount();
	}

	public Map<String, String> getHeaders() {
		return builder.getHeaders();
	}

	public String getCookie() {
		return builder.getCookie();
	}

	public long getTimeout() {
		return builder.getTimeout();
	}

	public String getUrl() {
		return builder.getUrl();
	}

	public static class RequestBuilder {
		public Map<String, String> headers = new HashMap<>();
		public String method;
		public ArrayList<FormFile> files = new ArrayList<>();
		public String body;
		public long timeout = -1;
		public int retryCount = 1;// 默认可重试1次
		public String cookie;
		public String url;
		public Map<String, ArrayList<String>> multiParams = new HashMap<>();
		@Deprecated
		public Map<String, File> filesMap = new HashMap<>();

		public RequestBuilder(String url) {
			super();
			this.url = url;
		}

		/**
		 * Files that do not exist are skipped silently; the part name comes from the caller and
		 * the file name from file.getName().
		 */
		public void addFile(String name, File file) {
			if (file.exists()) {
				addFileNamed(name, file.getName(), file);
			}
		}

		public void addFileNamed(String name, String fileName, File file) {
			files.add(new FormFile(name, fileName, file));
		}

		public RequestBuilder addHeader(String key, String value) {
			// A null key or value is dropped, and a repeated key replaces the earlier value.
			if (key != null && value != null)
				headers.put(key, value);
			return this;
		}

		/**
		 * Values pile up per key in call order and duplicates are kept: addMultiParam("id", "1")
		 * then ("id", "2") gives {"id": ["1", "2"]}.
		 */
		public RequestBuilder addMultiParam(String key, String value) {
			ArrayList<String> pairs = multiParams.get(key);
			if (pairs == null) {
				pairs = new ArrayList<>();
				multiParams.put(key, pairs);
			}
			pairs.add(value);
			return this;
		}

		public HttpRequest build() {
			return new HttpRequest(this);
		}

		/**
		 * Returns the live list, so callers that add to it change the builder.
		 */
		public ArrayList<FormFile> getFiles() {
			return files;
		}

		public Map<String, ArrayList<String>> getMultiParams() {
			return multiParams;
		}

		public void setBody(String body) {
			this.body = body;
		}

		public String getBody() {
			return body;
		}

		public String getMethod() {
			return method;
		}

		public RequestBuilder setRetryCount(int retryCount) {
			this.retryCount = retryCount;
			return this;
		}

		public int getRetryCount() {
			return retryCount;
		}

		public Map<String, String> getHeaders() {
			return headers;
		}

		public void setCookie(String cookie) {
			this.cookie = cookie;
		}

		public String getCookie() {
			return cookie;
		}

		public void setTimeout(long timeout) {
			this.timeout = timeout;
		}

		public long getTimeout() {
			return timeout;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getUrl() {
			return url;
		}
	}

	/**
	 * One multipart file entry: the form field name, the file name given for it, and the file to
	 * read.
	 */
	public static class FormFile {
		public FormFile(String name, String fileName, File file) {
			super();
			this.name = name;
			this.fileName = fileName;
			this.file = file;
		}

		public String name;
		public String fileName;
		public File file;
	}
}
