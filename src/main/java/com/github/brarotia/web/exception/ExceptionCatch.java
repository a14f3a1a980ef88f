/*
 * Turns exceptions thrown by controllers into HTTP responses. Each handler logs the exception,
 * looks up the ErrorInfo registered for its exact class in a static map shared by every subclass,
 * and passes it to the subclass's generateResponseInternal.
 */
package com.github.brarotia.web.exception;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 异常捕获
 */

@ControllerAdvice
public abstract class ExceptionCatch<T> {
  private static final Logger log = LoggerFactory.getLogger(ExceptionCatch.class);
  /**
   * The key is the exact runtime class from getClass(), so a subclass of a registered type finds
   * no entry.
   */
  private static Map<Class<? extends Throwable>, ErrorInfo> EXCEPTIONS = new HashMap<>();

  @ResponseBody
  @ExceptionHandler(BusinessException.class)
  public ResponseEntity<T> businessExceptionCatch(BusinessException e){
    log.error("There is a business exception,code:[{}],msg:[{}],e:[{}]",
        e.getErrorCode(),
        e.getMsg(),
        e);
    // There is no fallback here, so an unregistered BusinessException class reaches
    // generateResponseInternal as null.
    ErrorInfo errorInfo = EXCEPTIONS.get(e.getClass());
    return generateResponseInternal(errorInfo);
  }

  @ResponseBody
  @ExceptionHandler(value = Exception.class)
  public ResponseEntity<T> exceptionCatch(Exception e){
    log.error("There is a system exception,message:[{}],e:[{}]",e.getMessage(),e);
    ErrorInfo errorInfo = EXCEPTIONS.get(e.getClass());
    // A class that was never registered gets DEFAULT_FAIL.
    if(errorInfo == null)errorInfo = SimpleErrorInfo.DEFAULT_FAIL;
    return generateResponseInternal(errorInfo);
  }

  public abstract ResponseEntity<T> generateResponseInternal(ErrorInfo errorInfo);

  public void registerException(Class<? extends Throwable> clz,ErrorInfo errorInfo){
    // Registering the same class again replaces the earlier ErrorInfo.
    EXCEPTIONS.put(clz,errorInfo);
  }
}
