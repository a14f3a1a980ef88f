/*
 * Sends requests through standalone MockMvc to a controller that throws on demand, using three
 * advice subclasses. A registered exception must get its ErrorInfo and HTTP status, an
 * unregistered one the DEFAULT_FAIL answer with 500, and an exception with @ResponseStatus its own
 * status.
 */
package com.github.brarotia.web.exception;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

class ExceptionAdviceTest {

    /**
     * Each advice below registers this exception with a StockInfo.
     */
    static class StockException extends BusinessException {
        StockException() { super("E-STOCK", "out of stock"); }
    }

    @ResponseStatus(HttpStatus.NOT_FOUND)
    static class MissingException extends RuntimeException {
    }

    /**
     * Overrides getHttpStatus to give CONFLICT, so "/stock" must answer 409, yet the JSON body
     * must not contain an httpStatus field.
     */
    static class StockInfo extends SimpleErrorInfo {
        StockInfo() { super(false, "STOCK", "No stock left"); }
        @Override
        public HttpStatus getHttpStatus() { return HttpStatus.CONFLICT; }
    }

    @RestController
    static class ThrowingController {
        @GetMapping("/{kind}")
        String fail(@PathVariable String kind) {
            // The path segment picks the exception; any other segment throws
            // IllegalStateException.
            switch (kind) {
                case "stock": throw new StockException();
                // BusinessException itself is never registered, so the expected answer is
                // DEFAULT_FAIL with status 500.
                case "business": throw new BusinessException("E-1", "unregistered");
                case "missing": throw new MissingException();
                default: throw new IllegalStateException("boom");
            }
        }
    }

    static class RestAdvice extends RestControllerExceptionCatch {
        RestAdvice() { registerException(StockException.class, new StockInfo()); }
    }

    static class Advice extends ControllerExceptionCatch {
        Advice() { registerException(StockException.class, new StockInfo()); }
    }

    static class TextAdvice extends ExceptionCatch<String> {
        TextAdvice() { registerException(StockException.class, new StockInfo()); }
        @Override
        public ResponseEntity<String> generateResponseInternal(ErrorInfo errorInfo) {
            return ResponseEntity.ok(errorInfo == null ? "none" : errorInfo.getCode());
        }
    }

    static void answersWithErrorInfos(Object advice) throws Exception {
        // The advice object is registered directly, with no Spring context, so the registrations
        // made in its constructor are all it has.
        MockMvc mvc = MockMvcBuilders.standaloneSetup(new ThrowingController()).setControllerAdvice(advice).build();
        mvc.perform(get("/stock")).andExpect(status().isConflict())
                .andExpect(jsonPath("$.success").value(false)).andExpect(jsonPath("$.code").value("STOCK"))
                .andExpect(jsonPath("$.httpStatus").doesNotExist());
        mvc.perform(get("/business")).andExpect(status().isInternalServerError())
                .andExpect(jsonPath("$.code").value(SimpleErrorInfo.DEFAULT_FAIL.getCode()));
        mvc.perform(get("/other")).andExpect(status().isInternalServerError())
                .andExpect(jsonPath("$.msg").value(SimpleErrorInfo.DEFAULT_FAIL.getMsg()));
        mvc.perform(get("/missing")).andExpect(status().isNotFound());
    }

    @Test
    void restControllerAdviceAnswersWithErrorInfos() throws Exception {
        answersWithErrorInfos(new RestAdvice());
    }

    @Test
    void controllerAdviceAnswersWithErrorInfos() throws Exception {
        answersWithErrorInfos(new Advice());
    }

    @Test
    void exceptionCatchHandsTheErrorInfoToTheSubclass() throws Exception {
        MockMvc mvc = MockMvcBuilders.standaloneSetup(new ThrowingController()).setControllerAdvice(new TextAdvice()).build();
        mvc.perform(get("/stock")).andExpect(content().string("STOCK"));
        // For a non-business exception the subclass is expected to get DEFAULT_FAIL.
        mvc.perform(get("/other")).andExpect(content().string(SimpleErrorInfo.DEFAULT_FAIL.getCode()));
        // An unregistered BusinessException is expected to reach the subclass as null, not as
        // DEFAULT_FAIL.
        mvc.perform(get("/business")).andExpect(content().string("none"));
    }
}
