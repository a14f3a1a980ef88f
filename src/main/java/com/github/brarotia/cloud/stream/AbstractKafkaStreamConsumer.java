package com.github.brarotia.cloud.stream;

import org.apache.kafka.streams.kstream.KStream;
import org.springframework.cloud.stream.annotation.EnableBinding;
import org.springframework.cloud.stream.annotation.StreamListener;
import org.springframework.cloud.stream.binder.kafka.streams.annotations.KafkaStreamsProcessor;
import org.springframework.messaging.handler.annotation.SendTo;

/**
 * spring:
 *   cloud:
 *     stream:
 *       kafka:
 *         streams:                                                                                              【区分 kafka 或 kafka streams，此处为 kafka streams】
 *           binder:
 *             brokers: 172.16.16.116:9092
 *             configuration:                                                                                    【指定 kafka streams 序列化及反序列配置】
 *               commit.interval.ms: 1000
 *               key.serde: org.apache.kafka.common.serialization.Serdes$StringSerde                             【key 的序列化及反序列类，需要指定全类名】
 *               value.serde: org.apache.kafka.common.serialization.Serdes$StringSerde                           【value 的序列化及反序列类，如果传输的是字节码，可以指定为 org.apache.kafka.common.serialization.Serdes$ByteArraySerde】
 *           bindings:
 *             input:
 *               consumer:
 *                 applicationId: example-app                                                                    【指定应用名称】
 *                 keySerde: org.apache.kafka.common.serialization.Serdes$StringSerde                            【key 的序列化及反序列类，需要指定全类名】
 *                 valueSerde: org.apache.kafka.common.serialization.Serdes$StringSerde                          【value 的序列化及反序列类，如果传输的是字节码，可以指定为 org.apache.kafka.common.serialization.Serdes$ByteArraySerde】
 *             output:
 *               producer:
 *                 applicationId: example-app                                                                    【指定应用名称】
 *                 keySerde: org.apache.kafka.common.serialization.Serdes$StringSerde                            【key 的序列化及反序列类，需要指定全类名】
 *                 valueSerde: org.apache.kafka.common.serialization.Serdes$StringSerde                          【value 的序列化及反序列类，如果传输的是字节码，可以指定为 org.apache.kafka.common.serialization.Serdes$ByteArraySerde】
 *       bindings:
 *         input:   【input 用于获取不同的目标端，通过相同的 topic 获取不同的发送端推送过来消息】
 *           destination: pos-eink-billing   【通过 document-process-topic、publish-process-topic 两个 topic 获得处理指令，可以在 jbpm 中指定消息发送端选择不同的 topic 推送】
 *           group: ${spring.application.name}
 *       output:    【output用于推送到下一个管道】
 *           destination: document-process-queue 【document-process-queue，pdf 解析和转换的队列】
 *
 */
@EnableBinding(KafkaStreamsProcessor.class)
public abstract class AbstractKafkaStreamConsumer<K, V> {

    /**
     * The listener receives the whole input KStream once at startup rather than a single record;
     * subclasses build the topology on it and return the stream that goes to output.
     */
    @StreamListener("input")
    @SendTo("output")
    public KStream<?, ?> process(KStream<K, V> kStream) {
        // What the subclass builds on the input stream is sent to the output binding.
        return doProcess(kStream);
    }

    public abstract KStream<?, ?> doProcess(KStream<K, V> kStream);
}
