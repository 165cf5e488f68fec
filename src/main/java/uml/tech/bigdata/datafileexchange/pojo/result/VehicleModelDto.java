/*
 * Extends VehicleModel with a message, the emission-standard and energy names, and a line number;
 * VehicleModelExchangeService.importPrepare returns an ImportPrepareResult of these.
 */
package uml.tech.bigdata.datafileexchange.pojo.result;

import uml.tech.bigdata.datafileexchange.pojo.request.VehicleModel;

public class VehicleModelDto extends VehicleModel {
    private String message;
    private String emissionStandardName;
    private String energyName;
    private Integer lineNumber;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getEmissionStandardName() {
        return emissionStandardName;
    }

    public void setEmissionStandardName(String emissionStandardName) {
        this.emissionStandardName = emissionStandardName;
    }

    public String getEnergyName() {
        return energyName;
    }

    public void setEnergyName(String energyName) {
        this.energyName = energyName;
    }

    /**
     * Boxed Integer that stays null until set, with no check that it is positive or lies inside
     * the file.
     */
    public Integer getLineNumber() {
        return lineNumber;
    }

    public void setLineNumber(Integer lineNumber) {
        this.lineNumber = lineNumber;
    }
}
