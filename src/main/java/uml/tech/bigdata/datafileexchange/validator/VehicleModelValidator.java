/*
 * Checks one vehicle model record. The three category codes and names, the vehicle name, the model
 * name and the energy type are required. A non-new-energy type also needs an emission standard,
 * and the model name is capped at 30 characters. Each failed rule appends its InvalidMessage text,
 * comma-joined, and the record passes only when no text was added.
 */
package uml.tech.bigdata.datafileexchange.validator;

import org.springframework.util.StringUtils;

import uml.tech.bigdata.datafileexchange.pojo.constants.EnergyType;
import uml.tech.bigdata.datafileexchange.pojo.request.VehicleModel;

public class VehicleModelValidator extends AbsValidator<VehicleModel> {

    @Override
    public boolean validateField(VehicleModel vehicleModel) {
        // Checks run in a fixed order, which sets the order of texts in the message: a missing
        // category A code and vehicle name give "大类code不能为空,车辆名称不能为空".
        StringBuilder stringBuilder=new StringBuilder("");
        if(!StringUtils.hasText(vehicleModel.getCategoryACode())){
            appendMessage(stringBuilder, InvalidMessage.CATEGORY_A_CODE_EMPTY.message);
        }

        if(!StringUtils.hasText(vehicleModel.getCategoryAName())){
            appendMessage(stringBuilder, InvalidMessage.CATEGORY_A_NAME_EMPTY.message);
        }
        if(!StringUtils.hasText(vehicleModel.getCategoryBCode())){
            appendMessage(stringBuilder, InvalidMessage.CATEGORY_B_CODE_EMPTY.message);
        }
        if(!StringUtils.hasText(vehicleModel.getCategoryBName())){
            appendMessage(stringBuilder, InvalidMessage.CATEGORY_B_NAME_EMPTY.message);
        }
        if(!StringUtils.hasText(vehicleModel.getCategoryCCode())){
            appendMessage(stringBuilder, InvalidMessage.CATEGORY_C_CODE_EMPTY.message);
        }
        if(!StringUtils.hasText(vehicleModel.getCategoryCName())){
            appendMessage(stringBuilder, InvalidMessage.CATEGORY_C_NAME_EMPTY.message);
        }
        if(!StringUtils.hasText(vehicleModel.getVehicleName())){
            appendMessage(stringBuilder, InvalidMessage.VEHICLE_NAME_EMPTY.message);
        }
        if(!StringUtils.hasText(vehicleModel.getVehicleModel())){
            appendMessage(stringBuilder, InvalidMessage.VEHICLE_MODEL_EMPTY.message);
        }
        if(vehicleModel.getEnergyType() == null){
            appendMessage(stringBuilder, InvalidMessage.ENERGY_TYPE_EMPTY.message);
        }
        // Skipped when the energy type is null, which the check above already reports, so a
        // missing type yields one message, not two. Any type whose int value differs from
        // EnergyType.NEW_ENERGY.type fails when no emission standard is set.
        if(vehicleModel.getEnergyType() != null && vehicleModel.getEnergyType().intValue() != EnergyType.NEW_ENERGY.type && vehicleModel.getEmissionStandard() == null){
            appendMessage(stringBuilder, InvalidMessage.EMISSION_TYPE_EMPTY.message);
        }
        // A blank model name is left to VEHICLE_MODEL_EMPTY; a 31-character name fails and a
        // 30-character one passes.
        if(StringUtils.hasText(vehicleModel.getVehicleModel()) && vehicleModel.getVehicleModel().length() > 30){
            appendMessage(stringBuilder, InvalidMessage.CATEGORY_MODEL_LENGTH_LARGE.message);
        }

        // Replaces the previous message, so each call reports only this record.
        setMessage(stringBuilder.toString());
        return getMessage().equals("");
    }

    public enum InvalidMessage {
		CATEGORY_A_CODE_EMPTY("大类code不能为空"),
		CATEGORY_B_CODE_EMPTY("小类code不能为空"),
		CATEGORY_C_CODE_EMPTY("品目code不能为空"),
		CATEGORY_A_NAME_EMPTY("大类名称不能为空"),
		CATEGORY_B_NAME_EMPTY("小类名称不能为空"),
		CATEGORY_C_NAME_EMPTY("品目名称不能为空"),
		VEHICLE_NAME_EMPTY("车辆名称不能为空"),
		VEHICLE_MODEL_EMPTY("车型名称不能为空"),
		ENERGY_TYPE_EMPTY("能源类型不能为空"),
		EMISSION_TYPE_EMPTY("非新能源车辆排放类型不能为空"),
        CATEGORY_MODEL_LENGTH_LARGE("车型名称最大30个字符"),

        CATEGORY_MODEL_EXISTS("车型名称已经存在"),
        CATEGORY_A_CODE_INVALID("未知的大类code"),
        CATEGORY_B_CODE_INVALID("未知的小类code"),
        CATEGORY_C_CODE_INVALID("未知的品目code"),
        VEHICLE_NAME_INVALID("未知的车辆名称");


        public String message;
        InvalidMessage(String message) {
            this.message=message;
        }
    }
}
