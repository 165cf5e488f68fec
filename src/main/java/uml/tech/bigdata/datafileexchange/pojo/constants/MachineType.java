/*
 * Gives each machine category a fixed integer code, matching VehicleModel's machineType values.
 */
package uml.tech.bigdata.datafileexchange.pojo.constants;

public enum MachineType {
    AGRICULTURE(1),ENGINEERING(2);
    public int type;

    MachineType(int type) {
        this.type = type;
    }
}
