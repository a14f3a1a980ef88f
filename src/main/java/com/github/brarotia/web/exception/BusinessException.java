package com.github.brarotia.web.exception;

/**
 * The unchecked exception that the exception advice handles; an application subclasses it for
 * each kind of business error and registers an ErrorInfo for that class.
 */
public class BusinessException extends RuntimeException {

	/**
	 * The advice test answers with the registered ErrorInfo's code, not this one.
	 */
	private final String errorCode;

	private final String msg;

	public BusinessException(String errorCode, String msg) {
		// super(msg) makes getMessage() return the same text as getMsg().
		super(msg);
		this.errorCode = errorCode;
		this.msg = msg;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getMsg() {
		return msg;
	}
}
