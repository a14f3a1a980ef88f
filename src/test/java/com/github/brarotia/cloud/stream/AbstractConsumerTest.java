/*
 * Starts a Spring Boot context with the test channel binder and a Collector subclass of
 * AbstractConsumer. It sends two messages to the input destination and checks that doProcess got
 * both payloads in the order they were sent.
 */
package com.github.brarotia.cloud.stream;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.cloud.stream.binder.test.InputDestination;
import org.springframework.cloud.stream.binder.test.TestChannelBinderConfiguration;
import org.springframework.context.annotation.Import;
import org.springframework.messaging.support.MessageBuilder;

@SpringBootTest(classes = AbstractConsumerTest.Collector.class)
@EnableAutoConfiguration
@Import(TestChannelBinderConfiguration.class)
class AbstractConsumerTest {

    static class Collector extends AbstractConsumer<String> {
        /**
         * A CopyOnWriteArrayList allows adds and reads from different threads without a lock.
         */
        final List<String> payloads = new CopyOnWriteArrayList<>();

        @Override
        public void doProcess(String payload) {
            payloads.add(payload);
        }
    }

    @Autowired
    InputDestination input;

    @Autowired
    Collector collector;

    @Test
    void eachInputMessageReachesDoProcess() {
        input.send(MessageBuilder.withPayload("first").build());
        input.send(MessageBuilder.withPayload("second").build());
        // No wait comes between the sends and this check, so the test expects each send to have
        // reached doProcess by the time it returns.
        assertEquals(Arrays.asList("first", "second"), collector.payloads);
    }
}
