/*
 * Maps exceptions raised in Spring MVC controllers to responses built from ErrorInfo. Both
 * handlers log the exception, look up its exact class in a static registry filled by
 * registerException, and fall back to SimpleErrorInfo.DEFAULT_FAIL when the class is absent. They
 * answer with that info's HTTP status, with the info as the body.
 */
package com.github.brarotia.web.exception;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

@ControllerAdvice
public abstract class ControllerExceptionCatch {

	private static final Logger log = LoggerFactory.getLogger(ControllerExceptionCatch.class);

	/**
	 * Static, so registrations are shared by every instance and subclass; lookups use the exact
	 * class, so a subclass of a registered exception gets the default.
	 */
	private static Map<Class<? extends Throwable>, ErrorInfo> EXCEPTIONS =
			new ConcurrentHashMap<>();

	@ResponseBody
	@ExceptionHandler(BusinessException.class)
	public ResponseEntity businessExceptionCatch(BusinessException e) {
		log.error("There is a business exception,code:[{}],msg:[{}],e:[{}]", e.getErrorCode(), e.getMsg(), e);
		ErrorInfo errorInfo = EXCEPTIONS.get(e.getClass());
		if (errorInfo == null)
			errorInfo = SimpleErrorInfo.DEFAULT_FAIL;
		return generateResponseInternal(errorInfo);
	}


	@ResponseBody
	@ExceptionHandler(Exception.class)
	public ResponseEntity exceptionCatch(Exception e) throws Exception {
		log.error("There is a system exception,message:[{}],e:[{}]", e.getMessage(), e);
		// Exceptions annotated with @ResponseStatus are rethrown rather than mapped here.
		if (AnnotationUtils.findAnnotation(e.getClass(), ResponseStatus.class) != null)
			throw e;

		ErrorInfo errorInfo = EXCEPTIONS.get(e.getClass());
		if (errorInfo == null)
			errorInfo = SimpleErrorInfo.DEFAULT_FAIL;

		return generateResponseInternal(errorInfo);
	}

	public ResponseEntity generateResponseInternal(ErrorInfo e) {
		return ResponseEntity.status(e.getHttpStatus()).body(Optional.of(e));
	}

	public void registerException(Class<? extends Throwable> clz, ErrorInfo errorInfo) {
		EXCEPTIONS.put(clz, errorInfo);
	}


}
