/*
 * Runs a Kafka Streams binding against an embedded broker. The Shouter subclass upper-cases each
 * value. The test writes two records to "words", then polls "shouts" until both upper-cased values
 * arrive or a minute passes, and checks them in send order.
 */
package com.github.brarotia.cloud.stream;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.kafka.clients.consumer.Consumer;
import org.apache.kafka.clients.consumer.ConsumerConfig;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.Producer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.apache.kafka.common.serialization.StringSerializer;
import org.apache.kafka.streams.kstream.KStream;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.kafka.test.EmbeddedKafkaBroker;
import org.springframework.kafka.test.context.EmbeddedKafka;
import org.springframework.kafka.test.utils.KafkaTestUtils;

/**
 * These properties point the streams binder at the embedded broker through its placeholder, use
 * string serdes for keys and values, and bind input to "words" and output to "shouts".
 */
@SpringBootTest(classes = AbstractKafkaStreamConsumerTest.Shouter.class, properties = {
        "spring.cloud.stream.kafka.streams.binder.brokers=${spring.embedded.kafka.brokers}",
        "spring.cloud.stream.kafka.streams.binder.configuration.default.key.serde=org.apache.kafka.common.serialization.Serdes$StringSerde",
        "spring.cloud.stream.kafka.streams.binder.configuration.default.value.serde=org.apache.kafka.common.serialization.Serdes$StringSerde",
        "spring.cloud.stream.bindings.input.destination=words",
        "spring.cloud.stream.bindings.output.destination=shouts"})
@EnableAutoConfiguration
@EmbeddedKafka(topics = {"words", "shouts"}, brokerProperties = "listeners=PLAINTEXT://127.0.0.1:0")
class AbstractKafkaStreamConsumerTest {

    static class Shouter extends AbstractKafkaStreamConsumer<String, String> {
        @Override
        public KStream<?, ?> doProcess(KStream<String, String> kStream) {
            // mapValues keeps each record's key and changes only its value.
            return kStream.mapValues(v -> v.toUpperCase());
        }
    }

    @Autowired
    EmbeddedKafkaBroker broker;

    @Test
    void whatTheSubclassBuildsReachesTheOutputTopic() {
        Map<String, Object> producerProps = KafkaTestUtils.producerProps(broker);
        // Closing the producer at the end of this block waits for the pending sends to finish, so
        // both records are on "words" before reading starts.
        try (Producer<String, String> producer = new KafkaProducer<>(producerProps, new StringSerializer(), new StringSerializer())) {
            producer.send(new ProducerRecord<>("words", "a", "hello"));
            producer.send(new ProducerRecord<>("words", "b", "kafka"));
        }

        // The consumer uses group "reader" with auto-commit off.
        Map<String, Object> consumerProps = KafkaTestUtils.consumerProps("reader", "false", broker);
        // With earliest, records the stream wrote to "shouts" before this consumer subscribed are
        // still read.
        consumerProps.put(ConsumerConfig.AUTO_OFFSET_RESET_CONFIG, "earliest");
        List<String> values = new ArrayList<>();
        try (Consumer<String, String> consumer = new KafkaConsumer<>(consumerProps, new StringDeserializer(), new StringDeserializer())) {
            consumer.subscribe(Collections.singletonList("shouts"));
            // The one-minute deadline ends the loop if output never comes; the assertion then
            // fails with fewer than two values.
            long deadline = System.currentTimeMillis() + 60_000;
            while (values.size() < 2 && System.currentTimeMillis() < deadline) {
                // Each poll waits at most 500 ms, so the deadline is checked at least that often.
                for (ConsumerRecord<String, String> record : consumer.poll(Duration.ofMillis(500))) {
                    values.add(record.value());
                }
            }
        }
        assertEquals(Arrays.asList("HELLO", "KAFKA"), values);
    }
}
