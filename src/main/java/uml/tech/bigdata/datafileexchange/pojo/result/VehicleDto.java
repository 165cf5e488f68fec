/*
 * Vehicle plus a message, a line number and text labels for emission and energy type; the service
 * interfaces use it both as the rows of import preparation and as the rows of vehicle export.
 */
package uml.tech.bigdata.datafileexchange.pojo.result;

import uml.tech.bigdata.datafileexchange.pojo.request.Vehicle;

public class VehicleDto extends Vehicle {

    private String message;
    private Integer lineNumber;
    private String emissionTypeLabel;
    private String energyTypeLabel;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getLineNumber() {
        return lineNumber;
    }

    public void setLineNumber(Integer lineNumber) {
        this.lineNumber = lineNumber;
    }

    public String getEmissionTypeLabel() {
        return emissionTypeLabel;
    }

    public void setEmissionTypeLabel(String emissionTypeLabel) {
        this.emissionTypeLabel = emissionTypeLabel;
    }

    public String getEnergyTypeLabel() {
        return energyTypeLabel;
    }

    public void setEnergyTypeLabel(String energyTypeLabel) {
        this.energyTypeLabel = energyTypeLabel;
    }

    @Override
    public String toString() {
        // Prints only message and lineNumber, while the two labels and every inherited Vehicle
        // field are left out, so a logged instance does not show the vehicle itself.
        return "VehicleDto{" +
                "message='" + message + '\'' +
                ", lineNumber=" + lineNumber +
                '}';
    }


}
