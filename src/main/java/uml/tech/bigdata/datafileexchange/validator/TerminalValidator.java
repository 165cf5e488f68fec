/*
 * Checks one terminal record. The device number is required, while the chip ID, SIM number and
 * IMEI are checked only when filled in. Each failed rule adds one text from InvalidMessage to a
 * comma-joined message, and the record passes only when that message stays empty.
 */
package uml.tech.bigdata.datafileexchange.validator;

import org.springframework.util.StringUtils;

import uml.tech.bigdata.datafileexchange.pojo.result.TerminalDto;

public class TerminalValidator extends AbsValidator<TerminalDto> {

    /**
     * Allowed chip ID characters: ASCII letters and digits only.
     */
    private static final String PATTERN = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    @Override
    public boolean validateField(TerminalDto terminal) {
        StringBuilder stringBuilder=new StringBuilder("");
        checkDid(terminal.getDid(),  stringBuilder);
        checkChip(terminal.getSecurityChipId(), stringBuilder);
        checkSim(terminal.getSimCard(), stringBuilder);
        checkImei(terminal.getImei(), stringBuilder);

        // Replaces any earlier message, so a reused validator reports only the latest record.
        setMessage(stringBuilder.toString());
        return getMessage().equals("");

    }

    private void checkImei(String imei, StringBuilder stringBuilder) {
        if(StringUtils.hasText(imei)){
            // Bounds are inclusive: 15, 16 or 17 characters pass, while 14 or 18 fail.
            if(imei.length() < 15 || imei.length() > 17){
                appendMessage(stringBuilder, InvalidMessage.IMEI_LENGTH_INVALID.message);
            }
        }
    }

    private void checkSim(String sim, StringBuilder stringBuilder) {
        if(StringUtils.hasText(sim)){
            // Only exactly 11 or 13 characters pass; 12 fails.
            if(sim.length()!=11 && sim.length()!=13){
                appendMessage(stringBuilder, InvalidMessage.SIM_LENGTH_INVALID.message);
            }
        }
    }

    private void checkChip(String chipId, StringBuilder stringBuilder) {
        if(StringUtils.hasText(chipId)){
            // Length and characters are checked separately, so "abc!" gets both the length message
            // and the illegal-character message.
            if(chipId.length()!=16){
                appendMessage(stringBuilder, InvalidMessage.CHIP_ID_LENGTH_INVALID.message);
            }
            for(char c:chipId.toCharArray()){
                // The break keeps the illegal-character message to one, however many bad
                // characters there are.
                if(!PATTERN.contains(String.valueOf(c))){
                    appendMessage(stringBuilder, InvalidMessage.CHIP_ID_INVALID.message);
                    break;
                }
            }
        }
    }

    private void checkDid(String did, StringBuilder stringBuilder) {
        // Whitespace-only counts as empty.
        if(!StringUtils.hasText(did)){
            appendMessage(stringBuilder, InvalidMessage.DID_EMPTY.message);
        }

    }


    public enum InvalidMessage{
        DID_EMPTY("终端编号不能为空"),
        CHIP_ID_EMPTY("安全芯片ID不能为空"),
        CHIP_ID_LENGTH_INVALID("安全芯片ID有误"),
        CHIP_ID_INVALID("安全芯片ID包含非法字符"),
        CHIP_ID_EXIST("安全芯片ID已存在"),
        DID_DUPLICATE("终端编号已存在"),
        SIM_DUPLICATE("SIM卡号已存在"),
        SIM_LENGTH_INVALID("SIM卡号有误"),
        IMEI_DUPLICATE("IMEI已存在"),
        IMEI_LENGTH_INVALID("IMEI有误"),
        TERMINAL_MODEL_NOT_EXIST("终端型号不存在");


        public String message;
        InvalidMessage(String message) {
            this.message=message;
        }
    }
}
