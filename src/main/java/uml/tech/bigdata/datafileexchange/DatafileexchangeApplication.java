/*
 * Boots the Spring application and scans the whole parent package, so components such as the
 * ProtocolSdk bean are picked up beyond this module.
 */
package uml.tech.bigdata.datafileexchange;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 扫描 uml.tech.bigdata，以便找到 sdkconfig 中的 ProtocolSdk
 */
@SpringBootApplication(scanBasePackages = "uml.tech.bigdata")
public class DatafileexchangeApplication {

    /**
     * Starts the embedded Spring context with the command-line arguments.
     */
    public static void main(String[] args) {
        SpringApplication.run(DatafileexchangeApplication.class, args);
    }
}
