package com.github.brarotia.cloud.stream;

import org.springframework.cloud.stream.annotation.EnableBinding;
import org.springframework.cloud.stream.annotation.StreamListener;
import org.springframework.cloud.stream.messaging.Processor;

/**
 * 环境与配置文件 application.yml
 * spring:
 *   cloud:
 *     stream:
 *       binders:
 *         localRabbit:                                【指定绑定的环境binder名称】
 *           type: rabbit                              【指定绑定的binder类型】
 *           environment:                              【指定绑定的binder环境】
 *             spring:
 *               rabbitmq:
 *                 host: 172.16.16.116
 *                 port: 5672
 *                 username: guest
 *                 password: guest
 *       bindings:
 *         input:                                      【指定输入管道信息】
 *           destination: exchange-msgcenter           【指定exchange】
 *           binder: localRabbit                       【指定绑定了binders信息】
 *           group: groupexchange-msgcenter            【指定group】
 *         output:                                     【指定输出管道信息】
 *           destination: exchange-monitor             【指定exchange】
 *           binder: localRabbit                       【指定绑定了binders信息】
 *           group: groupexchange-monitor              【指定group】
 *   application:
 *     name: producer-msgcenter                        【指定服务名称】
 * @param <T>
 */
@EnableBinding(Processor.class)
public abstract class AbstractConsumer<T> {

    /**
     * Each message from the input binding is passed to the subclass.
     */
    @StreamListener(Processor.INPUT)
    public void process(T payload) {
        doProcess(payload);
    }

    public abstract void doProcess(T payload);
}
