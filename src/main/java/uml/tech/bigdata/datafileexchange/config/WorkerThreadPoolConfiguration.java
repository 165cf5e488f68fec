/*
 * Builds the shared worker pool from two configured thread counts: core threads stay alive, and
 * extra threads up to the maximum end after sixty idle seconds.
 */
package uml.tech.bigdata.datafileexchange.config;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class WorkerThreadPoolConfiguration {

    @Value("${service.worker.thread.max}")
    private int maxThreadCount;
    @Value("${service.worker.thread.core}")
    private int coreThreadCount;


    @Bean
    public ThreadPoolExecutor threadPoolExecutor() {
        // A SynchronousQueue holds no tasks, so once all maxThreadCount threads are busy,
        // CallerRunsPolicy runs each new task on the submitting thread instead of rejecting it.
        return new ThreadPoolExecutor(coreThreadCount, maxThreadCount, 60, TimeUnit.SECONDS, blockingQueue(),
                                      Executors.defaultThreadFactory(), new ThreadPoolExecutor.CallerRunsPolicy());
    }

    @Bean
    public BlockingQueue<Runnable> blockingQueue() {
        return new SynchronousQueue<>();
    }
}
