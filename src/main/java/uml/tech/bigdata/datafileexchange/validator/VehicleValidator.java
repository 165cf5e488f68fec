/*
 * Validates an imported VehicleDto by running each field rule and appending the Chinese text of
 * every failed rule to one builder through appendMessage. The combined text is stored with
 * setMessage, and the row counts as valid only when that text is empty. validateMein applies the
 * same VIN character alphabet to the environmental code on its own.
 */
package uml.tech.bigdata.datafileexchange.validator;

import org.springframework.util.StringUtils;

import uml.tech.bigdata.datafileexchange.pojo.result.VehicleDto;

public class VehicleValidator extends AbsValidator<VehicleDto> {
    // characters allowed in a VIN (no I or O)
    private static final String PATTERN = "ABCDEFGHJKLMNPQRSTUVWXYZ0123456789";

    @Override
    public boolean validateField(VehicleDto vehicleDto) {
        StringBuilder stringBuilder = new StringBuilder();
        if (!StringUtils.hasText(vehicleDto.getVin())) appendMessage(stringBuilder, InvalidMessage.VIN_EMPTY.message);
        // A non-blank VIN gets both the length and the character checks, so a 16-character VIN
        // containing "i" collects two messages.
        if (StringUtils.hasText(vehicleDto.getVin())) {
            if (vehicleDto.getVin().length() != 17) {
                appendMessage(stringBuilder, InvalidMessage.VIN_LENGTH_INVALID.message);
            }
            // Stops at the first disallowed character, so VIN_INVALID is appended at most once.
            for (char c : vehicleDto.getVin().toCharArray()) {
                if (!PATTERN.contains(String.valueOf(c))) {
                    appendMessage(stringBuilder,InvalidMessage.VIN_INVALID.message);
                    break;
                }
            }
        }
        if (!StringUtils.hasText(vehicleDto.getCommProtocolName()))
            appendMessage(stringBuilder,InvalidMessage.COMM_PROTOCOL_EMPTY.message);
        // Blank remarks skip this rule; length counts UTF-16 chars, so 101 Chinese characters
        // fail.
        if (StringUtils.hasText(vehicleDto.getRemark()) && vehicleDto.getRemark().length() > 100)
            appendMessage(stringBuilder,InvalidMessage.REMARK_HAD_OVERLENGTH.message);
        setMessage(stringBuilder.toString());
        // Any appended message makes this false; callers read the text through getMessage.
        return getMessage().equals("");
    }

    public boolean validateMein(VehicleDto vehicleDto) {
        // Character check only, with no empty or length check. A null environmental code throws
        // NullPointerException.
        for (char c : vehicleDto.getMein().toCharArray()) {
            if (!PATTERN.contains(String.valueOf(c))) {
                return false;
            }
        }
        return true;
    }
    public enum InvalidMessage {
        VIN_EMPTY("VIN不能为空"),
        VIN_LENGTH_INVALID("VIN必须是17位"),
        VIN_INVALID("VIN包含非法字符"),
        VIN_EXISTS("VIN在文档或系统中存在重复"),
        LPN_EXISTS("车牌号在文档或系统中存在重复"),
        REMARK_HAD_OVERLENGTH("备注内容不能超过100个字符"),
        TERMINAL_INVALID("终端不存在"),
        TERMINAL_HAN_BOUND("终端已经被绑定或在文档中存在重复"),
        VEHICLE_MODEL_NOT_EXIST("车型不存在"),
        COMM_PROTOCOL_INVALID("CAN协议不存在"),
        COMM_PROTOCOL_EMPTY("CAN协议不能为空"),
        MEIN_EMPTY("环保代码不能为空"),
        MEIN_LENGTH_INVALID("环保代码必须是17位"),
        MEIN_INVALID("环保代码包含非法字符"),
        MEIN_EXISTS("环保代码在文档或系统中存在重复");
        /**
         * Public and read directly as .message when messages are appended.
         */
        public String message;

        InvalidMessage(String message) {
            this.message = message;
        }

    }
}
