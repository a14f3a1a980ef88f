/*
 * Error payload contract: a success flag, a code and a message, plus an HTTP status kept out of
 * JSON that defaults to 500.
 */
package com.github.brarotia.web.exception;

import com.fasterxml.jackson.annotation.JsonIgnore;

import org.springframework.http.HttpStatus;

public interface ErrorInfo {

	Boolean getSuccess();
	String getCode();
	String getMsg();

	@JsonIgnore
	default HttpStatus getHttpStatus() {
		return HttpStatus.INTERNAL_SERVER_ERROR;
	}

}
