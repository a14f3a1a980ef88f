/*
 * Performs the same exception-to-response mapping as ControllerExceptionCatch, as a
 * @RestControllerAdvice, whose handler results are written as response bodies without
 * @ResponseBody. Its registry is its own static map, so exceptions registered on
 * ControllerExceptionCatch do not apply here.
 */
package com.github.brarotia.web.exception;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestControllerAdvice;

@RestControllerAdvice
public abstract class RestControllerExceptionCatch {

	private static final Logger log = LoggerFactory.getLogger(RestControllerExceptionCatch.class);

	private static Map<Class<? extends Throwable>,ErrorInfo> EXCEPTIONS =
			new ConcurrentHashMap<>();

	@ExceptionHandler(BusinessException.class)
	public ResponseEntity businessExceptionCatch(BusinessException e) {
		log.error("There is a business exception,code:[{}],msg:[{}],e:[{}]",e.getErrorCode(),e.getMsg(),e);
		ErrorInfo errorInfo = EXCEPTIONS.get(e.getClass());
		if(errorInfo==null)
			errorInfo =SimpleErrorInfo.DEFAULT_FAIL;
		return generateResponseInternal(errorInfo);
	}

	
	@ExceptionHandler(Exception.class)
	public ResponseEntity exceptionCatch(Exception e) throws Exception{
		log.error("There is a system exception,message:[{}],e:[{}]",e.getMessage(),e);
		// An exception annotated with @ResponseStatus is rethrown, leaving its status to Spring.
		if(AnnotationUtils.findAnnotation(e.getClass(), ResponseStatus.class)!=null)
			throw e;

		// Looked up by exact class only.
		ErrorInfo errorInfo = EXCEPTIONS.get(e.getClass());
		if(errorInfo==null)
			errorInfo =SimpleErrorInfo.DEFAULT_FAIL;

		return generateResponseInternal(errorInfo);
	}

	/**
	 * The status comes from ErrorInfo.getHttpStatus, which is 500 unless overridden; the body is
	 * the info wrapped in Optional.of, so a null info throws NullPointerException.
	 */
	public ResponseEntity generateResponseInternal(ErrorInfo e){
		return ResponseEntity.status(e.getHttpStatus()).body(Optional.of(e));
	}

	public void registerException(Class<? extends Throwable> clz, ErrorInfo errorInfo){
		EXCEPTIONS.put(clz,errorInfo);
	}


}
