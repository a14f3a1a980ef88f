package com.github.brarotia.web.exception;

/**
 * Subclasses may override getHttpStatus to set the response status; the advice test shows it stays
 * out of the JSON body.
 */
public class SimpleErrorInfo implements ErrorInfo {

	/**
	 * The failure that the advice answers with when no ErrorInfo is registered for an exception.
	 */
	public static final SimpleErrorInfo DEFAULT_FAIL = new SimpleErrorInfo(false, "FAIL", "System error");

	private final Boolean success;

	private final String code;

	private final String msg;

	public SimpleErrorInfo(Boolean success, String code, String msg) {
		this.success = success;
		this.code = code;
		this.msg = msg;
	}

	@Override
	public Boolean getSuccess() {
		return success;
	}

	@Override
	public String getCode() {
		return code;
	}

	@Override
	public String getMsg() {
		return msg;
	}
}
