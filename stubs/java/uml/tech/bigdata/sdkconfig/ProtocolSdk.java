package uml.tech.bigdata.sdkconfig;

import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * Stand-in for the platform's protocol SDK, which cannot be had here: it only names CAN signals,
 * from the small table below. An unknown code is named by the code itself.
 */
@Component
public class ProtocolSdk {
    private static final Map<String, String> CN_NAMES = Map.of(
            "time", "采集时间",
            "vehicleSpeed", "车速",
            "engineSpeed", "发动机转速",
            "engineTorque", "发动机扭矩",
            "coolantTemp", "冷却液温度",
            "fuelLevel", "油位",
            "batteryVoltage", "电池电压");

    public String getCn(String code) {
        return CN_NAMES.getOrDefault(code, code);
    }
}
